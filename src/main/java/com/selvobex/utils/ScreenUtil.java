/*
 * Converts dp to px and reads the screen width from application display metrics; every getInstance
 * call builds a new object.
 */
package com.selvobex.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private final DisplayMetrics metrics;

    private ScreenUtil(Context context) {
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static ScreenUtil getInstance(Context context) {
        return new ScreenUtil(context);
    }

    public int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public int dip2px(float dp) {
        // Rounds to nearest for positive values: 1 dp at density 1.5 gives 2.
        return (int) (dp * metrics.density + 0.5f);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }
}
