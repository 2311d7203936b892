/*
 * Pixel helpers based on the context's display metrics.
 */
package com.galmenix.android.sdk.uikit.utils;

import android.content.Context;

public class HHDisplayHelper {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to nearest: 3 dp at density 1.5 is 4.5, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
