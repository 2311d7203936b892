/*
 * Formats a playing time in milliseconds as minutes and seconds, adding hours only when there are
 * any.
 */
package com.selvobex.play.utils;

import java.util.Locale;

public class ParamsUtil {
    /** Milliseconds as a clock text: 65000 gives "01:05", 3725000 gives "01:02:05". */
    public static String millsecondsToStr(int ms) {
        // Negative input counts as 0 and leftover milliseconds are dropped, so 1999 gives "00:01".
        int seconds = Math.max(ms, 0) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
