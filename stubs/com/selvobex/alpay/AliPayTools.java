// Stand-in for the Alipay SDK wrapper (billing service, not rebuilt): no payment is made; every order is answered
// as failed.
package com.selvobex.alpay;

import android.app.Activity;

public class AliPayTools {

    public static void aliPay(Activity activity, String orderInfo, OnRequestListener listener) {
        if (listener != null) {
            listener.onAlipayError("支付未完成");
        }
    }

    public interface OnRequestListener {
        void onAlipaySuccess(String result);

        void onAlipayError(String result);
    }
}
