package com.veltanix.android;

import com.veltanix.android.aotrans.R;

/**
 * Attribute array read by LoadingIndicator: index 0 is the style (attr indicator), index 1 the
 * color (attr indicator_color). aapt orders the array by attribute, so the names in attrs.xml
 * decide the indexes.
 */
public class LoadingIndicatorStyleable {

    public static final int[] LoadingIndicator = R.styleable.LoadingIndicator;
}
