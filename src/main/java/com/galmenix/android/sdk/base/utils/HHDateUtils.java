/*
 * Formats times and days for display, and normalises birthdays from the server, returning "" where
 * there is nothing to show.
 */
package com.galmenix.android.sdk.base.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HHDateUtils {

    public static String formatTime(long millis) {
        // A new formatter on each call because SimpleDateFormat is not thread-safe; the output
        // uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String formatDay(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * A birthday as the server keeps it ("yyyy-MM-dd", time of day allowed after it); empty when
     * there is none or it does not read as a date.
     */
    public static String formatDay(String day) {
        if (TextUtils.isEmpty(day)) return "";
        try {
            // parse(String) reads from the start and ignores trailing text, so "1990-05-01 08:00"
            // gives "1990-05-01". The formatter is lenient by default, so "1990-13-01" rolls over
            // to "1991-01-01".
            return formatDay(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day));
        } catch (ParseException e) {
            return "";
        }
    }
}
