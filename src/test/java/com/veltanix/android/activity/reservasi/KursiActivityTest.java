/*
 * Reaches the seat map the way a user does, from tomorrow's schedule list for the Pasteur outlet
 * and the Semanggi destination. The tests then tap seats by label, press choose and then the
 * notice's book button, and check the price label, the messages and the extras handed to the
 * passenger screen. Every helper shares the one main looper, which is idled after each click. The
 * countdown test moves that looper's clock forward instead of waiting in real time.
 */
package com.veltanix.android.activity.reservasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import tr.xip.markview.MarkView;

/** The seat map of a departure: notice, seat choice against the passenger count, price, hold countdown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class KursiActivityTest {

    private static final String TOMORROW = DateUtils.format("dd-MM-yyyy", new Date(System.currentTimeMillis() + 86400000L));

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seat screen of tomorrow's 10:00 Pasteur - Semanggi (seats 1 and 2 on a 15000 promo), opened from its schedule. */
    private static KursiActivity open(int passengers) {
        TestSupport.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JadwalActivity.class)
                .putExtra("cabang", KonfirmasiActivityTest.pasteur()).putExtra("jurusan", KonfirmasiActivityTest.semanggi()).putExtra("tgl_berangkat", TOMORROW).putExtra("jumlah_penumpang", passengers);
        JadwalActivity schedules = Robolectric.buildActivity(JadwalActivity.class, intent).setup().get();
        RecyclerView list = schedules.findViewById(R.id.rv_jadwal);
        // Waits for at least three rows because the click goes to child 2. That row is the 10:00
        // departure, whose id_produk PST-SMG-1000 the first test checks.
        TestSupport.waitFor(() -> list.getChildCount() > 2);
        list.getChildAt(2).performClick();
        KursiActivity screen = TestSupport.next(schedules, KursiActivity.class);
        RecyclerView grid = screen.findViewById(R.id.gridview);
        // Twenty children means the whole seat grid is bound, so seat() can find any label in it.
        TestSupport.waitFor(() -> grid.getChildCount() == 20);
        return screen;
    }

    /**
     * Finds a seat by the label text its cell shows, not by grid position, and returns the seat
     * view inside that cell. A label with no drawn cell fails the test.
     */
    private static View seat(KursiActivity screen, String label) {
        RecyclerView grid = screen.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.noKursi)).getText().toString().equals(label)) {
                return grid.getChildAt(i).findViewById(R.id.kursi);
            }
        }
        throw new AssertionError("no seat " + label);
    }

    /**
     * Idles after each tap, so that selection's price update or message has landed before the next
     * seat is tapped.
     */
    private static void tap(KursiActivity screen, String... labels) {
        for (String label : labels) {
            seat(screen, label).performClick();
            idle();
        }
    }

    /**
     * Choose opens the notice dialog, and its book button continues. The dialog is returned so the
     * caller can read its text.
     */
    private static Dialog pesan(KursiActivity screen) {
        screen.findViewById(R.id.btn_pilih).performClick();
        idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btn_pesan).performClick();
        idle();
        return notice;
    }

    @Test
    public void twoSeatsForTwoPassengersTotalFaresLessSeatPromosAfterTheNotice() {
        KursiActivity screen = open(2);
        tap(screen, "1", "3");
        // Two seats at 110000 each make 220000, and seat 1's 15000 promo brings that to 205000;
        // seat 3 has no promo.
        assertEquals("Total Harga Rp. 205.000", ((TextView) screen.findViewById(R.id.harga)).getText().toString());

        Dialog notice = pesan(screen);
        // Only the notice's first line is compared: the outlet name and address, the date and the
        // departure time.
        assertEquals("Anda hanya dapat berangkat dari Pasteur (Jl. Dr. Djunjunan No. 148, Bandung) pada tanggal " + TOMORROW
                + " jam 10:00 WIB.", TestSupport.texts(notice.findViewById(R.id.tv_title)).split("\n")[0]);
        Intent passengers = TestSupport.started(screen, PenumpangActivity.class);
        assertEquals("1,3", passengers.getStringExtra("no_kursi"));
        assertEquals(205000, passengers.getIntExtra("harga", 0));
        assertEquals(220000, passengers.getIntExtra("harga_normal", 0));
        assertEquals(2, passengers.getIntExtra("jumlah_penumpang", 0));
        assertEquals(TOMORROW, passengers.getStringExtra("tgl_berangkat"));
        assertEquals("PST-SMG-1000", passengers.<Jadwal>getParcelableExtra("jadwal").getId_produk());
        assertEquals("PST", passengers.<Cabang>getParcelableExtra("cabang").getId());
        assertEquals("SMG", passengers.<Jurusan>getParcelableExtra("jurusan").getId());
    }

    @Test
    public void seatsMustMatchThePassengerCount() {
        KursiActivity screen = open(2);
        // One seat for two passengers: the notice's book button refuses with a toast and starts
        // nothing.
        tap(screen, "5");
        pesan(screen);
        assertEquals(screen.getString(R.string.passengger_less), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        TestSupport.freshSnackbars();
        // Adding seats 6 and 7 to seat 5 would make three seats for two passengers, so the screen
        // shows the seat_exceed message. The total stays Rp. 220.000, the fare of seats 5 and 6
        // only, so seat 7 was not taken.
        tap(screen, "6", "7");
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.seat_exceed)));
        assertEquals("Total Harga Rp. 220.000", ((TextView) screen.findViewById(R.id.harga)).getText().toString());
    }

    @Test
    public void holdCountdownClosesTheScreen() {
        KursiActivity screen = open(1);
        // Moves the main looper's clock 60 s ahead. The countdown mark must still be between 1 and
        // 31, and the screen must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        int mark = ((MarkView) screen.findViewById(R.id.markview)).getMark();
        assertTrue("mark " + mark, mark > 0 && mark <= 31);
        assertFalse(screen.isFinishing());
        // Another 31 s passes any mark that could remain, so the screen must now be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(screen.isFinishing());
    }
}
