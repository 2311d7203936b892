package com.qq.reader.common.config;

import com.qq.reader.common.account.PrefKeys;

/**
 * Holds broadcast action names for downloads and the free-flow dialog, the path of the IP list
 * database, and reading-page settings that screens set and read as plain mutable static fields.
 */
public class ActionConstants {
    public static final String ACTION_DOWNLOAD_TASK_CHANGED = "com.qq.reader.download.task.changed";
    public static final String START_DIALOG_FREE_FLOW = "com.qq.reader.freeflow.start";
    public static final String HIDE_DIALOG_FREE_FLOW = "com.qq.reader.freeflow.hide";
    public static final String CANCLE_DIALOG_FREE_FLOW = "com.qq.reader.freeflow.cancel";
    /**
     * This is built once when the class loads, from PrefKeys.dataRoot as it is at that moment.
     */
    public static final String IP_LIST_DB_PATH = PrefKeys.dataRoot + "iplist.db";
    /** Shows the finger guide on the first reading page. */
    public static boolean enableFingerGuide = true;
    /** Hides the cover guide of the reading page. */
    public static boolean hideGuide = false;
    /** Padding of the reading page in pixels, and its bottom padding. */
    public static int readerPagePadding = 0;
    public static int readerPageBottomPadding = 0;
    /** Milliseconds read in all, as last reported. */
    public static long totalReadTime = 0;
}
