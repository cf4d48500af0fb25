/*
 * Shows VoucherList entries as voucher cards using the item_list_voucher row layout. Each bind
 * looks up the row's views and fills in the title, expiry, description and minimum-transaction
 * line. A tap on the card passes its bound position and voucher to the listener set through
 * setClickListener, if there is one. The list must be set before the adapter is attached.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.VoucherList;
import com.veltanix.android.util.DateUtils;
import com.veltanix.android.util.FormatUtils;

import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VoucherList> vouchers;
    /**
     * These fields are reassigned on every bind, so they point at the last bound row's views, and
     * only onBindViewHolder reads them.
     */
    private TextView titleView;
    private TextView expiredView;
    private TextView discountView;
    private TextView minDiscountView;
    private TextView maxDiscountView;
    private VoucherClickListener clickListener;
    private CardView cardView;


    public interface VoucherClickListener {
        void onVoucherClick(int position, VoucherList voucherList);
    }

    public VoucherAdapter(Context context) {

    }

    public void setClickListener(VoucherClickListener voucherClickListener) {
        clickListener = voucherClickListener;
    }

    public void setVouchers(List<VoucherList> vouchers) {
        // Only swaps the reference, so the caller must notify the adapter for rows to redraw.
        this.vouchers = vouchers;
    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        titleView = holder.itemView.findViewById(R.id.title);
        expiredView = holder.itemView.findViewById(R.id.expired);
        discountView = holder.itemView.findViewById(R.id.tv_diskon);
        minDiscountView = holder.itemView.findViewById(R.id.tv_min_diskon);
        maxDiscountView = holder.itemView.findViewById(R.id.tv_max_diskon);
        expiredView = holder.itemView.findViewById(R.id.expired);
        Button btnUse = holder.itemView.findViewById(R.id.btn_use);
        cardView = holder.itemView.findViewById(R.id.card_voucher);


        titleView.setText(vouchers.get(position).getNama_potongan());
        // The expiry line reads "Berlaku hingga " followed by DateUtils.formatLongDate of the
        // voucher's expired value.
        expiredView.setText("Berlaku hingga " + DateUtils.formatLongDate(vouchers.get(position).getExpired()));
        discountView.setText(vouchers.get(position).getDeskripsi_potongan());

        // A minimum of 0 shows the fixed no-minimum note. Any other value shows "Minimum transaksi
        // " plus the amount from FormatUtils.formatRupiah.
        if(vouchers.get(position).getMinimum_transaksi()==0){
            minDiscountView.setText("*Tanpa minimum transaksi.");
            maxDiscountView.setVisibility(View.GONE);
        } else{
            maxDiscountView.setVisibility(View.GONE);
            minDiscountView.setText("Minimum transaksi " + FormatUtils.formatRupiah(vouchers.get(position).getMinimum_transaksi()));
            maxDiscountView.setText("Maximal diskon " + FormatUtils.formatRupiah(vouchers.get(position).getMaksimal_diskon()));
        }

        // position is captured at bind time, and each bind replaces the card's previous listener.
        // Taps are ignored while no listener is set.
        cardView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onVoucherClick(position, vouchers.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_voucher, parent, false);
        return new RecyclerView.ViewHolder(itemView) { };
    }
}
