/*
 * Reads and writes strings in one private SharedPreferences file, looked up again on every call
 * through the application instance in WhzyApplication.sApp.
 */
package com.selvobex.version2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvobex.shiyou.WhzyApplication;

/**
 * Small string store in the app's preferences (the forum channel lists, kept as JSON).
 */
public class PreUtils {

    private static final String NAME = "pre_utils";

    private static SharedPreferences prefs() {
        return WhzyApplication.sApp.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        prefs().edit().putString(key, value).apply();
    }
}
