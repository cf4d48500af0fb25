/*
 * Drives the booking confirmation screen with the extras the payment screen would send, on through
 * the terms dialog to the booked screen, and back to the seat map. The schedule is fetched from
 * the backend for tomorrow's 10:00 departure and reused, so a second booking in the same test
 * meets the seats the first one took. The helpers run in a fixed order: open builds and sets up
 * the screen, then pay clicks the pay button and the dialog's OK, idling the main looper after
 * each so posted work runs. KursiActivityTest and MetodePembayaranActivityTest reuse pasteur() and
 * semanggi().
 */
package com.veltanix.android.activity.reservasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.model.PaymentData;
import com.veltanix.android.model.Pembayaran;
import com.veltanix.android.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The summary, the terms that must be accepted, and the booking the backend creates from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class KonfirmasiActivityTest {

    /**
     * 86,400,000 ms is one day, so this is the day after the test clock in dd-MM-yyyy. It is
     * computed once when the class loads, so a run that crosses midnight keeps the earlier day.
     */
    private static final String TOMORROW = DateUtils.format("dd-MM-yyyy", new Date(System.currentTimeMillis() + 86400000L));

    /**
     * Runs the tasks queued on the paused main looper, so work posted by a click, such as showing
     * a dialog, has happened before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An outlet with only id and name set. The seat and payment tests reuse it as an intent extra.
     */
    static Cabang pasteur() {
        Cabang cabang = new Cabang();
        cabang.setId("PST");
        cabang.setNama("Pasteur");
        return cabang;
    }

    static Jurusan semanggi() {
        Jurusan jurusan = new Jurusan();
        jurusan.setId("SMG");
        jurusan.setNama("Semanggi");
        return jurusan;
    }

    /** Tomorrow's 10:00 departure as the schedule list has it. */
    private static Jadwal jadwal() {
        List<Jadwal> found = new ArrayList<>();
        // Asks the backend for tomorrow's active schedules between the two places and keeps only
        // the 10:00 departure. Items arrive asynchronously, so the wait below holds until one has
        // been added, and the first match is returned.
        ApiService.getActiveJadwal(TOMORROW, "PST", "SMG").filter(j -> j.getJam_berangkat().equals("10:00")).subscribe(found::add);
        TestSupport.waitFor(() -> !found.isEmpty());
        return found.get(0);
    }

    /** The screen with the extras the channel screen sends for seats 1 (15000 promo) and 3 paid by BCA VA. */
    private static KonfirmasiActivity open(Jadwal jadwal) {
        // Prices are in rupiah: harga 205000 is the fare after the seat promo and harga_normal
        // 220000 the fare before it. The admin fee travels as the string "4000.0", both as its own
        // extra and inside the payment channel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KonfirmasiActivity.class).putExtra("cabang", pasteur())
                .putExtra("jurusan", semanggi()).putExtra("jadwal", jadwal).putExtra("no_kursi", "1,3")
                .putExtra("harga", 205000).putExtra("harga_normal", 220000).putExtra("biaya_admin", "4000.0")
                .putExtra("metode_pembayaran", new Pembayaran("BCAVA", "BCA Virtual Account", "", "<p>VA</p>", "4000.0"))
                .putExtra("tgl_berangkat", TOMORROW).putExtra("jumlah_penumpang", 2)
                .putExtra("nama_penumpang", "Budi Santoso,Rina Santoso").putExtra("diskon", 0)
                .putExtra("email_pemesan", "budi@example.com");
        return Robolectric.buildActivity(KonfirmasiActivity.class, intent).setup().get();
    }

    /** Bayar, then OK in the terms dialog, ticked or not. */
    private static AlertDialog pay(KonfirmasiActivity screen, boolean agree) {
        screen.findViewById(R.id.button_pay).performClick();
        idle();
        // The terms dialog is read as the latest dialog Robolectric recorded; the cast fails if
        // the pay button opened some other kind of dialog.
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) terms.findViewById(R.id.agree)).setChecked(agree);
        // OK is pressed whether or not the box was ticked, so the activity's own refusal path is
        // reached as well.
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return terms;
    }

    @Test
    public void confirmingCreatesTheBookingWhoseCodesAndTotalsTheNextScreenShows() throws Exception {
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        KonfirmasiActivity screen = open(jadwal());
        // Traces the totals: the promo is 220000 - 205000 = 15000, and the total is 205000 + 4000
        // admin = 209000. endsWith skips the route and schedule rows drawn above these.
        assertTrue(TestSupport.texts(screen.findViewById(R.id.tableLayout)).endsWith("No. Kursi | 1,3 | Jumlah Penumpang | 2 Orang | "
                + "Nama Penumpang | Budi Santoso,Rina Santoso | Email | budi@example.com | Harga Tiket | Rp. 220.000 | "
                + "Potongan Promo | - Rp. 15.000 | Biaya Admin | Rp. 4.000 | Metode Pembayaran | BCA Virtual Account | "
                + "Total Bayar | Rp. 209.000"));

        pay(screen, true);
        // The booking request is asynchronous, so the test waits until the activity has queued its
        // next screen before taking it.
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        PemesananActivity booked = TestSupport.next(screen, PemesananActivity.class);
        idle();
        String kode = ((EditText) booked.findViewById(R.id.kode_booking)).getText().toString();
        String shown = TestSupport.texts(booked.findViewById(R.id.scrollView));
        // The expected order is booking code, channel name, a yyyy-MM-dd HH:mm:ss time, and the
        // payment number formed from 39001 and the code minus its first two characters. Then come
        // ticket price, promo, admin fee, total and the pay label. For a code AO261213009 the
        // number would be 39001261213009.
        assertTrue(shown, shown.matches(kode + " \\| BCA Virtual Account \\| \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\| 39001"
                + kode.substring(2) + " \\| Rp. 220.000 \\| Rp. 15.000 \\| Rp. 4.000 \\| Rp. 209.000 \\| Bayar"));
        List<String> stored = new ArrayList<>();
        // Reads the stored booking back as raw JSON. Each name in nama_penumpang is matched with
        // the seat at the same position in no_kursi, so the second name must carry seat 3.
        ApiService.getDetailBooking(kode).subscribe(body -> stored.add(body.string()));
        TestSupport.waitFor(() -> !stored.isEmpty());
        assertTrue(stored.get(0), stored.get(0).contains("\"status\":\"BOOKED\"")
                && stored.get(0).contains("\"nama\":\"Rina Santoso\",\"no_kursi\":\"3\""));

        // On the booked screen, pay must open the web payment page for this code, passing the same
        // channel and the code inside the payment data map.
        booked.findViewById(R.id.button_pay).performClick();
        Intent page = TestSupport.started(booked, PembayaranWebActivity.class);
        assertEquals(TestSupport.BASE_URL + "bayar?kode_booking=" + kode, page.getStringExtra("payment_url"));
        assertEquals("BCAVA", page.<Pembayaran>getParcelableExtra("metode_pembayaran").getKode());
        assertEquals(kode, ((PaymentData) page.getSerializableExtra("payment_data")).payment_data.get("kode_booking"));
    }

    @Test
    public void confirmingWithoutTickingTheTermsIsRefused() {
        // No backend setup and an empty schedule: the unticked box must refuse before anything is
        // sent.
        KonfirmasiActivity screen = open(new Jadwal());
        AlertDialog terms = pay(screen, false);
        assertEquals("Anda harus menyetujui syarat dan ketentuan", ShadowToast.getTextOfLatestToast());
        // The dialog stays open, so the user can tick the box and press OK again.
        assertTrue(terms.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void sameSeatsAgainAreRefusedWithTheServersMessageAndShownSold() {
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        Jadwal jadwal = jadwal();
        KonfirmasiActivity first = open(jadwal);
        pay(first, true);
        TestSupport.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        TestSupport.started(first, PemesananActivity.class);

        // A second confirmation of the same seats 1 and 3 on the same departure, which the first
        // booking now holds.
        KonfirmasiActivity second = open(jadwal);
        // Reset before the second attempt, so that the wait below checks the window text for the
        // refusal from this attempt.
        TestSupport.freshSnackbars();
        pay(second, true);
        // The server's refusal names the first seat already taken; the screen shows that text and
        // starts no next screen.
        TestSupport.waitFor(() -> TestSupport.texts(second.getWindow().getDecorView()).contains("Kursi 1 sudah dipesan, silakan pilih kursi lain"));
        assertNull(shadowOf(second).getNextStartedActivity());

        // Reopens the seat map for the same departure to check how the booked seats are drawn.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KursiActivity.class).putExtra("cabang", pasteur())
                .putExtra("jurusan", semanggi()).putExtra("jadwal", jadwal).putExtra("tgl_berangkat", TOMORROW)
                .putExtra("jumlah_penumpang", 2);
        KursiActivity seats = Robolectric.buildActivity(KursiActivity.class, intent).setup().get();
        RecyclerView grid = seats.findViewById(R.id.gridview);
        TestSupport.waitFor(() -> grid.getChildCount() == 20);
        for (int i = 0; i < grid.getChildCount(); i++) {
            String label = ((TextView) grid.getChildAt(i).findViewById(R.id.noKursi)).getText().toString();
            View seat = grid.getChildAt(i).findViewById(R.id.kursi);
            // Seat 1 carries the promo, so it must show the sold-promo icon, and seat 3 the plain
            // sold icon. Both must be disabled, while free seat 2 stays enabled.
            if (label.equals("1")) {
                assertEquals(R.drawable.ic_kursi_sale_sold, shadowOf(((ImageView) seat).getDrawable()).getCreatedFromResId());
            }
            if (label.equals("3")) {
                assertEquals(R.drawable.ic_kursi_sold, shadowOf(((ImageView) seat).getDrawable()).getCreatedFromResId());
            }
            if (label.equals("1") || label.equals("3")) {
                assertFalse(label, seat.isEnabled());
            }
            if (label.equals("2")) {
                assertTrue(seat.isEnabled());
            }
        }
    }
}
