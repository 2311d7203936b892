/*
 * Holds process-wide, mutable static settings that the SDK's screens and requests read directly
 * when they run, so changes take effect on the next read. The helpers turn deviceType into device
 * checks.
 */
package com.galmenix.android.sdk.config;

import android.content.pm.ActivityInfo;

/**
 * Settings of the SDK, set by the host app before it opens any SDK screen.
 */
public class HHConfig {
    /** Product id given to the host app; sent with requests and web page links. */
    public static String pid = "";
    /** Kind of device the SDK runs on: a phone, a TV or a sound box with a screen. */
    public static String deviceType = "phone";

    public static boolean canShowMultiCall = false;
    public static boolean enableCustomPreviewSize = false;
    public static boolean enableAddMemberInDoc = true;
    public static boolean useSoundStreamMusic = false;
    public static boolean USE_CUSTOM_RING_SOUND = false;
    public static String messageTitle;
    public static MessageOptions mMessageOptions;
    public static int ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public static class MessageOptions {
        public boolean hideUserCenter;
    }

    public static boolean isTV() {
        // deviceType is matched exactly, so "TV" or any unknown value counts as neither a TV nor a
        // sound box.
        return "tv".equals(deviceType);
    }

    public static boolean isSound() {
        return "sound".equals(deviceType);
    }

    public static String getPid() {
        // HHNetConstants adds this to every query that lacks its own pid.
        return pid;
    }
}
