/*
 * A singleton that gives plugin code string storage without passing a Context, because it fetches
 * the application context on each call and delegates to SharedPrefsHelper.
 */
package com.dalralia.plug.tools;

import android.content.Context;

import com.selvobex.shiyou.WhzyApplication;

/**
 * The plugin's key-value store: SharedPrefsHelper's file, read and written with the application context.
 */
public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return WhzyApplication.getAppContext();
    }

    public String getString(String key) {
        // A missing key reads as the empty string, so callers can't tell it apart from a stored
        // empty value.
        return SharedPrefsHelper.getInstance().getString(context(), key, "");
    }

    public void putString(String key, String value) {
        SharedPrefsHelper.getInstance().putString(context(), key, value);
    }
}
