/*
 * Exercises the payment method screen: its grouped channel list and terms dialog, and the hand-off
 * to confirmation with the chosen channel's fee. It also covers voucher choice through the list
 * and detail screens, and a booking whose voucher covers the whole fare. openPayment fetches a
 * real outlet, destination and tomorrow's 10:00 schedule from the backend before building the
 * screen. useVoucher chains the voucher list and the detail screen and feeds their results back
 * into the payment screen. Where no screen size is configured, layout() measures views by hand;
 * confirm() presses the latest dialog's OK.
 */
package com.veltanix.android.activity.reservasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.model.Pembayaran;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;

/**
 * The payment screen: channels by group with their fee and terms; the voucher list, a voucher
 * applied, and a voucher that pays the whole fare.
 */
@RunWith(RobolectricTestRunner.class)
public class MetodePembayaranActivityTest {

    /**
     * Every test starts with the backend set up and a stored user; openPayment puts that user's
     * name and email into its extras.
     */
    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.storeUser("Andi Wijaya", "085700001111", "andi@mail.example");
    }

    /**
     * Only this test fixes the screen size; the others lay views out by hand through layout().
     */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void channelsByGroupAndAChannelGoesOnWithItsFee() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetodePembayaranActivity.class)
                .putExtra("cabang", KonfirmasiActivityTest.pasteur()).putExtra("jurusan", KonfirmasiActivityTest.semanggi()).putExtra("jadwal", new Jadwal()).putExtra("no_kursi", "1,3")
                .putExtra("harga", 205000).putExtra("harga_normal", 220000).putExtra("tgl_berangkat", "13-12-2026")
                .putExtra("jumlah_penumpang", 2).putExtra("nama_penumpang", "Budi Santoso,Rina Santoso")
                .putExtra("email_pemesan", "budi@example.com");
        MetodePembayaranActivity screen = Robolectric.buildActivity(MetodePembayaranActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_payment_methods);
        // Ten rows: four group headers and six channels, each giving one text entry. The last
        // group's header and its one channel share a name.
        TestSupport.waitFor(() -> list.getChildCount() == 10);
        assertEquals("Virtual Account | BCA Virtual Account | BNI Virtual Account | E-Wallet | GoPay | ShopeePay | Gerai Retail | "
                + "Alfamart | Kartu Kredit | Kartu Kredit", TestSupport.texts(list));

        // Child 4 is the first channel under the second group, as the text order above shows.
        View gopay = list.getChildAt(4);
        gopay.findViewById(R.id.item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        // The terms WebView receives its HTML as Base64-encoded load data, so the data is decoded
        // before comparing.
        String html = new String(android.util.Base64.decode(
                shadowOf((WebView) terms.findViewById(R.id.terms)).getLastLoadData().data, android.util.Base64.DEFAULT));
        assertEquals("<p>Pembayaran diteruskan ke aplikasi Gojek.</p>", html);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent confirm = TestSupport.started(screen, KonfirmasiActivity.class);
        // The channel's fee, the string 4100.0, becomes the admin fee extra. The other extras pass
        // through unchanged, and diskon is 0 because no voucher was used.
        assertEquals("4100.0", confirm.getStringExtra("biaya_admin"));
        Pembayaran channel = confirm.getParcelableExtra("metode_pembayaran");
        assertEquals("gopay", channel.getKode());
        assertEquals("GoPay", channel.getNama());
        assertEquals("Budi Santoso,Rina Santoso", confirm.getStringExtra("nama_penumpang"));
        assertEquals("1,3", confirm.getStringExtra("no_kursi"));
        assertEquals(205000, confirm.getIntExtra("harga", 0));
        assertEquals(220000, confirm.getIntExtra("harga_normal", 0));
        assertEquals(0, confirm.getIntExtra("diskon", -1));
        assertEquals("budi@example.com", confirm.getStringExtra("email_pemesan"));
    }

    @Test
    public void voucherListShowsTicketVouchersAndAppliedOneLowersTotal() {
        MetodePembayaranActivity pay = openPayment("3,4,5", 330000);
        VoucherActivity list = openVoucherList(pay);
        // The voucher list receives the same seat string the payment screen was given.
        assertEquals("3,4,5", list.getIntent().getStringExtra("no_kursi"));
        // Rows only exist as child views after a layout pass, so the list is laid out before its
        // texts are read.
        layout(list);
        String shown = TestSupport.texts(list.findViewById(R.id.rv_voucher));
        assertTrue(shown, shown.contains("Diskon 10% Shuttle") && shown.contains("Potongan Rp 50.000") && shown.contains("Tiket Gratis"));
        // These two vouchers must not be offered on this list.
        assertFalse(shown, shown.contains("Promo Lebaran 2020") || shown.contains("Diskon Kirim Paket 15%"));

        useVoucher(pay, list, "Diskon 10% Shuttle");
        // After use, the voucher field shows the applied voucher's code rather than its title.
        assertEquals("HEMAT10", ((TextView) pay.findViewById(R.id.voucher)).getText().toString());
        // 10% of Rp 330.000, held to the voucher's maximum of Rp 25.000
        assertEquals("Rp. 305.000", ((TextView) pay.findViewById(R.id.tv_harga_total)).getText().toString());
        // With a fare still to pay, the direct pay button must stay hidden; the free-voucher test
        // presses it once the total is zero.
        assertEquals(View.GONE, pay.findViewById(R.id.button_pay).getVisibility());
    }

    @Test
    public void voucherCoveringFareBooksWithoutChannel() {
        // One seat at 110000 with a voucher worth the whole fare, so the total shown drops to Rp.
        // 0.
        MetodePembayaranActivity pay = openPayment("5", 110000);
        useVoucher(pay, openVoucherList(pay), "Tiket Gratis");
        assertEquals("Rp. 0", ((TextView) pay.findViewById(R.id.tv_harga_total)).getText().toString());

        // Pay asks for confirmation first; confirm() presses OK, and the booking runs with no
        // payment channel.
        pay.findViewById(R.id.button_pay).performClick();
        confirm();
        TestSupport.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PemesananActivity done = TestSupport.next(pay, PemesananActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getIntent().getStringExtra("kode_booking").startsWith("AO"));
        // A free booking passes an empty payment URL on to the booked screen.
        assertEquals("", done.getIntent().getStringExtra("payment_url"));
        // ticket price, discount, admin fee, total
        String shown = TestSupport.texts(done.findViewById(R.id.scrollView));
        assertTrue(shown, shown.contains("Rp. 110.000 | Rp. 110.000 | Rp. 0 | Rp. 0"));
    }

    @Test
    public void bookedScreenWithoutPaymentUrlHidesPay() {
        // With no payment_url extra at all, the booked screen must hide pay.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PemesananActivity.class)
                .putExtra("kode_booking", "AO261213009").putExtra("harga", 110000).putExtra("biaya_admin", "0");
        PemesananActivity done = Robolectric.buildActivity(PemesananActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, done.findViewById(R.id.button_pay).getVisibility());
    }

    @Test
    public void failedFreeBookingClosesItsProgress() {
        MetodePembayaranActivity pay = openPayment("5", 110000);
        useVoucher(pay, openVoucherList(pay), "Tiket Gratis");
        // Points the backend base URL at a local port with no listener, so the booking request
        // fails.
        SharedPrefs.setBaseUrl("http://127.0.0.1:9/"); // nothing listens there
        pay.findViewById(R.id.button_pay).performClick();
        confirm();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog shown for the request must close on failure, and no next screen may
        // be started.
        TestSupport.waitFor(() -> !progress.isShowing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** Uses the named voucher from the list and hands the results back as Android would. */
    private static void useVoucher(MetodePembayaranActivity pay, VoucherActivity list, String name) {
        DetailVoucherActivity detail = openDetail(list, name);
        detail.findViewById(R.id.btn_use).performClick();
        // The confirmation dialog is waited for rather than assumed to be showing at once.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        confirm();
        assertTrue(detail.isFinishing());
        // Order matters: the list finishes only after the detail's result reaches it. The payment
        // screen then applies the voucher from the list's result, which the toast confirms.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(list.isFinishing());
        shadowOf(pay).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Promo berhasil digunakan", ShadowToast.getTextOfLatestToast());
    }

    /** The voucher list as the payment screen's voucher button opens it, once it has loaded. */
    static VoucherActivity openVoucherList(MetodePembayaranActivity pay) {
        pay.findViewById(R.id.button_voucher).performClick();
        VoucherActivity list = TestSupport.next(pay, VoucherActivity.class);
        // A non-null adapter marks the list as loaded, so the rows can be read.
        TestSupport.waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_voucher)).getAdapter() != null);
        return list;
    }

    /** Taps the row showing the text in the list and opens the detail it starts. */
    public static DetailVoucherActivity openDetail(Activity list, String text) {
        // Lays the window out first so rows are bound to child views; only rows that fit in the
        // laid-out height are searched.
        layout(list);
        RecyclerView rows = list.findViewById(R.id.rv_voucher);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestSupport.texts(rows.getChildAt(i)).contains(text)) {
                // The click goes to the card view inside the matching row, not to the row itself.
                rows.getChildAt(i).findViewById(R.id.card_voucher).performClick();
                return TestSupport.next(list, DetailVoucherActivity.class);
            }
        }
        throw new AssertionError("no row " + text + " in " + TestSupport.texts(rows));
    }

    /** Presses the positive button of the dialog on screen; its handler runs on the main looper. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures the whole window at exactly 1080 by 4000 pixels and lays it out at that size,
        // so RecyclerViews bind the rows that fit without a display frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The payment screen as PenumpangActivity opens it for tomorrow's 10:00 Pasteur - Semarang. */
    static MetodePembayaranActivity openPayment(String seats, int harga) {
        // Tomorrow in dd-MM-yyyy, the same format the schedule request and the tgl_berangkat extra
        // use.
        String tgl = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        Cabang cabang = first(ApiService.getCabangList(), "PST");
        Jurusan jurusan = null;
        // Each loop keeps the last item whose id matches; with no match the extra would be null.
        for (Jurusan j : fetch(ApiService.getJurusanList("PST"))) {
            jurusan = "SMG".equals(j.getId()) ? j : jurusan;
        }
        Jadwal jadwal = null;
        for (Jadwal j : fetch(ApiService.getActiveJadwal(tgl, "PST", "SMG"))) {
            jadwal = "PST-SMG-1000".equals(j.getId_produk()) ? j : jadwal;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetodePembayaranActivity.class);
        intent.putExtra("cabang", cabang);
        intent.putExtra("jurusan", jurusan);
        intent.putExtra("jadwal", jadwal);
        intent.putExtra("no_kursi", seats);
        intent.putExtra("harga", harga);
        intent.putExtra("harga_normal", harga);
        intent.putExtra("tgl_berangkat", tgl);
        // The passenger count follows the seats, so "3,4,5" gives 3 and "5" gives 1. Any comma
        // selects the two-name string.
        intent.putExtra("jumlah_penumpang", seats.split(",").length);
        intent.putExtra("nama_penumpang", seats.contains(",") ? "Andi Wijaya,Sari Wijaya" : "Andi Wijaya");
        intent.putExtra("email_pemesan", "andi@mail.example");
        return Robolectric.buildActivity(MetodePembayaranActivity.class, intent).setup().get();
    }

    /**
     * Waits for the whole outlet list, returns the first outlet with the given id, and fails the
     * test if none has it.
     */
    private static Cabang first(Observable<Cabang> source, String id) {
        for (Cabang c : fetch(source)) {
            if (id.equals(c.getId())) {
                return c;
            }
        }
        throw new AssertionError("no outlet " + id);
    }

    /**
     * Subscribes and collects every item, with an error callback that throws AssertionError. It
     * waits for the completion flag before returning, so callers get the full list.
     */
    private static <T> List<T> fetch(Observable<T> source) {
        List<T> out = new ArrayList<>();
        AtomicBoolean done = new AtomicBoolean();
        source.subscribe(out::add, e -> {
            throw new AssertionError(e);
        }, () -> done.set(true));
        TestSupport.waitFor(done::get);
        return out;
    }
}
