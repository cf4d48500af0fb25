/*
 * Robolectric tests of the payment web screen: `open` starts it with the extras the booking
 * screen's pay button sends, and a shadow WebView records whether the page was POSTed or loaded.
 * The first test checks the form body built from the payment data, and the second checks that its
 * channel is loaded by URL and that an app-scheme link is handed to another app.
 */
package com.veltanix.android.activity.reservasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.PaymentData;
import com.veltanix.android.model.Pembayaran;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

/** The payment page: payment data posted to it, or (GoPay) loaded with GET; app links handed on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PembayaranWebActivityTest.PostingWebView.class)
public class PembayaranWebActivityTest {

    /**
     * The booking code in the query matches the one put into the payment data below, so both tests
     * see one booking.
     */
    private static final String URL = TestSupport.BASE_URL + "bayar?kode_booking=AO261213003";

    /** Robolectric's WebView, also keeping what is posted (its own shadow does not). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Null until `postUrl` runs, so a null here in the second test shows that no POST was
         * made; a later post replaces an earlier one.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /** The screen with the extras the booking screen's pay button sends. */
    private static PembayaranWebActivity open(String channel) {
        // A `TreeMap` keeps the keys sorted, which fixes the field order of the posted body to
        // jumlah, kode_booking, metode, nama.
        PaymentData data = new PaymentData();
        data.payment_data = new TreeMap<>();
        data.payment_data.put("kode_booking", "AO261213003");
        data.payment_data.put("jumlah", "209000");
        data.payment_data.put("metode", channel);
        data.payment_data.put("nama", "Budi & Ani");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PembayaranWebActivity.class).putExtra("payment_url", URL)
                .putExtra("metode_pembayaran", new Pembayaran(channel, channel, "", "", "0")).putExtra("payment_data", data);
        // `setup()` runs create, start and resume, so the screen has already chosen between POST
        // and load by the time the tests read the shadow.
        return Robolectric.buildActivity(PembayaranWebActivity.class, intent).setup().get();
    }

    @Test
    public void paymentDataIsPostedToThePaymentUrl() {
        PostingWebView web = Shadow.extract(open("BCAVA").findViewById(R.id.webview));
        assertEquals(URL, web.postedUrl);
        // The sorted entries are URL-encoded and joined, each followed by '&': the '&' inside the
        // name becomes %26 and its spaces become '+'.
        assertEquals("jumlah=209000&kode_booking=AO261213003&metode=BCAVA&nama=Budi+%26+Ani&", new String(web.postedData, StandardCharsets.UTF_8));
        // A POST leaves no loaded URL, so the page was not also fetched with GET.
        assertNull(web.getLastLoadedUrl());
    }

    @Test
    public void gopayLoadsThePageAndItsAppLinkOpensTheApp() {
        PembayaranWebActivity screen = open("gopay");
        WebView webView = screen.findViewById(R.id.webview);
        PostingWebView web = Shadow.extract(webView);
        assertEquals(URL, web.getLastLoadedUrl());
        assertNull(web.postedUrl);

        // Returning true means the WebView does not load the link itself; instead the screen
        // starts a VIEW intent carrying that URI.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "gojek://gopay/payment?ref=AO261213003"));
        Intent app = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals(Uri.parse("gojek://gopay/payment?ref=AO261213003"), app.getData());
    }
}
