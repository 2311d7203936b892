/*
 * Process-wide static holder for the top padding, which PageListener.getPageTopMargin reads; it is
 * 0 until set.
 */
package com.qq.reader.module.readpage;

/** The layout of the page content: the space above it kept free (the status bar in full screen). */
public class PageContentLayout {
    private static int topPadding;

    public static void setTopPadding(int padding) {
        topPadding = padding;
    }

    public static int getTopPadding() {
        return topPadding;
    }
}
