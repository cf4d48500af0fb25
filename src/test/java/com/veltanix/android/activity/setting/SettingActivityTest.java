/*
 * Drives the settings ListView the way a user does. Before each test, a logged-in user is stored,
 * SettingActivity is fully set up and the main looper is drained. Rows are then found by the start
 * of their item string and clicked, and the looper is drained again so click handlers and dialogs
 * have run. Results are read from the intents the activity started, the dialog it showed, and the
 * user SharedPrefs holds afterwards.
 */
package com.veltanix.android.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.auth.SelectLoginMethodActivity;
import com.veltanix.android.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings tab: version, feedback mail, share and logout with its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Both fields are rebuilt by open() before every test, so no test sees the activity, list or
     * started intents of another.
     */
    private SettingActivity settings;
    private ListView list;

    @Before
    public void open() {
        // The user is stored before the activity is built; the logout test relies on these values
        // being present first and cleared after confirming.
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        list = settings.findViewById(android.R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the settings row with that title, as the user does. */
    private void tap(String title) {
        // Matches on a prefix of the adapter item's string, so an item whose string has more after
        // the title still matches; the first matching position is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().startsWith(title)) {
                // Passing getChildAt(i) treats child i as adapter position i, which holds only
                // while no row has been scrolled off the top of the list.
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No row matched, so the test fails with the visible list text, which shows the titles
        // that were actually on screen.
        throw new AssertionError(title + " not in " + TestSupport.texts(list));
    }

    @Test
    public void showsVersionAndFeedbackMailCarriesIt() {
        assertTrue(TestSupport.texts(list), TestSupport.texts(list).contains("Versi Aplikasi | 1.2.10"));
        tap("Kirim Masukan");
        // getNextStartedActivity takes the oldest intent not yet read. Feedback starts a chooser,
        // so the mail intent itself is taken from its EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@helpdesk.example", mail.getDataString());
        // The subject repeats the version shown on the version row checked above.
        assertEquals("Masukan untuk aplikasi AO Trans versi 1.2.10", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareSendsTheStoreText() {
        tap("Bagikan Aplikasi");
        // Sharing also starts a chooser, so the SEND intent is unwrapped before its text is
        // compared.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Yuk download dan install aplikasi AO Trans di playstore, klik link ini "
                + "https://play.google.com/store/apps/details?id=com.veltanix.android.aotrans",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutOnlyAfterConfirming() {
        // The first tap on Keluar only shows a confirmation. Pressing the negative button must
        // close it with no activity started and the stored user left intact.
        tap("Keluar");
        // getLatestDialog returns the dialog shown most recently, which is the confirmation this
        // tap opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // null means the activity started nothing at all after the refusal.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("Budi Santoso", SharedPrefs.getUser().fullname);

        // The second tap confirms. The activity must then start SelectLoginMethodActivity and
        // finish itself. The stored user comes back with empty strings, not null fields.
        tap("Keluar");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.started(settings, SelectLoginMethodActivity.class);
        assertTrue(settings.isFinishing());
        assertEquals("", SharedPrefs.getUser().fullname);
        assertEquals("", SharedPrefs.getUser().phone);
    }
}
