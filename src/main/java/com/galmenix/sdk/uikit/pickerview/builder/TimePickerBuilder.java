/*
 * Collects an initial date and optional bounds; build then creates a DatePickerDialog that reports
 * the picked day to the listener as a Date at midnight. Setters return the builder for chaining.
 */
package com.galmenix.sdk.uikit.pickerview.builder;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds a date picker on the system's date dialog: the date it opens on, the range it allows, and
 * what happens with the picked date. The dialog picks year, month and day with its own labels,
 * dividers and window, so the type, label, divider and decor view settings leave it as it is.
 */
public class TimePickerBuilder {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    /**
     * Defaults to now; a null passed to setDate makes build fail.
     */
    private Calendar mDate = Calendar.getInstance();
    private Calendar mStart;
    private Calendar mEnd;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    /**
     * Either bound may be null to leave that side open.
     */
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        mStart = start;
        mEnd = end;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    public DatePickerDialog build() {
        DatePickerDialog dialog = new DatePickerDialog(mContext, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // DatePicker months are zero-based like Calendar.MONTH, so they pass straight through.
            // set leaves the milliseconds from getInstance, so the Date is midnight plus those
            // milliseconds.
            picked.set(year, month, day, 0, 0, 0);
            mListener.onTimeSelect(picked.getTime(), view);
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        // Bounds are applied only when set, as the milliseconds of each Calendar.
        if (mStart != null) dialog.getDatePicker().setMinDate(mStart.getTimeInMillis());
        if (mEnd != null) dialog.getDatePicker().setMaxDate(mEnd.getTimeInMillis());
        return dialog;
    }
}
