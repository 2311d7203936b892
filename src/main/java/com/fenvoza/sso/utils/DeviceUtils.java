/*
 * Builds a JSON description of the device for SSOManager. A lazily created singleton keeps a
 * Context, and toString fills a map with the system type, a hashed device id, the package name and
 * the AppID and AppSecret currently held in SSOManager. The device id and package name sit in
 * static caches after they are first resolved, so later calls do not read the Context again.
 */
package com.fenvoza.sso.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.fenvoza.sso.SSOManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceUtils {
    private static DeviceUtils deviceUtils;
    private Context context;
    private static String packageNames;
    private static String uniqueId;
    private Map<String, String> map;


    private DeviceUtils(Context context) {
        this.context = context;
        map = new HashMap<>();
    }


    /**
     * Only the Context from the first call is kept; contexts passed to later calls are ignored.
     */
    public static DeviceUtils getDeviceUtils(Context context) {
        synchronized (DeviceUtils.class) {
            if (deviceUtils == null) {
                deviceUtils = new DeviceUtils(context);
            }
        }
        return deviceUtils;
    }

    public static String getPackageName(Context context) {
        if (packageNames != null)
            return packageNames;
        try {
            packageNames = context.getPackageName();
        } catch (Exception e) {
            // A failure caches "unknown", so the lookup is not tried again.
            packageNames = "unknown";
        }
        return packageNames;
    }


    public static String getUniqueId(Context context) {
        if (null != uniqueId)
            return uniqueId;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // If ANDROID_ID is null, Java string concatenation writes the text "null" before the
        // serial.
        String id = androidId + Build.SERIAL;
        try {
            return uniqueId = toMD5(id);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // When MD5 is unavailable, the raw concatenation is returned without being cached, so the
        // next call tries hashing again.
        return id;
    }

    private static String toMD5(String text) throws NoSuchAlgorithmException {
        // 获取摘要器 MessageDigest
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] digest = messageDigest.digest(text.getBytes());
        // Each of the 16 digest bytes gives two lowercase hex characters, so the result is 32
        // characters long.
        StringBuilder sb = new StringBuilder();
        // digest是16个字节被当做128位数字
        for (int i = 0; i < digest.length; i++) {
            //处理md5字节成为16进制的字符串，不足的补充前缀0
            String t = Integer.toHexString(0xFF & digest[i]); // 将每个字节转换成16进制
            if (t.length() < 2) { // 如果是b 变成 0b
                sb.append(0);
            }
            sb.append(t);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // The map is rebuilt on every call, so a later SSOManager.init shows its new AppID and
        // AppSecret here.
        map.clear();
        map.put("SystemType", "android");
        map.put("DeviceId", getUniqueId(context));
        map.put("PackageNames", getPackageName(context));
        map.put("AppID",SSOManager.appID);
        map.put("AppSecret",SSOManager.appSecret);
        JSONObject object = new JSONObject(map);
        return object.toString();
    }

}
