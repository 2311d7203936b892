/*
 * Holds one static top padding shared by every caller, which reads 0 until setTopPadding is
 * called.
 */
package com.qq.reader.view;

/** The reading screen's top bar: the space kept above it (the status bar when it shows). */
public class ReaderTopBar {
    private static int topPadding;

    public static void setTopPadding(int padding) {
        topPadding = padding;
    }

    public static int getTopPadding() {
        return topPadding;
    }
}
