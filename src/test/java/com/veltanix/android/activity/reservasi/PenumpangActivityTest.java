/*
 * Robolectric tests of the passenger screen opened for two seats with a stored user as the booker.
 * The first test fills the names, edits the e-mail and checks every extra passed on to the payment
 * channel screen, along with the saved e-mail. The second checks that an empty second name and an
 * e-mail without a dot in its domain are each refused with a message, and that nothing is started.
 */
package com.veltanix.android.activity.reservasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Passenger names and the booker's e-mail before the payment channel. */
@RunWith(RobolectricTestRunner.class)
public class PenumpangActivityTest {

    /** The screen with the extras the seat screen sends for two seats. */
    private static PenumpangActivity open() {
        // Stored before the screen is built, so the booker line and the default e-mail come from
        // this user.
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        // Seats "1,3" and a passenger count of 2 make the screen ask for two names; the prices and
        // date are only checked to pass through unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PenumpangActivity.class)
                .putExtra("cabang", KonfirmasiActivityTest.pasteur()).putExtra("jurusan", KonfirmasiActivityTest.semanggi()).putExtra("jadwal", new Jadwal()).putExtra("no_kursi", "1,3")
                .putExtra("harga", 205000).putExtra("harga_normal", 220000).putExtra("tgl_berangkat", "13-12-2026")
                .putExtra("jumlah_penumpang", 2);
        return Robolectric.buildActivity(PenumpangActivity.class, intent).setup().get();
    }

    private static String shown(PenumpangActivity screen) {
        // Runs pending main-looper work first, so anything posted, such as a snackbar, is part of
        // the text that is read.
        shadowOf(Looper.getMainLooper()).idle();
        return TestSupport.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void namesAndEmailGoOnToPaymentChannels() {
        PenumpangActivity screen = open();
        // The booker line shows the stored name, e-mail and phone in that order, and the message
        // prints the whole screen text if the check fails.
        assertTrue(shown(screen), shown(screen).contains("Budi Santoso | budi@example.com | 081234567890"));
        ((CheckBox) screen.findViewById(R.id.cbPenumpang)).setChecked(true);
        ((EditText) screen.findViewById(R.id.penumpang2)).setText("Rina Santoso");
        ((EditText) screen.findViewById(R.id.et_email_pemesan)).setText("budi.baru@example.com");
        // Only the second name is typed, yet the first name in the result is the booker's, which
        // comes from the checked box.
        screen.findViewById(R.id.btn_submit).performClick();

        Intent payment = TestSupport.started(screen, MetodePembayaranActivity.class);
        // Names are joined by commas in passenger order.
        assertEquals("Budi Santoso,Rina Santoso", payment.getStringExtra("nama_penumpang"));
        assertEquals("budi.baru@example.com", payment.getStringExtra("email_pemesan"));
        assertEquals("1,3", payment.getStringExtra("no_kursi"));
        assertEquals(205000, payment.getIntExtra("harga", 0));
        assertEquals(220000, payment.getIntExtra("harga_normal", 0));
        assertEquals(2, payment.getIntExtra("jumlah_penumpang", 0));
        assertEquals("13-12-2026", payment.getStringExtra("tgl_berangkat"));
        assertEquals("PST", payment.<Cabang>getParcelableExtra("cabang").getId());
        assertEquals("SMG", payment.<Jurusan>getParcelableExtra("jurusan").getId());
        // The edited e-mail is also written back to the stored user, not just passed on.
        assertEquals("budi.baru@example.com", SharedPrefs.getUser().email);
    }

    @Test
    public void emptyPassengerNameAndMalformedEmailAreRefused() {
        PenumpangActivity screen = open();
        ((EditText) screen.findViewById(R.id.penumpang1)).setText("Budi Santoso");
        // Precedes each submit whose snackbar text is then looked for.
        TestSupport.freshSnackbars();
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(shown(screen).contains(screen.getString(R.string.fill_all)));
        // Besides the snackbar, the empty second field gets its own error on its
        // `TextInputLayout`.
        assertEquals(screen.getString(R.string.error_passenger2), ((TextInputLayout) screen.findViewById(R.id.ti_penumpang2)).getError());

        ((EditText) screen.findViewById(R.id.penumpang2)).setText("Rina Santoso");
        ((EditText) screen.findViewById(R.id.et_email_pemesan)).setText("budi@example");
        TestSupport.freshSnackbars();
        screen.findViewById(R.id.btn_submit).performClick();
        // "budi@example" has no dot after the '@' and is rejected even though both names are
        // filled.
        assertTrue(shown(screen).contains("format email salah"));
        // Neither refused submit opened another screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
