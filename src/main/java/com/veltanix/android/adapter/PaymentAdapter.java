package com.veltanix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.d.a.a_2;

import com.bumptech.glide.Glide;
import com.veltanix.android.activity.ListCaraBayarActivity;
import com.veltanix.android.activity.riwayat.CaraBayarActivity;
import com.veltanix.android.aotrans.R;

import java.util.List;

/**
 * Flat list of header and item rows. Each row's view type is the value passed to the row
 * constructor: 1000 for a header, 1001 for a payment item.
 */
public class PaymentAdapter extends a_2<PaymentAdapter.PaymentItem> {

    public PaymentAdapter(Context context, List<PaymentItem> childList) {
        super(context);
        J(childList);
    }

    public static class PaymentItem extends a_2.b_2 {

        public String title, imageUrl, id;

        /**
         * Header row. Only the title is set, so imageUrl and id stay null.
         */
        public PaymentItem(String t) {
            super(1000);
            title = t;
        }

        /**
         * Item row. fp, dL and a are accepted but not stored, so this has the same signature as
         * PaymentMethodItem while keeping only title, image and id.
         */
        public PaymentItem(String t, String iUrl, String kID, String fp, String dL, ListCaraBayarActivity a) {
            super(1001);
            title = t;
            imageUrl = iUrl;
            id = kID;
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

            // The click opens CaraBayarActivity and passes this row's id under "id_pembayaran".
            // The position used is the one captured at bind time.
            itemLayout.setOnClickListener(v -> {
                Intent i = new Intent(e, CaraBayarActivity.class);
                i.putExtra("id_pembayaran", g.get(pos).id);
                e.startActivity(i);
            });
        }
    }

    @Override
    public void onBindViewHolder(a_2.c_2 holder, int position) {
        // view type 1000 is a header, every other type a payment item
        if (h(position) != 1000) {
            ((ItemViewHolder) holder).bind(position);
        }

        else {
            ((HeaderViewHolder) holder).L(position);
        }

    }

    @Override
    public a_2.c_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than 1000 gets the item layout. A new view type added to PaymentItem
        // would be treated as an item unless it is handled here and in onBindViewHolder.
        if (viewType != 1000) { // layout item
            return new PaymentAdapter.ItemViewHolder(G(R.layout.item_pembayaran, parent));
        } else {// layout group item
            return new PaymentAdapter.HeaderViewHolder(G(R.layout.item_header, parent));
        }

    }
}
