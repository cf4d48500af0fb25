/*
 * Shows promotion cards. Glide loads each card's icon, and the card shows the promotion name. A
 * tap opens PromoDetailActivity with the promotion's url under "url_service", but only when that
 * url is non-empty. setPromos must be called before the list is laid out, because getItemCount
 * reads the list without a null check. View lookups happen on every bind and go into shared
 * adapter fields.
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
import com.veltanix.android.activity.promo.PromoDetailActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Promo;

import java.util.List;

public class PromoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Promo> promos;
    private TextView titleView;
    private ImageView imageView;
    private CardView cardView;

    public PromoAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference and does not notify the RecyclerView, so refreshing is up
     * to the caller.
     */
    public void setPromos(List<Promo> promos) {
        this.promos = promos;
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        // These fields are overwritten on each bind, so they are meaningful only inside the
        // current bind.
        titleView = holder.itemView.findViewById(R.id.tv_title);
        imageView = holder.itemView.findViewById(R.id.iv_promo);
        cardView = holder.itemView.findViewById(R.id.cardview);

        // The image loads asynchronously, using context as the Glide scope.
        Glide.with(context).load(promos.get(pos).icon).into(imageView);
        titleView.setText(promos.get(pos).nama);

        cardView.setOnClickListener(view -> {

            // An empty url makes the tap do nothing, and a null url throws on isEmpty. pos is the
            // index captured at bind time.
            if (!promos.get(pos).url.isEmpty())  {
                Intent i = new Intent(context, PromoDetailActivity.class);
                i.putExtra("url_service", promos.get(pos).url);
                context.startActivity(i);
            }

        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_promo, parent, false);
        return new RecyclerView.ViewHolder(v) {};
    }

}
