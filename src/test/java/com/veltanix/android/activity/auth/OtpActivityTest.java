/*
 * Drives phone login against the local backend: VerifyNoActivity sends a code, and OtpActivity
 * takes it. Each code is read back from the FirebaseAuth log tag. A known number logs in and opens
 * the main screen with the user and token stored. An unknown number opens registration with the
 * phone extra. A wrong code shows the auth error toast and stays put, and resend appears once the
 * countdown ends. The helpers are static and package-visible so UserDataActivityTest can reuse the
 * same flow.
 */
package com.veltanix.android.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Entering the SMS code: sign-in, the server login and its two outcomes, wrong codes, resend. */
@RunWith(RobolectricTestRunner.class)
public class OtpActivityTest {

    @Before
    public void setUp() {
        // The backend must run before any screen makes an API call.
        TestSupport.backend();
    }

    /** Sends a code to the local number (without its 0) from VerifyNoActivity and opens the OTP screen. */
    static OtpActivity otpScreenFor(String number) {
        VerifyNoActivity verify = Robolectric.buildActivity(VerifyNoActivity.class).setup().get();
        ((EditText) verify.findViewById(R.id.phone)).setText(number);
        verify.findViewById(R.id.submit_phone).performClick();
        // Idling lets the send callback post the start of OtpActivity, which next() then picks up.
        shadowOf(Looper.getMainLooper()).idle();
        return TestSupport.next(verify, OtpActivity.class);
    }

    /** The code of the last SMS the Firebase Auth stand-in sent. */
    static String lastCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAuth");
        // Only the newest log entry is parsed, so after a resend this returns the new code. Group
        // 1 is the number and group 2 is the six-digit code.
        Matcher m = Pattern.compile("SMS to (\\+\\d+): (\\d{6})").matcher(logs.get(logs.size() - 1).msg);
        // find() has to succeed before group() can be read; if the last message does not match,
        // group throws and the test fails there.
        m.find();
        return m.group(2);
    }

    static void enterCode(OtpActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.txt_pin_entry)).setText(code);
        otp.findViewById(R.id.send_auth).performClick();
    }

    @Test
    public void rightCodeOfKnownNumberLogsInAndOpensMainScreen() {
        OtpActivity otp = otpScreenFor("81234567890");
        enterCode(otp, lastCode());
        // Login finishes on a background call, so the test polls until the screen finishes before
        // checking what it started.
        TestSupport.waitFor(otp::isFinishing);
        TestSupport.started(otp, MainActivity.class);
        assertEquals("Budi Santoso", SharedPrefs.getUser().fullname);
        assertEquals("081234567890", SharedPrefs.getUser().phone);
        assertFalse(SharedPrefs.getLoginToken().isEmpty());
    }

    @Test
    public void rightCodeOfUnknownNumberOpensRegistration() {
        OtpActivity otp = otpScreenFor("81311112222");
        enterCode(otp, lastCode());
        // For an unknown number the screen is not expected to finish, so the test waits for a
        // started activity instead.
        TestSupport.waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        assertEquals("081311112222", TestSupport.started(otp, UserDataActivity.class).getStringExtra("phone"));
        // An empty fullname shows that no user was stored for the unregistered number.
        assertEquals("", SharedPrefs.getUser().fullname);
    }

    @Test
    public void wrongCodeIsRefusedWithTheScreensMessage() {
        OtpActivity otp = otpScreenFor("81234567890");
        // Adding one modulo 1,000,000 and padding to six digits always gives a different
        // valid-looking code. For example, 123456 becomes 123457 and 999999 wraps to 000000.
        String wrong = String.format("%06d", (Integer.parseInt(lastCode()) + 1) % 1000000);
        enterCode(otp, wrong);
        // The failure toast is posted from the verification callback, so the looper is idled
        // before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The sms verification code used to create the phone auth credential is invalid.",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertFalse(otp.isFinishing());
        assertEquals("", SharedPrefs.getUser().fullname);
    }

    @Test
    public void resendAfterCountdownSendsNewCodeThatLogsIn() {
        OtpActivity otp = otpScreenFor("81234567890");
        View resend = otp.findViewById(R.id.res_otp);
        assertEquals(View.GONE, resend.getVisibility());
        // Three minutes of fake time runs past the countdown, which should then swap the countdown
        // text for the resend link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(View.GONE, otp.findViewById(R.id.txt_countdown_otp).getVisibility());

        String first = lastCode();
        resend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sms OTP telah dikirim", ShadowToast.getTextOfLatestToast());
        // Two FirebaseAuth entries mean one original send plus one resend. lastCode() now returns
        // the second code.
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseAuth").size());
        enterCode(otp, lastCode());
        TestSupport.waitFor(otp::isFinishing);
        TestSupport.started(otp, MainActivity.class);
    }
}
