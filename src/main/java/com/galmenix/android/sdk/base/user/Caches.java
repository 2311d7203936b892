/*
 * Keeps the login in a private preferences file, so it outlives the process. HHNetFetch reads the
 * token from here to sign requests, and SDKRoute reads it to build the account page link.
 */
package com.galmenix.android.sdk.base.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The SDK's login store: the user token and uuid that the host app logs in with.
 */
public class Caches {
    private static final String FILE = "hh_sdk_user";
    private static final String KEY_TOKEN = "userToken";
    private static final String KEY_UUID = "uuid";

    private static SharedPreferences prefs(Context context) {
        // Using the application context means every caller reaches the same file, whatever context
        // it passes.
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void login(Context context, String userToken, String uuid) {
        // apply() updates memory at once and writes to disk later, so a following getUserToken
        // already sees the new value.
        prefs(context).edit().putString(KEY_TOKEN, userToken).putString(KEY_UUID, uuid).apply();
    }

    public static boolean checkLogin(Context context) {
        // A missing token and an empty token both count as logged out.
        return !TextUtils.isEmpty(getUserToken(context));
    }

    public static String getUserToken(Context context) {
        // Null when no login has been stored; HHNetFetch then sends no userToken.
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public static String getUUID(Context context) {
        return prefs(context).getString(KEY_UUID, null);
    }
}
