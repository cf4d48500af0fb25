/*
 * Opens the schedule list for a fixed route and passenger count against the backend stub and
 * checks what each departure row shows. row finds a row by its departure time, and greyed reads
 * whether that row's ket view is shown. One test swaps in a patched copy of the seed through the
 * backend.data property, which restoreData clears after every test. Another test books a departure
 * full through the API before opening the screen and checks that tapping it is refused.
 */
package com.veltanix.android.activity.reservasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltanix.android.TestSupport;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.api.RetrofitClient;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.model.ReservasiParam;
import com.veltanix.android.util.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

/** The schedule list of a route and date: fares, promos, seats left, departures too soon, the full ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class JadwalActivityTest {

    /**
     * Tomorrow's date, 86400000 ms or 24 hours after the class loads, in the dd-MM-yyyy form the
     * screen is given.
     */
    private static final String TOMORROW = DateUtils.format("dd-MM-yyyy", new Date(System.currentTimeMillis() + 86400000L));

    @After
    public void restoreData() {
        // Clearing backend.data after each test puts later TestSupport.backend calls back on the
        // default seed.
        System.clearProperty("backend.data");
    }

    private static JadwalActivity open(String tglBerangkat) {
        // Every test opens the same route, Pasteur to Semanggi, for two passengers; only the date
        // changes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JadwalActivity.class)
                .putExtra("cabang", KonfirmasiActivityTest.pasteur()).putExtra("jurusan", KonfirmasiActivityTest.semanggi()).putExtra("tgl_berangkat", tglBerangkat).putExtra("jumlah_penumpang", 2);
        JadwalActivity screen = Robolectric.buildActivity(JadwalActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_jadwal);
        // Waits only for a first row, so callers see whichever rows are laid out by then.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        return screen;
    }

    private static View row(JadwalActivity screen, String jam) {
        RecyclerView list = screen.findViewById(R.id.rv_jadwal);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching the time followed by " (" ties the match to the line where the travel
            // estimate follows the time.
            if (TestSupport.texts(list.getChildAt(i)).contains(jam + " (")) {
                return list.getChildAt(i);
            }
        }
        // Thrown when no laid-out row has that departure time.
        throw new AssertionError("no departure " + jam);
    }

    private static boolean greyed(View row) {
        // A row counts as greyed when its ket view is visible.
        return row.findViewById(R.id.ket).getVisibility() == View.VISIBLE;
    }

    @Test
    public void laterDateListsFaresPromosAndSeatsAndOpensSeatScreen() {
        TestSupport.backend();
        JadwalActivity screen = open(TOMORROW);
        assertTrue(TestSupport.texts(screen.findViewById(R.id.keberangkatan)).contains("Tersedia 5 Keberangkatan"));
        // The 08:00 row shows its fare and its promo fare on separate lines, and the 10:00 row
        // below shows a range between two fares.
        assertEquals("Pasteur - Semanggi | 08:00 (Estimasi perjalanan 3 Jam) | Tersedia 8 Kursi | Executive | Rp. 150.000\nRp. 130.000\n\n",
                TestSupport.texts(row(screen, "08:00")));
        assertTrue(TestSupport.texts(row(screen, "10:00")).contains("Tersedia 15 Kursi | Business | Rp. 95.000\ns/d \nRp. 110.000"));

        // Tapping a departure that has seats left opens the seat screen with the schedule, branch,
        // route, date and passenger count.
        row(screen, "10:00").performClick();
        Intent seats = TestSupport.started(screen, KursiActivity.class);
        assertEquals("PST-SMG-1000", seats.<Jadwal>getParcelableExtra("jadwal").getId_produk());
        assertEquals("PST", seats.<Cabang>getParcelableExtra("cabang").getId());
        assertEquals("SMG", seats.<Jurusan>getParcelableExtra("jurusan").getId());
        assertEquals(TOMORROW, seats.getStringExtra("tgl_berangkat"));
        assertEquals(2, seats.getIntExtra("jumlah_penumpang", 0));
    }

    @Test
    public void departuresWithinThreeHoursGreyedOnlyToday() throws Exception {
        // The seed plus a departure at 00:00, which is always within three hours of now today.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backend.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The seed file is read relative to the working directory, and the 00:00 departure is
        // appended to the schedule list of the first route.
        seed.getAsJsonArray("rute").get(0).getAsJsonObject().getAsJsonArray("jadwal").add(JsonParser.parseString(
                "{\"id_produk\":\"PST-SMG-0000\",\"jam_berangkat\":\"00:00\",\"layanan\":\"EXE\",\"tarif\":150000,\"estimasi\":\"3\",\"promo\":[]}"));
        File data = File.createTempFile("backend", ".json");
        Files.write(data.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // backend.data points TestSupport.backend at the patched copy, so the property must be set
        // before backend is called.
        System.setProperty("backend.data", data.getPath());
        TestSupport.backend();

        // before and after bracket the opening of the screen as HHmm integers.
        int before = Integer.parseInt(DateUtils.format("HHmm", new Date()));
        JadwalActivity today = open(DateUtils.format("dd-MM-yyyy", new Date()));
        int after = Integer.parseInt(DateUtils.format("HHmm", new Date()));
        assertTrue(greyed(row(today, "00:00")));
        for (String jam : new String[]{"06:00", "08:00", "10:00", "13:00", "19:00"}) {
            int departure = Integer.parseInt(jam.replace(":", ""));
            // A departure is checked only when the three-hour verdict is the same at both times,
            // so a minute ticking over while the screen opens cannot decide it. Adding 300 to HHmm
            // adds three hours: at 07:05 the cut-off is 1005, which greys 10:00 but not 13:00, and
            // from 21:00 on the cut-off passes 2400 and greys every row.
            if ((departure < before + 300) == (departure < after + 300)) {
                assertEquals(jam, departure < before + 300, greyed(row(today, jam)));
            }
        }
        // For tomorrow nothing is greyed, not even 00:00.
        JadwalActivity later = open(TOMORROW);
        for (String jam : new String[]{"00:00", "06:00", "08:00", "10:00", "13:00", "19:00"}) {
            assertEquals(jam, false, greyed(row(later, jam)));
        }
    }

    @Test
    public void departureWithNoSeatsLeftIsRefusedWithItsMessage() {
        TestSupport.backend();
        ApiService api = RetrofitClient.createRetrofitWithInterceptor().create(ApiService.class);
        // A reservation sent straight through the API, and awaited with blockingFirst, leaves
        // tomorrow's 06:00 departure with no seats before the screen loads.
        api.reservasi(new ReservasiParam(TOMORROW, "", "PST-SMG-0600", "PST", "SMG", "06:00", "081298765432", "Siti Aminah", "-",
                "siti@example.com", "", "A,B,C,D,E,F,G,H", "1,2,3,4,5,6,7,8", "", "BCAVA", "AOS-2", "", "", "", "", "", "", "", ""))
                .blockingFirst();
        JadwalActivity screen = open(TOMORROW);
        assertTrue(TestSupport.texts(row(screen, "06:00")).contains("Tersedia 0 Kursi"));

        // Tapping a full departure shows a toast and starts no seat screen.
        row(screen, "06:00").performClick();
        assertEquals("Kursi sudah penuh.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
