package com.veltanix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.d.a.a_2;

import com.bumptech.glide.Glide;
import com.veltanix.android.activity.reservasi.MetodePembayaranActivity;
import com.veltanix.android.aotrans.R;

import java.util.List;

/**
 * Same header/item layout as PaymentAdapter. Here, item rows also keep a description, a code and
 * the activity that handles clicks.
 */
public class PaymentMethodAdapter extends a_2<PaymentMethodAdapter.PaymentMethodItem> {

    public PaymentMethodAdapter(Context context, List<PaymentMethodItem> childList) {
        super(context);
        J(childList);
    }

    public static class PaymentMethodItem extends a_2.b_2 {

        public String title, imageUrl, id, description, code;
        public MetodePembayaranActivity activity;

        /**
         * Header row. Only the title is set, so activity stays null.
         */
        public PaymentMethodItem(String t) {
            super(1000);
            title = t;
        }

        /**
         * Item row. fp is stored as description and dL as code, and a is the activity that
         * receives taps.
         */
        public PaymentMethodItem(String t, String iUrl, String kID, String fp, String dL, MetodePembayaranActivity a) {
            super(1001);
            title = t;
            imageUrl = iUrl;
            id = kID;
            description = fp;
            code = dL;
            activity = a;
        }

    }


    public class HeaderViewHolder extends a_2.a_3 {

        TextView headerNameView;

        public HeaderViewHolder(View v) {
            super(v, (ImageView) v.findViewById(R.id.item_arrow));

            headerNameView = v.findViewById(R.id.item_header_name);
        }

        @Override
        public void L(int pos) {
            super.L(pos);
            headerNameView.setText(g.get(pos).title);
        }

    }

    public class ItemViewHolder extends a_2.c_2 {

        TextView nameView;
        ImageView imageView;

        RelativeLayout itemLayout;

        public ItemViewHolder(View v) {
            super(v);

            nameView = v.findViewById(R.id.item_name);
            imageView = v.findViewById(R.id.item_image);
            itemLayout = v.findViewById(R.id.item);
        }

        public void bind(int pos) {
            nameView.setText(g.get(pos).title);
            Glide.with(e).load(g.get(pos).imageUrl).into(imageView);

            // A tap passes the whole item to the stored activity's showTermsDialog. Only item rows
            // are bound here, and those are the rows that carry an activity.
            itemLayout.setOnClickListener(v -> {
                g.get(pos).activity.showTermsDialog(g.get(pos));
            });
        }
    }

    @Override
    public void onBindViewHolder(a_2.c_2 holder, int position) {
        // view type 1000 is a header, every other type a payment method item
        if (h(position) != 1000) {
            ((ItemViewHolder) holder).bind(position);
        }

        else {
            ((HeaderViewHolder) holder).L(position);
        }

    }

    @Override
    public a_2.c_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than 1000 gets the item layout, the same rule onBindViewHolder uses.
        if (viewType != 1000) { // layout item
            return new PaymentMethodAdapter.ItemViewHolder(G(R.layout.item_pembayaran, parent));
        } else {// layout group item
            return new PaymentMethodAdapter.HeaderViewHolder(G(R.layout.item_header, parent));
        }

    }
}
