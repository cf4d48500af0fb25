/*
 * Checks the destination picker against backend data. One test opens the screen for each outlet
 * code passed as "kode_cabang" and compares the texts of the rows it draws. The other sets up the
 * screen only to hand it to a directly built list adapter, then feeds the adapter hand-made items
 * to check how city names map to header ids. Both tests call TestSupport.backend() before anything
 * else.
 */
package com.veltanix.android.activity.reservasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.adapter.JurusanAdapter;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Jurusan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The destination picker lists the destinations of the outlet it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class JurusanActivityTest {

    /**
     * Builds and sets up the screen for one outlet code and waits until the list has drawn at
     * least one row. It then returns every row text joined by " | ", in the form name | code |
     * address for each destination.
     */
    private static String destinations(String kodeCabang) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JurusanActivity.class).putExtra("kode_cabang", kodeCabang);
        JurusanActivity screen = Robolectric.buildActivity(JurusanActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_jurusan);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        return TestSupport.texts(list);
    }

    @Test
    public void eachOutletShowsItsOwnDestinations() {
        TestSupport.backend();
        // Each destination adds three entries: name, code and address. So the first outlet's two
        // destinations give six entries and the second outlet's single destination gives three.
        assertEquals("Semanggi | JKT-SMG | Jl. Jend. Sudirman Kav. 50, Jakarta Selatan | Kelapa Gading | JKT-KGD | "
                + "Jl. Boulevard Raya Blok M, Jakarta Utara", destinations("PST"));
        assertEquals("Bintaro | JKT-BTR | Jl. Bintaro Utama Sektor 3, Jakarta Selatan", destinations("BBT"));
    }

    @Test
    public void anyCityNameGetsItsHeader() {
        TestSupport.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JurusanActivity.class).putExtra("kode_cabang", "PST");
        JurusanActivity screen = Robolectric.buildActivity(JurusanActivity.class, intent).setup().get();
        JurusanAdapter adapter = new JurusanAdapter(screen, screen);
        // Two city names that share a leading word, and an empty one. setJurusans supplies the
        // adapter's items, so positions 0, 1 and 2 refer to these three in order.
        adapter.setJurusans(Arrays.asList(city("Tangerang-Selatan"), city("Tangerang-Selatan Barat"), city("")));
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        // An empty city name must still yield a header id of zero or more.
        assertTrue(adapter.getHeaderId(2) >= 0);
    }

    private static Jurusan city(String kota) {
        Jurusan jurusan = new Jurusan();
        jurusan.setKota(kota);
        return jurusan;
    }
}
