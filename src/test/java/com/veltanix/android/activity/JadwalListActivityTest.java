/*
 * Builds the services screen and lets the main looper run briefly so the list binds. It checks the
 * three service names in order, then taps the second row and follows the started activity to the
 * detail page's web view.
 */
package com.veltanix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.promo.PromoDetailActivity;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The services list from aotrans_layanan; a service opens its page. */
@RunWith(RobolectricTestRunner.class)
public class JadwalListActivityTest {

    @Test
    public void listsServicesAndOpensTheirPage() {
        JadwalListActivity services = Robolectric.buildActivity(JadwalListActivity.class).setup().get();
        // Advancing 100 ms of looper time lets posted binding and layout work run before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = services.findViewById(R.id.rv_jadwal);
        assertEquals("Shuttle Antar Kota | Kirim Paket | Carter Kendaraan", TestSupport.texts(list));

        // Index 1 is Kirim Paket, the middle service, so the loaded page URL must end in
        // layanan_paket.
        list.getChildAt(1).performClick();
        PromoDetailActivity detail = TestSupport.next(services, PromoDetailActivity.class);
        assertEquals("http://127.0.0.1:8765/page/layanan_paket",
                shadowOf((WebView) detail.findViewById(R.id.webview_service)).getLastLoadedUrl());
    }
}
