/*
 * Stores the reading screen's intent as a URI string under the key "intent" in a private
 * preferences file, and removes it again.
 */
package com.qq.reader.notify;

import android.content.Context;
import android.content.Intent;

/** Keeps the intent of the book being read, so the app can reopen it; cleared when reading ends. */
public class NotifyHelper {

    private static final String FILE = "READING_STATE";

    public static void saveReadingState(Intent intent, Context context) {
        // toUri(0) turns the intent into a string that Intent.parseUri can rebuild; apply() writes
        // the change in the background.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("intent", intent.toUri(0)).apply();
    }

    public static void clearReadingState(Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().remove("intent").apply();
    }
}
