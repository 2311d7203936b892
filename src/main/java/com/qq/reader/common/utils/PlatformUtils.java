/*
 * Treats a device as a pad when its smallest width, in either orientation, is at least 600 dp.
 */
package com.qq.reader.common.utils;

import com.qq.reader.core.BaseApplication;

/** What kind of device the reader runs on. */
public class PlatformUtils {
    public static boolean isPad() {
        return BaseApplication.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
