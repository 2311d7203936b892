/*
 * Starts the SDK's activities with the extras each one reads. All web pages go through one browser
 * method.
 */
package com.galmenix.android.sdk.module;

import android.content.Context;
import android.content.Intent;

import com.galmenix.android.sdk.base.user.Caches;
import com.galmenix.android.sdk.module.browser.BrowserAct;
import com.galmenix.android.sdk.module.home.HomeAct;
import com.galmenix.android.sdk.module.medical.OrderUrls;
import com.galmenix.android.sdk.module.member.MemberInfoAct;

/**
 * Opens the SDK's screens.
 */
public class SDKRoute {

    public static void browser(Context context, String url) {
        // The one-argument form starts with no title and lets the page's title fill it in.
        browser(context, "", url, true);
    }

    /**
     * Opens a web page; with useWebTitle the page's own title replaces the given one once loaded.
     */
    public static void browser(Context context, String title, String url, boolean useWebTitle) {
        Intent intent = new Intent(context, BrowserAct.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("useWebTitle", useWebTitle);
        // No new-task flag is set, so callers should pass an activity context.
        context.startActivity(intent);
    }

    /** Back to the message screen, closing the screens opened over it. */
    public static void backMessage(Context context) {
        Intent intent = new Intent(context, HomeAct.class);
        // CLEAR_TOP finishes the screens above an existing HomeAct, and SINGLE_TOP reuses that
        // instance, handing it the intent instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void addMember(Context context) {
        context.startActivity(new Intent(context, MemberInfoAct.class));
    }

    /** The user centre: the account page with the user's orders, addresses and members. */
    public static void setting(Context context) {
        // The account URL is built from the cached token, which is null when nobody is logged in.
        // The fixed title stays because useWebTitle is false.
        browser(context, "个人中心", OrderUrls.getAccount(Caches.getUserToken(context)), false);
    }
}
