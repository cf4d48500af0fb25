/*
 * Shows a list of AllVoucher entries as voucher cards in a RecyclerView. setVouchers supplies the
 * list. Each onBindViewHolder call looks up the row's views, fills in the title, expiry, status,
 * description and minimum/maximum lines, then sets a click handler on the card. A tap passes its
 * bound position and voucher to the listener from setClickListener, if one is set. The list must
 * be in place before the RecyclerView asks for rows.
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
import com.veltanix.android.model.AllVoucher;
import com.veltanix.android.util.DateUtils;
import com.veltanix.android.util.FormatUtils;

import java.util.List;

public class AllVoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view fields below are reassigned on every bind, so they refer to the most recently bound
     * row, and only onBindViewHolder reads them.
     */
    private List<AllVoucher> vouchers;
    private TextView titleView;
    private TextView expiredView;
    private TextView discountView;
    private TextView minDiscountView;
    private TextView maxDiscountView;
    private TextView status;
    private CardView cardView;


    public interface AllVoucherClickListener {
        void onVoucherClick(int position, AllVoucher allVoucher);
    }

    /**
     * Stays null until setClickListener is called, and taps are dropped while it is null.
     */
    private AllVoucherClickListener clickListener;

    public AllVoucherAdapter(Context context) {

    }

    public void setClickListener(AllVoucherClickListener allVoucherClickListener) {
        clickListener = allVoucherClickListener;
    }

    public void setVouchers(List<AllVoucher> vouchers) {
        // Only swaps the reference, so the caller has to notify the adapter for visible rows to
        // redraw.
        this.vouchers = vouchers;
    }

    @Override
    public int getItemCount() {
        // vouchers is null until setVouchers runs, so it must be set before the adapter is
        // attached.
        return vouchers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        titleView = holder.itemView.findViewById(R.id.title);
        expiredView = holder.itemView.findViewById(R.id.expired);
        discountView = holder.itemView.findViewById(R.id.tv_diskon);
        minDiscountView = holder.itemView.findViewById(R.id.tv_min_diskon);
        maxDiscountView = holder.itemView.findViewById(R.id.tv_max_diskon);
        status = holder.itemView.findViewById(R.id.tv_status);
        expiredView = holder.itemView.findViewById(R.id.expired);
        Button btnUse = holder.itemView.findViewById(R.id.btn_use);
        cardView = holder.itemView.findViewById(R.id.card_voucher);


        titleView.setText(vouchers.get(position).getNamaPotongan());
        expiredView.setText("Berlaku hingga " + DateUtils.formatLongDate(vouchers.get(position).getExpired()));
        // The status gets a leading asterisk, so a status of "ACTIVE" shows as "*ACTIVE".
        status.setText("*" + vouchers.get(position).getStatus());
        discountView.setText(vouchers.get(position).getDeskripsiPotongan());

        // When the minimum is 0 only the "no minimum" note is shown; otherwise the minimum and the
        // max discount are.
        if(vouchers.get(position).getMinimumTransaksi()==0){
            minDiscountView.setText("*Tanpa minimum transaksi.");
            maxDiscountView.setVisibility(View.GONE);
        } else{
            maxDiscountView.setVisibility(View.VISIBLE);
            minDiscountView.setText("Minimum transaksi " + FormatUtils.formatRupiah(vouchers.get(position).getMinimumTransaksi()));
            maxDiscountView.setText("Maximal diskon " + FormatUtils.formatRupiah(vouchers.get(position).getMaksimalDiskon()));
        }

        // The lambda captures position as it was at bind time, and each bind replaces the card's
        // previous listener.
        cardView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onVoucherClick(position, vouchers.get(position));
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_voucher, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(itemView) { };
    }
}
