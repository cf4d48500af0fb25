/*
 * Robolectric tests of the booking history against the test backend. They cover the server's
 * empty-history message, the refresh spinner when offline, and a list that mixes a freshly made
 * booking with the backend's stored ones. They also check that tapping a row opens its detail.
 * `book` is shared with the detail tests to create an unpaid booking through the app's booking
 * call.
 */
package com.veltanix.android.activity.riwayat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;
import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.reservasi.MetodePembayaranActivityTest;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.ReservasiParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicReference;

/** The booking history: the server's message when there is none, each booking with its status. */
@RunWith(RobolectricTestRunner.class)
public class RiwayatActivityTest {

    @Before
    public void setUp() {
        // Points every test's calls at the test backend before any screen is built.
        TestSupport.backend();
    }

    @Test
    public void userWithoutBookingsSeesServerMessage() {
        TestSupport.storeUser("Andi Wijaya", "085700001111", "andi@mail.example");
        RiwayatActivity history = Robolectric.buildActivity(RiwayatActivity.class).setup().get();
        // The empty view is made visible and filled with the server's message once the empty reply
        // arrives.
        TestSupport.waitFor(() -> history.findViewById(R.id.et_not_found).getVisibility() == View.VISIBLE);
        TestSupport.waitFor(() -> TestSupport.texts(history.getWindow().getDecorView()).contains("Belum ada riwayat pemesanan"));
    }

    @Test
    public void offlineRefreshStopsItsSpinner() {
        TestSupport.storeUser("Andi Wijaya", "085700001111", "andi@mail.example");
        RiwayatActivity history = Robolectric.buildActivity(RiwayatActivity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) history.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        SwipeRefreshLayout refresh = history.findViewById(R.id.swipeRefreshLayout);
        // The spinner is set running first, so the assertion shows that `onRefresh` itself stops
        // it when offline.
        refresh.setRefreshing(true);
        history.onRefresh();
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void listsBookingsWithStatusAndOpensDetail() {
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi.santoso@mail.example");
        String booked = book("081234567890", "Budi Santoso", "6", "BNIVA", "");
        RiwayatActivity history = Robolectric.buildActivity(RiwayatActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv_history);
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        // A `RecyclerView` has children only once laid out, so layout happens before the rows are
        // counted.
        MetodePembayaranActivityTest.layout(history);
        // The new booking plus the backend's two stored bookings of this user.
        assertEquals(3, rows.getChildCount());
        // Newest first: the pending new booking, then the cancelled and paid ones, each row
        // showing the status label, code, route and departure.
        assertTrue(row(rows, 0), row(rows, 0).startsWith("Pending | " + booked + " | Pasteur → Semanggi"));
        assertTrue(row(rows, 1), row(rows, 1).startsWith("Batal | AO240410002 | Semanggi → Pasteur | Rabu, 10 April 2024 07:00"));
        assertTrue(row(rows, 2), row(rows, 2).startsWith("Dibayar | AO240305001 | Pasteur → Semanggi"));

        rows.getChildAt(0).findViewById(R.id.ca_r1card1).performClick();
        assertEquals(booked, TestSupport.started(history, DetailRiwayatActivity.class).getStringExtra("kode_booking"));
    }

    private static String row(RecyclerView rows, int i) {
        return TestSupport.texts(rows.getChildAt(i));
    }

    /**
     * Books tomorrow's 13:00 Pasteur - Semanggi through the app's booking call, as the confirmation
     * screen does (a channel code, or "" with a voucher covering the fare); returns the booking code.
     */
    static String book(String phone, String name, String seats, String payment, String voucher) {
        LocalDate day = LocalDate.now().plusDays(1);
        // The date goes in twice, once as dd-MM-yyyy and once in ISO form; `payment` is the
        // channel code and `voucher` the last field.
        ReservasiParam param = new ReservasiParam(day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), day.toString(),
                "PST-SMG-1300", "PST", "SMG", "13:00", phone, name, "-", "mail@mail.example", "", name, seats, "",
                payment, "AOS-2", "", "", "", "", "", "", "", voucher);
        AtomicReference<String> reply = new AtomicReference<>();
        // An error is stored as its text so the wait ends; the JSON lookup below then throws
        // instead of the test hanging.
        ApiService.createReservasi(param).subscribe(body -> reply.set(body.string()), e -> reply.set(e.toString()));
        TestSupport.waitFor(() -> reply.get() != null);
        // The booking code is read from tiketux.result.kodeBooking in the reply body.
        return JsonParser.parseString(reply.get()).getAsJsonObject().getAsJsonObject("tiketux")
                .getAsJsonObject("result").get("kodeBooking").getAsString();
    }
}
