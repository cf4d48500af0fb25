/*
 * Turns changelog header items into title rows for the delegate-based changelog list.
 * isForViewType claims a position when its item is a ChangelogHeaderItem. onCreateViewHolder
 * inflates the header layout, and onBindViewHolder copies the item's text into the title view.
 */
package com.veltanix.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Changelog;
import com.veltanix.android.widget.AdapterDelegate;
import com.veltanix.android.widget.ChangelogHeaderItem;

import java.util.List;

/**
 * Renders ChangelogHeaderItem entries as a title row. It uses the activity's inflater, so it must
 * be created after that inflater is available.
 */
public class ChangelogHeaderDelegate extends AdapterDelegate<List<Object>> {

    private LayoutInflater inflater;

    public ChangelogHeaderDelegate(FragmentActivity activity, int viewType) {
        super(viewType);
        // The inflater is taken once here and reused for every header row.
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // RecyclerView to add the view itself.
        View v = inflater.inflate(R.layout.list_item_changelog_header, parent, false);
        return new ChangelogHeaderViewHolder(v);
    }

    @Override
    public boolean isForViewType(List<Object> items, int position) {
        // instanceof is false for a null element, so this delegate never claims null entries.
        return items.get(position) instanceof ChangelogHeaderItem;
    }

    @Override
    public void onBindViewHolder(List<Object> items, int position, RecyclerView.ViewHolder holder) {
       // These casts hold only for rows this delegate claimed and created. The ChangelogHeaderItem
       // is read through its Changelog supertype for getText.
       ChangelogHeaderViewHolder vh = (ChangelogHeaderViewHolder) holder;
       Changelog item = (ChangelogHeaderItem) items.get(position);
        vh.titleView.setText(item.getText());
    }

    public static class ChangelogHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;

        public ChangelogHeaderViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.text);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
