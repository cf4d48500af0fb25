/*
 * Runs the splash so it stores the remote page links in prefs, then opens the nearby screen. The
 * test checks that its web view loaded the stored nearby URL.
 */
package com.veltanix.android.activity.nearby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.veltanix.android.activity.SplashScreenActivity;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The nearest-bus page loads the url_nearby the splash stored. */
@RunWith(RobolectricTestRunner.class)
public class NearbyActivityTest {

    @Test
    public void loadsTheStoredNearbyPage() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Plain idle() is enough here. Only the links the splash stores are needed, not the screen
        // it starts after its delay.
        shadowOf(Looper.getMainLooper()).idle();
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        assertEquals("http://127.0.0.1:8765/page/nearby",
                shadowOf((WebView) nearby.findViewById(R.id.webview_privacy)).getLastLoadedUrl());
    }
}
