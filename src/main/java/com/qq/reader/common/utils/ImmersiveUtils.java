/*
 * Switches the status and navigation bar icons between light and dark by setting or clearing one
 * flag in the decor view's system UI bits, leaving the other bits as they are.
 */
package com.qq.reader.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/** Light or dark icons of the status and navigation bars. */
public class ImmersiveUtils {
    /**
     * The light navigation bar flag exists from API 26 (O), the level this check requires.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** light: the bar shows white icons, else dark ones. */
    public static void setStatusBarStyle(Activity activity, boolean light) {
        // light true clears the flag, since the flag itself asks for dark icons.
        setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, !light);
    }

    public static void setNavigationBarStyle(Activity activity, boolean light) {
        setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, !light);
    }

    private static void setFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        // Reads the current bits first so only flag changes; e.g. bits 0x2000 with flag 0x10 on
        // gives 0x2010, and off gives back 0x2000.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
