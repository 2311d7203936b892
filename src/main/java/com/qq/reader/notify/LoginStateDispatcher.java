/*
 * Turns a server reply's c_code into login-state broadcasts. dispatchLoginJson parses the raw text
 * and hands the object to dispatchLoginCode. That method sends ACTION_LOGIN_STATE with isLogin
 * false for 655361, or with overdue true for 655362. isNotLoggedIn checks for the first code
 * without sending anything.
 */
package com.qq.reader.notify;

import android.content.Context;
import android.content.Intent;

import com.qq.reader.common.constant.ActionConstants;
import com.tencent.mars.xlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginStateDispatcher {

    /**
     * Malformed JSON is printed and dropped, so the caller gets neither a broadcast nor an
     * exception.
     */
    public static void dispatchLoginJson(String jsonStr, Context context) {
        if (context == null)
            return;
        try {
            JSONObject json = new JSONObject(jsonStr);
            dispatchLoginCode(json, context);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void dispatchLoginCode(JSONObject json, Context context) {
        if (context == null)
            return;
        // optInt yields 0 when c_code is missing or not numeric, and 0 matches neither code, so
        // nothing is sent.
        int c = json.optInt("c_code");
        Intent inLogin = null;
        if (c == 655361) {
            Log.e("QingjuaLogin——>", "not login");
            inLogin = new Intent(ActionConstants.ACTION_LOGIN_STATE);
            inLogin.putExtra("isLogin", false);
            context.sendBroadcast(inLogin);
        }
        // The two codes exclude each other, so inLogin is always null here, and the fresh Intent
        // carries only overdue, without isLogin.
        if (c == 655362) {
            if (inLogin == null) {
                inLogin = new Intent(ActionConstants.ACTION_LOGIN_STATE);
            }
            inLogin.putExtra("overdue", true);
            context.sendBroadcast(inLogin);
        }
    }

    /**
     * Needs a non-null json but no Context, and the returned Boolean is never null.
     */
    public static Boolean isNotLoggedIn(JSONObject json) {
        int c = json.optInt("c_code");
        return c == 655361;
    }

}
