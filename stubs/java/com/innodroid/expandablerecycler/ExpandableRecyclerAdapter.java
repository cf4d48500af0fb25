/*
 * Stand-in for com.innodroid.expandablerecycler.ExpandableRecyclerAdapter (grennis
 * ExpandableRecyclerView), which is not served by any reachable repository. Written from what the
 * app's payment adapters need: header rows that fold and unfold the rows under them. Only what the
 * app uses.
 */
package com.innodroid.expandablerecycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * A flat list of rows where a row of type TYPE_HEADER owns the rows after it up to the next
 * header. allItems holds every row, visibleItems the rows shown: the headers, the rows of open
 * headers and any rows before the first header. Headers start closed; a tap on one opens or closes
 * it. Subclasses create and bind the view holders; header holders extend HeaderViewHolder.
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem>
        extends RecyclerView.Adapter<ExpandableRecyclerAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 1000;

    protected Context mContext;
    protected List<T> allItems = new ArrayList<>();
    protected List<T> visibleItems = new ArrayList<>();

    /** Open headers, by identity. */
    private final Set<ListItem> expandedHeaders = Collections.newSetFromMap(new IdentityHashMap<>());

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * One row; ItemType is the view type, TYPE_HEADER for a header.
     */
    public static class ListItem {

        public int ItemType;

        public ListItem(int itemType) {
            ItemType = itemType;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder of a header row: a tap opens or closes the header, and the arrow points down while
     * it is closed and up while it is open.
     */
    public class HeaderViewHolder extends ViewHolder {

        private final ImageView arrow;

        public HeaderViewHolder(View view, ImageView arrow) {
            super(view);
            this.arrow = arrow;
            view.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    toggle(visibleItems.get(position));
                }
            });
        }

        public void bind(int position) {
            if (arrow != null) {
                arrow.setRotation(expandedHeaders.contains(visibleItems.get(position)) ? 180 : 0);
            }
        }
    }

    /**
     * Replaces the rows; every header starts closed.
     */
    public void setItems(List<T> items) {
        allItems = items;
        expandedHeaders.clear();
        updateVisibleItems();
    }

    /**
     * Inflates a row layout into parent without attaching it, as RecyclerView wants.
     */
    protected View inflate(int resourceId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(resourceId, parent, false);
    }

    public void expandAll() {
        for (T item : allItems) {
            if (item.ItemType == TYPE_HEADER) {
                expandedHeaders.add(item);
            }
        }
        updateVisibleItems();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).ItemType;
    }

    private void toggle(ListItem header) {
        if (!expandedHeaders.remove(header)) {
            expandedHeaders.add(header);
        }
        updateVisibleItems();
    }

    private void updateVisibleItems() {
        List<T> shown = new ArrayList<>();
        boolean open = true;
        for (T item : allItems) {
            if (item.ItemType == TYPE_HEADER) {
                shown.add(item);
                open = expandedHeaders.contains(item);
            } else if (open) {
                shown.add(item);
            }
        }
        visibleItems = shown;
        notifyDataSetChanged();
    }
}
