/*
 * Formats a card's timestamp relative to the device clock, in the default time zone, with Chinese
 * labels.
 */
package com.galmenix.android.sdk.module.card;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Time of a card: "HH:mm" today, "昨天 HH:mm" yesterday, otherwise the date and time; with
     * dayOnly the time of day is left off for days before today.
     */
    public static String getTimeShowString(long millis, boolean dayOnly) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Date date = then.getTime();
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (sameDay(now, then)) return time;
        // Stepping now back one day lets sameDay detect yesterday. Calendar rolls the year over,
        // so on the first day of a year the last day of the previous year still counts as
        // yesterday.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(now, then)) return dayOnly ? "昨天" : "昨天 " + time;
        // Every other day, including future ones, gets the full date. For example, a card from
        // three days ago at 08:30 shows its yyyy-MM-dd followed by 08:30, or only the date with
        // dayOnly.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        return dayOnly ? day : day + " " + time;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Both fields must match, because DAY_OF_YEAR alone repeats every year.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
