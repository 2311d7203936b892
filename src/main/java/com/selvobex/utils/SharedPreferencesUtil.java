package com.selvobex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvobex.shiyou.WhzyApplication;

/** Values kept between runs without a Context at hand (the chosen reading tastes, the user's group). */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences("shiyou_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) instance = new SharedPreferencesUtil(WhzyApplication.getAppContext());
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
