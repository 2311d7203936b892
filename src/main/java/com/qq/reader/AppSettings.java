/*
 * initSettings loads static session values for the reading screen from the APP_SETTINGS
 * preferences; they are read and changed in memory, and apply writes them back. Other flags, such
 * as guides, start count and downloads, go straight to the file. The orientation, page mode and
 * view mode getters answer from the in-memory values, and theme colours come from ReaderSettings'
 * theme. initSettings must run before the getters see stored values; until then they return the
 * field defaults.
 */
package com.qq.reader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import com.qq.reader.common.utils.ReaderSettings;

/** Settings of the reading screen (file "APP_SETTINGS") and the values in use for the open book. */
public class AppSettings {

    private static final String FILE = "APP_SETTINGS";

    public static boolean debugEnabled = false;
    public static final int defaultOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /** State kept when the reading screen closes: the session values written back, nothing else. */
    public static final int defaultState = 0;
    /**
     * This is the value apply persists; setOrientation changes it, while screenOrientation only
     * follows it in initSettings.
     */
    public static int orientation = defaultOrientation;
    public static int pageTurnMode;
    public static int screenOrientation = defaultOrientation;
    public static boolean volumeKeyPaging = true;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Loads the values in use from the stored settings. */
    public static void initSettings(Context context) {
        pageTurnMode = loadPageTurnMode(context);
        screenOrientation = loadScreenOrientation(context);
        // Both session fields start from the same stored key.
        orientation = screenOrientation;
        volumeKeyPaging = loadVolumeKeyPaging(context);
    }

    /** Stores the values in use, so the next book opens with them. */
    public static void apply(Context context, int state) {
        // orientation is written, screenOrientation is not. The edit is applied asynchronously,
        // but later reads through the same preferences see the new values at once.
        sp(context).edit().putInt("page_turn_mode", pageTurnMode).putInt("orientation", orientation)
                .putBoolean("volume_key_paging", volumeKeyPaging).putInt("state", state).apply();
    }

    public static int loadPageTurnMode(Context context) {
        return sp(context).getInt("page_turn_mode", 0);
    }

    public static int loadScreenOrientation(Context context) {
        return sp(context).getInt("orientation", defaultOrientation);
    }

    public static boolean loadVolumeKeyPaging(Context context) {
        // With nothing stored, the reader's own volume-key setting is the default.
        return sp(context).getBoolean("volume_key_paging", ReaderSettings.isVolumeTurnPage());
    }

    /** ActivityInfo orientation of the reading screen: 0 landscape, 1 portrait. */
    public static int getOrientation(Context context) {
        return orientation;
    }

    /** 0 turns pages, 1 scrolls. */
    public static int getPageMode(Context context) {
        // Any nonzero mode reads as 1, so a stored 2 also means scrolling.
        return pageTurnMode == 0 ? 0 : 1;
    }

    public static boolean isPageFlipEnabled(Context context) {
        // Read from ReaderSettings' animation mode, not from this file.
        return ReaderSettings.getAnimMode() != 0;
    }

    /** 1 single page, 2 two pages side by side (landscape only). */
    public static int getViewMode(Context context) {
        return isDoublePageMode(context) ? 2 : 1;
    }

    public static boolean isDoublePageMode(Context context) {
        // Needs landscape and the stored double_page flag. In portrait (orientation 1) it is false
        // whatever is stored, so getViewMode gives 1.
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && sp(context).getBoolean("double_page", false);
    }

    public static int getStartCount(Context context) {
        return sp(context).getInt("start_count", 0);
    }

    public static void setStartCount(Context context, int count) {
        sp(context).edit().putInt("start_count", count).apply();
    }

    public static boolean hasShownEarlyGuide(Activity activity) {
        // Guide flags only ever become true here; nothing shown resets them.
        return sp(activity).getBoolean("early_guide", false);
    }

    public static void setEarlyGuideShown(Activity activity) {
        sp(activity).edit().putBoolean("early_guide", true).apply();
    }

    public static boolean hasShownLateGuide(Activity activity) {
        return sp(activity).getBoolean("late_guide", false);
    }

    public static void setLateGuideShown(Activity activity) {
        sp(activity).edit().putBoolean("late_guide", true).apply();
    }

    public static void setTipShown(Context context) {
        sp(context).edit().putBoolean("tip_shown", true).apply();
    }

    public static void setTtsClicked(Context context, boolean clicked) {
        sp(context).edit().putBoolean("tts_clicked", clicked).apply();
    }

    public static void setDrmFontDownload(Context context, boolean allowed) {
        sp(context).edit().putBoolean("drm_font_download", allowed).apply();
    }

    public static boolean isPluginDownloadAllowed(Context context) {
        // Defaults to allowed when never stored.
        return sp(context).getBoolean("plugin_download", true);
    }

    /** Text and background colour of the reading theme in use (the night one at night). */
    public static int[] getThemeColors(Activity activity) {
        return getThemeColors(ReaderSettings.getReadTheme());
    }

    /** Text and background colour of a reading theme (ReaderSettings.getReadTheme: 0 at night, else the reading style). */
    public static int[] getThemeColors(int theme) {
        // Index 0 is the text colour and index 1 the background; theme 0 and any unknown value
        // fall to the dark pair.
        switch (theme) {
            case 1:
                return new int[]{0xFF3A3A3A, 0xFFF5EFDC};
            case 2:
                return new int[]{0xFF333333, 0xFFFFFFFF};
            case 3:
                return new int[]{0xFF2F3A2C, 0xFFCCE8CF};
            default:
                return new int[]{0xFF8A8A8A, 0xFF1E1E1E};
        }
    }

    /** Paints the reading screen in its style, or dark at night. */
    public static void applyTheme(Activity activity, boolean night) {
        // At night the background is plain black rather than the dark theme pair's background.
        activity.getWindow().getDecorView().setBackgroundColor(night ? 0xFF000000 : getThemeColors(activity)[1]);
    }
}
