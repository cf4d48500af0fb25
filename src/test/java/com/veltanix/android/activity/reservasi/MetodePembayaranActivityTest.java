package com.veltanix.android.activity.reservasi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.model.Pembayaran;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The payment channels of a ticket, by group, each with its admin fee and its terms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MetodePembayaranActivityTest {

    @Test
    public void channelsByGroupAndAChannelGoesOnWithItsFee() {
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        Cabang cabang = new Cabang();
        cabang.setId("PST");
        Jurusan jurusan = new Jurusan();
        jurusan.setId("SMG");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetodePembayaranActivity.class).putExtra("cabang", cabang)
                .putExtra("jurusan", jurusan).putExtra("jadwal", new Jadwal()).putExtra("no_kursi", "1,3")
                .putExtra("harga", 205000).putExtra("harga_normal", 220000).putExtra("tgl_berangkat", "13-12-2026")
                .putExtra("jumlah_penumpang", 2).putExtra("nama_penumpang", "Budi Santoso,Rina Santoso")
                .putExtra("email_pemesan", "budi@example.com");
        MetodePembayaranActivity screen = Robolectric.buildActivity(MetodePembayaranActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_payment_methods);
        TestSupport.waitFor(() -> list.getChildCount() == 10);
        assertEquals("Virtual Account | BCA Virtual Account | BNI Virtual Account | E-Wallet | GoPay | ShopeePay | Gerai Retail | "
                + "Alfamart | Kartu Kredit | Kartu Kredit", TestSupport.texts(list));

        View gopay = list.getChildAt(4);
        gopay.findViewById(R.id.item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        String html = new String(android.util.Base64.decode(
                shadowOf((WebView) terms.findViewById(R.id.terms)).getLastLoadData().data, android.util.Base64.DEFAULT));
        assertEquals("<p>Pembayaran diteruskan ke aplikasi Gojek.</p>", html);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent confirm = TestSupport.started(screen, KonfirmasiActivity.class);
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
}
