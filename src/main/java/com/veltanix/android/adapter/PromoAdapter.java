/*
 * Lists promotions by name and, when a row is tapped, opens a promotion's detail screen with its
 * url field as the "url_service" extra. setPromos must be called before the list is drawn.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.activity.promo.PromoDetailActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Promo;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context appContext;

    private List<Promo> promos;
    /**
     * Overwritten on each bind with the last row's title view.
     */
    private TextView titleText;

    public PromoAdapter(Context context) {
        this.appContext = context;
    }

    public void setPromos(List<Promo> promos) {
        this.promos = promos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_jadwal, viewGroup, false);

        return new RecyclerView.ViewHolder(view) {

        };
    }

    @Override
    public int getItemCount() {
        return promos.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        titleText = (TextView) holder.itemView.findViewById(R.id.tv_title);
        titleText.setText(promos.get(position).nama);

        // No FLAG_ACTIVITY_NEW_TASK is set, so appContext needs to be an Activity for this start
        // to succeed.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(appContext, PromoDetailActivity.class);
            intent.putExtra("url_service", promos.get(position).url);
            appContext.startActivity(intent);
        });

    }


}
