package com.veltanix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.auth.SelectLoginMethodActivity;
import com.veltanix.android.activity.auth.UserDataActivity;
import com.veltanix.android.activity.riwayat.RiwayatActivity;
import com.veltanix.android.activity.setting.SettingActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The main screen: its bottom tabs, the push-token registration and the link (?auth=) login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void remoteConfig() {
        // The splash stores the remote links (notice, popup, WL host) the home screen reads.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.backend();
    }

    private static MainActivity open(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling here runs the work the screen posts during setup, so callers can read texts and
        // started intents right away.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String shown(MainActivity main) {
        // Only the fragment container is read, which keeps the bottom tab labels out of the
        // compared text.
        return TestSupport.texts(main.findViewById(R.id.frame_container));
    }

    @Test
    public void tabsShowHomeAndProfileAndOpenHistoryAndSettings() {
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        assertTrue(shown(main), shown(main).contains("Budi Santoso | 081234567890"));

        // Tab 1 is the profile, whose text is exactly name, phone and email. Tabs 2 and 3 do not
        // swap the fragment; each starts its own activity.
        tabs.getViewAtPosition(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Budi Santoso | 081234567890 | budi@example.com", shown(main));

        tabs.getViewAtPosition(2).performClick();
        TestSupport.started(main, RiwayatActivity.class);
        tabs.getViewAtPosition(3).performClick();
        TestSupport.started(main, SettingActivity.class);

        // Back on tab 0, the home fragment shows the user's name and phone just before the
        // Reservasi entry.
        tabs.getViewAtPosition(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main), shown(main).contains("Budi Santoso | 081234567890 | Reservasi"));
    }

    @Test
    public void registersDeviceAndPushTokenAgainOnTokenBroadcast() {
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The token comes from Firebase in the test environment rather than a fixed string, so the
        // comparison holds whatever value it returns.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Opening the screen must produce exactly one registration. It must carry that token,
        // Build.MODEL and the stored phone, and the token must also be saved locally.
        TestSupport.waitFor(() -> devices().size() == 1);
        JsonObject device = devices().get(0).getAsJsonObject();
        assertEquals(token, device.get("fcm_token").getAsString());
        assertEquals(Build.MODEL, device.get("device_model").getAsString());
        assertEquals("081234567890", device.get("phone").getAsString());
        assertEquals(token, SharedPrefs.getFcmToken());

        // Index 1 is read because the freshly reset state held only this test's first registration
        // before the broadcast.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("tokenReceiver").putExtra("token", "token-baru"));
        // Main screens of earlier tests keep their receivers (nothing unregisters them) and answer too.
        TestSupport.waitFor(() -> devices().size() >= 2);
        assertEquals("token-baru", devices().get(1).getAsJsonObject().get("fcm_token").getAsString());
    }

    private static JsonArray devices() {
        return BackendServer.state("device").getAsJsonArray();
    }

    private static Intent link(String code) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("aotrans://login?auth=" + code));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's deep link is what opens the main screen with the code.
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), target);
        return link;
    }

    @Test
    public void linkLoginWithKnownCodeStoresTheUser() {
        MainActivity main = open(link("WA-7F3K9Q"));
        TestSupport.waitFor(() -> !SharedPrefs.getUser().phone.isEmpty());
        assertEquals("Budi Santoso", SharedPrefs.getUser().fullname);
        assertEquals("budi.santoso@mail.example", SharedPrefs.getUser().email);
        assertEquals("WA-7F3K9Q", SharedPrefs.getLoginToken());
        assertTrue(shown(main), shown(main).contains("Budi Santoso | 081234567890"));

        // A profile without a name still logs in, with an empty avatar.
        SharedPrefs.clearUser();
        MainActivity nameless = open(link("WA-5N4M0K"));
        // The wait targets this profile's phone, because the user was just cleared and so has an
        // empty phone.
        TestSupport.waitFor(() -> SharedPrefs.getUser().phone.equals("081311112222"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(nameless), shown(nameless).contains("081311112222"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linkLoginOfUnregisteredPhoneOpensRegistrationAndRefusedCodeLogsOut() {
        // WA-9Z1B6C maps to a phone with no account: the screen finishes, passes that phone to the
        // registration form and stores no user. WA-000000 is refused: the screen finishes, opens
        // the login method choice and shows the invalid-code toast.
        MainActivity main = open(link("WA-9Z1B6C"));
        TestSupport.waitFor(() -> main.isFinishing());
        assertEquals("085711112222", TestSupport.started(main, UserDataActivity.class).getStringExtra("phone"));
        assertEquals("", SharedPrefs.getUser().phone);

        MainActivity refused = open(link("WA-000000"));
        TestSupport.waitFor(() -> refused.isFinishing());
        TestSupport.started(refused, SelectLoginMethodActivity.class);
        assertEquals("Kode login tidak valid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkWhileLoggedInIsNotVerifiedAndNoUserLogsOut() {
        // With a user already stored, a valid link code must not replace that user: a toast
        // reports the login, Siti Aminah stays stored and the screen keeps running.
        TestSupport.storeUser("Siti Aminah", "081298765432", "siti@example.com");
        MainActivity main = open(link("WA-7F3K9Q"));
        assertEquals("User sudah login", ShadowToast.getTextOfLatestToast());
        assertEquals("Siti Aminah", SharedPrefs.getUser().fullname);
        assertTrue(!main.isFinishing());

        SharedPrefs.clearUser();
        // Without a link and without a stored user, the main screen opens the login method choice
        // and finishes.
        MainActivity noUser = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TestSupport.started(noUser, SelectLoginMethodActivity.class);
        assertTrue(noUser.isFinishing());
    }
}
