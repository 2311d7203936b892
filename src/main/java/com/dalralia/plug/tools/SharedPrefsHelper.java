/*
 * Process-wide singleton that reads and writes typed values in one private SharedPreferences file.
 * Every getter and putter first calls initPrefs with the given Context, so the file is opened on
 * the first call and later Context arguments are ignored. Every public method is synchronized on
 * the single instance, which also serializes use of the one shared Editor.
 */
package com.dalralia.plug.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    public static final String SP_NAME = "com.zyreader.SPHelperSimple";
    private static final SharedPrefsHelper INSTANCE = new SharedPrefsHelper();
    /**
     * Set on the first initPrefs call and kept for the life of the instance, together with the
     * editor below.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public static SharedPrefsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Only called from synchronized methods, so the null check and both assignments can't
     * interleave between threads.
     */
    private void initPrefs(Context context) {
        if (this.prefs == null) {
            this.prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            this.editor = this.prefs.edit();
        }

    }

    public synchronized float getFloat(Context context, String key, float defValue) {
        this.initPrefs(context);
        return this.prefs.getFloat(key, defValue);
    }

    public synchronized int getInt(Context context, String key, int defValue) {
        this.initPrefs(context);
        return this.prefs.getInt(key, defValue);
    }

    public synchronized long getLong(Context context, String key, long defValue) {
        this.initPrefs(context);
        return this.prefs.getLong(key, defValue);
    }

    public synchronized String getString(Context context, String key, String defValue) {
        this.initPrefs(context);
        return this.prefs.getString(key, defValue);
    }

    public synchronized boolean getBoolean(Context context, String key, boolean defValue) {
        this.initPrefs(context);
        return this.prefs.getBoolean(key, defValue);
    }

    public synchronized void putFloat(Context context, String key, float value) {
        this.initPrefs(context);
        this.editor.putFloat(key, value);
        // commit writes to storage synchronously on the calling thread before returning; its
        // boolean result is not used.
        this.editor.commit();
    }

    public synchronized void putInt(Context context, String key, int value) {
        this.initPrefs(context);
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public synchronized void putLong(Context context, String key, long value) {
        this.initPrefs(context);
        this.editor.putLong(key, value);
        this.editor.commit();
    }

    public synchronized void putString(Context context, String key, String value) {
        this.initPrefs(context);
        this.editor.putString(key, value);
        this.editor.commit();
    }

    public synchronized void putBoolean(Context context, String key, boolean value) {
        this.initPrefs(context);
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }
}
