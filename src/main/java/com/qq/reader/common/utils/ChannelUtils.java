/*
 * Gathers static helpers the reader shares: the install channel, device and identity values, key
 * derivations, small formatters, and window brightness and full-screen control. Channel handling
 * runs in two steps: initChannel reads the manifest once and stores the result, and getChannel
 * reads it back, using DEFAULT_CHANNEL whenever none is stored. Brightness lives on a 0..100 scale
 * kept in ReaderSettings, separately for day and night, and applyBrightness turns it into the
 * window's 0.01..1.0 value or hands control back to the system.
 */
package com.qq.reader.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qq.reader.common.login.LoginSessionBase;
import com.qq.reader.core.config.DisplayConfig;
import com.qq.reader.core.utils.DeviceUtils;

import java.security.MessageDigest;

/** Channel, device and display helpers of the reader. */
public class ChannelUtils {

    /**
     * Used when the manifest has no CHANNEL entry or the stored channel is empty.
     */
    private static final String DEFAULT_CHANNEL = "10000";

    /** Reads the channel from the manifest's meta-data CHANNEL and keeps it in the settings. */
    public static void initChannel(Application app) {
        String channel = null;
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get("CHANNEL") != null) {
                // A numeric meta-data value comes back from the Bundle as a number, so
                // String.valueOf is used rather than getString, which would return null for it.
                channel = String.valueOf(meta.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // own package is always there
        }
        if (TextUtils.isEmpty(channel)) {
            channel = DEFAULT_CHANNEL;
        }
        // Written to both stores so readers of either see the same channel.
        ReaderSettings.setChannelId(channel);
        AppConfig.channelName = channel;
    }

    public static String getChannel() {
        String channel = ReaderSettings.getChannelId();
        // Also works before initChannel has run, returning the default.
        return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
    }

