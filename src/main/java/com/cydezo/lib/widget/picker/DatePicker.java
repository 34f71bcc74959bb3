/*
 * Shows year, month and day wheels, with the fields year, month and day holding the current
 * choice. makeCenterView clamps year into the range and month to 1–12, fills the wheels, and
 * refills the day wheel whenever the year or month changes, so its length fits that month. Wheel
 * labels come from DateUtils.fillZero, while submit passes the three numbers as plain
 * String.valueOf text.
 */
package com.cydezo.lib.widget.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a date on three wheels (year, month, day); the days follow the month and year chosen.
 * The picked values are handed on without leading zeros.
 */
public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int startYear = 1970;
    /**
     * Defaults to the current year, read once when the picker is created; the selected year starts
     * there as well.
     */
    private int endYear = Calendar.getInstance().get(Calendar.YEAR);
    private int year;
    private int month = 1;
    private int day = 1;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        super(activity);
        year = endYear;
    }

    /**
     * Used as given. makeCenterView clamps the selected year into whatever range is set here.
     */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * Stored as given and clamped only when the wheels are built: month to 1–12, and day to the
     * length of that month.
     */
    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(DateUtils.fillZero(i));
        }
        return list;
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        year = Math.max(startYear, Math.min(year, endYear));
        month = Math.max(1, Math.min(month, 12));
        final WheelView yearView = newWheel();
        final WheelView monthView = newWheel();
        final WheelView dayView = newWheel();
        layout.addView(yearView);
        layout.addView(monthView);
        layout.addView(dayView);
        // The wheel index is the offset from startYear. For example, 2015 in a 1970–2024 range is
        // index 45.
        yearView.setItems(range(startYear, endYear), year - startYear);
        monthView.setItems(range(1, 12), month - 1);
        fillDays(dayView);
        yearView.setOnWheelViewListener((byUser, index, item) -> {
            year = startYear + index;
            fillDays(dayView);
        });
        monthView.setOnWheelViewListener((byUser, index, item) -> {
            month = index + 1;
            fillDays(dayView);
        });
        // Day indexes map directly, so index 0 is day 1.
        dayView.setOnWheelViewListener((byUser, index, item) -> day = index + 1);
        return layout;
    }

    private void fillDays(WheelView dayView) {
        int days = DateUtils.calculateDaysInMonth(year, month);
        // Keeps the day when the month is long enough, otherwise moves it to the last day. For
        // example, day 31 becomes 30 in a 30-day month.
        day = Math.max(1, Math.min(day, days));
        // Refilling reports the clamped day through the listener, which stores the same value back
        // into day.
        dayView.setItems(range(1, days), day - 1);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(year), String.valueOf(month), String.valueOf(day));
        }
    }
}
