/*
 * Opens the home screen with a stored user, taps the profile card and checks that the profile
 * screen shows the user's name, phone and email. It also checks that the screen shows a QR code
 * decoding to phone#name, read through DetailVoucherActivityTest.qr.
 */
package com.veltanix.android.activity.profil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.MainActivity;
import com.veltanix.android.activity.reservasi.DetailVoucherActivityTest;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.NoticeParams;
import com.veltanix.android.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The member profile opened from the home card: the stored user and the member QR. */
@RunWith(RobolectricTestRunner.class)
public class ProfilActivityTest {

    @Test
    public void showsStoredUserAndMemberQr() throws Exception {
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        NoticeParams notice = new NoticeParams();
        notice.setColor("#FFF3CD");
        notice.setTextcolor("#000000");
        notice.setActive("0");
        // A notice with active "0" is stored before the home screen starts, so the home screen
        // finds a stored notice when it loads.
        SharedPrefs.saveNotice(notice);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work queued during setup before the card is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cardProfile).performClick();

        ProfilActivity profil = TestSupport.next(main, ProfilActivity.class);
        // getRootView reaches the whole screen, so the joined texts cover every field in layout
        // order.
        assertEquals("Budi Santoso | 081234567890 | budi@example.com", TestSupport.texts(profil.findViewById(R.id.name).getRootView()));
        assertEquals("081234567890#Budi Santoso", DetailVoucherActivityTest.qr(profil.findViewById(R.id.iv_qrcode)));
    }
}
