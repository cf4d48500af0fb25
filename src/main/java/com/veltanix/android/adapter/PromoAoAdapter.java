/*
 * Displays PromoAo entries as cards. Glide loads each card's icon, and the card shows the entry's
 * name. A tap opens ImagePromoAoActivity and passes that same icon value under "img", so the
 * detail screen gets the source the thumbnail loaded from. The view lookups on each bind write
 * into shared adapter fields.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltanix.android.activity.ImagePromoAoActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.PromoAo;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no setter for promos in this class, so the list stays empty.
 */
public class PromoAoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starting with an empty list means getItemCount returns 0 instead of throwing on a null list.
     */
    private List<PromoAo> promos = new ArrayList<>();
    private TextView titleView;
    private ImageView imageView;
    private CardView cardView;

    public PromoAoAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return promos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        // Looked up again on every bind; these fields hold only the most recently bound row's
        // views.
        titleView = holder.itemView.findViewById(R.id.tv_title);
        imageView = holder.itemView.findViewById(R.id.iv_promo);
        cardView = holder.itemView.findViewById(R.id.cardview);

        Glide.with(context).load(promos.get(pos).icon).into(imageView);
        titleView.setText(promos.get(pos).nama);

        // The lambda captures pos from this bind and reads the entry at that index when tapped.
        cardView.setOnClickListener(view -> {
            Intent i = new Intent(context, ImagePromoAoActivity.class);
            i.putExtra("img", (promos.get(pos).icon));
            context.startActivity(i);

        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_promo_ao, parent, false);
        return new RecyclerView.ViewHolder(v) {};
    }

}
