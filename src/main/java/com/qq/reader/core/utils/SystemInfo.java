/*
 * Builds an OS label from the platform's release string.
 */
package com.qq.reader.core.utils;

import android.os.Build;

public class SystemInfo {

    /** The platform and its release, e.g. "android_14". */
    public static String getOs() {
        return "android_" + Build.VERSION.RELEASE;
    }
}
