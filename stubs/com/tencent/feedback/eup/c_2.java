// Stand-in for Tencent's crash reporter start (com.tencent.feedback, not served; a crash report service): reports nothing.
package com.tencent.feedback.eup;

import android.content.Context;

public class c_2 {
    public static void a(Context context, String packageName) {
        android.util.Log.i("feedback", "crash reporting off for " + packageName);
    }
}
