/*
 * Shortens counts for display: badge counts capped at "99+", large counts shown in units of ten
 * thousand.
 */
package com.qq.reader.common.utils;

public class NumberFormatUtil {

    /** A badge count: "99+" above 99. */
    public static String format(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /** A word count: "1.2万" from ten thousand on. */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Locale.US keeps the decimal point a dot; e.g. 12345 gives 1.2345 and "1.2万", and 15000
        // gives "1.5万".
        return String.format(java.util.Locale.US, "%.1f万", count / 10000f);
    }
}
