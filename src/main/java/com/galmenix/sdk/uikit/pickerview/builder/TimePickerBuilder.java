package com.galmenix.sdk.uikit.pickerview.builder;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds a date picker: the date it opens on, the range it allows, and what happens with the picked
 * date. Only year, month and day can be picked; labels, divider colour and decor view are kept for
 * the wheel style, which the system dialog does not draw.
 */
public class TimePickerBuilder {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private boolean[] mType;
    private String[] mLabels;
    private boolean mCenterLabel;
    private int mDividerColor;
    private ViewGroup mDecorView;
    private Calendar mDate = Calendar.getInstance();
    private Calendar mStart;
    private Calendar mEnd;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        mLabels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        mCenterLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        mStart = start;
        mEnd = end;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        mDecorView = decorView;
        return this;
    }

    public DatePickerDialog build() {
        DatePickerDialog dialog = new DatePickerDialog(mContext, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day, 0, 0, 0);
            mListener.onTimeSelect(picked.getTime(), view);
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        if (mStart != null) dialog.getDatePicker().setMinDate(mStart.getTimeInMillis());
        if (mEnd != null) dialog.getDatePicker().setMaxDate(mEnd.getTimeInMillis());
        return dialog;
    }
}
