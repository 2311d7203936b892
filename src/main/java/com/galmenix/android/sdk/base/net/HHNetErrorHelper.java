/*
 * Chooses the text to show for a failed SDK request from a VolleyError, preferring what the server
 * said.
 */
package com.galmenix.android.sdk.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.base.net.volley.VolleyError;

import java.net.SocketTimeoutException;

public class HHNetErrorHelper {

    /** The server's own message when it refused, else a text for the network failure. */
    public static String getMessage(Context context, VolleyError error) {
        // A server refusal carries serverMessage, so it takes precedence over any network reason.
        if (error != null && !TextUtils.isEmpty(error.serverMessage)) return error.serverMessage;
        // Only a timeout that is the direct cause counts; every other cause, or a null error, gets
        // the generic network text.
        if (error != null && error.getCause() instanceof SocketTimeoutException) return "网络超时，请稍后重试";
        return "网络错误，请检查网络";
    }
}
