/*
 * Makes a handler on the context's main looper, so posts from any thread run there.
 */
package com.galmenix.android.sdk.uikit;

import android.content.Context;
import android.os.Handler;

public class Handlers {

    /** A handler on the context's main thread. */
    public static Handler newHandler(Context context) {
        return new Handler(context.getMainLooper());
    }
}
