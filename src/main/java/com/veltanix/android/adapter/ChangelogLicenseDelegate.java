/*
 * Turns changelog license items into text rows for the delegate-based changelog list. A position
 * belongs here when its item is a ChangelogLicenseItem. Rows are inflated from the license layout,
 * and binding copies the item's text into the row's text view.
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
import com.veltanix.android.widget.ChangelogLicenseItem;

import java.util.List;

/**
 * Renders ChangelogLicenseItem entries as a text row, built with the activity's layout inflater,
 * just like the header delegate.
 */
public class ChangelogLicenseDelegate extends AdapterDelegate<List<Object>> {

    private LayoutInflater inflater;

    public ChangelogLicenseDelegate(FragmentActivity activity, int viewType) {
        super(viewType);
        // Taken from the activity once, at construction, and shared by every license row this
        // delegate inflates.
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against parent without attaching gives the row the parent's layout params, and
        // RecyclerView adds it to the list itself.
        View v = inflater.inflate(R.layout.list_item_changelog_license, parent, false);
        return new ChangelogLicenseViewHolder(v);
    }

    @Override
    public boolean isForViewType(List<Object> items, int position) {
        // Claims only ChangelogLicenseItem elements, and a null element is never matched.
        return items.get(position) instanceof ChangelogLicenseItem;
    }

    @Override
    public void onBindViewHolder(List<Object> items, int position, RecyclerView.ViewHolder holder) {
        // Safe only for holders this delegate created and items it claimed. The license item is
        // used through the Changelog type for its text.
        ChangelogLicenseViewHolder vh = (ChangelogLicenseViewHolder) holder;
        Changelog item = (ChangelogLicenseItem) items.get(position);
        vh.titleView.setText(item.getText());
    }

    public static class ChangelogLicenseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;

        public ChangelogLicenseViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.text);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