    public static String getQimei() {
        return DeviceUtils.getDeviceId();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getUserAgent() {
        // App name and version, then the Android release and device model in parentheses.
        return "QQReader/" + AppVersion.getVersionName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** A key that stands for this install: SHA-1 of the device id and the package. */
    public static String getSafeKey() {
        try {
            // Input is device id, "|" and package name, as UTF-8; any exception gives an empty
            // text.
            byte[] d = MessageDigest.getInstance("SHA-1").digest((getQimei() + "|" + com.qq.reader.core.BaseApplication.getContext().getPackageName()).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Two lowercase hex digits per byte, so the key is 40 characters long; a byte of
                // -1 prints as ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The cookie key derived from a session key (hash 5381, each char added with a shift of 5). */
    public static String computeCkey(String skey) {
        if (skey == null) {
            return "";
        }
        long hash = 5381;
        for (int i = 0; i < skey.length(); i++) {
            // Same as hash * 33 + char; the mask keeps 31 bits, so the result is never negative
            // and the shift cannot overflow a long. E.g. "a" (97) gives 5381 * 33 + 97 = 177670,
            // and an empty key gives 5381.
            hash += (hash << 5) + skey.charAt(i);
            hash &= 0x7fffffffL;
        }
        return String.valueOf(hash);
    }

    /** The recharge gift tip of a session while the gift lasts, else "". */
    public static String getTipText(LoginSessionBase session) {
        if (session == null || TextUtils.isEmpty(session.getRechargeGiftTitle())) {
            return "";
        }
        // The end is compared with System.currentTimeMillis, so it must be in milliseconds; an end
        // equal to now already gives an empty text.
        return session.getRechargeGiftEnd() > System.currentTimeMillis() ? session.getRechargeGiftTitle() : "";
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static int dp2px(float dp) {
        return DeviceUtils.dpToPx(dp);
    }

    /** Book ids as used in file names and URLs. */
    public static String formatBookId(long bookId) {
        return String.valueOf(bookId);
    }

    /** A read fraction (0..1) as a percent text, e.g. 0.4567 gives "45.7%". */
    public static String formatPercent(double fraction) {
        // Locale.US keeps the decimal point a dot whatever the device language; e.g. 1.0 gives
        // "100.0%".
        return String.format(java.util.Locale.US, "%.1f%%", fraction * 100);
    }

    public static String getBookCoverUrl(long bookId) {
        return AppInfoUtil.SERVER_URL + "book/cover?bid=" + bookId;
    }

    /** Drops the characters that file names may not hold. */
    public static String filterFileName(StringBuffer name) {
        // Removes backslash, slash, colon, star, question mark, quote, angle brackets and bar;
        // e.g. a:b?.txt becomes ab.txt, and the buffer passed in is left as it is.
        return name.toString().replaceAll("[\\\\/:*?\"<>|]", "");
    }

    /** Gives a tag label a rounded background of the given colour. */
    public static void setTagColor(TextView view, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp2px(2));
        // The stroke is 1 pixel wide while the corner radius is 2 dp; a new drawable is made on
        // each call.
        bg.setStroke(1, color);
        view.setBackground(bg);
        view.setTextColor(color);
    }

    /** The reader's own brightness (0..100) for day or night, or -1 when it follows the system. */
    public static int getBrightnessMode(Context context, boolean night) {
        if (ReaderSettings.isFollowSystemBrightness()) {
            // The -1 tells applyBrightness to hand control back to the system.
            return -1;
        }
        return night ? ReaderSettings.getBrightnessNightType() : ReaderSettings.getBrightnessDayType();
    }

    /** Lets the window follow the system brightness; keepScreenOn keeps the screen lit while it shows. */
    public static void setSystemBrightness(Window window, boolean keepScreenOn) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE drops any brightness this window set; changed attributes only
        // take effect once set back on the window.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        window.setAttributes(lp);
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Applies the reader's brightness for the current mode (night when ReaderSettings.initialized). */
    public static void applyBrightness(Activity activity) {
        applyBrightness(activity, ReaderSettings.initialized);
    }

    public static void applyBrightness(Activity activity, boolean night) {
        int value = getBrightnessMode(activity, night);
        if (value < 0) {
            // The screen is kept on whenever the system brightness is followed.
            setSystemBrightness(activity.getWindow(), true);
        } else {
            // The cast picks the (Context, int) overload that sets the value.
            applyBrightness((Context) activity, value);
        }
    }

    /** Sets a screen's window to a brightness of value (0..100). */
    public static void applyBrightness(Context context, int value) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Clamped to 1..100 before scaling, e.g. 0 gives 0.01, 50 gives 0.5 and 150 gives 1.0;
            // contexts that are not an Activity are ignored.
            lp.screenBrightness = Math.max(1, Math.min(100, value)) / 100f;
            window.setAttributes(lp);
        }
    }

    /** Brightness from a swipe at x across the screen; kept for the current mode and applied. */
    public static void adjustBrightness(Activity activity, int x) {
        // Falls back to the window's own width when DisplayConfig has no width yet.
        int width = DisplayConfig.screenWidth > 0 ? DisplayConfig.screenWidth : activity.getWindow().getDecorView().getWidth();
        // x as a percent of the width by integer division, capped at 100 and raised to
        // ReaderSettings.getMinBright; e.g. width 1080 and x 540 give 50. With no width known the
        // result is 100.
        int value = width > 0 ? Math.max(ReaderSettings.getMinBright(activity), Math.min(100, x * 100 / width)) : 100;
        // Stored for the same mode that applyBrightness(Activity) picks, so a later reapply
        // restores this value.
        if (ReaderSettings.initialized) {
            ReaderSettings.setBrightnessNightType(value);
        } else {
            ReaderSettings.setBrightnessDayType(value);
        }
        applyBrightness((Context) activity, value);
    }

    public static void setDayMode(Activity activity, boolean day) {
        // Night brightness is applied when day is false.
        applyBrightness(activity, !day);
    }

    /** Shows or hides the status bar over the reading page. */
    public static void refreshStatusBar(Activity activity, boolean show) {
        if (show) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // FLAG_FULLSCREEN hides the status bar; clearing it shows the bar again.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Full screen or not, as the reading settings say. */
    public static void applyScreenState(Activity activity) {
        // Full-screen reading on means the status bar is hidden.
        refreshStatusBar(activity, !ReaderSettings.isReadFullScreen());
    }
}
