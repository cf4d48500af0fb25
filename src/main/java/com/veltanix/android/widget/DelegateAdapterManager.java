package com.veltanix.android.widget;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Routes an adapter's calls to the registered delegates: the view type of a position is that of
 * the first delegate that accepts the item, and holders are created and bound by the delegate of
 * that view type.
 */
public class DelegateAdapterManager<T> {

    private final SparseArray<AdapterDelegate<T>> delegates = new SparseArray<>();

    /**
     * A delegate with the view type of one added before replaces it.
     */
    public void addDelegate(AdapterDelegate<T> delegate) {
        delegates.put(delegate.getItemViewType(), delegate);
    }

    /**
     * Throws IllegalArgumentException when no delegate accepts the item.
     */
    public int getItemViewType(T items, int position) {
        // SparseArray iterates by ascending view type, not by the order delegates were added; when
        // two delegates accept an item, the lowest type wins.
        for (int i = 0; i < delegates.size(); i++) {
            AdapterDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(items, position)) {
                return delegate.getItemViewType();
            }
        }
        throw new IllegalArgumentException("No delegate for the item at position " + position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must come from getItemViewType; an unknown type gives null and then a
        // NullPointerException.
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder) {
        // holder.getItemViewType() is the type the holder was created with.
        delegates.get(holder.getItemViewType()).onBindViewHolder(items, position, holder);
    }
}
