/*
 * Holds a broadcast name and static reading-screen flags that live as long as the process and
 * start again from their initial values on each new run.
 */
package com.qq.reader.common.config;

/** Flags of the reading screen kept for the app's run. */
public class CommonConfig {
    /** Local broadcast that a new user's reward can be asked for. */
    public static final String ACTION_NEW_USER_REWARD = "com.qq.reader.new_user_reward";
    /** The reading help layer shows once per run. */
    public static boolean showReadHelp = true;
    /** The menu opens after the page has settled. */
    public static boolean menuDelayed = false;
    private static boolean refreshNeeded;

    public static void setRefreshNeeded(boolean needed) {
        refreshNeeded = needed;
    }
}
