/*
 * Opens registration with a phone extra, as OtpActivity passes it, then fills in name and email
 * and taps send. A complete form opens the main screen and stores the user. A later OTP login for
 * the same number, with local data cleared, goes straight to the main screen, which shows the
 * backend kept the registration. Empty and malformed emails are refused with toasts, and nothing
 * is started or stored.
 */
package com.veltanix.android.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.MainActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registration of a number the server has no name for, as OtpActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class UserDataActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    private UserDataActivity open(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDataActivity.class).putExtra("phone", phone);
        return Robolectric.buildActivity(UserDataActivity.class, intent).setup().get();
    }

    private void fill(UserDataActivity screen, String name, String email) {
        ((EditText) screen.findViewById(R.id.nama_lengkap)).setText(name);
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        screen.findViewById(R.id.send_auth).performClick();
    }

    @Test
    public void registrationOpensMainScreenAndNextLoginSkipsIt() {
        UserDataActivity screen = open("081311112222");
        // The phone extra is shown back in the read-only number field.
        assertEquals("081311112222", ((EditText) screen.findViewById(R.id.no_telp)).getText().toString());
        fill(screen, "Rina Wulandari", "rina@example.com");
        TestSupport.waitFor(screen::isFinishing);
        TestSupport.started(screen, MainActivity.class);
        assertEquals("Rina Wulandari", SharedPrefs.getUser().fullname);
        assertEquals("rina@example.com", SharedPrefs.getUser().email);

        // clearUser drops only the local copy. The name checked at the end must therefore come
        // from the backend's login answer, not from prefs.
        SharedPrefs.clearUser();
        OtpActivity otp = OtpActivityTest.otpScreenFor("81311112222");
        OtpActivityTest.enterCode(otp, OtpActivityTest.lastCode());
        TestSupport.waitFor(otp::isFinishing);
        TestSupport.started(otp, MainActivity.class);
        assertEquals("Rina Wulandari", SharedPrefs.getUser().fullname);
    }

    @Test
    public void emptyOrMalformedEmailIsRefused() {
        UserDataActivity screen = open("081311112222");
        fill(screen, "Rina Wulandari", "");
        // An empty email trips the completeness check before any format check.
        assertEquals("Data tidak lengkap", ShadowToast.getTextOfLatestToast());
        // An address without a dot after the @ passes the completeness check but fails the format
        // check.
        fill(screen, "Rina Wulandari", "rina@example");
        assertEquals("Format email salah", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may start a screen or store a user.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", SharedPrefs.getUser().fullname);
    }
}
