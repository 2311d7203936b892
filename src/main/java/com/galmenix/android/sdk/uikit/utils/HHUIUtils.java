/*
 * Static UI helpers: a click debounce that shares one timestamp across the whole app,
 * soft-keyboard hiding from a given view or from an activity's focused view, sizing of the small
 * video preview per device type from HHConfig, and WebView settings.
 */
package com.galmenix.android.sdk.uikit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.galmenix.android.sdk.config.HHConfig;
import com.galmenix.android.sdk.uikit.widget.gesturesview.internal.UnitsUtils;

public class HHUIUtils {

    /**
     * Static and shared, so a click anywhere counts as fast if it comes within 300 ms of the last
     * accepted click.
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Rejected clicks do not update the timestamp. For example, with a click accepted at 1000,
        // one at 1200 is fast, and one at 1350 is accepted because 350 is at least 300.
        if (timeD < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void closeSoftKeyboard(View view) {
        // The window token is null while the view is not attached, and then nothing is done.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void closeSoftKeyboard(Context context) {
        if (context != null && context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            try {
                final View v = ((Activity) context).getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focus is cleared before hiding, so the field does not keep the cursor.
                v.clearFocus();
                if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setMiniVideoParams(Context context, Configuration newConfig, View videoView) {
        if (HHConfig.enableCustomPreviewSize) return;
        // The defaults are 120 by 72 units converted to pixels; a custom preview size flag skips
        // all sizing.
        final int initSmallHeight = (int) UnitsUtils.toPixels(context, 120);
        final int initSmallWidth = (int) UnitsUtils.toPixels(context, 72);
        int width = initSmallWidth;
        int height = initSmallHeight;


        if (HHConfig.isTV()) {
            // On TV the height is 160/540 of the screen height, and the width is 0.8125 of that.
            // For example, a 1080-pixel screen gives a height of 320 and a width of 260.
            height = (int) (HHDisplayHelper.getScreenHeight(context) * 160f / 540f);
            width = (int) (0.812500f * height);
        } else if (HHConfig.isSound()) {
            // width and height swap while scaling up
            height = (int) (initSmallWidth * 1.5);
            width = (int) (initSmallHeight * 1.5);
        }
        try {
            // For any other device type the view's layout params are left unchanged.
            if (HHConfig.isTV() || HHConfig.isSound()) {
                // The cast requires a RelativeLayout parent; any other parent throws, the catch
                // below swallows it, and the view keeps its size.
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                if (HHConfig.isTV()) {
                    // Top margin of 10 units and right margin of 20, with the same values for TV
                    // and sound devices.
                    layoutParams.setMargins(0, (int) UnitsUtils.toPixels(context, 10), (int) UnitsUtils.toPixels(context, 20), 0);
                }
                if (HHConfig.isSound()) {
                    layoutParams.setMargins(0, (int) UnitsUtils.toPixels(context, 10), (int) UnitsUtils.toPixels(context, 20), 0);
                }
                videoView.setLayoutParams(layoutParams);
            }
        }catch (Exception ignored){

        }
    }

    public static void configWeb(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // disable cache
        settings.setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes each load go to the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // js support
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks HTTP content on HTTPS pages; the setting exists only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Together with the next line, this keeps pages loaded from file URLs from reading other
        // files or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // remove risky built-in javascript interfaces on old versions
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
