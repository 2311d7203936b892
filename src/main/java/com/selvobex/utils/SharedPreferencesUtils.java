/*
 * Stores and reads values in the "share_data" file, choosing the typed accessor from the runtime
 * type of the value or the default. This file is separate from the one SharedPreferencesUtil uses.
 */
package com.selvobex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept between runs (the logged-in user and settings). The type read back follows the
 * default's type: Integer, String, Boolean, Long or Float.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Any other type, Double included, is stored as its toString text, so 1.5 as a Double
            // reads back only with a String default. A null value removes the key, as
            // SharedPreferences does for putString with null.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        // The default's type must match what was stored, or the typed getter throws
        // ClassCastException: an int saved under "age" and read with the default "0" fails.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
