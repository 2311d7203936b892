/*
 * Parses a response into a PublicEntity with Gson, passing the raw body to LogUtils.e first so the
 * text is logged even when parsing then throws.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.selvobex.utils.LogUtils;
import com.selvobex.version2.model.MBaseCallback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 通用对象
 */
public abstract class PublicEntityCallback extends MBaseCallback<PublicEntity> {

    @Override
    public PublicEntity parseNetworkResponse(Response response, int id) throws IOException {
        String str = response.body().string();
        LogUtils.e(str);
        Gson gson = new Gson();
        return gson.fromJson(str, PublicEntity.class);
    }

}
