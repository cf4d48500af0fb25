package com.veltanix.android.widget;

import com.veltanix.android.model.Changelog;

/**
 * One change line of a release in the changelog list.
 */
public class ChangelogItem extends Changelog {

    /**
     * Subclasses would also match ChangelogItemDelegate, which tests with instanceof.
     */
    public ChangelogItem(String text) {
        super(text);
    }
}
