/*
 * Lets the user pick a departure date from now up to DateUtils.getDateInTwoMonths(), with today
 * preselected and short weekday names taken from DateUtils. Picking a date at once returns it to
 * the caller as RESULT_OK with two formatted extras and closes the screen.
 */
package com.veltanix.android.activity.reservasi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.squareup.timessquare.CalendarPickerView;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.DateUtils;
import com.veltanix.android.util.UiUtils;

import java.util.Date;

public class CalendarActivity extends BaseActivity implements CalendarPickerView.OnDateSelectedListener {

    private Toolbar toolbar;
    private CalendarPickerView calendarView;

    private long selectedTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_tgl), this);
        calendarView.setOnDateSelectedListener(this);
        setDefaultDates();
    }

    private void setDefaultDates() {
        try{
            if(selectedTime == 0l){
                CalendarPickerView.FluentInitializer initializer = calendarView.init(DateUtils.getNow(), DateUtils.getDateInTwoMonths());
                initializer.withSelectedDate(DateUtils.getNow());
                initializer.setShortWeekdays(DateUtils.getShortWeekdayNames());
            }
            // The picker's range runs from the current moment to the two-month date from
            // DateUtils, and CalendarPickerView does not let the user select dates outside it.
            CalendarPickerView.FluentInitializer initializer = calendarView.init(DateUtils.getNow(), DateUtils.getDateInTwoMonths());
            initializer.setShortWeekdays(DateUtils.getShortWeekdayNames());
            initializer.withSelectedDate(DateUtils.getNow());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDateUnselected(Date date) {

    }

    @Override
    public void onDateSelected(Date date) {
        Intent intent = new Intent();

        // The same date is returned twice: "tgl_berangkat" uses the dd-MM-yyyy pattern and
        // "tgl_berangkat_simple" uses the yyyy-MM-dd pattern.
        intent.putExtra("tgl_berangkat", DateUtils.format("dd-MM-yyyy", date));
        intent.putExtra("tgl_berangkat_simple", DateUtils.format("yyyy-MM-dd", date));

        // The result is set before finish() so that the caller's onActivityResult receives these
        // extras.
        setResult(RESULT_OK, intent);
        finish();
    }
}
