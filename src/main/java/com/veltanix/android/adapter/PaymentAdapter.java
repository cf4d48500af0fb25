/*
 * Builds an expandable list of payment instructions. Header rows show a group title, and item rows
 * show a method name and logo; tapping an item opens CaraPembayaranActivity for the item's id. All
 * entries arrive in one flat list through the constructor: headers come from PaymentItem(title)
 * and rows from the six-argument constructor. ExpandableRecyclerAdapter decides which entries are
 * visible and exposes them as visibleItems, which both view holders index by position.
 * onCreateViewHolder and onBindViewHolder choose the holder class by comparing the view type with
 * TYPE_HEADER.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.innodroid.expandablerecycler.ExpandableRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.veltanix.android.activity.ListCaraBayarActivity;
import com.veltanix.android.activity.setting.CaraPembayaranActivity;
import com.veltanix.android.aotrans.R;

import java.util.List;

public class PaymentAdapter extends ExpandableRecyclerAdapter<PaymentAdapter.PaymentItem> {

    public PaymentAdapter(Context context, List<PaymentItem> childList) {
        super(context);
        setItems(childList);
    }

    /**
     * One entry of the flat list. Its view type, set through super, decides whether it is drawn as
     * a header or as an item.
     */
    public static class PaymentItem extends ExpandableRecyclerAdapter.ListItem {

        public String title, imageUrl, id;

        public PaymentItem(String title) {
            super(TYPE_HEADER);
            this.title = title;
        }

        /**
         * Item row. terms, adminFee and activity are accepted but not stored, so this has the same
         * signature as PaymentMethodItem while keeping only title, image and id.
         */
        public PaymentItem(String title, String imageUrl, String id, String terms, String adminFee, ListCaraBayarActivity activity) {
            // Any type other than TYPE_HEADER is routed to ItemViewHolder, so 1001 marks an item
            // row.
            super(1001);
            this.title = title;
            this.imageUrl = imageUrl;
            this.id = id;
        }

    }


    public class HeaderViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {

        TextView headerNameView;

        public HeaderViewHolder(View v) {
            // The arrow ImageView is handed to the base header holder, which handles the header's
            // expand and collapse arrow.
            super(v, (ImageView) v.findViewById(R.id.item_arrow));

            headerNameView = v.findViewById(R.id.item_header_name);
        }

        @Override
        public void bind(int pos) {
            // The base bind runs first so the base class still handles the header at this position
            // before the title is set.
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
            // Glide loads imageUrl into the ImageView asynchronously, using mContext, the context
            // passed to the base constructor.
            Glide.with(mContext).load(visibleItems.get(pos).imageUrl).into(imageView);

            // The click opens CaraPembayaranActivity and passes this row's id under "id_pembayaran".
            // The position used is the one captured at bind time.
            itemLayout.setOnClickListener(v -> {
                Intent i = new Intent(mContext, CaraPembayaranActivity.class);
                i.putExtra("id_pembayaran", visibleItems.get(pos).id);
                mContext.startActivity(i);
            });
        }
    }

    @Override
    public void onBindViewHolder(ExpandableRecyclerAdapter.ViewHolder holder, int position) {
        // view type 1000 is a header, every other type a payment item
        if (getItemViewType(position) != TYPE_HEADER) {
            ((ItemViewHolder) holder).bind(position);
        }

        else {
            ((HeaderViewHolder) holder).bind(position);
        }

    }

    @Override
    public ExpandableRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder creation uses the same TYPE_HEADER test as binding, so the casts in
        // onBindViewHolder match the holder types.
        if (viewType != TYPE_HEADER) { // layout item
            return new PaymentAdapter.ItemViewHolder(inflate(R.layout.item_pembayaran, parent));
        } else {// layout group item
            return new PaymentAdapter.HeaderViewHolder(inflate(R.layout.item_header, parent));
        }

    }
}
