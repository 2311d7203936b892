/*
 * Holds reading-layout numbers shared as static fields, and a login broadcast name.
 */
package com.qq.reader.common.config;

public class CommonConstants {
    /** Broadcast telling reader screens that the login state changed (relogin needed or service overdue). */
    public static final String LOGIN_STATE_ACTION = com.qq.reader.common.constant.ActionConstants.ACTION_LOGIN_STATE;
    /**
     * These layout values are 0 until some code sets them.
     */
    public static int bottomMargin;
    public static int charsPerLine;
    public static int lineSpacing;
    private static boolean flag;

    /** Marks whether a reader screen is starting from a notification (true) or not. */
    public static void setFlag(boolean value) {
        flag = value;
    }
}
