/*
 * Defines the session type that LoginManager.getCurrentState returns: public fields with zero,
 * empty, false or null defaults, abstract accessors that subclasses back with LoginPrefs or with
 * fields, and profile setters. The profile values are kept as strings in the LOGIN_USER shared
 * preferences rather than in fields. As a result every session object reads and writes the same
 * values, and they remain when LoginManager swaps session objects. Only the recharge gift title
 * and end time are read back here.
 */
package com.qq.reader.common.login;

/**
 * 登录会话数据对象。
 */
public abstract class LoginSessionBase {

    /**
     * No code in this class reads or writes these fields; they are plain public storage.
     */
    public int sessionVersion = 0;
    public int sessionFlags = 0;
    public int pollInterval = 0;
    public int retryCount = 0;
    public int maxRetry = 0;
    public int connectTimeout = 0;
    public int readTimeout = 0;
    public int serverPort = 0;
    public String serverHost = "";

    public int serverType = 0;
    public String region = "";
    public boolean debugMode = false;
    public boolean rememberMe = false;

    public int loginChannel = 0;
    /**
     * openId and sessionKey start null, unlike the empty-string defaults above.
     * PrefsLoginSession's accessors use these fields directly, along with retCode, expireTime and
     * loginTime.
     */
    public String openId = null;
    public String sessionKey = null;
    public int retCode = 0;

    public long expireTime = 0;
    public long loginTime = 0;

    // ========== 抽象方法（由子类 Session 实现）==========
    public abstract String getUin();
    /**
     * Subclasses decide, accessor by accessor, whether the value lives in LoginPrefs or in a
     * field.
     */
    public abstract void setUin(String uin);
    public abstract void setTimeout(int timeout);
    public abstract void setOpenId(String openId);
    public abstract String getSessionKey();
    public abstract void setSessionKey(String sessionKey);
    public abstract int getRetCode();
    public abstract void setRetCode(int retCode);
    public abstract void setLoginTime(long loginTime);
    public abstract long getExpireTime();
    public abstract void setExpireTime(long expireTime);
    public abstract void setToken(String token);
    public abstract boolean isLoggedIn();
    public abstract void setAutoLogin(boolean autoLogin);
    public abstract void setForceLogin(boolean forceLogin);
    public abstract void setUserName(String userName);
    public abstract String getNickName();
    public abstract String getAvatarUrl();
    public abstract void setUserType(int userType);
    public abstract String getAccountId();

    public abstract int getLoginState();
    public abstract void setLoginState(int state);
    public abstract int getLoginSource();
    public abstract void setAuthType(int authType);
    public abstract void setAppId(int appId);
    public abstract void setPlatform(int platform);
    public abstract String getSkey();
    public abstract void setLoginType(int loginType);
    public abstract void setRetryTimes(int retryTimes);
    public abstract void setLoginMode(int loginMode);
    public abstract void setLoginFrom(int loginFrom);
    public abstract String getUserName();
    public abstract int getLoginType();
    public abstract String getYwKey();
    public abstract String getUserId();

    /** Key of per-account values: the uin of this session. */
    public String getAccountKey() {
        // Follows the subclass's getUin, so on a LoggedOutSession the key is the empty string.
        return getUin();
    }

    // ========== 用户信息（存于 "LOGIN_USER"，换会话对象后仍在）==========
    private static android.content.SharedPreferences user() {
        // Opened on each call with mode 0, which keeps it private to the app.
        return com.qq.reader.core.BaseApplication.getContext().getSharedPreferences("LOGIN_USER", 0);
    }
    private static void put(String key, Object value) {
        // Stores the String.valueOf text and commits synchronously on each setter: true becomes
        // "true", 42 becomes "42", and a null String becomes "null".
        user().edit().putString(key, String.valueOf(value)).commit();
    }
    /**
     * Each setter writes one key named after the setter, and whoever reads the key must parse the
     * stored text.
     */
    public void setVipType(int v) { put("vipType", v); }
    public void setVip(boolean v) { put("vip", v); }
    public void setHasSigned(boolean v) { put("hasSigned", v); }
    public void setVipLevel(int v) { put("vipLevel", v); }
    public void setLeftTicket(int v) { put("leftTicket", v); }
    public void setLeftMTicket(int v) { put("leftMTicket", v); }
    public void setMissionSize(int v) { put("missionSize", v); }
    public void setUnFinishCnt(int v) { put("unFinishCnt", v); }
    public void setBalance(int v) { put("balance", v); }
    public void setNorLevel(int v) { put("norLevel", v); }
    public void setCardCnt(int v) { put("cardCnt", v); }
    public void setTodayRecmmd(String v) { put("todayRecmmd", v); }
    public void setVipEndTime(String v) { put("vipEndTime", v); }
    public void setBookTicket(int v) { put("bookTicket", v); }
    public void setBookTicketEndtime(String v) { put("bookTicketEndtime", v); }
    public void setFirstSaveMsg(String v) { put("firstSaveMsg", v); }
    public void setRechargeGiftTitle(String v) { put("rechargeGiftTitle", v); }
    public void setRechargeGiftId(long v) { put("rechargeGiftId", v); }
    public void setRechargeGiftEnd(long v) { put("rechargeGiftEnd", v); }

    public String getRechargeGiftTitle() {
        // Returns "" when the title was never set; a title set to null reads back as "null".
        return user().getString("rechargeGiftTitle", "");
    }

    public long getRechargeGiftEnd() {
        // When unset, the default "0" parses to 0, and after setRechargeGiftEnd(1700) this returns
        // 1700. Stored text that isn't a decimal long throws NumberFormatException.
        return Long.parseLong(user().getString("rechargeGiftEnd", "0"));
    }
}
