// Stand-in for the uni-app host's SDK entry (io.dcloud, not served): the host keeps whether the user
// agreed to its privacy policy; here that answer is the boolean "agree" of the preferences file
// "dcloud_privacy", false until something sets it.
package io.dcloud.feature.internal.sdk;

import android.content.Context;

public class SDK {
    public static final String PREFS = "dcloud_privacy";
    public static final String KEY_AGREE = "agree";

    public static boolean isAgreePrivacy(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREE, false);
    }
}
