/*
 * Maps the plugin's numeric error codes to user-facing Chinese texts.
 */
package com.dalralia.plug.utils;

/**
 * Texts of the plugin's error codes.
 */
public class PlugMsg {
    public static final int CODE_PARSE_ERROR = 211;
    public static final int CODE_NO_STORAGE_PERMISSION = 217;

    public static String getMsg(int code) {
        switch (code) {
            case CODE_PARSE_ERROR:
                return "数据解析错误";
            case CODE_NO_STORAGE_PERMISSION:
                return "没有读写sdcard权限";
            default:
                // Any other code, for example 500, gives the generic unknown-error text with the
                // number in parentheses.
                return "未知错误(" + code + ")";
        }
    }
}
