/*
 * All four public entry points go through one private helper, so any change to how messages look
 * belongs in show.
 */
package com.selvobex.utils;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user; the four kinds are shown alike. */
public class ToastUtil {

    public static void showWarning(Context context, String msg) {
        show(context, msg);
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    public static void showSuccess(Context context, String msg) {
        show(context, msg);
    }

    public static void showNormal(Context context, String msg) {
        show(context, msg);
    }

    private static void show(Context context, String msg) {
        if (context == null) return;
        // The application context keeps the toast from holding the passed screen; a null context
        // silently drops the message.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
