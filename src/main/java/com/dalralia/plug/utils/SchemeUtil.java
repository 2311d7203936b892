/*
 * Decides whether an intent carries a reader link, judged only by its data URI's scheme.
 */
package com.dalralia.plug.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Tells a reader link (zyreaderplugin://...) from the bridge's action intents.
 */
public class SchemeUtil {
    public static final String SCHEME = "zyreaderplugin";

    public static boolean isScheme(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        // A null intent, an intent without data, or a scheme that differs in case all give false,
        // because equals is case-sensitive.
        return uri != null && SCHEME.equals(uri.getScheme());
    }
}
