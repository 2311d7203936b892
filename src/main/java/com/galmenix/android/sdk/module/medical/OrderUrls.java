/*
 * Builds the web page URLs the SDK opens for drug orders, addresses, account, membership and
 * medical records. Page paths are joined to a host from HHHost. They then go through
 * addCommonParams, which appends the query string that HHNetConstants.commonParams builds from a
 * map. medicUrl also signs its request with an MD5 of the product id, a fixed salt and the device
 * UUID.
 */
package com.galmenix.android.sdk.module.medical;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galmenix.android.sdk.base.net.HHNetConstants;
import com.galmenix.android.sdk.base.user.Caches;
import com.galmenix.android.sdk.base.utils.Maps;
import com.galmenix.android.sdk.config.HHConfig;
import com.orhanobut.logger.Logger;

import java.security.MessageDigest;
import java.util.HashMap;

public class OrderUrls {

    private static String orderIdKey = "drugOrderId";

    private static String tokenKey = "userToken";

    public static String getOrderDetail(@NonNull String orderId, @NonNull String token){
        // The order id and token are passed under the orderIdKey and tokenKey names, so they reach
        // commonParams as its map.
        return addCommonParams(baseUrl("/patient_web/drug/order.html"),Maps.of(orderIdKey,orderId,tokenKey,token));
    }

    private static String baseUrl(@NonNull String url){
        return HHHost.getHost() + url;
    }

    public static String getOrderList(@NonNull String token){
        return  addCommonParams(baseUrl("/patient_web/drug/order-list.html"),Maps.of(tokenKey,token));
    }

    public static String getAddressList(@NonNull String token) {
        return  addCommonParams(baseUrl("/patient_web/drug/addr-list.html"),Maps.of(tokenKey,token));
    }

    public static String getAccount(@NonNull String token) {
        return addCommonParams(baseUrl("/patient_web/drug/account.html"),Maps.of(tokenKey,token));
    }

    /**
     * Returns a null or empty url unchanged. Otherwise it joins with "?" or "&" depending on
     * whether a query already exists. For example, ".../order.html" gets "?" plus the params, and
     * ".../view/?module=detail" gets "&" plus the params.
     */
    private static String addCommonParams(String url,HashMap<String,Object> params){
        if(TextUtils.isEmpty(url)){
            return url;
        }
        String commonParams = HHNetConstants.commonParams(params);
        if(url.contains("?")){
            url += "&" + commonParams;
        }else{
            url += "?" + commonParams;
        }
        return url;
    }

    public static String medicUrl(Context context) {
        String uuid = Caches.getUUID(context);
        String orgin = HHConfig.getPid() + "YOUR_TOKEN_SALT" + uuid;
        String md5 = string2MD5(orgin);
        HashMap<String, Object> value = new HashMap<>();
        value.put("appId", HHConfig.getPid());
        value.put("uuid", uuid);
        value.put("token", md5);
        value.put("viewHost","ehr");
        value.put("module","memberList");
        // hideAddBtn is the inverse of HHConfig.enableAddMemberInDoc, while showAddBtn is always
        // false.
        value.put("hideAddBtn", !HHConfig.enableAddMemberInDoc);
        value.put("showAddBtn", false);
        // The base already ends in "?", so contains("?") is true and the params follow an "&",
        // giving ".../view/?&...".
        return addCommonParams(HHHost.getMedicHost() + "/ehrweb/view/?",value);
    }

    public static String getMedicDetailUrl(long patientId, long recordId) {
        return addCommonParams(HHHost.getMedicHost() + "/ehrweb/view/?module=detail",
                Maps.of("patient",patientId,"mrid",recordId,"appId",HHConfig.getPid()));
    }

    /**
     * Returns the lowercase hex MD5 digest, or an empty string if MD5 is unavailable. Each char is
     * narrowed to its low 8 bits before hashing, which gives the same bytes as Latin-1 for chars
     * up to 255.
     */
    private static String string2MD5(String inStr) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            Logger.e("string2Md5 Error:" + e.getLocalizedMessage());
            return "";
        }
        char[] charArray = inStr.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuilder hexValue = new StringBuilder();
        for (byte md5Byte : md5Bytes) {
            // Masking with 0xff turns a signed byte such as -1 into 255. Values below 16 get a
            // leading zero so every byte is two hex digits; for example, 10 becomes "0a".
            int val = ((int) md5Byte) & 0xff;
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    /**
     * This URL and the one below are returned bare, with no common params added.
     */
    public static String getBuyVipUrl(){
        return baseUrl("/patient_web/member/member-pay.html");
    }

    public static String getVipPermissionUrl(){
        return baseUrl("/hhmy/quanyi/quanyi.html");
    }
}
