/*
 * Opens the parcel form with the extras MapPaketActivity sends. It checks that the form prefills
 * the stored user as sender, recomputes the price from weight, service and delivery, and passes a
 * DataAddPaket to ReservasiPaketActivity. The main test then builds the payment screen from that
 * intent and follows it to the channel list and a channel's instructions screen. The other tests
 * check that a missing receiver phone is refused and that a typed weight and note replace the
 * extras.
 */
package com.veltanix.android.activity.paket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.setting.CaraPembayaranActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.DataAddPaket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parcel form: receiver details, then the payment step with its channel list. */
@RunWith(RobolectricTestRunner.class)
public class PaketActivityTest {

    /** The form as MapPaketActivity opens it for a Bandung-Jakarta "Paket Kecil" of 3 kg. */
    private PaketActivity form() {
        // The backend stub and the stored user must exist before the activity is built, since the
        // sender name field is filled from the user at start.
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        // The extras describe 3 kg over 112 km at 20.000 + 9.000 + 8.400 = 37.400 with no
        // delivery; the tests then change weight, service and delivery from this starting state.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaketActivity.class)
                .putExtra("alamatPengirim", "Jl. Cihampelas No. 10, Bandung").putExtra("alamatPenerima", "Jl. Kemang Raya No. 5")
                .putExtra("latitudePengirim", "-6.8946").putExtra("longitudePengirim", "107.6046")
                .putExtra("latitudePenerima", "-6.2608").putExtra("longitudePenerima", "106.8134")
                .putExtra("parcel", 2).putExtra("hargaPaket", 37400).putExtra("hargaTotal", 37400).putExtra("diantar", 0)
                .putExtra("chargeDiantar", 0).putExtra("chargeDijemput", 0).putExtra("beratPaket", 3)
                .putExtra("keteranganPaket", "Buku");
        return Robolectric.buildActivity(PaketActivity.class, intent).setup().get();
    }

    @Test
    public void receiverDetailsLeadToThePaymentChannels() {
        PaketActivity form = form();
        assertEquals("Budi Santoso", ((EditText) form.findViewById(R.id.nama_pengirim)).getText().toString());
        ((EditText) form.findViewById(R.id.edtnamaPenerima)).setText("Andi Wijaya");
        ((EditText) form.findViewById(R.id.edttelpPenerima)).setText("081377788899");
        // Paket Kecil over 112 km: 20.000 + 3.000 a kg + 75 a km, to the hundred, then 15.000 delivery
        TextView price = form.findViewById(R.id.txtHarga);
        ((EditText) form.findViewById(R.id.edtberat)).setText("5");
        ((Spinner) form.findViewById(R.id.spnjenislayanan)).setSelection(2, false);
        // 5 kg on service 2 over 112 km gives 20.000 + 15.000 + 8.400 = 43.400, already a whole
        // hundred.
        TestSupport.waitFor(() -> price.getText().toString().equals("Rp. 43.400"));
        // Ticking the delivery box adds 15.000, giving 58.400.
        form.findViewById(R.id.chkdiantar).performClick();
        TestSupport.waitFor(() -> price.getText().toString().equals("Rp. 58.400"));
        form.findViewById(R.id.btn_next).performClick();

        // The form hands the payment screen one Parcelable under dataIntent; the sender phone in
        // it comes from the stored user, not from any field typed here.
        Intent toPayment = TestSupport.started(form, ReservasiPaketActivity.class);
        DataAddPaket data = toPayment.getParcelableExtra("dataIntent");
        assertEquals("081234567890", data.getTelpPengirim());
        assertEquals("Andi Wijaya", data.getNamaPenerima());
        assertEquals(5, data.getBerat().intValue());
        // The payment screen is built from the same intent the form started, as the app would open
        // it.
        ReservasiPaketActivity payment = Robolectric.buildActivity(ReservasiPaketActivity.class, toPayment).setup().get();
        TestSupport.waitFor(() -> payment.findViewById(R.id.total_bayar) != null);
        String charges = TestSupport.texts(payment.findViewById(R.id.scrollView));
        // The joined texts of the scroll view hold delivery 15.000, parcel 43.400 and total 58.400
        // next to each other in that order.
        assertTrue(charges, charges.contains("Rp. 15.000 | Rp. 43.400 | Rp. 58.400"));
        // Pressing next brings up the channel list. The two waits cover first the list view
        // appearing and then its rows being bound.
        payment.findViewById(R.id.button_next).performClick();
        TestSupport.waitFor(() -> payment.findViewById(R.id.rv_payment_methods) != null);
        RecyclerView channels = payment.findViewById(R.id.rv_payment_methods);
        TestSupport.waitFor(() -> channels.getChildCount() > 0);
        String shown = TestSupport.texts(channels);
        // Group headers and channels are rows of one list, so row 1 is the first channel under the
        // first header.
        assertEquals("Virtual Account | BCA Virtual Account | BNI Virtual Account | Gerai Retail | Alfamart", shown);
        channels.getChildAt(1).findViewById(R.id.item).performClick();
        // That channel's id reaches the instructions screen as id_pembayaran.
        assertEquals("BCAVA", TestSupport.started(payment, CaraPembayaranActivity.class).getStringExtra("id_pembayaran"));
    }

    @Test
    public void emptyReceiverIsRefused() {
        PaketActivity form = form();
        ((EditText) form.findViewById(R.id.edtnamaPenerima)).setText("Andi Wijaya");
        // A receiver name without a phone number is refused with a toast, and nothing is started.
        form.findViewById(R.id.btn_next).performClick();
        assertEquals("Data Belum Lengkap", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void typedWeightAndNoteAreSent() {
        PaketActivity form = form();
        ((EditText) form.findViewById(R.id.edtnamaPenerima)).setText("Andi Wijaya");
        ((EditText) form.findViewById(R.id.edttelpPenerima)).setText("081377788899");
        ((EditText) form.findViewById(R.id.edtberat)).setText("7");
        EditText note = form.findViewById(R.id.edtketerangn);
        // The keteranganPaket extra prefills the note before the test changes it.
        assertEquals("Buku", note.getText().toString());
        note.setText("Baju");
        form.findViewById(R.id.btn_next).performClick();
        DataAddPaket data = TestSupport.started(form, ReservasiPaketActivity.class).getParcelableExtra("dataIntent");
        // The typed 7 kg and the new note replace the 3 kg and the note the form was opened with.
        assertEquals(7, data.getBerat().intValue());
        assertEquals("Baju", data.getKeteranganPaket());
    }
}
