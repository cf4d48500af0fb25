/*
 * Plain JUnit checks, with no Android runtime, of DateUtils conversions between the dd-MM-yyyy and
 * yyyy-MM-dd forms and of its Indonesian display texts.
 */
package com.veltanix.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** The date forms the booking screens hand to one another and show. */
public class DateUtilsTest {

    @Test
    public void bothCalendarsHandOnTheSameDateForms() {
        Calendar day = Calendar.getInstance();
        // clear() zeroes every field first, so the Date holds midnight and only the day matters.
        day.clear();
        day.set(2024, Calendar.MARCH, 5);
        // CalendarActivity formats the picked date; CalendarAlterActivity joins a 0-based month.
        assertEquals("05-03-2024", DateUtils.format("dd-MM-yyyy", day.getTime()));
        // The month in the input is 0-based, so 5-2-2024 becomes March 5, with day and month
        // zero-padded.
        assertEquals("05-03-2024", DateUtils.normalizeDate("5-2-2024"));
        assertEquals("2024-03-05", DateUtils.format("yyyy-MM-dd", day.getTime()));
        // The year-first form takes a 0-based month too: 2024-2-5 becomes 2024-03-05.
        assertEquals("2024-03-05", DateUtils.padDate("2024-2-5"));
        assertEquals("2024-03-05", DateUtils.reformatDashDate("05-03-2024"));
    }

    @Test
    public void shownDatesUseIndonesianNames() {
        assertEquals("Selasa, 05 Maret 2024", DateUtils.formatDayDate(DateUtils.reformatDashDate("05-03-2024")));
        assertEquals("31 Desember 2024", DateUtils.formatLongDate("2024-12-31 23:59:59"));
        // Text that is not a date comes back unchanged.
        assertEquals("belum", DateUtils.formatDayDate("belum"));
    }
}
