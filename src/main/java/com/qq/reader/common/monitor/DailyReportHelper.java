/*
 * Records the report day as the current day of the year, 1 to 366, and returns it later. 0 means
 * no report day has been stored yet.
 */
package com.qq.reader.common.monitor;

import com.qq.reader.core.utils.PreferenceHelper;

import java.util.Calendar;

/** The day of the year the daily reading count was last reported. */
public class DailyReportHelper {
    private static final String FILE = "daily_report";

    public static int getLastReportDay() {
        return PreferenceHelper.getValue(FILE, "day", 0);
    }

    public static void resetReportDay() {
        PreferenceHelper.putValue(FILE, "day", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }
}
