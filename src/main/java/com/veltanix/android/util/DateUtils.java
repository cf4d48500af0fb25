package com.veltanix.android.util;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers shared by the screens. Dates travel between screens and the API as text:
 * "dd-MM-yyyy" (tgl_berangkat) and "yyyy-MM-dd" (tgl_berangkat_simple, API dates); the display
 * forms use the Indonesian month and day names held here.
 */
public class DateUtils {

    private static String[] monthNames = {"Januari", "Februari", "Maret", "April", "Mei", "Juni",
            "Juli", "Agustus", "September", "Oktober", "November", "Desember"};
    private static String[] shortMonthNames = {"Jan", "Feb", "Mar", "Apr", "Mei", "Jun", "Jul",
            "Agu", "Sep", "Okt", "Nov", "Des"};
    /**
     * The day arrays are indexed like Calendar.DAY_OF_WEEK (1 = Sunday) with an empty entry 0, the
     * shape DateFormatSymbols and the times-square calendar expect.
     */
    private static String[] weekdayNames = {"", "Minggu", "Senin", "Selasa", "Rabu", "Kamis",
            "Jumat", "Sabtu"};
    private static String[] shortWeekdayNames = {"", "Min", "Sen", "Sel", "Rab", "Kam", "Jum",
            "Sab"};

    public static String[] getMonthNames() {
        return monthNames;
    }

    /**
     * Later calls see the new array at once, because symbols() reads the fields on every call.
     * Months need 12 entries, weekdays 8 with entry 0 unused.
     */
    public static void setMonthNames(String[] names) {
        monthNames = names;
    }

    public static String[] getShortMonthNames() {
        return shortMonthNames;
    }

    public static void setShortMonthNames(String[] names) {
        shortMonthNames = names;
    }

    public static String[] getWeekdayNames() {
        return weekdayNames;
    }

    public static void setWeekdayNames(String[] names) {
        weekdayNames = names;
    }

    public static String[] getShortWeekdayNames() {
        return shortWeekdayNames;
    }

    public static void setShortWeekdayNames(String[] names) {
        shortWeekdayNames = names;
    }

    /**
     * Symbols built from the current name arrays, so a pattern with MMMM or EEEE prints the
     * Indonesian names whatever the device locale is.
     */
    private static DateFormatSymbols symbols() {
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.US);
        symbols.setMonths(monthNames);
        symbols.setShortMonths(shortMonthNames);
        symbols.setWeekdays(weekdayNames);
        symbols.setShortWeekdays(shortWeekdayNames);
        return symbols;
    }

    public static Date getNow() {
        return new Date();
    }

    /**
     * Today plus two calendar months, the last day the date picker offers.
     */
    public static Date getDateInTwoMonths() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day: 31 December plus two months gives 28 or 29 February.
        calendar.add(Calendar.MONTH, 2);
        return calendar.getTime();
    }

    /**
     * Formats date with pattern (pattern first), e.g. "dd-MM-yyyy" or "yyyy-MM-dd".
     */
    public static String format(String pattern, Date date) {
        // A new formatter on every call, because SimpleDateFormat is not thread-safe and must not
        // be shared.
        return new SimpleDateFormat(pattern, symbols()).format(date);
    }

    /**
     * Parses date with the pattern from and prints it with the pattern to. Text after the parsed
     * part (a time after the date) is ignored; text that does not match is returned unchanged.
     */
    private static String reformat(String date, String from, String to) {
        SimpleDateFormat parser = new SimpleDateFormat(from, Locale.US);
        // Strict parsing: "31-02-2024" or month 13 fails and comes back unchanged instead of
        // rolling over.
        parser.setLenient(false);
        try {
            return format(to, parser.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * "yyyy-MM-dd" to the long form with the day name: "2024-03-05" gives "Selasa, 05 Maret 2024".
     */
    public static String formatDayDate(String date) {
        return reformat(date, "yyyy-MM-dd", "EEEE, dd MMMM yyyy");
    }

    /**
     * "dd-MM-yyyy" to "yyyy-MM-dd": "05-03-2024" gives "2024-03-05".
     */
    public static String reformatDashDate(String date) {
        return reformat(date, "dd-MM-yyyy", "yyyy-MM-dd");
    }

    /**
     * A voucher expiry "yyyy-MM-dd" (a time after it is ignored) to "05 Maret 2024".
     */
    public static String formatLongDate(String date) {
        return reformat(date, "yyyy-MM-dd", "dd MMMM yyyy");
    }

    /**
     * How long ago a "yyyy-MM-dd HH:mm:ss" time was: "Baru saja", "5 menit yang lalu",
     * "3 jam yang lalu", "2 hari yang lalu"; from 30 days on the date itself ("05 Maret 2024").
     */
    public static String timeAgo(String date) {
        Date then;
        try {
            // This parser is lenient by default, so out-of-range fields roll over instead of
            // failing; text after the seconds is ignored.
            then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
        } catch (ParseException e) {
            return date;
        }

        // Whole minutes, truncated: 59 seconds gives "Baru saja", 90 minutes "1 jam yang lalu",
        // 43199 minutes "29 hari yang lalu". A future time is negative and also gives "Baru saja".
        long minutes = (System.currentTimeMillis() - then.getTime()) / 60000;
        if (minutes < 1) {
            return "Baru saja";
        } else if (minutes < 60) {
            return minutes + " menit yang lalu";
        } else if (minutes < 60 * 24) {
            return (minutes / 60) + " jam yang lalu";
        } else if (minutes < 60 * 24 * 30) {
            return (minutes / (60 * 24)) + " hari yang lalu";
        }
        return format("dd MMMM yyyy", then);
    }

    /**
     * Builds the date from numeric day, month and year. The month is the one
     * material-calendarview 1.x gives through CalendarDay.getMonth(), counted from 0 (January =
     * 0) like java.util.Calendar.
     */
    private static Date fromParts(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the date is midnight with zero milliseconds.
        calendar.clear();
        // The calendar is lenient: day 32 or month 12 rolls over into the next month or year.
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * "d-M-yyyy" with a 0-based month, as CalendarAlterActivity joins a CalendarDay, to
     * "dd-MM-yyyy": "5-2-2024" (5 March) gives "05-03-2024".
     */
    public static String normalizeDate(String date) {
        // Needs three numeric parts; fewer parts throw ArrayIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException.
        String[] parts = date.split("-");
        return format("dd-MM-yyyy", fromParts(Integer.parseInt(parts[2]),
                Integer.parseInt(parts[1]), Integer.parseInt(parts[0])));
    }

    /**
     * "yyyy-M-d" with a 0-based month to "yyyy-MM-dd": "2024-2-5" (5 March) gives "2024-03-05".
     */
    public static String padDate(String date) {
        String[] parts = date.split("-");
        return format("yyyy-MM-dd", fromParts(Integer.parseInt(parts[0]),
                Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
    }
}
