/*
 * Holds the read-day broadcast name and a static first-install flag, false until it is set.
 */
package com.qq.reader.common.constants;

public class ActionConstants {
    public static final String ACTION_READ_DAY_CHANGED = "com.qq.reader.readday.changed";
    /** True in the first run after the app was installed. */
    public static boolean firstInstall = false;
}
