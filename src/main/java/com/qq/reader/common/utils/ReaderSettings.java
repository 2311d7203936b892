/*
 * Keeps reader settings as typed values in the preference file named by prefName, mostly through
 * the inherited getValue and putValue helpers, where each getter passes a default as its last
 * argument. A few methods read the file directly with context.getSharedPreferences in
 * MODE_PRIVATE, and setFirstInstall writes through its own editor and commitEditor. The text size
 * is mirrored in AppConfig.textSizeCache, so only the first getTextSize call reads the file.
 * Several book id lists are stored as comma-separated strings and changed by read-modify-write.
 * The public static fields hold in-memory state and defaults that other code shares.
 */
package com.qq.reader.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.reader.common.account.PrefKeys;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.utils.PreferenceHelper;
import com.qq.reader.readsdk.R;
import com.tencent.mars.xlog.Log;

/**
 * 阅读参数相关的存储
 */
public class ReaderSettings extends PreferenceHelper {
    /**
     * getFontUsedId passes this id as its default, and getFontUsedStr passes defaultFontName the
     * same way.
     */
    public static String defaultFontId = "SystemFont";

    public static String defaultFontName = "系统字体";

    public static String systemFontPreviewPath = "file:///android_asset/systemfont.png";

    /**
     * Starts empty and is changed here only by setFontUsedId. getFontUsedId reads the file, not
     * this field.
     */
    public static String currentFontId = "";

    /**
     * volatile means a write from one thread is seen by reads on other threads without locking.
     */
    public static volatile boolean enabled = true;

    public static volatile boolean initialized = false;

    public static int sessionCount;

    public static long lastSyncTime;

    public static String lastUserId;

    public static String lastBookId;

    public static String lastChapterId;

    public static boolean pendingSync;

    /**
     * These match the defaults of getBrightnessDayType (100) and getBrightnessNightType (30).
     */
    public static int defaultDayBrightness = 100;

    public static int defaultNightBrightness = 30;

    /**
     * Overwritten on every getWebUserLikeRecord call. -1 stands for no stored record.
     */
    private static int webUserLikeRecord = -1;

    private static Boolean cachedBoolean;

    private static int defaultBrightnessMin = 30;

    /**
     * setFirstInstall and isFirstInstall spell "SETTING" literally, so they use the same file as
     * every other method here.
     */
    private static String prefName = "SETTING";

    public static String getChannelId() {
        return getValue(
                prefName,
                "ChannelId", "");
    }

    public static void setChannelId(String channelId) {
        putValue(prefName,
                "ChannelId", channelId);
    }

    /**
     * RequestParams.buildParams sends this as the "gselect" parameter, with default 0.
     */
    public static int getWebUserSelect() {
        return getValue(
                prefName,
                "WEBUSER_GSELECT", 0);
    }

    /**
     * Reads the record with default -1 and keeps it in webUserLikeRecord. -1 is turned into 0
     * before logging, so callers get the same 0 whether nothing is stored or 0 is stored.
     */
    public static int getWebUserLikeRecord() {
        webUserLikeRecord = getValue(
                prefName,
                "WEB_USER_LIKE_RECORD", -1);
        if (webUserLikeRecord == -1) return 0;

        Log.i("gtype", "getWebUserlike ========================= " + webUserLikeRecord);
        return webUserLikeRecord;
    }

    public static void setFontLineSpace(int value) {
        putValue(prefName,
                "FONT_LINE_SPACE", value);
    }

