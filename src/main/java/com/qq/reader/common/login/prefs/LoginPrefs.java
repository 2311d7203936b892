/*
 * Reads and writes the reader's login in the private "LOGIN" preference file of the application
 * context: uin, token, key, state, type, name, JSON info and several numeric settings, each under
 * its own key and committed at once. Several setters come in pairs that write the same key (setUin
 * and setAccount, setToken and setLoginToken, setLoginState and setLoginStatus), so either name
 * changes the same value. Being logged in needs both state 10 and a non-empty uin, so storing only
 * one of them is not enough.
 */
package com.qq.reader.common.login.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.reader.core.BaseApplication;

import org.json.JSONObject;

/**
 * The stored login of the reader (file "LOGIN"). The account set by the host is the uin; state 10
 * with a uin means logged in, -1 logged out.
 */
public class LoginPrefs {

    private static final String FILE = "LOGIN";
    private static final String UIN = "login_uin";
    private static final String TOKEN = "login_token";
    private static final String KEY = "login_key";
    private static final String STATE = "login_state";

    /**
     * Opens the file on every call rather than caching the preferences object, so BaseApplication
     * must already hold its context.
     */
    private static SharedPreferences sp(String file) {
        return BaseApplication.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // Missing keys read as "", which lets isLoggedIn test the uin's length directly.
        return sp(FILE).getString(key, "");
    }

    private static void put(String key, String value) {
        putString(FILE, key, value);
    }

    private static void putInt(String key, int value) {
        // commit writes synchronously, so the value is on disk when the setter returns.
        sp(FILE).edit().putInt(key, value).commit();
    }

    public static void putString(String file, String key, String value) {
        sp(file).edit().putString(key, value).commit();
    }

    public static boolean isLoggedIn() {
        // For example, state 10 with uin "" counts as logged out, and so does a stored uin with
        // state -1, the default when no state was ever set.
        return getLoginState() == 10 && getUin().length() > 0;
    }

    public static String getUin() {
        return get(UIN);
    }

    public static void setUin(String uin) {
        put(UIN, uin);
    }

    /** The host's account (its phone number or guid) is the reader's uin. */
    public static void setAccount(String account) {
        // Writes the same key as setUin, so getUin and getAccountId both return the host's account
        // afterwards.
        put(UIN, account);
    }

    public static String getAccountId() {
        return get(UIN);
    }

    public static int getLoginState() {
        return sp(FILE).getInt(STATE, -1);
    }

    public static void setLoginState(int state) {
        putInt(STATE, state);
    }

    public static void setLoginStatus(int state) {
        putInt(STATE, state);
    }

    public static String getToken() {
        return get(TOKEN);
    }

    public static void setToken(String token) {
        put(TOKEN, token);
    }

    public static void setLoginToken(String token) {
        put(TOKEN, token);
    }

    public static String getSkey() {
        return get(KEY);
    }

    public static void setLoginKey(String key) {
        put(KEY, key);
    }

    public static int getLoginType() {
        return sp(FILE).getInt("login_type", 0);
    }

    public static void setLoginType(int type) {
        putInt("login_type", type);
    }

    public static String getNickName() {
        return get("login_name");
    }

    public static void setLoginName(String name) {
        put("login_name", name);
    }

    /** The account's info as JSON, or null to forget it. */
    public static void setLoginInfo(String json) {
        // null is stored as "", which getAvatarUrl treats the same as having no info.
        put("login_info", json == null ? "" : json);
    }

    public static String getAvatarUrl() {
        String info = get("login_info");
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        try {
            // optString gives "" when the JSON has no "avatar" field; malformed JSON is caught
            // below and also gives "".
            return new JSONObject(info).optString("avatar");
        } catch (Exception e) {
            return "";
        }
    }

    public static void setLoginAppId(String appId) {
        put("login_appid", appId);
    }

    public static void setAppId(int appId) {
        // Stored as text under the same key as setLoginAppId, so both setters share one value.
        put("login_appid", String.valueOf(appId));
    }

    /** How the user signed in, as set by setAuthType. */
    public static int getLoginSource() {
        // Reads the key that setAuthType writes; 0 until it is set.
        return sp(FILE).getInt("login_auth_type", 0);
    }

    public static void setAuthType(int type) {
        putInt("login_auth_type", type);
    }

    public static void setPlatform(int platform) {
        putInt("login_platform", platform);
    }

    public static void setTimeout(int timeout) {
        putInt("login_timeout", timeout);
    }

    public static void setAutoLogin(boolean auto) {
        sp(FILE).edit().putBoolean("auto_login", auto).commit();
    }
}
