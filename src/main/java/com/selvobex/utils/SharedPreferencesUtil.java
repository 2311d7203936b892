/*
 * Singleton wrapper over the "shiyou_prefs" file, opened through the application context on every
 * call. Writes use apply, so they reach memory at once and disk later.
 */
package com.selvobex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvobex.shiyou.WhzyApplication;

/** Values kept between runs without a Context at hand (the chosen reading tastes, the user's group). */
public class SharedPreferencesUtil {

    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as the empty string, not null.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return WhzyApplication.getAppContext().getSharedPreferences("shiyou_prefs", Context.MODE_PRIVATE);
    }
}
