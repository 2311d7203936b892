/*
 * Stores the answer to the privacy agreement in the SDK's preferences before the inherited attach
 * runs, so startup finds the question already answered.
 */
package com.selvobex.run;

import android.content.Context;

import com.selvobex.shiyou.WhzyApplication;

import io.dcloud.feature.internal.sdk.SDK;

/**
 * The app's Application as the runner's host starts it: the uni-app host asks for the privacy agreement before the
 * app starts; the runner answers it from -Dprivacy=agree|decline (agree unless told otherwise).
 */
public class HostApplication extends WhzyApplication {
    @Override
    protected void attachBaseContext(Context base) {
        // commit() writes synchronously, so the flag is stored before super.attachBaseContext
        // runs. Only the exact value "decline" stores false; an unset property stores true.
        base.getSharedPreferences(SDK.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(SDK.KEY_AGREE, !"decline".equals(System.getProperty("privacy"))).commit();
        super.attachBaseContext(base);
    }
}
