/*
 * Requests the upload QR code for an order id from the qrcode endpoint. The parsed QrCode is
 * stored in mData before the listener hears true, and a failure reports false with a readable
 * message.
 */
package com.galmenix.android.sdk.module.uploader;

import android.content.Context;

import com.galmenix.android.sdk.base.controller.HHDataControllerListener;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.net.HHNetErrorHelper;
import com.galmenix.android.sdk.base.net.open.HHNetFetch;
import com.galmenix.android.sdk.base.net.open.SDKNetConfig;
import com.galmenix.android.sdk.base.utils.Maps;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Fetches the upload QR code of an order; the code is in mData once the listener hears success.
 */
public class QrUploadDC {
    private final Context mContext;
    /**
     * Typed Object, so callers cast it to QrCode; it keeps the last success and is left untouched
     * on failure.
     */
    public Object mData;

    public QrUploadDC(Context context) {
        mContext = context;
    }

    public void get(String orderId, HHDataControllerListener listener) {
        // The order id goes in as the only request parameter.
        HHNetFetch.request(mContext, new SDKNetConfig(Maps.of("orderId", orderId), null) {
            @Override
            public Type parserJsonType() {
                return new TypeToken<HHModel<QrCode>>() {}.getType();
            }

            @Override
            public String serverApiPath() {
                return "/upload/qrcode";
            }
        }, (QrCode code) -> {
            mData = code;
            listener.onResult(true, null);
        }, error -> listener.onResult(false, HHNetErrorHelper.getMessage(mContext, error)));
    }
}
