/*
 * Checks the phone-number screen, from the login chooser's phone button to the code being sent.
 * Digits typed without the leading 0 are sent in international form with the country code.
 * OtpActivity receives the number with a leading 0, a verification id and a resending token. An
 * empty field is refused locally. A too-short number reaches the auth call, and its error is shown
 * on the field.
 */
package com.veltanix.android.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Entering the phone number: from the login chooser to the code being sent. */
@RunWith(RobolectricTestRunner.class)
public class VerifyNoActivityTest {

    @Test
    public void chooserPhoneLoginSendsCodeAndOpensOtpScreen() {
        SelectLoginMethodActivity chooser = Robolectric.buildActivity(SelectLoginMethodActivity.class).setup().get();
        chooser.findViewById(R.id.btn_login_phone).performClick();
        // next() builds the activity the chooser started, so the test continues on a real
        // VerifyNoActivity.
        VerifyNoActivity verify = TestSupport.next(chooser, VerifyNoActivity.class);
        ((EditText) verify.findViewById(R.id.phone)).setText("81311112222");
        verify.findViewById(R.id.submit_phone).performClick();
        // The send result arrives through a posted callback, so the looper is idled before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent otp = TestSupport.started(verify, OtpActivity.class);
        assertEquals("081311112222", otp.getStringExtra("phone"));
        assertNotNull(otp.getStringExtra("verification_id"));
        assertNotNull(otp.getParcelableExtra("resending_token"));
        // Each test starts with a fresh log, so entry 0 is the only SMS sent here.
        String sms = ShadowLog.getLogsForTag("FirebaseAuth").get(0).msg;
        assertTrue(sms, sms.startsWith("SMS to +6281311112222: "));
    }

    @Test
    public void emptyOrMalformedNumberIsRefused() {
        VerifyNoActivity verify = Robolectric.buildActivity(VerifyNoActivity.class).setup().get();
        EditText phone = verify.findViewById(R.id.phone);
        verify.findViewById(R.id.submit_phone).performClick();
        // The empty check runs before any send, so the toast is there without idling.
        assertEquals("No telepon belum diisi.", ShadowToast.getTextOfLatestToast());

        phone.setText("12");
        verify.findViewById(R.id.submit_phone).performClick();
        // "12" is not empty, so it goes to the auth call; its failure comes back through a
        // callback and needs the idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid phone number.", phone.getError().toString());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }
}
