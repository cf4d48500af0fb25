package com.veltanix.android.widget;

import com.veltanix.android.model.Changelog;

/**
 * The heading of one release (version and date) in the changelog list.
 */
public class ChangelogHeaderItem extends Changelog {

    /**
     * This class is not a ChangelogItem, so ChangelogItemDelegate does not take it.
     */
    public ChangelogHeaderItem(String text) {
        super(text);
    }
}
