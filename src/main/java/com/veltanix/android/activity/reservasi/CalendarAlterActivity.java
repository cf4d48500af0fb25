/*
 * Alternative date picker built on MaterialCalendarView. It preselects today, blocks earlier dates
 * and shows whole months. The listener registered in onCreate turns the chosen day into two
 * strings, passes them through DateUtils, and returns them to the caller as RESULT_OK extras
 * before closing.
 */
package com.veltanix.android.activity.reservasi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.DateUtils;
import com.veltanix.android.util.UiUtils;

public class CalendarAlterActivity extends BaseActivity implements OnDateSelectedListener {

    private Toolbar toolbar;
    private MaterialCalendarView calendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_calendar);

        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        UiUtils.setupToolbar(toolbar, "Pilih Tanggal", this);

        // Today is selected before the minimum is set, and it equals that minimum, so the first
        // selection lies inside the allowed range.
        calendarView.setSelectedDate(CalendarDay.today());
        MaterialCalendarView.StateBuilder builder = calendarView.state().edit();
        // Setting today as the minimum keeps past days out of reach. The builder's settings take
        // effect only when commit() is called.
        builder.setMinimumDate(CalendarDay.today());
        builder.setCalendarDisplayMode(CalendarMode.MONTHS);
        builder.commit();

        // The first tap that changes the selection finishes the activity, so at most one date is
        // returned per launch.
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            Intent intent = new Intent();
            // The display string is built from day, month and year joined by '-', and the simple string
            // reverses that order; normalizeDate and padDate then reshape them.
            String tglBerangkat = date.getDay() + "-" + date.getMonth() + "-" + date.getYear();
            String tglBerangkatSimple = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
            // Logs both raw strings before they are passed through DateUtils.
            AppLog.printError("tglBerangkat", tglBerangkat);
            AppLog.printError("tglBerangkatSimple", tglBerangkatSimple);

            // The extra keys match CalendarActivity's, so a caller can read the result the same
            // way from either picker.
            intent.putExtra("tgl_berangkat", DateUtils.normalizeDate(tglBerangkat));
            intent.putExtra("tgl_berangkat_simple", DateUtils.padDate(tglBerangkatSimple));

            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        Intent intent = new Intent();
        String tglBerangkat = date.getDay() + "-" + date.getMonth() + "-" + date.getYear();
        String tglBerangkatSimple = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();

        intent.putExtra("tgl_berangkat", tglBerangkat);
        intent.putExtra("tgl_berangkat_simple", tglBerangkatSimple);

        setResult(RESULT_OK, intent);
        finish();
    }
}
