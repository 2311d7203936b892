/*
 * Switches status bar icons to dark by adding the light-status-bar flag.
 */
package com.galmenix.android.sdk.uikit.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class HHStatusBarHelper {

    /** Dark status bar icons, for screens with a light top. */
    public static void setStatusBarLightMode(Activity activity) {
        // The flag exists from API 23, so older devices are left unchanged; OR-ing keeps the flags
        // already set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
