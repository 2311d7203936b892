/*
 * Sends a drug order to its cart page in the in-app browser, where it is paid.
 */
package com.galmenix.android.sdk.module.drug.ele;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.uikit.widget.HHTips;

public class Ele {

    /** Opens the order's cart page, where it is paid. */
    public static void buy(Context context, EleData data) {
        // A null data or an empty cart url shows an error tip and opens nothing.
        if (data == null || TextUtils.isEmpty(data.cartUrl)) {
            new HHTips().errorTips(context, "购药地址获取失败");
            return;
        }
        SDKRoute.browser(context, "购药", data.cartUrl, false);
    }
}
