/*
 * Logs through android.util.Log under the tag "shiyou" or a given one; String.valueOf turns a null
 * message into "null".
 */
package com.selvobex.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "shiyou";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
