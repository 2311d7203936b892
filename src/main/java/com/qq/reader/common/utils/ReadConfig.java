/*
 * Reads the reading screen's bar settings from ReaderSettings: full screen from isReadFullScreen,
 * the status bar from isReadShowNavigation.
 */
package com.qq.reader.common.utils;

/** The reading screen's bars: full screen, and whether the status bar stays. */
public class ReadConfig {
    public static boolean isImmersiveMode() {
        return ReaderSettings.isReadFullScreen();
    }

    public static boolean isShowStatusBar() {
        return ReaderSettings.isReadShowNavigation();
    }
}
