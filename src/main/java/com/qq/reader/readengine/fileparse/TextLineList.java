/*
 * Breaks text into display lines with TextLayoutUtil.splitLines and works out how many lines fit
 * on a page. forScreen fills in the reader's text size and line space and the screen size.
 */
package com.qq.reader.readengine.fileparse;

import android.content.res.Resources;
import android.text.TextPaint;

import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.config.DisplayConfig;
import com.qq.reader.notify.TextLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/** Text broken into display lines at the page width, and how many lines fit on a page. */
public class TextLineList {
    public int linesPerPage;
    /**
     * Filled with Strings once, in the constructor, and never changed after that.
     */
    private final List<String> lines = new ArrayList<String>();

    public TextLineList(String text, TextPaint paint, float width, float height, float lineSpace) {
        for (char[] line : TextLayoutUtil.splitLines(text, paint, width)) {
            lines.add(new String(line));
        }
        // Each line takes the text size plus the line space. A height of 1920 with size 48 and
        // space 16 gives 30 lines. The value is never 0, even when one line is taller than the
        // page.
        linesPerPage = Math.max(1, (int) (height / (paint.getTextSize() + lineSpace)));
    }

    /** Lines for the screen in the reader's text size and line space. */
    public static TextLineList forScreen(String text) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(ReaderSettings.getTextSize());
        // Falls back to the system display metrics while DisplayConfig holds no size yet.
        int width = DisplayConfig.screenWidth > 0 ? DisplayConfig.screenWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = DisplayConfig.screenHeight > 0 ? DisplayConfig.screenHeight : Resources.getSystem().getDisplayMetrics().heightPixels;
        return new TextLineList(text, paint, width, height, ReaderSettings.getFontLineSpace());
    }

    public String getLine(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getLineCount() - 1.
        return lines.get(index);
    }

    public int getLineCount() {
        return lines.size();
    }
}
