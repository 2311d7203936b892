/*
 * Sets up single sign-on state once: init reads AppID and AppSecret from JSON produced by
 * EncryptUtil.decryptAES(key), then builds device JSON through DeviceUtils and stores its
 * EncryptUtil.encryptAES form for getAppInfo. If parsing fails, the stack trace is printed and the
 * previous values stay, so appInfo is still built.
 */
package com.fenvoza.sso;

import android.content.Context;

import com.fenvoza.sso.utils.DeviceUtils;
import com.fenvoza.sso.utils.EncryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SSO 单点登录
 */
public class SSOManager {

    public static String appID = "";
    private static String appInfo = "";
    public static String appSecret = "";

    public SSOManager() {

    }

    public static void init(Context context, String key) {

        String keyJson = EncryptUtil.decryptAES(key);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(keyJson);
            appID = jsonObject.getString("AppID");
            appSecret = jsonObject.getString("AppSecret");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This must come after the parsing above, because DeviceUtils.toString reads appID and
        // appSecret from this class.
        String string = DeviceUtils.getDeviceUtils(context).toString();

        appInfo = EncryptUtil.encryptAES(string);
    }


    public static String getAppInfo() {
        return appInfo;
    }


}
