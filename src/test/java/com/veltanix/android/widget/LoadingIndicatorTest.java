/*
 * Measures a LoadingIndicator with no size limit at hdpi and checks the width it chooses in
 * pixels.
 */
package com.veltanix.android.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The loading indicator is 35 dp square, at any screen density. */
@RunWith(RobolectricTestRunner.class)
public class LoadingIndicatorTest {

    @Test
    @Config(qualifiers = "hdpi")
    public void measuresThirtyFiveDpAtFractionalDensity() {
        LoadingIndicator indicator = new LoadingIndicator(RuntimeEnvironment.getApplication(), null);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        indicator.measure(unspecified, unspecified);
        // hdpi is density 1.5, so 35 dp is 52.5 px; expecting 52 means the half pixel is not
        // rounded up.
        assertEquals(52, indicator.getMeasuredWidth());
    }
}
