/*
 * Builds the changelog list from a mixed List<Object> by passing every RecyclerView call on to a
 * DelegateAdapterManager. Three delegates are registered, with view types 0, 1 and 2 for header,
 * entry and license rows. The header and license delegates claim rows by the item's class.
 */
package com.veltanix.android.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.widget.ChangelogItemDelegate;
import com.veltanix.android.widget.DelegateAdapterManager;

import java.util.List;

public class ChangelogAdapter extends RecyclerView.Adapter {

    private DelegateAdapterManager<List<Object>> delegates;
    /**
     * Held by reference, and rows appear in list order.
     */
    private List<Object> items;

    public ChangelogAdapter(FragmentActivity activity, List<Object> items) {
        this.items = items;

        delegates = new DelegateAdapterManager<>();
        delegates.addDelegate(new ChangelogHeaderDelegate(activity, 0));
        delegates.addDelegate(new ChangelogItemDelegate(activity, 1));
        delegates.addDelegate(new ChangelogLicenseDelegate(activity, 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView hands the type returned here back to onCreateViewHolder when it needs a new
        // row of that kind.
        return delegates.getItemViewType(items, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegates.onBindViewHolder(items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.onCreateViewHolder(parent, viewType);
    }
}
