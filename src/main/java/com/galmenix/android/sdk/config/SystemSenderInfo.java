/*
 * Mutable statics, so the host app can rename the system sender or give it an icon before cards
 * are shown.
 */
package com.galmenix.android.sdk.config;

/**
 * Sender shown on the cards that the system sends rather than a doctor.
 */
public class SystemSenderInfo {
    public static String NAME = "系统消息";
    /** No picture: the card shows its default icon. */
    public static String ICON = null;
}
