/*
 * Builds the expandable list of payment methods shown during reservation. Header rows group the
 * methods by title, and item rows show name and logo. Tapping an item hands the whole item to
 * MetodePembayaranActivity.showTermsDialog. Entries arrive as one flat list through the
 * constructor, headers via PaymentMethodItem(title) and rows via the six-argument constructor. The
 * base ExpandableRecyclerAdapter exposes the currently visible entries as visibleItems, which the
 * holders index by position. Holder selection in onCreateViewHolder and onBindViewHolder depends
 * on the TYPE_HEADER test.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.innodroid.expandablerecycler.ExpandableRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.veltanix.android.activity.reservasi.MetodePembayaranActivity;
import com.veltanix.android.aotrans.R;

import java.util.List;

/**
 * Same header/item layout as PaymentAdapter. Here, item rows also keep the terms, the admin fee and
 * the activity that handles clicks.
 */
public class PaymentMethodAdapter extends ExpandableRecyclerAdapter<PaymentMethodAdapter.PaymentMethodItem> {

    public PaymentMethodAdapter(Context context, List<PaymentMethodItem> childList) {
        super(context);
        setItems(childList);
    }

    public static class PaymentMethodItem extends ExpandableRecyclerAdapter.ListItem {

        /**
         * Headers set only title, so every other field stays null on header entries.
         */
        public String title, imageUrl, id, terms, adminFee;
        /**
         * Set only on item rows; a tapped row whose activity is null throws in the click handler.
         */
        public MetodePembayaranActivity activity;

        public PaymentMethodItem(String title) {
            super(TYPE_HEADER);
            this.title = title;
        }

        /**
         * Item row. activity is the activity that receives taps.
         */
        public PaymentMethodItem(String title, String imageUrl, String id, String terms, String adminFee, MetodePembayaranActivity activity) {
            // Any type other than TYPE_HEADER is bound as an item, so 1001 marks an item row.
            super(1001);
            this.title = title;
            this.imageUrl = imageUrl;
            this.id = id;
            this.terms = terms;
            this.adminFee = adminFee;
            this.activity = activity;
        }

    }


    public class HeaderViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {

        TextView headerNameView;

        public HeaderViewHolder(View v) {
            // The arrow view goes to the base header holder, which handles the expand and collapse
            // arrow.
            super(v, (ImageView) v.findViewById(R.id.item_arrow));

            headerNameView = v.findViewById(R.id.item_header_name);
        }

        @Override
        public void bind(int pos) {
            // The base bind runs first, then the title is set for this visible position.
            super.bind(pos);
            headerNameView.setText(visibleItems.get(pos).title);
        }

    }

    public class ItemViewHolder extends ExpandableRecyclerAdapter.ViewHolder {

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
            nameView.setText(visibleItems.get(pos).title);
            // mContext is the context given to the base constructor, and Glide loads the logo
            // asynchronously.
            Glide.with(mContext).load(visibleItems.get(pos).imageUrl).into(imageView);

            itemLayout.setOnClickListener(v -> {
                // The whole item is passed, so showTermsDialog receives its terms, adminFee and id
                // together. pos is the position captured when this row was bound.
                visibleItems.get(pos).activity.showTermsDialog(visibleItems.get(pos));
            });
        }
    }

    @Override
    public void onBindViewHolder(ExpandableRecyclerAdapter.ViewHolder holder, int position) {
        // view type 1000 is a header, every other type a payment method item
        if (getItemViewType(position) != TYPE_HEADER) {
            ((ItemViewHolder) holder).bind(position);
        }

        else {
            ((HeaderViewHolder) holder).bind(position);
        }

    }

    @Override
    public ExpandableRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This matches the test in onBindViewHolder, so each cast there gets the holder class
        // created here.
        if (viewType != TYPE_HEADER) { // layout item
            return new PaymentMethodAdapter.ItemViewHolder(inflate(R.layout.item_pembayaran, parent));
        } else {// layout group item
            return new PaymentMethodAdapter.HeaderViewHolder(inflate(R.layout.item_header, parent));
        }

    }
}
