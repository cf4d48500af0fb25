/*
 * Exercises the home tab as shown inside MainActivity. Before each test, the splash runs to store
 * its remote links and a logged-in user is stored. Each test then builds MainActivity and drains
 * the main looper before reading views. Targets are found by their exact visible text and clicked
 * through their nearest clickable ancestor, and each click is judged by the intent it started. The
 * default locale and the firebase.data property are process-wide, so restore() puts them back
 * after every test.
 */
package com.veltanix.android.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.EventWebviewActivity;
import com.veltanix.android.activity.ImagePromoAoActivity;
import com.veltanix.android.activity.JadwalListActivity;
import com.veltanix.android.activity.MainActivity;
import com.veltanix.android.activity.SplashScreenActivity;
import com.veltanix.android.activity.WebviewActivity;
import com.veltanix.android.activity.inbox.InboxActivity2;
import com.veltanix.android.activity.nearby.NearbyActivity;
import com.veltanix.android.activity.promo.PromoDetailActivity;
import com.veltanix.android.activity.reservasi.ReservasiActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.NoticeParams;
import com.veltanix.android.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/** The home tab: profile card, menu grid, notice bar, event popup, promo slider, services, terms. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Captured when the test instance is created, before any test body changes the default, so
     * restore() can reset it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void loggedIn() {
        // The splash stores the remote links (notice, popup) the home screen reads.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
        // Removing the property keeps later tests from reading the temporary data file that the
        // first test writes.
        System.clearProperty("firebase.data");
    }

    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup runs the work posted while the screen was created, so views hold
        // their data before the caller looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the row or card that shows this text. */
    private static void tap(View root, String text) {
        // If no TextView shows exactly this text, find returns null and the loop below throws
        // NullPointerException, failing the test. The upward walk assumes some ancestor of the
        // label is clickable, since rows and cards take the click on a container.
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * A depth-first search in child order. It returns the first TextView whose whole text equals
     * the given text, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsUserAndThePromosAndServicesOfTheDataFileAndStoresTerms() throws Exception {
        // Copies the data file with one service renamed and one promo image swapped, then points
        // firebase.data at the copy. The changed values on screen show that the services and
        // promos come from that file rather than fixed text.
        String data = new String(Files.readAllBytes(new File("stubs/firebase.json").toPath()), StandardCharsets.UTF_8);
        File changed = File.createTempFile("firebase", ".json");
        Files.write(changed.toPath(), data.replace("Kirim Paket", "Travel Bandara")
                .replace("promo_paket_dokumen.png", "promo_bandara.png").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.data", changed.getPath());

        MainActivity main = home();
        String shown = TestSupport.texts(main.findViewById(R.id.frame_container));
        // The joined texts must run from the profile through the four menu items in grid order to
        // both service cards, the second one carrying the name from the copy.
        assertTrue(shown, shown.contains("Budi Santoso | 081234567890 | Reservasi | Layanan | Bus Terdekat | Inbox"
                + " | Shuttle Antar Kota | Travel Bandara"));

        // The slider's pager is taken as the first child of the infinite_anim_circle container.
        ViewPager slider = (ViewPager) ((ViewGroup) main.findViewById(R.id.infinite_anim_circle)).getChildAt(0);
        Set<String> pages = new TreeSet<>();
        // Clicks every page the pager holds as a child and records the img extra each click
        // launched. A TreeSet drops repeats and sorts, so the check depends neither on child order
        // nor on one image sitting on more than one page.
        for (int i = 0; i < slider.getChildCount(); i++) {
            slider.getChildAt(i).performClick();
            pages.add(TestSupport.started(main, ImagePromoAoActivity.class).getStringExtra("img"));
        }
        // The first URL carries the image name swapped in by the copy, so the slider also reads
        // the data file.
        assertEquals("[http://127.0.0.1:8765/img/promo_bandara.png, http://127.0.0.1:8765/img/promo_bandung_jakarta.png,"
                + " http://127.0.0.1:8765/img/promo_cashback_va.png]", pages.toString());

        // The terms are not stored by the time the screen is built, so the test waits until the
        // stored terms begin with the expected heading.
        TestSupport.waitFor(() -> SharedPrefs.getTerms().startsWith("<h3> Syarat & Ketentuan </h3> <ol><li>Pemesanan tiket"));
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity main = home();
        View menu = main.findViewById(R.id.rv_menu);
        // Each tap is searched only inside the menu RecyclerView, so the same text elsewhere on
        // the home tab cannot be hit.
        tap(menu, "Reservasi");
        TestSupport.started(main, ReservasiActivity.class);
        tap(menu, "Layanan");
        TestSupport.started(main, JadwalListActivity.class);
        tap(menu, "Bus Terdekat");
        TestSupport.started(main, NearbyActivity.class);
        tap(menu, "Inbox");
        TestSupport.started(main, InboxActivity2.class);
    }

    @Test
    public void serviceCardAndBannersOpenTheirScreens() {
        MainActivity main = home();
        tap(main.findViewById(R.id.rv_promo), "Shuttle Antar Kota");
        assertEquals("http://127.0.0.1:8765/page/layanan_shuttle",
                TestSupport.started(main, PromoDetailActivity.class).getStringExtra("url_service"));

        // With the data as the splash stored it, the event banner shows. The last test turns the
        // popup flag off and expects GONE instead.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_event).getVisibility());
        main.findViewById(R.id.btn_event).performClick();
        TestSupport.started(main, EventWebviewActivity.class);

        // With the notice's web view flag as stored, tapping the bar opens WebviewActivity on the
        // notice page.
        main.findViewById(R.id.layout_notice).performClick();
        assertEquals("http://127.0.0.1:8765/page/notice", TestSupport.started(main, WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void noticeFollowsLocaleAndWebviewFlagAndPopupItsFlag() {
        // An Indonesian default locale is set before the screen is built, so the notice text
        // checked below is the Indonesian one.
        Locale.setDefault(new Locale("in", "ID"));
        // The stored notice is changed and saved back before home() builds a fresh screen, so the
        // new screen starts from these settings.
        NoticeParams notice = SharedPrefs.getNotice();
        // With the web view flag off, the same bar tap opens ImagePromoAoActivity on the notice
        // URL instead of a web view.
        notice.setIswebview("0");
        SharedPrefs.saveNotice(notice);
        // Popup flag "0" is expected to hide the event banner.
        SharedPrefs.setPopupActive("0");

        MainActivity main = home();
        TextView text = main.findViewById(R.id.tv_text_notice);
        assertEquals("Jadwal keberangkatan selama libur panjang dapat berubah. Cek jadwal terbaru sebelum memesan.", text.getText().toString());
        main.findViewById(R.id.layout_notice).performClick();
        assertEquals("http://127.0.0.1:8765/page/notice", TestSupport.started(main, ImagePromoAoActivity.class).getStringExtra("img"));
        assertEquals(View.GONE, main.findViewById(R.id.rl_event).getVisibility());

        // The same notice object is reused, so iswebview stays "0" while active becomes "0"; the
        // freshly built screen must then hide the whole bar.
        notice.setActive("0");
        SharedPrefs.saveNotice(notice);
        assertEquals(View.GONE, home().findViewById(R.id.layout_notice).getVisibility());
    }
}
