/*
 * Builds a new HashMap of common request parameters on every call, from login state, device and
 * channel data, and reader settings. A logged-in session adds credential fields that depend on the
 * login type. Every call then adds the fixed client fields, the saved channel id and gselect, and
 * a timestamp in seconds. Each caller gets its own map and can add entries to it.
 */
package com.qq.reader.common.utils;

import com.qq.reader.common.account.UserManager;
import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.login.LoginSessionBase;
import com.qq.reader.core.utils.SystemInfo;
import com.ixlefen.readersdk.impl.ReaderEngineImpl;

import java.util.HashMap;

public class RequestParams {

    public static HashMap<String, String> buildParams() {
        // Appending "" turns the sid into a string. A sid of 0 becomes "", so the "sid" parameter
        // is sent empty instead of as "0".
        String tmpSid = UserManager.getSid() + "";
        if (tmpSid.equals("0"))
            tmpSid = "";
        final String sid = tmpSid;
        final String qimei = ChannelUtils.getQimei();
        final HashMap<String, String> params = new HashMap<String, String>();
        // The state is read before the login check but is used only when isLoggedIn is true.
        LoginSessionBase loginState = LoginManager.getCurrentState();
        if (LoginManager.isLoggedIn()){
            params.put("loginType", loginState.getLoginType()+"");
            params.put("ywkey", loginState.getYwKey());
            // Type 1 sends the session key as skey, as a "skey=" cookie and through
            // ChannelUtils.computeCkey. Every other type sends it as usid together with uid. qqnum
            // carries the user id in both branches.
            if (loginState.getLoginType() == 1) {
                String skey = loginState.getSessionKey();
                params.put("skey", skey);
                params.put("cookie", "skey=" + skey);
                params.put("ckey", ChannelUtils.computeCkey(skey));
                params.put("qqnum", loginState.getUserId());
            } else {
                params.put("usid", loginState.getSessionKey());
                params.put("uid", loginState.getUserId());
                params.put("qqnum", loginState.getUserId());
            }
            // Type 10 also goes through the else branch above and additionally gets ORG_CODE from
            // ReaderEngineImpl.appId.
            if (loginState.getLoginType() == 10) {
                params.put("ORG_CODE", ReaderEngineImpl.appId);
            }
        }
        params.put("vcheck", 1 + "");
        params.put("sid", sid);
        params.put("qimei", qimei);
        params.put("timi", UserManager.getTimi());
        params.put("nosid", "1");
        params.put("c_platform", "demoplatform");
        params.put("cplatform", "demoplatform");
        params.put("os", SystemInfo.getOs());
        params.put("c_version", "qqreader_1.0.0_android_democlient");
        params.put("mversion", AppVersion.getVersionName());
        params.put("ua", ChannelUtils.getUserAgent());
        params.put("channel", ReaderSettings.getChannelId());
        params.put("safekey", ChannelUtils.getSafeKey());
        params.put("supportTS", "1");
        // getWebUserSelect defaults to 0, so an unset choice is sent as "0".
        params.put("gselect", ReaderSettings.getWebUserSelect() + "");
        params.put("device_model", ChannelUtils.getDeviceModel());
        // Integer division turns milliseconds into whole seconds, for example 1234567 ms becomes
        // "1234".
        params.put("timestamp", "" + (System.currentTimeMillis() / 1000));
        return params;
    }
}
