/*
 * Starts the backend with a stored user and opens the inbox reached from the home menu. It checks
 * row texts, unread background colours, and what tapping a row opens. row() searches the laid-out
 * children by title, and unread() reads the row's background colour. status() reads the backend's
 * own inbox state, so a mark-read request can be confirmed on the server side. The first test
 * creates a booking through ApiService first so that the backend adds a fresh reservation message.
 */
package com.veltanix.android.activity.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.riwayat.DetailRiwayatActivity;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Inbox;
import com.veltanix.android.model.ReservasiParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;

/** The inbox opened from the home menu: the user's messages, unread marks, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class InboxActivity2Test {

    @Before
    public void loggedIn() {
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
    }

    private static InboxActivity2 inbox() {
        InboxActivity2 inbox = Robolectric.buildActivity(InboxActivity2.class).setup().get();
        RecyclerView list = inbox.findViewById(R.id.rv_inbox);
        // Rows are loaded asynchronously, so the helper polls until at least one child is bound.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        return inbox;
    }

    /** The row that shows this title. */
    private static View row(InboxActivity2 inbox, String title) {
        RecyclerView list = inbox.findViewById(R.id.rv_inbox);
        // Only children the RecyclerView has laid out are searched. A title outside them raises
        // the AssertionError with the visible texts.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + TestSupport.texts(list));
    }

    private static boolean unread(InboxActivity2 inbox, String title) {
        int color = ((ColorDrawable) row(inbox, title).getBackground()).getColor();
        // Any colour other than white or colorUnread fails here, instead of silently counting as
        // unread.
        assertTrue(color == Color.WHITE || color == ContextCompat.getColor(inbox, R.color.colorUnread));
        return color != Color.WHITE;
    }

    @Test
    public void listsSeededMessagesAndTheOneOfANewBookingWithUnreadMarked() {
        // Tomorrow's date keeps the booking in the future. It serves as both the booking date and
        // the departure date.
        String day = LocalDate.now().plusDays(1).toString();
        ReservasiParam booking = new ReservasiParam(day, day, "PST-SMG-1900", "PST", "SMG", "19:00", "081234567890",
                "Budi Santoso", "-", "budi@example.com", "", "Budi Santoso", "2", "", "BCAVA", "AOS-2", "", "", "", "", "", "", "", "");
        AtomicBoolean booked = new AtomicBoolean();
        // On failure the error is only printed, booked stays false, and waitFor keeps polling.
        ApiService.createReservasi(booking).subscribe(body -> booked.set(true), Throwable::printStackTrace);
        TestSupport.waitFor(booked::get);

        InboxActivity2 inbox = inbox();
        RecyclerView list = inbox.findViewById(R.id.rv_inbox);
        String shown = TestSupport.texts(list);
        // The new reservation row comes first with a relative time and a generated booking code of
        // AO plus nine digits. The seeded messages follow, newer before older.
        assertTrue(shown, shown.matches("Baru saja \\| Reservasi AO\\d{9} \\| Pesanan AO\\d{9} \\(Pasteur - Semanggi, " + day
                + " 19:00\\) menunggu pembayaran .* \\| 20 Mei 2024 \\| Promo Hemat Pagi \\| .* \\| 01 Mei 2024 \\| Outlet Bintaro dibuka \\| .*"));
        // The adapter count covers all items, not only the rows whose texts were read above.
        assertEquals(4, list.getAdapter().getItemCount());
        // The first row's title contains a generated code, so it is read from the view rather than
        // written out.
        assertTrue(unread(inbox, TestSupport.texts(list.getChildAt(0).findViewById(R.id.title))));
        assertTrue(unread(inbox, "Promo Hemat Pagi"));
        assertTrue(!unread(inbox, "Outlet Bintaro dibuka"));
    }

    @Test
    public void openingUnreadReservationMarksItReadAndOpensBookingDetail() {
        InboxActivity2 inbox = inbox();
        assertTrue(unread(inbox, "Tiket AO240305001"));
        row(inbox, "Tiket AO240305001").findViewById(R.id.layout_list).performClick();
        assertEquals("AO240305001", TestSupport.started(inbox, DetailRiwayatActivity.class).getStringExtra("kode_booking"));

        // Marking read reaches the server asynchronously, so the test polls the backend state by
        // push id.
        TestSupport.waitFor(() -> status("RSV-AO240305001-PAID").equals("Read"));
        // A fresh inbox shows the row as read, which proves the list takes read status from the
        // server.
        assertTrue(!unread(inbox(), "Tiket AO240305001"));
    }

    private static String status(String pushId) {
        // The state maps a phone number to its message array. If the push id is absent the method
        // returns "", so the poll above keeps waiting.
        for (JsonElement message : BackendServer.state("inbox").getAsJsonObject().getAsJsonArray("081234567890")) {
            if (message.getAsJsonObject().get("push_id").getAsString().equals(pushId)) {
                return message.getAsJsonObject().get("status").getAsString();
            }
        }
        return "";
    }

    @Test
    public void openingPromoAndInfoShowsThemOnTheInfoScreen() {
        InboxActivity2 inbox = inbox();
        row(inbox, "Promo Hemat Pagi").findViewById(R.id.layout_list).performClick();
        InfoActivity promo = TestSupport.next(inbox, InfoActivity.class);
        // The texts of the whole window are joined with " | " in view order, from header to body.
        assertEquals("Info | Promo Hemat Pagi | 2024-05-20 08:00:00 | Berangkat pukul 08:00 dari Pasteur ke Semanggi lebih hemat"
                + " Rp 20.000 per kursi.", TestSupport.texts(promo.getWindow().getDecorView()));
        // A promo shows its image; the info message below hides it.
        assertEquals(View.VISIBLE, promo.findViewById(R.id.iv_image).getVisibility());

        row(inbox, "Outlet Bintaro dibuka").findViewById(R.id.layout_list).performClick();
        InfoActivity info = TestSupport.next(inbox, InfoActivity.class);
        // The tapped message is handed to InfoActivity as a Parcelable Inbox extra, which carries
        // its push id.
        assertEquals("INF-0001", ((Inbox) info.getIntent().getParcelableExtra("inbox")).getPushId());
        assertEquals(View.GONE, info.findViewById(R.id.iv_image).getVisibility());
    }
}
