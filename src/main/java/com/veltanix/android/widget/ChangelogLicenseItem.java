package com.veltanix.android.widget;

import com.veltanix.android.model.Changelog;

/**
 * A license line in the changelog list.
 */
public class ChangelogLicenseItem extends Changelog {

    /**
     * This class is not a ChangelogItem, so ChangelogItemDelegate leaves it to another delegate.
     */
    public ChangelogLicenseItem(String text) {
        super(text);
    }
}
