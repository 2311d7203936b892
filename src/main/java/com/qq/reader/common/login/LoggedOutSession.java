/*
 * A logged-out session whose getUin returns an empty string instead of the uin in LoginPrefs.
 */
package com.qq.reader.common.login;

/**
 * 登出状态会话。
 * 登录状态为 -1 时使用此实现。
 */
public class LoggedOutSession extends PrefsLoginSession {

    @Override
    public String getUin() {
        return "";
    }
}
