/*
 * Keeps read-day values in the read_day_config SharedPreferences file, opened with mode 0
 * (private). The next time is a single global long. Read time is stored under a key suffixed with
 * the current account key, so each account keeps its own value. Both getters return 0 when nothing
 * is stored.
 */
package com.qq.reader.module.readday;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.qq.reader.common.login.LoginManager;

public class ReadDayPrefs {
    public static String configFile = "read_day_config";
    public static String readDayKey = "read_day";
    public static String saveTimeKey = "read_day_save_time";
    public static String h5UrlKey = "read_day_h5_url";
    public static String myTabRedDotKey = "read_day_my_tab_red_dot";
    public static String awardsKey = "read_day_awards";
    public static String readTimeKey = "read_day_read_time";
    public static String readFinishedKey = "read_day_read_finished";
    public static String nextTimeKey = "read_day_next_time";

    public static long getNextTime(Context context) {
        return context.getSharedPreferences(configFile, 0).getLong(nextTimeKey, 0);
    }

    public static void setNextTime(Context context, long nextTime) {
        Editor editor = context.getSharedPreferences(configFile, 0).edit();
        editor.putLong(nextTimeKey, nextTime);
        // commit writes synchronously and blocks the caller until the value is saved.
        editor.commit();
    }

    // Read time is stored per account, keyed by the current account's key.
    public static long getReadTime(Context context) {
        // For example, account key abc reads the entry read_day_read_timeabc, and yields 0 if that
        // entry was never written.
        return context.getSharedPreferences(configFile, 0).getLong(readTimeKey + LoginManager.getCurrentState().getAccountKey(), 0);
    }

    public static void setReadTime(Context context, long time) {
        SharedPreferences sp = context.getSharedPreferences(configFile, 0);
        String accountKey = LoginManager.getCurrentState().getAccountKey();
        Editor editor = sp.edit();
        editor.putLong(readTimeKey + accountKey, time);
        editor.commit();
    }
}
