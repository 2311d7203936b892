/*
 * Styles one activity's status bar: either content drawn under a transparent bar with optional
 * dark icons, or the system's plain style; setTopPadding then pushes the content below the bar.
 */
package com.qq.reader.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/** Draws a screen under a transparent status bar, or leaves the system's bar. */
public class StatusBarHelper {

    private final Activity activity;
    private final boolean lightBar;

    public StatusBarHelper(Activity activity, boolean lightBar) {
        this.activity = activity;
        this.lightBar = lightBar;
    }

    public void applyCustomStyle() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content run under the bar, and LAYOUT_STABLE keeps the insets
        // steady when bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (lightBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces all system UI bits rather than adding to them, so flags set elsewhere are
        // cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public void applyDefaultStyle() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Keeps the content clear of a status bar of height top. */
    public void setTopPadding(int top) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            // Only the top padding changes; the other three sides keep their values.
            content.setPadding(content.getPaddingLeft(), top, content.getPaddingRight(), content.getPaddingBottom());
        }
    }
}
