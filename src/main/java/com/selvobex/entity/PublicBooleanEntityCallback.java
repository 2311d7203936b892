/*
 * Parses an HTTP response into a PublicBooleanEntity by reading the whole body once as a string
 * and mapping it with a new Gson instance; malformed JSON raises Gson's unchecked
 * JsonSyntaxException.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.selvobex.version2.model.MBaseCallback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 通用布尔型
 */
public abstract class PublicBooleanEntityCallback extends MBaseCallback<PublicBooleanEntity> {

    @Override
    public PublicBooleanEntity parseNetworkResponse(Response response, int id) throws IOException {
        String str = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(str, PublicBooleanEntity.class);
    }

}
