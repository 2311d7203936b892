/*
 * Stateless text helpers for the reader's screens: they format titles, break text into lines that
 * fit a width, test whether a colour is light and pack a text position into a long. Any thread may
 * call them.
 */
package com.qq.reader.notify;

import android.graphics.Color;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

public class TextLayoutUtil {

    /** A chapter title as the chapter list shows it; with trim, spaces are cut and runs of them made one. "正文" when empty. */
    public static String formatTitle(String title, boolean trim) {
        String t = title == null ? "" : title;
        if (trim) {
            // trim() removes the ends first; then every run of whitespace, tabs and newlines
            // included, becomes a single space.
            t = t.trim().replaceAll("\\s+", " ");
        }
        return t.length() == 0 ? "正文" : t;
    }

    /** The lines text breaks into at width, each as its characters; "\n" also ends a line. */
    public static List<char[]> splitLines(String text, TextPaint paint, float width) {
        List<char[]> lines = new ArrayList<char[]>();
        if (text == null) {
            return lines;
        }
        // The limit -1 keeps trailing empty strings, so "ab\n" gives the line "ab" and then an
        // empty line, and blank lines are kept.
        for (String para : text.split("\n", -1)) {
            int start = 0;
            do {
                // breakText counts the characters that fit. At least one is always taken, so a
                // width narrower than one glyph still moves forward; an empty paragraph adds one
                // empty line.
                int n = para.length() == 0 ? 0 : Math.max(1, paint.breakText(para, start, para.length(), true, width, null));
                lines.add(para.substring(start, start + n).toCharArray());
                start += n;
            } while (start < para.length());
        }
        return lines;
    }

    /** True for a colour light enough that dark text or icons show on it. */
    public static boolean isLightColor(int color) {
        // A weighted sum of the channels on the 0-255 scale: white gives 255 (light) and pure red
        // about 76 (dark).
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 160;
    }

    /** A text position as one number: paragraph (line) in the high 32 bits, element in the next 24, character in the low 8. */
    public static long packPosition(int paragraph, int element, int charOffset) {
        // Each value is cast to long before it is shifted, so no paragraph bits are lost. element
        // keeps only its low 24 bits and charOffset its low 8, so an offset of 300 is stored as
        // 44.
        return (long) paragraph << 32 | (long) (element & 0xFFFFFF) << 8 | (charOffset & 0xFF);
    }
}
