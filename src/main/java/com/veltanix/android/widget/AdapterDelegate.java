package com.veltanix.android.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row type of a list served by DelegateAdapterManager: it says which items it shows, creates
 * its view holders and binds them. T is the type of the whole item list.
 */
public abstract class AdapterDelegate<T> {

    private final int viewType;

    /**
     * viewType must differ between the delegates of one manager.
     */
    public AdapterDelegate(int viewType) {
        this.viewType = viewType;
    }

    public int getItemViewType() {
        return viewType;
    }

    /**
     * position indexes items; return true only for items this delegate can bind.
     */
    public abstract boolean isForViewType(T items, int position);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * holder was created by this delegate's onCreateViewHolder, so casting it to this delegate's
     * own holder type holds.
     */
    public abstract void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder);
}
