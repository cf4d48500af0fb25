/*
 * Lists tracked shipments. Each card shows the ticket number, sender and receiver names and
 * cities, and the status, and a tap opens TrackingDetailActivity with the ticket number, status
 * and receiver city. setTrackingList must be called before layout, because getItemCount reads the
 * list without a null check. Rows are bound by position from that list, and extra spacer views are
 * shown on the first and last rows. View lookups are repeated per bind into adapter fields shared
 * by all rows.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.activity.paket.TrackingDetailActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.TrackingList;

import java.util.List;

public class TrackingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TrackingList> trackingList;
    private TextView senderNameView, receiverNameView, statusView, receiverCityView, senderCityView, resiView;
    private CardView cardView;
    private LinearLayout topMarginLayout, bottomMarginLayout;

    public TrackingListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list and does not notify the RecyclerView; the caller must trigger a
     * refresh.
     */
    public void setTrackingList(List<TrackingList> trackingList) {
        this.trackingList = trackingList;
    }

    @Override
    public int getItemCount() {
        return trackingList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {

        // These fields are overwritten by each bind and refer only to the row currently being
        // bound.
        cardView            = holder.itemView.findViewById(R.id.card_layout);
        resiView            = holder.itemView.findViewById(R.id.no_resi);
        senderNameView      = holder.itemView.findViewById(R.id.nama_pengirim);
        receiverNameView    = holder.itemView.findViewById(R.id.nama_penerima);
        statusView          = holder.itemView.findViewById(R.id.status);
        receiverCityView    = holder.itemView.findViewById(R.id.kota_penerima);
        senderCityView      = holder.itemView.findViewById(R.id.kota_pengirim);
        topMarginLayout     = holder.itemView.findViewById(R.id.marginTop);
        bottomMarginLayout  = holder.itemView.findViewById(R.id.marginBot);


        resiView.setText(trackingList.get(pos).getNoTiket());
        senderNameView.setText(trackingList.get(pos).getNamaPengirim());
        receiverNameView.setText(trackingList.get(pos).getNamaPenerima());
        statusView.setText(trackingList.get(pos).getStatus());
        senderCityView.setText(trackingList.get(pos).getKotaPengirim());
        receiverCityView.setText(trackingList.get(pos).getKotaPenerima());

        //set layout margin
        if (pos == 0) {
            topMarginLayout.setVisibility(View.VISIBLE);
        } else if (pos == trackingList.size() - 1) {
            bottomMarginLayout.setVisibility(View.VISIBLE);
        } else {
            topMarginLayout.setVisibility(View.GONE);
            bottomMarginLayout.setVisibility(View.GONE);
        }

        // The lambda reads the list at the position captured when bound. Each extra uses the key
        // name that TrackingDetailActivity is handed.
        cardView.setOnClickListener(view -> {
            Intent intent = new Intent(context, TrackingDetailActivity.class);
            intent.putExtra("noTiket", trackingList.get(pos).getNoTiket());
            intent.putExtra("status", trackingList.get(pos).getStatus());
            intent.putExtra("kotaPenerima", trackingList.get(pos).getKotaPenerima());
            context.startActivity(intent);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_tracking, parent, false);
        // The anonymous subclass only wraps the view; each bind looks up all views again.
        return new RecyclerView.ViewHolder(v) {};
    }

}
