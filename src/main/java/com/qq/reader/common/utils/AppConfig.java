/*
 * Holds static settings shared across the process: database file paths made by appending file
 * names to DisplayConfig.sdcardDir, preference key strings, and fields that other classes read and
 * write.
 */
package com.qq.reader.common.utils;

import com.qq.reader.core.config.DisplayConfig;

public class AppConfig {
    public static String channelName = "";

    public static Class<?> loaderClass = null;

    /**
     * The path is built once, when the class loads, from whatever DisplayConfig.sdcardDir holds at
     * that moment.
     */
    public static final String recordDbPath = DisplayConfig.sdcardDir
            + "record.db";

    public static final String recordZipDbPath = DisplayConfig.sdcardDir
            + "recordzip.db";

    // 用户喜好分类开关
    public static String userLikeSwitchKey = "com.qq.reader.switch.userlike";

    //缓存textsize
    public static float textSizeCache = -1f;

    public static final String advDbPath  = DisplayConfig.sdcardDir + "adv.db";

    /**
     * ReaderSettings.getTextSize and setTextSize use textSizeCache as an in-memory copy of the
     * stored text size; -1 means it has not been loaded yet.
     */
    public static String advKey = "com.qq.reader.all.adv";

    public static String internalPackageName = "com.qq.reader.internale.package";
}
