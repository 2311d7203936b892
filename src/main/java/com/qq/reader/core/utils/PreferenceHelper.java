/*
 * Typed get and put wrappers over private SharedPreferences files named by the caller, opened from
 * the application context on every call. Getters return def when the key is absent, and a key
 * stored with a different type makes the platform throw ClassCastException.
 */
package com.qq.reader.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.reader.core.BaseApplication;

/** Values kept in the app's SharedPreferences files, by file name and key. */
public class PreferenceHelper {

    protected static SharedPreferences prefs(String file) {
        // Within a process the platform returns the same cached instance for a name, so reopening
        // the file on each call is cheap.
        return BaseApplication.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getValue(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }

    public static boolean getValue(String file, String key, boolean def) {
        return prefs(file).getBoolean(key, def);
    }

    public static int getValue(String file, String key, int def) {
        return prefs(file).getInt(key, def);
    }

    public static long getValue(String file, String key, long def) {
        return prefs(file).getLong(key, def);
    }

    public static float getValue(String file, String key, float def) {
        return prefs(file).getFloat(key, def);
    }

    public static void putValue(String file, String key, String value) {
        // commit writes to disk synchronously and blocks the calling thread; its success flag is
        // thrown away.
        prefs(file).edit().putString(key, value).commit();
    }

    public static void putValue(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).commit();
    }

    public static void putValue(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).commit();
    }

    public static void putValue(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).commit();
    }

    public static void putValue(String file, String key, float value) {
        prefs(file).edit().putFloat(key, value).commit();
    }
}
