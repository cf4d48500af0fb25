/*
 * Loads the origin picker from the backend stub and checks that all seven outlets show and that
 * rows share header ids by city. It then feeds a standalone CabangAdapter hand-made cities to
 * check how header ids come from the first word of the city.
 */
package com.veltanix.android.activity.reservasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.veltanix.android.TestSupport;
import com.veltanix.android.adapter.CabangAdapter;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Cabang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The origin picker: every outlet from the backend, under a header per city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CabangActivityTest {

    /**
     * The very tall screen lets all seven rows be laid out at once, since RecyclerView creates
     * views only for rows that fit on screen.
     */
    @Test
    public void listsOutletsOfBothCitiesUnderTheirCityHeaders() {
        TestSupport.backend();
        CabangActivity screen = Robolectric.buildActivity(CabangActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_cabang);
        TestSupport.waitFor(() -> list.getChildCount() == 7);
        String shown = TestSupport.texts(list);
        // Two outlets are matched with their codes, which checks that the code shows beside the
        // name.
        for (String outlet : new String[]{"Pasteur | BDG-PST", "Dago", "Buah Batu", "Cimahi", "Semanggi | JKT-SMG", "Kelapa Gading", "Bintaro"}) {
            assertTrue(shown, shown.contains(outlet));
        }
        // The list's adapter also serves the sticky headers; rows 0 and 1 share a header, and row
        // 3 has a different one.
        StickyRecyclerHeadersAdapter<?> headers = (StickyRecyclerHeadersAdapter<?>) list.getAdapter();
        assertEquals(headers.getHeaderId(0), headers.getHeaderId(1));
        assertNotEquals(headers.getHeaderId(0), headers.getHeaderId(3));

        // Any first word makes a header: a dot, or more letters than base 36 holds.
        CabangAdapter adapter = new CabangAdapter(screen, screen);
        adapter.setCabangs(Arrays.asList(city("Kab. Bandung Barat"), city("Kab. Bandung"), city("Kotabaruparahyangan")));
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertTrue(adapter.getHeaderId(2) >= 0);
    }

    /**
     * Only the city is set, the one field the header ids are read from here.
     */
    private static Cabang city(String kota) {
        Cabang cabang = new Cabang();
        cabang.setKota(kota);
        return cabang;
    }
}
