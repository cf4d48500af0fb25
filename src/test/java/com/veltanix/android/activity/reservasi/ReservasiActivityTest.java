/*
 * Robolectric tests of the search form. The first test walks from the splash screen to the form
 * and fills origin and destination through their list pickers, the date through the calendar's day
 * cell and the count through the passenger sheet, then checks the form text and the search intent.
 * The others hand back picker results directly to test the swap and the messages shown when a
 * field is used before the one it depends on. Each picker result is returned with `receiveResult`
 * for the request intent the field click started.
 */
package com.veltanix.android.activity.reservasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.MainActivity;
import com.veltanix.android.activity.SplashScreenActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.fragments.PassengerSheetFragment;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

/** The search form: places, date and passengers picked on their screens, swap, and the search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ReservasiActivityTest {

    /**
     * Runs everything queued on the main looper, such as posted UI updates.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only scans rows that are currently attached; it returns the first whose text contains the
     * given text, or null, and callers wait on that null while a list loads.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the list picker of a field, taps the row showing text and hands its result back. */
    private static void pick(ReservasiActivity res, int field, Class<? extends Activity> picker, int list, String text) {
        // The click must come first, since the picker's request intent is taken from what this
        // click started.
        res.findViewById(field).performClick();
        Intent request = TestSupport.started(res, picker);
        Activity screen = Robolectric.buildActivity(picker, request).setup().get();
        RecyclerView rows = screen.findViewById(list);
        // Rows arrive asynchronously, so the tap waits until the wanted row is present.
        TestSupport.waitFor(() -> row(rows, text) != null);
        row(rows, text).performClick();
        // Whatever result and intent the picker set on the row tap are delivered to the form as if
        // the picker had finished.
        shadowOf(res).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Hands back a picker's result without opening the picker. */
    private static void choose(ReservasiActivity res, int field, Class<? extends Activity> picker, String extra, Parcelable value) {
        res.findViewById(field).performClick();
        // `RESULT_OK` with the value under the picker's extra name stands in for what a row tap
        // returns.
        shadowOf(res).receiveResult(TestSupport.started(res, picker), Activity.RESULT_OK, new Intent().putExtra(extra, value));
    }

    /** The calendar's day cell of a date (the cell class is the library's own, its date a private field). */
    private static View dayCell(View view, CalendarDay day) throws Exception {
        // Depth-first search: a cell is matched on its class's simple name and its private date
        // field read by reflection; other groups are searched child by child, and null means no
        // cell for that day.
        if (view.getClass().getSimpleName().equals("DayView")) {
            Field date = view.getClass().getDeclaredField("date");
            date.setAccessible(true);
            // `CalendarDay.equals` compares the day itself, so the cell's date object need not be
            // the same instance.
            return day.equals(date.get(view)) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String shown(Activity activity) {
        idle();
        return TestSupport.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void searchOpensSchedulesOfPickedPlacesDateAndPassengers() throws Exception {
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advancing the clock three seconds lets the splash's delayed step run so it can move on
        // to the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Called after the splash has run, so this backend setting is the one in force for the
        // search.
        TestSupport.backend();
        MainActivity main = TestSupport.next(splash, MainActivity.class);
        idle();
        // The click goes to the row's card view, the view that carries the menu listener here.
        row(main.findViewById(R.id.rv_menu), "Reservasi").findViewById(R.id.CardView).performClick();
        ReservasiActivity res = TestSupport.next(main, ReservasiActivity.class);
        pick(res, R.id.rl_cabang, CabangActivity.class, R.id.rv_cabang, "Pasteur");
        pick(res, R.id.rl_jurusan, JurusanActivity.class, R.id.rv_jurusan, "Semanggi");

        // Tomorrow is taken from the current clock, and both the tapped cell and the expected
        // texts are built from this same `Calendar`.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        res.findViewById(R.id.rl_tgl).performClick();
        Intent request = TestSupport.started(res, CalendarAlterActivity.class);
        CalendarAlterActivity calendar = Robolectric.buildActivity(CalendarAlterActivity.class, request).setup().get();
        idle();
        dayCell(calendar.getWindow().getDecorView(), CalendarDay.from(tomorrow)).performClick();
        shadowOf(res).receiveResult(request, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());

        res.findViewById(R.id.rl_penumpang).performClick();
        idle();
        // The passenger count opens a bottom sheet fragment rather than an activity, so it is
        // found by its tag and its row tapped in place.
        PassengerSheetFragment sheet = (PassengerSheetFragment) res.getSupportFragmentManager()
                .findFragmentByTag("PassengerSheetFragment");
        row(sheet.getView().findViewById(R.id.rv_penumpang), "2 Orang").performClick();

        String day = DateUtils.format("dd-MM-yyyy", tomorrow.getTime());
        // The form shows origin, destination, the long day-and-date form of tomorrow, the count
        // label and "2 Orang", joined in that order.
        assertTrue(shown(res), shown(res).contains("Pasteur | Semanggi | "
                + DateUtils.formatDayDate(DateUtils.format("yyyy-MM-dd", tomorrow.getTime())) + " | Jumlah penumpang | 2 Orang"));
        // Picking a count also dismisses the sheet.
        assertNull("sheet closes", res.getSupportFragmentManager().findFragmentByTag("PassengerSheetFragment"));
        res.findViewById(R.id.btn_cari).performClick();
        Intent search = TestSupport.started(res, JadwalActivity.class);
        assertEquals("PST", search.<Cabang>getParcelableExtra("cabang").getId());
        assertEquals("SMG", search.<Jurusan>getParcelableExtra("jurusan").getId());
        // The search sends the date as dd-MM-yyyy, a different format from the one the form
        // displays.
        assertEquals(day, search.getStringExtra("tgl_berangkat"));
        assertEquals(2, search.getIntExtra("jumlah_penumpang", 0));
    }

    @Test
    public void swapExchangesOriginAndDestination() {
        ReservasiActivity res = Robolectric.buildActivity(ReservasiActivity.class).setup().get();
        choose(res, R.id.rl_cabang, CabangActivity.class, "cabang", KonfirmasiActivityTest.pasteur());
        choose(res, R.id.rl_jurusan, JurusanActivity.class, "jurusan", KonfirmasiActivityTest.semanggi());

        res.findViewById(R.id.btn_swap).performClick();
        // After the swap the form shows the former destination first.
        assertTrue(shown(res), shown(res).contains("Semanggi | Pasteur"));
        res.findViewById(R.id.btn_cari).performClick();
        Intent search = TestSupport.started(res, JadwalActivity.class);
        // The ids are exchanged across the two extras, so the `cabang` extra now carries the
        // destination's id and the `jurusan` extra the origin's.
        assertEquals("SMG", search.<Cabang>getParcelableExtra("cabang").getId());
        assertEquals("PST", search.<Jurusan>getParcelableExtra("jurusan").getId());
    }

    @Test
    public void searchDestinationScheduleAndSwapNeedThePlacesFirst() {
        ReservasiActivity res = Robolectric.buildActivity(ReservasiActivity.class).setup().get();
        TestSupport.freshSnackbars();
        res.findViewById(R.id.btn_cari).performClick();
        assertTrue(shown(res).contains(res.getString(R.string.no_selected_outlet)));
        TestSupport.freshSnackbars();
        res.findViewById(R.id.btn_swap).performClick();
        assertTrue(shown(res).contains("Pilih Outlet asal & tujuan terlebih dahulu"));
        TestSupport.freshSnackbars();
        res.findViewById(R.id.rl_jurusan).performClick();
        assertTrue(shown(res).contains(res.getString(R.string.no_selected_outlet)));
        choose(res, R.id.rl_cabang, CabangActivity.class, "cabang", KonfirmasiActivityTest.pasteur());
        TestSupport.freshSnackbars();
        res.findViewById(R.id.rl_jadwal).performClick();
        // Once an origin is set, the schedule field asks for the route instead of the outlet.
        assertTrue(shown(res).contains(res.getString(R.string.no_selected_route)));
        // None of the refused clicks started a screen.
        assertNull(shadowOf(res).getNextStartedActivity());
    }
}
