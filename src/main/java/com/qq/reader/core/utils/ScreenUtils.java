/*
 * Screen-named aliases that forward to DeviceUtils; both return 0 when the framework defines no
 * such bar height.
 */
package com.qq.reader.core.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        return DeviceUtils.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return DeviceUtils.getNavigationBarHeight(context);
    }
}
