/*
 * Starts the web page screen with a url extra and reads the shadow WebView, which records the last
 * loadUrl call without any network. It checks that exactly the given URL was loaded and that mixed
 * HTTP content is blocked.
 */
package com.veltanix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notice page: loads the URL the home's notice bar passes. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void loadsTheUrlItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", "http://127.0.0.1:8765/page/notice");
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // getLastLoadedUrl only returns what was passed to loadUrl. It does not prove that the
        // page itself loaded.
        assertEquals("http://127.0.0.1:8765/page/notice", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }
}
