/*
 * Sets the reading window's system UI bits for full-screen reading or for a visible bar, and
 * colours the status bar.
 */
package com.qq.reader.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/** The reading screen's status bar: hidden while reading, its colour otherwise. */
public class StatusBarUtil {
    public static void setImmersive(Activity activity, boolean immersive) {
        View decor = activity.getWindow().getDecorView();
        // Both cases lay content out under the bar; only immersive hides it, and IMMERSIVE_STICKY
        // lets a swipe show it briefly before it hides again.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void clearImmersive(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // A bar colour is drawn only while the window draws the system bar backgrounds, hence the
        // flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