    /**
     * The default comes from the line_space_small dimension in pixels, so it changes with screen
     * density until a value is stored.
     */
    public static int getFontLineSpace() {
        return getValue(
                prefName,
                "FONT_LINE_SPACE",
                BaseApplication.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.line_space_small));
    }

    public static boolean isFollowSystemBrightness() {
        return getValue(
                prefName,
                "follow_system_brightness", true);
    }

    public static void setFollowSystemBrightness(boolean follow) {
        putValue(prefName,
                "follow_system_brightness", follow);
    }

    public static boolean isBookNoticesSwitch() {
        return getValue(
                prefName,
                "BOOKNOTICES_SWITCH", true);
    }

    public static void setNightMode(boolean flag) {
        putValue(prefName,
                "NIGHT_MODE", flag);
    }

    public static boolean isNightMode() {
        return getValue(prefName,
                "NIGHT_MODE", false);
    }

    public static int getAutoMode() {
        return getValue(
                prefName,
                "AUTO_MODE", 1);
    }

    public static void setAutoMode(int mode) {
        putValue(prefName,
                "AUTO_MODE", mode);
    }

    /**
     * Only the reading style key carries PrefKeys.keyPrefix. If that prefix changes, earlier
     * values can no longer be found under the new key.
     */
    public static int getReadingStyle() {
        return getValue(
                prefName,
                PrefKeys.keyPrefix + "READING_STYLE", 2);
    }

    public static void setReadingStyle(int readingStyle) {
        putValue(prefName,
                PrefKeys.keyPrefix + "READING_STYLE", readingStyle);
    }

    public static int getScreenProtect() {
        return getValue(
                prefName,
                "SCREEN_PROTECT", 5);
    }

    public static void setScreenProtect(int autoMode) {
        putValue(prefName,
                "SCREEN_PROTECT", autoMode);
    }

    public static boolean isAutoBrightness() {
        return getValue(
                prefName,
                "BRIGHTNESS", true);
    }

    public static void setAutoBrightness(boolean flag) {
        putValue(prefName,
                "BRIGHTNESS", flag);
    }

    public static boolean isPressLeft() {
        return getValue(
                prefName,
                "PRESSLEFT", false);
    }

    public static void setPressLeft(boolean pressLeft) {
        putValue(prefName,
                "PRESSLEFT", pressLeft);
    }

    public static boolean isVolumeTurnPage() {
        return getValue(
                prefName,
                "VOLUMETURNPAGE", true);
    }

    public static void setVolumeTurnPage(boolean volumeTurnPage) {
        putValue(prefName,
                "VOLUMETURNPAGE", volumeTurnPage);
    }

    public static boolean isReadFullScreen() {
        return getValue(
                prefName,
                "READFULLSCREEN", true);
    }

    public static void setReadFullScreen(boolean fullScreen) {
        putValue(prefName,
                "READFULLSCREEN", fullScreen);
    }

    public static int getAnimMode() {
        return getValue(
                prefName,
                "ANIM_MODE", -1);
    }

    public static void setAnimMode(int animMode) {
        putValue(prefName,
                "ANIM_MODE", animMode);
    }

    public static float getAutoSpeedScroll() {
        return getValue(
                prefName,
                "AUTO_SPEED_SCROLL", 2.0f);
    }

    public static void setAutoSpeedScroll(float autoSpeed) {
        putValue(prefName,
                "AUTO_SPEED_SCROLL", autoSpeed);
    }

    /**
     * Writes the file and also updates currentFontId, so code reading the field sees the same font
     * as the file.
     */
    public static void setFontUsedId(String fontId) {
        putValue(prefName,
                "FONT_USED_ID", fontId);
        currentFontId = fontId;
    }

    public static String getFontUsedId() {
        return getValue(
                prefName,
                "FONT_USED_ID", defaultFontId);
    }

    public static void setFontUsedStr(String fontStr) {
        putValue(prefName,
                "FONT_USED_STR", fontStr);
    }

    public static String getFontUsedStr() {
        return getValue(
                prefName,
                "FONT_USED_STR", defaultFontName);
    }

    public static float getAutoSpeedOverlap() {
        return getValue(
                prefName,
                "AUTO_SPEED_OVERLAP", 7.0f);
    }

    public static void setAutoSpeedOverlap(float autoSpeedOverlap) {
        putValue(prefName,
                "AUTO_SPEED_OVERLAP", autoSpeedOverlap);
    }

    public static int getBrightnessNightType() {
        return getValue(
                prefName,
                "BRIGHTNESS_NIGHT_TYPE", 30);
    }

    public static void setBrightnessNightType(int type) {
        putValue(prefName,
                "BRIGHTNESS_NIGHT_TYPE", type);
    }

    public static int getBrightnessDayType() {
        return getValue(
                prefName,
                "BRIGHTNESS_DAY_TYPE", 100);
    }

    public static void setBrightnessDayType(int type) {
        putValue(prefName,
                "BRIGHTNESS_DAY_TYPE", type);
    }

    /**
     * On the first call the cache is -1, so NEW_TEXT_SIZE is read with default 0f. A 0 result
     * falls back to the screen_default_font_size dimension in pixels, which is then stored through
     * setTextSize. The value is cached, and later calls return it without touching preferences.
     * The check is for exactly -1, so a stored -1 would send every call back to the file.
     */
    public static float getTextSize() {
        if (AppConfig.textSizeCache != -1) {
            return AppConfig.textSizeCache;
        }
        float textSize = getValue(prefName, "NEW_TEXT_SIZE", 0f);
        if (textSize == 0f) {
            textSize = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.screen_default_font_size);
            setTextSize(textSize);
        }
        AppConfig.textSizeCache = textSize;
        return AppConfig.textSizeCache;
    }

    /**
     * Updating the cache after writing lets the next getTextSize return the new size without
     * reading the file.
     */
    public static void setTextSize(float textSize) {
        putValue(prefName, "NEW_TEXT_SIZE", textSize);
        AppConfig.textSizeCache = textSize;
    }

    public static void setPluginClientSeries(String pluginClientSeries) {
        putValue(prefName,
                "PLUGIN_CLIENT_SERIES", pluginClientSeries);
    }

    public static String getPluginClientSeries() {
        return getValue(
                prefName,
                "PLUGIN_CLIENT_SERIES", "PLUGIN_DEFAULT_SERIES");
    }

    public static void setPluginServerSeries(String pluginServerSeries) {
        putValue(prefName,
                "PLUGIN_SERVER_SERIES", pluginServerSeries);
    }

    public static String getPluginServerSeries() {
        return getValue(
                prefName,
                "PLUGIN_SERVER_SERIES", "PLUGIN_DEFAULT_SERIES");
    }

    public static int getNewsId() {
        return getValue(prefName,
                "NEWS_ID", -1);
    }

    public static long getPublicTime() {
        // The literal -1l is a long, which selects the long overload of getValue.
        return getValue(prefName,
                "PUBLIC_TIME", -1l);
    }

    public static boolean isReadShowNavigation() {
        return getValue(
                prefName,
                "READSHOWNAVIGATION", true);
    }

    public static void setReadShowNavigation(boolean value) {

        putValue(prefName,
                "READSHOWNAVIGATION", value);

    }

    public static long getGiftUsedId() {
        return getValue(
                prefName,
                "gift_used_id", 0l);
    }

    public static boolean isNewUserReward() {
        return getValue(
                prefName,
                "new_user_reward", false);
    }

    public static void setNewUserReward(boolean newUserReward) {
        putValue(prefName,
                "new_user_reward", newUserReward);
    }

    public static int getNewUserRewardBills() {
        return getValue(
                prefName,
                "new_user_reward_BILLS", 0);
    }

    public static void setNewUserRewardBills(int bills) {
        putValue(prefName,
                "new_user_reward_BILLS", bills);
    }

    /**
     * A null id resets the list to "". Otherwise each entry has the form current-millis, "_", id.
     * If the stored list is non-empty and does not contain the id as a substring, the new entry is
     * appended after a comma. In every other case the list is replaced by the new entry alone.
     * Example: stored "t1_a", adding "b" gives "t1_a,t2_b", while adding "a" gives "t3_a" alone.
     * indexOf matches any substring, including digits inside the timestamps.
     */
    public static void addNewBookId(String id) {
        if (id == null) {
            putValue(prefName, "BOOKIDS_NEW", "");
        } else {
            StringBuffer buf = new StringBuffer();
            String ids = getNewBookIds();
            if (ids != null && ids.length() > 0) {
                if (ids.indexOf(id) == -1) {
                    buf.append(ids);
                    buf.append(",");
                }
            }

            buf.append(System.currentTimeMillis()).append("_").append(id);
            putValue(prefName, "BOOKIDS_NEW",
                    buf.toString());
        }
    }

    public static String getNewBookIds() {
        return getValue(prefName,
                "BOOKIDS_NEW", "");
    }

    public static void setShouldShow(Context context, boolean shouldShow) {
        putValue(prefName, "SHOULD_SHOW", shouldShow);
    }

    /**
     * Reads INTERNAL_BOOKS_ID straight from the "SETTING" file with default "", without going
     * through getValue.
     */
    public static String getInternalBooksId(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        return sharedPre.getString("INTERNAL_BOOKS_ID", "");
    }

    /**
     * Null or empty ids are ignored, and nothing is written when the stored list is empty. Each
     * remaining id is followed by a comma, and every exact match is dropped. Example: "a,b,c"
     * without "b" becomes "a,c,". Later splits drop that trailing empty piece.
     */
    public static void removeInternalBookId(Context context, String bookId) {
        if (bookId == null || bookId.length() == 0) return;
        String bookIds = getInternalBooksId(context);
        if (bookIds != null && bookIds.length() > 0) {
            StringBuffer buf = new StringBuffer();
            String[] idArray = bookIds.split(",");
            for (String id : idArray) {
                if (!id.equals(bookId)) {
                    buf.append(id);
                    buf.append(",");
                }
            }
            bookIds = buf.toString();
            putValue(prefName,
                    "INTERNAL_BOOKS_ID", bookIds);
        }
    }

    /**
     * Stored or default (25), the value read is never below 3, even if something below 3 was
     * written by other means.
     */
    public static int getMinBright(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        return Math.max(sp.getInt("minbright", 25), 3);
    }

    /**
     * Values are clamped before storing, so 1 is saved as 3, which matches the clamp in
     * getMinBright.
     */
    public static void setMinBright(Context context, int minBright) {
        putValue(prefName, "minbright",
                Math.max(minBright, 3));
    }

    public static boolean isSysAutoBrightness(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        return sp.getBoolean("is_sys_auto_brightness", true);
    }

    public static void setSysAutoBrightness(Context context, boolean is) {
        putValue(prefName, "is_sys_auto_brightness", is);
    }

    public static boolean isNightModeTip(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        return sp.getBoolean("nightmodetip", true);
    }

    public static void setNightModeTip(Context context, boolean is) {
        putValue(prefName, "nightmodetip", is);
    }

    /**
     * Editor.commit writes to disk synchronously. Until something is written, isFirstInstall reads
     * the default true.
     */
    public static void setFirstInstall(Context context, boolean first) {
        SharedPreferences.Editor sp = context.getSharedPreferences("SETTING",
                Context.MODE_PRIVATE).edit();
        sp.putBoolean("FIRST_INSTALL", first);
        commitEditor(sp);
    }

    public static boolean isFirstInstall(Context context) {
        SharedPreferences sp = context.getSharedPreferences("SETTING",
                Context.MODE_PRIVATE);
        return sp.getBoolean("FIRST_INSTALL", true);
    }

    /**
     * commit blocks until the write finishes, and its boolean result is discarded.
     */
    private static void commitEditor(SharedPreferences.Editor editor) {
        editor.commit();
    }

    /** The theme of the reading page: 0 in night mode, else the reading style. */
    public static int getReadTheme() {
        return isNightMode() ? 0 : getReadingStyle();
    }

    /** 0 shows the status bar over the reading page, 1 reads full screen. */
    public static int getStatusBarMode(Context context) {
        return isReadFullScreen() ? 1 : 0;
    }

    /** Ids of the books whose marks were synced, separated by ",". */
    public static String getSyncedBookIds(Context context) {
        return getValue(prefName, "SYNCED_BOOK_IDS", "");
    }

    /**
     * Appends without checking for duplicates. On an empty list the id is stored alone. Example:
     * "a" plus "b" gives "a,b", and adding "a" again gives "a,b,a".
     */
    public static void addSyncedBookId(Context context, String bookId) {
        String ids = getSyncedBookIds(context);
        putValue(prefName, "SYNCED_BOOK_IDS", ids.length() == 0 ? bookId : ids + "," + bookId);
    }
}
