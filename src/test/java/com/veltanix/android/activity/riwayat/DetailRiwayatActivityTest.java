/*
 * Robolectric tests of a booking's detail screen against the test backend, each opening the screen
 * with a booking code and waiting for the data to load. A paid booking shows its passengers, seats
 * and ticket numbers and a QR popup per ticket. An unpaid booking, made fresh through the booking
 * call, offers paying again and the payment guide. A cancelled one hides payment, guide and QR.
 * Copy buttons put the booking and payment codes on the clipboard.
 */
package com.veltanix.android.activity.riwayat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.reservasi.DetailVoucherActivityTest;
import com.veltanix.android.activity.reservasi.PembayaranWebActivity;
import com.veltanix.android.activity.reservasi.PopupQrTiketActivity;
import com.veltanix.android.activity.setting.CaraPembayaranActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.PaymentData;
import com.veltanix.android.model.Pembayaran;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

/** A booking's detail: passengers and seats, codes copied, paying again, the guide, boarding QRs. */
@RunWith(RobolectricTestRunner.class)
public class DetailRiwayatActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen and booking call uses the test backend and this
        // stored user.
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi.santoso@mail.example");
    }

    private static DetailRiwayatActivity open(String kodeBooking) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailRiwayatActivity.class).putExtra("kode_booking", kodeBooking);
        DetailRiwayatActivity detail = Robolectric.buildActivity(DetailRiwayatActivity.class, intent).setup().get();
        // The detail loads asynchronously, so a non-empty booking code marks the moment the other
        // fields have been filled.
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.kode_booking)).getText().length() > 0);
        return detail;
    }

    private static String text(DetailRiwayatActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void paidBookingShowsPassengersSeatsAndQrPerTicket() throws Exception {
        DetailRiwayatActivity detail = open("AO240305001");
        assertEquals("Pasteur", text(detail, R.id.cabang_asal));
        assertEquals("Semanggi", text(detail, R.id.cabang_tujuan));
        assertEquals("Lunas", text(detail, R.id.status_pembayaran));
        // Ticket numbers are the booking code with a dash and the passenger's position, 1 for the
        // first row.
        assertEquals("Budi Santoso 3 AO240305001-1", text(detail, R.id.tv_namaPemesan1) + " " + text(detail, R.id.no_kursi1) + " " + text(detail, R.id.tv_noTiket1));
        assertEquals("Rina Santoso 4 AO240305001-2", text(detail, R.id.tv_namaPemesan2) + " " + text(detail, R.id.no_kursi2) + " " + text(detail, R.id.tv_noTiket2));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_bayar).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rel_penumpang2).getVisibility());
        // Only as many passenger rows are visible as the booking has passengers: two here, so the
        // third is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.rel_penumpang3).getVisibility());

        detail.findViewById(R.id.tv_qr2).performClick();
        PopupQrTiketActivity popup = TestSupport.next(detail, PopupQrTiketActivity.class);
        // The QR content is the MD5 of a string containing the ticket number and booking code,
        // written as 32 lowercase hex digits; `%032x` restores leading zeros that `BigInteger`
        // drops, and signum 1 keeps the value positive.
        String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
                "tiket@AO240305001-2#bhinnekatunggalika$AO240305001%indonesiatanahairbeta".getBytes())));
        assertEquals(expected, DetailVoucherActivityTest.qr(popup.findViewById(R.id.iv_qr)));
        assertTrue(TestSupport.texts(popup.getWindow().getDecorView()).contains("Scan kode QR untuk melakukan Check in"));
    }

    @Test
    public void copiesBookingAndPaymentCodes() {
        DetailRiwayatActivity detail = open("AO240305001");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        detail.findViewById(R.id.iv_copy_kd_booking).performClick();
        // The clipboard holds only the latest copy, so each click is checked right after it.
        assertEquals("AO240305001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        detail.findViewById(R.id.iv_copy_pembayaran).performClick();
        assertEquals("39001240305001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void unpaidBookingPaysAgainAndOpensGuide() {
        // A new booking with a channel code and no voucher, so it starts as waiting for payment.
        String kode = RiwayatActivityTest.book("081234567890", "Budi Santoso", "6,7", "BNIVA", "");
        DetailRiwayatActivity detail = open(kode);
        assertEquals("Menunggu Pembayaran", text(detail, R.id.status_pembayaran));
        // The QR link stays hidden until the booking is paid.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_qr1).getVisibility());

        detail.findViewById(R.id.btn_bayar).performClick();
        Intent pay = TestSupport.started(detail, PembayaranWebActivity.class);
        // The pay-again URL is the base URL with the booking code as its query.
        assertEquals(TestSupport.BASE_URL + "bayar?kode_booking=" + kode, pay.getStringExtra("payment_url"));
        PaymentData data = (PaymentData) pay.getSerializableExtra("payment_data");
        assertEquals(kode, data.payment_data.get("kode_booking"));
        assertEquals("BNIVA", ((Pembayaran) pay.getParcelableExtra("metode_pembayaran")).getKode());
        // The payment screen can be built from this intent alone, without an error.
        assertNotNull(Robolectric.buildActivity(PembayaranWebActivity.class, pay).setup().get());

        detail.findViewById(R.id.btn_cara_pembayaran).performClick();
        Intent guide = TestSupport.started(detail, CaraPembayaranActivity.class);
        // The guide is opened for the booking's channel code.
        assertEquals("BNIVA", guide.getStringExtra("id_pembayaran"));
    }

    @Test
    public void cancelledBookingShowsNoPayNoGuideNoQr() {
        DetailRiwayatActivity detail = open("AO240410002");
        assertEquals("Dibatalkan", text(detail, R.id.status_pembayaran));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_bayar).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cara_pembayaran).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_qr1).getVisibility());
    }
}
