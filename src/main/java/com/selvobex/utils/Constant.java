/*
 * Holds shared constants: a storage root path, string keys for selected and unselected channel
 * data, payment result codes, three uid/token/imei groups, two bid values and one mutable
 * timestamp.
 */
package com.selvobex.utils;

public class Constant {
    // 全局静态路径
    public static final String ROOT_PATH = TencentUtils.getSDcardPath()
            + "/readerEngineDemoshiyou/";

    /**
     * sp相关
     */
    //已选择未选择频道数据的key
    public static final String UNSELECTED_CHANNEL_JSON = "unselectChannelJson";
    public static final String SELECTED_CHANNEL_JSON = "selectedChannelJson";
    public static final String DATA_SELECTED = "dataSelected";
    public static final String DATA_UNSELECTED = "dataUnselected";

    /**
     * This is the only non-final field, shared across the process; it stays 0 until some caller
     * assigns it.
     */
    public static long startTime = 0;


    // 微信支付
    public static final String WECHAT_PAY_APPID = "WECHAT_PAY_APPID_PLACEHOLDER";
    /**
     * The two distinct codes, 121 and 122, let a handler tell success from failure.
     */
    public static final int WECHAT_SUCCESS = 121;
    public static final int WECHAT_FAIL = 122;


    //测试
    public static final String uid1 = "UID_PLACEHOLDER_1";
    public static final String token1 = "TOKEN_PLACEHOLDER_1";
    public static final String imei1 = "IMEI_PLACEHOLDER_1";

    public static final String uid2 = "UID_PLACEHOLDER_2";
    public static final String token2 = "TOKEN_PLACEHOLDER_2";
    public static final String imei2 = "IMEI_PLACEHOLDER_2";

    public static final String uid3 = "UID_PLACEHOLDER_3";
    public static final String token3 = "TOKEN_PLACEHOLDER_3";
    public static final String imei3 = "IMEI_PLACEHOLDER_3";


    public static final String bid_txt = "834525";
    public static final String bid_epub = "511149";


}
