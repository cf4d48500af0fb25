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

/**
 * Alternative date picker that returns the chosen day in the same two extras as CalendarActivity.
 */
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

        calendarView.setSelectedDate(CalendarDay.k());
        MaterialCalendarView.StateBuilder builder = calendarView.M().g();
        builder.l(CalendarDay.k());
        builder.setCalendarDisplayMode(CalendarMode.MONTHS);
        builder.g();

        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            Intent intent = new Intent();
            // The display string is built from d, e and f joined by '-', and the simple string
            // reverses that order; normalizeDate and padDate then reshape them.
            String tglBerangkat = date.d() + "-" + date.e() + "-" + date.f();
            String tglBerangkatSimple = date.f() + "-" + date.e() + "-" + date.d();
            AppLog.printError("tglBerangkat", tglBerangkat);
            AppLog.printError("tglBerangkatSimple", tglBerangkatSimple);

            intent.putExtra("tgl_berangkat", DateUtils.normalizeDate(tglBerangkat));
            intent.putExtra("tgl_berangkat_simple", DateUtils.padDate(tglBerangkatSimple));

            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        Intent intent = new Intent();
        String tglBerangkat = date.d() + "-" + date.e() + "-" + date.f();
        String tglBerangkatSimple = date.f() + "-" + date.e() + "-" + date.d();

        // This listener path stores the raw joined strings, unlike the date-changed listener
        // above, which normalises and pads them first.
        intent.putExtra("tgl_berangkat", tglBerangkat);
        intent.putExtra("tgl_berangkat_simple", tglBerangkatSimple);

        setResult(RESULT_OK, intent);
        finish();
    }
}
