/*
 * Holds one seat cell of a seat map and handles taps on its seat image. A tap deselects, selects
 * or refuses the seat, updates the drawable through setSelectedState and always reports the seat
 * to the OnSeatClickListener. The selection limit compares SharedPrefs.getSelectedSeat() with
 * maxSeat given at construction, and nothing in this class writes that count. The seat field must
 * be assigned before the first tap, because the click handler reads it directly.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.model.SelectableKursi;

public class SeatViewHolder extends RecyclerView.ViewHolder {

    public ImageView seatImageView;
    public LinearLayout rootView;
    public TextView seatNumberView;
    public OnSeatClickListener listener;
    /**
     * Assigned from outside after construction; a tap while it is null throws in the click
     * handler.
     */
    public SelectableKursi seat;

    public interface OnSeatClickListener {
        void onSeatSelected(SelectableKursi item);
    }

    public SeatViewHolder(View v, OnSeatClickListener listener, Context context, int maxSeat) {
        super(v);
        this.listener = listener;

        rootView = v.findViewById(R.id.root_view);
        seatImageView = v.findViewById(R.id.kursi);
        seatNumberView = v.findViewById(R.id.noKursi);
        TextView passengerNameView = v.findViewById(R.id.namaPenumpang);

        seatImageView.setOnClickListener((View view) -> {

            // A selected seat is deselected only when getItemViewType() returns 2. Otherwise the tap falls
            // through to the limit check, which may mark the seat selected again.
            if (seat.isSelected() && getItemViewType() == 2) {
                setSelectedState(false);
            } else if (SharedPrefs.getSelectedSeat() < maxSeat) {
                setSelectedState(true);

            } else {
                UiUtils.showShortSnackbar(rootView, context.getString(R.string.seat_exceed));
            }
            // Called on every tap, including when the limit refused the selection, so the listener
            // sees the seat whatever its state.
            listener.onSeatSelected(seat);

        });
    }

    /**
     * Keeps the image and the model's selected flag in step.
     */
    public void setSelectedState(boolean state) {
        if (state) {
            // An empty promo name shows the plain selected drawable, and any other name shows the
            // sale variant. Deselecting restores the seat's own res_kursi drawable.
            if (seat.getNamapromo().isEmpty())
                seatImageView.setImageResource(R.drawable.ic_kursi_selected);
            else
                seatImageView.setImageResource(R.drawable.ic_kursi_sale_selected);

        } else {
            seatImageView.setImageResource(seat.getRes_kursi());
        }

        seat.setSelected(state);
    }

}
