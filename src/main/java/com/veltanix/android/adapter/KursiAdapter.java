/*
 * Draws a vehicle's seat map and tracks which seats the user has picked. setSeatLayouts wraps each
 * PetaLayout in an unselected SelectableKursi and must run before the list is drawn. Both lists
 * keep the same order, so one position indexes either. Each SeatViewHolder reports taps back
 * through onSeatSelected. In single-column mode that method clears every other selected seat and
 * redraws, then in both modes forwards the seat to the outer listener. getSelectedSeats collects
 * the seats whose flag is currently set.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.PetaLayout;
import com.veltanix.android.model.SelectableKursi;

import java.util.ArrayList;
import java.util.List;

public class KursiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements SeatViewHolder.OnSeatClickListener {

    private Context appContext;

    private List<SelectableKursi> selectableSeats;
    private List<PetaLayout> layouts;
    /**
     * getSelectedSeats reuses this one list, clearing and refilling it on each call. Callers get
     * the same object back, and it changes on the next call.
     */
    private List<PetaLayout> selectedSeats = new ArrayList<>();
    private boolean twoColumn = false;
    private int maxSeat;
    /**
     * The outer listener, which gets every seat tap after this adapter has updated the selection.
     */
    public SeatViewHolder.OnSeatClickListener listener;

    public KursiAdapter(SeatViewHolder.OnSeatClickListener listener, boolean twoColumn, Context context, int maxSeat) {
        this.listener = listener;
        this.twoColumn = twoColumn;
        this.maxSeat = maxSeat;
        this.appContext = context;
    }

    /**
     * The result is rebuilt from the selection flags each time. Adding a SelectableKursi to a
     * PetaLayout list means SelectableKursi is a PetaLayout.
     */
    public List<PetaLayout> getSelectedSeats() {

        selectedSeats.clear();
        for (SelectableKursi selectableKursi : selectableSeats) {
            if (selectableKursi.isSelected()) {
                selectedSeats.add(selectableKursi);
            }
        }

        return selectedSeats;
    }



    @Override
    public SeatViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_kursi, viewGroup, false);
        // The adapter itself is passed to the holder as its seat listener, together with maxSeat.
        return new SeatViewHolder(view, this, appContext, maxSeat);
    }

    public void setSeatLayouts(List<PetaLayout> layouts) {

        // Every seat starts unselected, so calling this again drops any earlier selection.
        selectableSeats = new ArrayList<>();
        for (PetaLayout layout : layouts) {
            selectableSeats.add(new SelectableKursi(layout, false));
        }
        this.layouts = layouts;
    }

    @Override
    public int getItemCount() {
        return selectableSeats.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, chosen by the column mode.
        return this.twoColumn ? 2 : 1;
    }

    @Override
    public void onSeatSelected(SelectableKursi kursi) {
        // In single-column mode every other selected seat is cleared, so only the tapped seat can
        // stay selected. The tapped seat keeps whatever state it already has. Two-column mode
        // leaves other selections alone.
        if (!twoColumn) {
            for (SelectableKursi selectableKursi: selectableSeats) {
                if (!selectableKursi.equals(kursi) && selectableKursi.isSelected()) {
                    selectableKursi.setSelected(false);
                }else if(selectableKursi.equals(kursi) && kursi.isSelected()){
                    selectableKursi.setSelected(true);
                }
            }
            // The whole list is redrawn because any row may have just been deselected.
            notifyDataSetChanged();
        }

        // The outer listener is told in both modes, after any redraw request.
        listener.onSeatSelected(kursi);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The seat comes from selectableSeats and the status from layouts at the same position.
        // These line up because setSeatLayouts builds one list from the other. Selection is
        // applied after the switch, on top of the status drawable.
        final SelectableKursi selectableKursi = selectableSeats.get(position);
        String label = selectableKursi.getLabel();
        ((SeatViewHolder)holder).seat = selectableKursi;
        ((SeatViewHolder)holder).seatNumberView.setText(label);
        // A recycled driver-seat view gets the layout's text size and padding back.
        ((SeatViewHolder)holder).seatNumberView.setTextSize(14);
        ((SeatViewHolder)holder).seatNumberView.setPadding(0,0,0,0);

        // The status code picks the seat drawable, which is also stored on the seat through
        // setRes_kursi. "s" shows the driver drawable with smaller, padded text and is disabled.
        // "p" is enabled and shows the available drawable, or the sale drawable when the promo
        // code is non-empty. "x" and "kx" hide the image, and "kx" also clears the label. Any
        // other code is disabled and shows the sold or sale-sold drawable. getKodepromo must be
        // non-null for "p" and for the default case.
        switch (layouts.get(position).getStatus()) {
            case "s":
                ((SeatViewHolder)holder).seatImageView.setVisibility(View.VISIBLE);
                ((SeatViewHolder)holder).seatNumberView.setTextSize(12);
                ((SeatViewHolder)holder).seatNumberView.setPadding(2,8,0,0);
                ((SeatViewHolder)holder).seat.setRes_kursi(R.drawable.ic_kursi_driver);
                ((SeatViewHolder)holder).seatImageView.setEnabled(false);
                ((SeatViewHolder)holder).seatImageView.setImageResource(R.drawable.ic_kursi_driver);
                break;
            case "p":
                ((SeatViewHolder)holder).seatImageView.setVisibility(View.VISIBLE);
                ((SeatViewHolder)holder).seatImageView.setEnabled(true);
                ((SeatViewHolder)holder).seat.setRes_kursi(R.drawable.ic_kursi_available);
                ((SeatViewHolder)holder).seatImageView.setImageResource(R.drawable.ic_kursi_available);
                String kodePromo = layouts.get(position).getKodepromo();
                if(!kodePromo.isEmpty()) {
                    ((SeatViewHolder)holder).seatImageView.setVisibility(View.VISIBLE);
                    ((SeatViewHolder)holder).seatImageView.setEnabled(true);
                    ((SeatViewHolder)holder).seat.setRes_kursi(R.drawable.ic_kursi_sale);
                    ((SeatViewHolder)holder).seatImageView.setImageResource(R.drawable.ic_kursi_sale);
                }
                break;
            case "x":
                ((SeatViewHolder)holder).seatImageView.setVisibility(View.GONE);
                ((SeatViewHolder)holder).seatImageView.setEnabled(false);
                ((SeatViewHolder)holder).seat.setRes_kursi(R.drawable.ic_kursi_noseat);
                ((SeatViewHolder)holder).seatImageView.setImageResource(R.drawable.ic_kursi_noseat);
                break;
            case "kx":
                ((SeatViewHolder)holder).seatImageView.setVisibility(View.GONE);
                ((SeatViewHolder)holder).seatImageView.setEnabled(false);
                ((SeatViewHolder)holder).seat.setRes_kursi(R.drawable.ic_kursi_noseat);
                ((SeatViewHolder)holder).seatImageView.setImageResource(R.drawable.ic_kursi_noseat);
                ((SeatViewHolder)holder).seatNumberView.setText("");
                break;
            default:
                ((SeatViewHolder)holder).seatImageView.setVisibility(View.VISIBLE);
                ((SeatViewHolder)holder).seatImageView.setEnabled(false);
                ((SeatViewHolder)holder).seat.setRes_kursi(R.drawable.ic_kursi_sold);
                ((SeatViewHolder)holder).seatImageView.setImageResource(R.drawable.ic_kursi_sold);
                String soldKodePromo = layouts.get(position).getKodepromo();
                if(!soldKodePromo.isEmpty()) {
                    ((SeatViewHolder)holder).seatImageView.setVisibility(View.VISIBLE);
                    ((SeatViewHolder)holder).seatImageView.setEnabled(false);
                    ((SeatViewHolder)holder).seat.setRes_kursi(R.drawable.ic_kursi_sale_sold);
                    ((SeatViewHolder)holder).seatImageView.setImageResource(R.drawable.ic_kursi_sale_sold);
                }
                break;
        }
        ((SeatViewHolder)holder).setSelectedState(((SeatViewHolder)holder).seat.isSelected());
    }
}
