/*
 * Lists passenger-count choices and reports a tap to the PassengerSheetFragment that owns the
 * list. Each row shows the penumpang label of a JmlPenumpang, and a click sends that item's
 * jmlPenumpang value to onPassengerSelected. setPassengers must run before the list is laid out,
 * because getItemCount reads the list without a null check.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.aotrans.R;
import com.veltanix.android.fragments.PassengerSheetFragment;
import com.veltanix.android.model.JmlPenumpang;

import java.util.List;

public class PassengerCountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<JmlPenumpang> passengers;
    private TextView countView;
    private PassengerSheetFragment listener;

    public PassengerCountAdapter(Context context, PassengerSheetFragment listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller triggers any
     * refresh.
     */
    public void setPassengers(List<JmlPenumpang> passengers) {
        this.passengers = passengers;
    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {

        countView = holder.itemView.findViewById(R.id.penumpang);
        countView.setText(passengers.get(pos).penumpang);

        // The listener captures pos from this bind and reads the item at that index when tapped.
        holder.itemView.setOnClickListener(view -> {
            listener.onPassengerSelected(passengers.get(pos).jmlPenumpang);
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_penumpang, parent, false);
        return new RecyclerView.ViewHolder(v) {};
    }

}
