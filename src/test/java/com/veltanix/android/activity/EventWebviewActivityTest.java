/*
 * Checks the event web screen in two ways. First, it loads a URL built from the stored phone and
 * finishes when the page calls the bridge's back. Second, only a main-frame load error swaps the
 * web view for the error layout. Errors and progress are fed straight into the WebView's own
 * clients through Robolectric shadows instead of a real page load.
 */
package com.veltanix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** The event page: the stored event URL with the user's phone, closed by the page's back(). */
@RunWith(RobolectricTestRunner.class)
public class EventWebviewActivityTest {

    @Test
    public void loadsEventUrlWithPhoneAndPageBackCloses() {
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        // The splash run and the idle that follows come before the event screen, so the screen
        // finds the event link stored. The expected URL is the event page with the phone
        // 081234567890 appended directly, with no separator.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        EventWebviewActivity event = Robolectric.buildActivity(EventWebviewActivity.class).setup().get();
        WebView web = event.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8765/page/event081234567890", shadowOf(web).getLastLoadedUrl());

        ((EventWebviewActivity.JavascriptBridge) shadowOf(web).getJavascriptInterface("JSReceiver")).back("");
        assertTrue(event.isFinishing());
    }

    @Test
    public void onlyThePageItselfFailingShowsTheErrorLayout() {
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        EventWebviewActivity event = Robolectric.buildActivity(EventWebviewActivity.class).setup().get();
        WebView web = event.findViewById(R.id.webview);
        View error = event.findViewById(R.id.rlError);
        // A failed sub-resource (isForMainFrame false) followed by a finished load must leave the
        // web view shown and the error layout gone; a null error object is enough for this check.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), null);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    /**
     * Builds the smallest request the client can read: the URL and method are fixed, and only
     * isForMainFrame changes between the two calls.
     */
    private static WebResourceRequest request(boolean page) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1:8765/page/event.png"); }
            public boolean isForMainFrame() { return page; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
