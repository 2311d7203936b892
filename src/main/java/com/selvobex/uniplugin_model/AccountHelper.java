/*
 * Static holder for the credentials the reader plugin uses: a key, a platform id and a user id,
 * from which getToken asks ZYReaderPluginApi for a token.
 */
package com.selvobex.uniplugin_model;

import com.dalralia.plug.api.ZYReaderPluginApi;

public class AccountHelper {

    private static AccountHelper instance;
    public static String sKey = "YOUR_PRIVATE_KEY";
    public static String sPlatform = "YOUR_PLATFORM_ID";
    private static String sUid = "ireaderPro-dev-1";
    /**
     * Computed once at class load from the fields declared above it; a later setSuid does not
     * refresh it, and only fresh getToken calls see the new uid.
     */
    public static String sToken = getToken();
    public static String sAccountExt = "";

    private AccountHelper() {

    }

    public static synchronized AccountHelper getInstance() {
        if (instance == null) {
            instance = new AccountHelper();
        }
        return instance;
    }
    // 用户身份id
    public static String getSuid() {
        return sUid;
    }

    public static void setSuid(String suid){
        sUid = suid;
    }

    // 用于用户身份验证
    public static String getToken() {
        return ZYReaderPluginApi.getToken(sKey, getSuid(), sPlatform);
    }
}
