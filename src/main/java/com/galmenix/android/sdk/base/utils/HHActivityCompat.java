/*
 * Lets callbacks skip UI work on a screen that is going away; contexts that are not activities,
 * such as the application context, are never reported dead.
 */
package com.galmenix.android.sdk.base.utils;

import android.app.Activity;
import android.content.Context;

public class HHActivityCompat {

    /** True when the context is an activity that is finishing or destroyed. */
    public static boolean isDead(Context context) {
        if (!(context instanceof Activity)) return false;
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }
}
