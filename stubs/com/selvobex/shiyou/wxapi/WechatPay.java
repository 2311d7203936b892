// Stand-in for the WeChat Pay SDK wrapper and its payment result screen (billing service, not rebuilt): no payment
// is made; every order is answered as not paid, through the callback and the result message (what 122) that the
// payment result screen posts.
package com.selvobex.shiyou.wxapi;

import android.content.Context;
import android.os.Message;

import com.selvobex.entity.EntityPublic;

import org.greenrobot.eventbus.EventBus;

public class WechatPay {

    /** The error code handed to onWechatPayError: payment is not available. */
    public static final int NOT_PAID = -1;

    private static WechatPay instance;
    private final String appId;

    private WechatPay(Context context, String appId) {
        this.appId = appId;
    }

    public static void init(Context context, String appId) {
        instance = new WechatPay(context, appId);
    }

    public static WechatPay getInstance() {
        return instance;
    }

    public void doPay(EntityPublic order, WXPayResultCallBack callBack) {
        if (callBack != null) {
            callBack.onWechatPayError(NOT_PAID);
        }
        Message result = new Message();
        result.what = 122;
        EventBus.getDefault().post(result);
    }

    public interface WXPayResultCallBack {
        void onWechatPaySuccess();

        void onWechatPayError(int error_code);

        void onWechatPayCancel();
    }
}
