/*
 * Returns the raw response body as a String without parsing it, after passing it to LogUtils.e;
 * the body is consumed here and cannot be read again.
 */
package com.selvobex.entity;

import com.selvobex.utils.LogUtils;
import com.selvobex.version2.model.MBaseCallback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 通用对象，只返回String类型
 */
public abstract class PublicEntityCallback2 extends MBaseCallback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        String str = response.body().string();
        LogUtils.e(str);
        return str;
    }
}
