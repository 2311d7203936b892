/*
 * Reads the display width and height in pixels from the context's resource display metrics, as
 * they stand when called.
 */
package com.selvobex.version2.textpic;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class CommonUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
