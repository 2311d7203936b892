/*
 * Holds one shared, mutable switch for how reader screens style the status bar.
 */
package com.qq.reader.common.utils;

public class StatusBarConfig {

    /** True leaves the status bar as the system draws it; false lets reader screens draw behind it. */
    public static boolean useDefaultStyle = Boolean.FALSE;
}
