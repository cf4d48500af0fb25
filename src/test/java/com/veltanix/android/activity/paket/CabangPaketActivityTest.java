/*
 * Opens the destination-outlet screen with the sender's coordinates and city, as the map screen
 * sends them, and waits for three outlets. It checks that they are listed nearest first, that the
 * first distance is shown with two decimals and " Km", and that tapping one returns its
 * coordinates as strings.
 */
package com.veltanix.android.activity.paket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Destination outlet: the other city's outlets, nearest to the sender first; a tap returns one. */
@RunWith(RobolectricTestRunner.class)
public class CabangPaketActivityTest {

    @Test
    public void bandungSenderSeesJakartaOutletsNearestFirst() {
        TestSupport.backend();
        // As MapPaketActivity sends it for a sender in Bandung (Pasteur area).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CabangPaketActivity.class)
                .putExtra("latitude", -6.8946).putExtra("longitude", 107.6046).putExtra("lokasiPengirim", "Bandung");
        CabangPaketActivity outlets = Robolectric.buildActivity(CabangPaketActivity.class, intent).setup().get();
        RecyclerView list = outlets.findViewById(R.id.rv_cabang_paket);
        // Outlets arrive from the backend asynchronously, so the test polls until all three rows
        // are bound.
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = TestSupport.texts(list.getChildAt(i).findViewById(R.id.txt_label));
        }
        // Only the other city's outlets are listed, ordered by distance from the given point.
        assertEquals("Kelapa Gading, Semanggi, Bintaro", String.join(", ", names));
        // The distance is formatted with two decimals, for example 112.50, followed by " Km".
        assertEquals("112.50 Km", TestSupport.texts(list.getChildAt(0).findViewById(R.id.jarak)));

        list.getChildAt(1).findViewById(R.id.rel_Paket).performClick();
        // A tap sets the result straight away, so it can be read without waiting.
        Intent result = shadowOf(outlets).getResultIntent();
        // Coordinates come back as six-decimal strings, not doubles.
        assertEquals("-6.219735", result.getStringExtra("latitude"));
        assertEquals("106.814511", result.getStringExtra("longitude"));
    }
}
