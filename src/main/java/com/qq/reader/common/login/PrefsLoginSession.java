/*
 * Backs each session accessor either with LoginPrefs or with a field of this object. The uin (get
 * and set), nick name, avatar, skey, login state and source, account id, login type and the
 * getYwKey token go through LoginPrefs, as do the auth type, app id, platform, timeout and
 * auto-login setters. userType, loginMode, loginFrom, retryTimes, openId, sessionKey, retCode,
 * loginTime, expireTime, token, forceLogin and userName stay in fields.
 * LoginManager.getCurrentState creates a new session whenever the stored state is -1 or 10. Field
 * values set on one returned object are therefore absent from the next, while LoginPrefs values
 * remain.
 */
package com.qq.reader.common.login;

import com.qq.reader.common.login.prefs.LoginPrefs;

/**
 * 登录会话的默认实现：部分数据经 LoginPrefs 读写，其余保存在本地字段。
 * LoggedInSession 和 LoggedOutSession 的基类。
 */
public abstract class PrefsLoginSession extends LoginSessionBase {

    /**
     * userType, loginMode and loginFrom are filled by their setters and have no getter here.
     */
    public int userType = 0;
    public int accountStatus = 0;
    public int loginAttempts = 0;
    public int loginMode = 0;
    public int loginFrom = 0;
    public int authRetry = 0;

    // ========== 会话状态字段 ==========
    public int retryTimes = 0;
    public String lastError = "";
    public int lastErrorCode = 0;
    /**
     * setToken writes this field, but getYwKey reads LoginPrefs.getToken, so a token set here is
     * not what getYwKey returns.
     */
    public String token = "";
    /**
     * Holds the result of the last isLoggedIn call; it is false until the first call.
     */
    public boolean loggedIn = false;
    public boolean forceLogin = false;
    /**
     * Null by default, which makes getUserName fall back to the nick name.
     */
    public String userName;
    public int tokenVersion = 0;

    // ========== LoginPrefs 代理 ==========
    @Override
    public String getUin() {
        // LoggedOutSession overrides this to return an empty string.
        return LoginPrefs.getUin();
    }

    @Override
    public String getNickName() {
        return LoginPrefs.getNickName();
    }

    @Override
    public String getAvatarUrl() {
        return LoginPrefs.getAvatarUrl();
    }

    @Override
    public String getSkey() {
        return LoginPrefs.getSkey();
    }

    @Override
    public int getLoginState() {
        return LoginPrefs.getLoginState();
    }

    @Override
    public void setLoginState(int state) {
        LoginPrefs.setLoginState(state);
    }

    // ========== userType ==========
    @Override
    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public int getLoginSource() {
        return LoginPrefs.getLoginSource();
    }

    @Override
    public void setAuthType(int authType) {
        LoginPrefs.setAuthType(authType);
    }

    @Override
    public void setAppId(int appId) {
        LoginPrefs.setAppId(appId);
    }

    @Override
    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    @Override
    public void setLoginFrom(int loginFrom) {
        this.loginFrom = loginFrom;
    }

    @Override
    public void setPlatform(int platform) {
        LoginPrefs.setPlatform(platform);
    }

    @Override
    public void setLoginType(int loginType) {
        LoginPrefs.setLoginType(loginType);
    }

    @Override
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    @Override
    public void setUin(String uin) {
        // The uin is stored in LoginPrefs, not in this object; on a LoggedOutSession getUin still
        // returns an empty string.
        LoginPrefs.setUin(uin);
    }

    @Override
    public void setTimeout(int timeout) {
        LoginPrefs.setTimeout(timeout);
    }

    @Override
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public String getSessionKey() {
        // These accessors use the inherited public fields, so a direct field write and the getter
        // see the same value.
        return sessionKey;
    }

    @Override
    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public int getRetCode() {
        return retCode;
    }

    @Override
    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    @Override
    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public boolean isLoggedIn() {
        // Asks LoginPrefs.isLoggedIn on every call, whereas LoginManager.isLoggedIn checks for
        // state 10 and a non-empty uin itself.
        loggedIn = LoginPrefs.isLoggedIn();
        return loggedIn;
    }

    @Override
    public void setAutoLogin(boolean autoLogin) {
        LoginPrefs.setAutoLogin(autoLogin);
    }

    @Override
    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getAccountId() {
        return LoginPrefs.getAccountId();
    }

    @Override
    public String getUserName() {
        // Only null triggers the fallback; an empty userName is returned as is.
        return userName != null ? userName : getNickName();
    }

    /** The stored login type (10 for a login through the host). */
    @Override
    public int getLoginType() {
        return LoginPrefs.getLoginType();
    }

    @Override
    public String getYwKey() {
        return LoginPrefs.getToken();
    }

    @Override
    public String getUserId() {
        // Returns the same value as getAccountId, read from LoginPrefs on each call.
        return getAccountId();
    }
}
