/*
 * Thin wrappers over android.util.Log, so bridge code logs with or without an explicit tag.
 */
package com.dalralia.plug.tools;

import android.util.Log;

import com.dalralia.plug.PluginConfig;

/**
 * Log of the reader plugin bridge; one-argument messages go under the plugin's tag.
 */
public class LOG {
    private static final String TAG = PluginConfig.APP_NAME + "-plugin";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
