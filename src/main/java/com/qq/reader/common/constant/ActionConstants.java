/*
 * Holds broadcast names for login, chapter sync, book correction and payment, plus the device
 * model and data folders under PrefKeys.dataRoot.
 */
package com.qq.reader.common.constant;

import android.os.Build;

import com.qq.reader.common.account.PrefKeys;

public class ActionConstants {
    public static final String ACTION_LOGIN_STATE = "com.qq.reader.login.state";
    public static final String ACTION_CHAPTER_SYNC_RESULT = "com.qq.reader.chapter.sync.result";
    public static final String ACTION_CORRECT_ERROR_BOOK = "com.qq.reader.book.correct";
    public static final String ACTION_UPDATE_PAY_STATE = "com.qq.reader.pay.update";
    /**
     * This is read from Build.MODEL once, when the class loads.
     */
    public static final String DEVICE_MODEL = Build.MODEL;
    public static final String ROOT_PATH = PrefKeys.dataRoot;
    /**
     * Both paths extend ROOT_PATH and are fixed at class load together with it.
     */
    public static final String FONT_DIR = ROOT_PATH + "fonts/";
    public static final String PLUGIN_MARKER_PATH = ROOT_PATH + "plugin/.marker";
}
