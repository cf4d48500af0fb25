/*
 * Shows a list of bookings in a RecyclerView. Each row gets the route, the formatted departure day
 * and time, the booking code and a coloured status badge, and a tap on the row opens
 * DetailRiwayatActivity for that booking code. onCreateViewHolder inflates list_item_history, and
 * HistoryViewHolder looks up the row's views once. onBindViewHolder then fills those views by
 * position from the histories list. The constructor stores the caller's list itself, so binding
 * always reads its current contents.
 */
package com.veltanix.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.activity.riwayat.DetailRiwayatActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.DateUtils;
import com.veltanix.android.model.History;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    /**
     * Used for the arrow string and status colours, and as the context that starts the detail
     * activity.
     */
    private Context context;
    private Activity activity;
    private ArrayList<History> histories;

    public HistoryAdapter(Context context, Activity activity, ArrayList<History> histories) {
        this.context = context;
        this.activity = activity;
        this.histories = histories;
    }

    public ArrayList<History> getHistories() {
        return histories;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int i){

        // The holder gets references to the shared list and the activity, but the click and
        // long-click handlers in HistoryViewHolder read neither.
        holder.histories = getHistories();
        holder.activity = activity;

        // The route reads as origin, a space, the arrow_right string resource, a space, then
        // destination.
        holder.branchView.setText(histories.get(i).cabangAsal.concat(" ").concat(context.getString(R.string.arrow_right)).concat(" ").concat(histories.get(i).cabangTujuan));
        // DateUtils turns tanggalBerangkat into a day-and-date label, and jamBerangkat is appended
        // after one space.
        holder.departureView.setText(DateUtils.formatDayDate(histories.get(i).tanggalBerangkat).concat(" ").concat(histories.get(i).jamBerangkat));
        holder.bookingCodeView.setText(histories.get(i).kodeBooking);

        // Status is matched case-insensitively. "CANCELLED" gives Batal on the strike colour, and
        // "BOOKED" gives Pending on the unpaid colour. Any other value, including an empty string,
        // falls to Dibayar on the paid colour. A null status throws here.
        if(histories.get(i).status.equalsIgnoreCase("CANCELLED")) {
            holder.statusCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPriceStrike));
            holder.statusView.setText("Batal");
        }
        else {

            if (histories.get(i).status.equalsIgnoreCase("BOOKED")) {
                holder.statusCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPriceUnpaid));
                holder.statusView.setText("Pending");
            } else {
                holder.statusCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPricePaid));
                holder.statusView.setText("Dibayar");
            }
        }

        // The lambda captures position i from this bind and reads histories.get(i) only when
        // tapped, so it sends the booking code found at that index at tap time.
        holder.detailLayout.setOnClickListener(v -> {
            Intent detailIntent = new Intent(context, DetailRiwayatActivity.class);
            detailIntent.putExtra("kode_booking", histories.get(i).kodeBooking);
            context.startActivity(detailIntent);
        });

    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, so the root layout parameters in the XML apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_history, parent, false);
        return new HistoryViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // The histories list must be non-null, because the RecyclerView calls this before any
        // bind.
        return histories.size();
    }

    /**
     * Caches the row's views once per inflated layout. It registers itself as the root view's
     * click and long-click listener, while the tap that opens details is set on detailLayout by
     * the adapter.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView branchView, departureView, statusView, bookingCodeView;
        public CardView statusCard;
        public RelativeLayout detailLayout;
        public Activity activity;
        private ArrayList<History> histories;

        public HistoryViewHolder(View v) {
            super(v);

            branchView = v.findViewById(R.id.cabang);
            departureView = v.findViewById(R.id.keberangkatan);
            statusView = v.findViewById(R.id.status_pembayaran);
            // detailLayout, the only view given a click listener here, is a separate lookup from
            // this badge card.
            statusCard = (CardView) v.findViewById(R.id.caorderStatus);
            bookingCodeView = v.findViewById(R.id.kode_booking);
            detailLayout = v.findViewById(R.id.ca_r1card1);

            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }


        @Override
        public boolean onLongClick (View view){
            // Returning false leaves the long press unconsumed, so it can still reach other
            // handlers.
            return false;
        }
        @Override
        public void onClick (View v) {

        }

    }

}
