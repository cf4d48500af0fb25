/*
 * Opens the calendar picker, finds today's cell in the view tree and taps it. It then checks that
 * the result is RESULT_OK with today's date in both dd-MM-yyyy and yyyy-MM-dd form.
 */
package com.veltanix.android.activity.reservasi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.timessquare.CalendarCellView;
import com.veltanix.android.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

/** The month-list date picker (nothing in the app opens it): a tapped day comes back in both forms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CalendarActivityTest {

    /**
     * Searches the view tree depth first for the first CalendarCellView marked as today. It
     * returns null when no such cell is laid out, and the tap in the test then fails with a
     * NullPointerException.
     */
    private static View today(View view) {
        if (view instanceof CalendarCellView && ((CalendarCellView) view).isToday()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = today(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappedDayReturnsBothDateForms() {
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // Idling lets the month list lay out its cells before the search; the tall screen
        // qualifier gives room for more of them.
        shadowOf(Looper.getMainLooper()).idle();
        // Both expected strings are formatted from this moment with DateUtils.
        Date today = new Date();
        today(screen.getWindow().getDecorView()).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(DateUtils.format("dd-MM-yyyy", today), shadowOf(screen).getResultIntent().getStringExtra("tgl_berangkat"));
        assertEquals(DateUtils.format("yyyy-MM-dd", today),
                shadowOf(screen).getResultIntent().getStringExtra("tgl_berangkat_simple"));
    }
}
