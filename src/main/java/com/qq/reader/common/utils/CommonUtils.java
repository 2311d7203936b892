/*
 * Helpers for the reading screen: a book file's bare name, and the keep-screen-on setting turned
 * into a duration and applied to a window's flags.
 */
package com.qq.reader.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

/** File names and the screen keep-on setting of the reading screen. */
public class CommonUtils {
    /** The file's name without its folder and extension. */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        // lastIndexOf keeps inner dots and dot > 0 keeps a leading-dot name whole: "/a/b.c.txt"
        // gives "b.c", ".txt" stays ".txt", and "book" stays "book".
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The keep-on setting: minutes (above 0), always on (below 0) or the system's (0). */
    public static int getScreenOnMode(Context context, boolean forTts) {
        return ReaderSettings.getScreenProtect();
    }

    /** Milliseconds the screen stays on for a keep-on setting. */
    public static long getScreenOnDuration(Activity activity, int mode) {
        // A positive mode counts minutes, e.g. 5 gives 300000 ms; always-on and the system setting
        // both give 0, so this value alone does not tell them apart.
        return mode > 0 ? mode * 60000L : 0;
    }

    public static void setKeepScreenOn(Window window, boolean on) {
        // FLAG_KEEP_SCREEN_ON holds only while this window is visible; clearing it hands screen
        // timeout back to the system.
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
