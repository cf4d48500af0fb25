/*
 * Each page is built only after a full SplashScreenActivity setup and a drained main looper, so
 * whatever the splash posts has already run. Only then are the about, privacy and payment-guide
 * screens opened, and the URL each one's WebView was last asked to load is checked.
 */
package com.veltanix.android.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.veltanix.android.activity.SplashScreenActivity;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The info pages (about, privacy, payment guide) load the URLs the splash stored from link_aoshuttle. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Builds the page through create, start and resume, then reads the shadow WebView's last
     * loaded URL. All three pages are looked up under the same view id, so a page without a view
     * of that id gives null here and the test fails.
     */
    private String loaded(Class<? extends Activity> page) {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webview_privacy)).getLastLoadedUrl();
    }

    @Test
    public void infoPagesLoadTheUrlsTheSplashStored() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Running the tasks the splash posted lets its stored links be written before any info
        // page reads them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8765/page/about", loaded(AboutActivity.class));
        assertEquals("http://127.0.0.1:8765/page/privacy", loaded(PrivacyActivity.class));
        assertEquals("http://127.0.0.1:8765/page/payment_method", loaded(CaraPembayaranActivity.class));
    }
}
