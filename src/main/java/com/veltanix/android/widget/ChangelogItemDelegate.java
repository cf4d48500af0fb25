/*
 * Supplies the change-line rows of the changelog list: DelegateAdapterManager asks isForViewType
 * whether a position belongs here, then creates and binds holders of this view type through the
 * other two methods.
 */
package com.veltanix.android.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Changelog;

import java.util.List;

/**
 * Renders ChangelogItem entries as a text row, like the header and license delegates, with the
 * activity's layout inflater.
 */
public class ChangelogItemDelegate extends AdapterDelegate<List<Object>> {

    private LayoutInflater inflater;

    public ChangelogItemDelegate(FragmentActivity activity, int viewType) {
        super(viewType);
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent without attaching applies the row's layout params, while RecyclerView
        // adds the view itself.
        View v = inflater.inflate(R.layout.list_item_changelog, parent, false);
        return new ChangelogItemViewHolder(v);
    }

    @Override
    public boolean isForViewType(List<Object> items, int position) {
        // Header and license entries are also Changelog but fail this check, so they go to their
        // own delegates.
        return items.get(position) instanceof ChangelogItem;
    }

    @Override
    public void onBindViewHolder(List<Object> items, int position, RecyclerView.ViewHolder holder) {
        ChangelogItemViewHolder vh = (ChangelogItemViewHolder) holder;
        Changelog item = (ChangelogItem) items.get(position);
        vh.textView.setText(item.getText());
    }

    public static class ChangelogItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ChangelogItemViewHolder(View itemView) {
            super(itemView);

            // list_item_changelog must hold a view with id text, or binding fails on a null
            // textView.
            textView = itemView.findViewById(R.id.text);
        }
    }
}
