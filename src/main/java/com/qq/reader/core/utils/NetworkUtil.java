package com.qq.reader.core.utils;

public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        return DeviceUtils.isNetworkAvailable();
    }
}
