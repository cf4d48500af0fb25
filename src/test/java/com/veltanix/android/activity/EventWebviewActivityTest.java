package com.veltanix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The event page: the stored event URL with the user's phone, closed by the page's back(). */
@RunWith(RobolectricTestRunner.class)
public class EventWebviewActivityTest {

    @Test
    public void loadsEventUrlWithPhoneAndPageBackCloses() {
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        EventWebviewActivity event = Robolectric.buildActivity(EventWebviewActivity.class).setup().get();
        WebView web = event.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8765/page/event081234567890", shadowOf(web).getLastLoadedUrl());

        ((EventWebviewActivity.JavascriptBridge) shadowOf(web).getJavascriptInterface("JSReceiver")).back("");
        assertTrue(event.isFinishing());
    }
}
