/*
 * Orientation goes through AppSettings, while the read-aloud role lives in its own
 * READER_PREFERENCES file.
 */
package com.qq.reader;

import android.content.Context;

/** The reader's own choices: the screen orientation and the read-aloud voice. */
public class ReaderPreferences {
    private static final String FILE = "READER_PREFERENCES";

    /** 0 landscape, 1 portrait; read back through AppSettings.getOrientation. */
    public static void setOrientation(Context context, int orientation) {
        AppSettings.orientation = orientation;
        // Persists every AppSettings session value, not just orientation, with defaultState as the
        // stored state.
        AppSettings.apply(context, AppSettings.defaultState);
    }

    public static String getTtsRole(Context context) {
        // Returns an empty string when no role was stored.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("tts_role", "");
    }

    public static void setTtsRole(Context context, String role) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("tts_role", role).apply();
    }
}
