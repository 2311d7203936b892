/*
 * Maps an HTTP response to a PublicListTypeEntity by reading the whole body as a string and
 * parsing it with Gson, extending the library Callback directly instead of MBaseCallback.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class PublicListTypeEntityCallback extends Callback<PublicListTypeEntity> {

    @Override
    public PublicListTypeEntity parseNetworkResponse(Response response, int id) throws IOException {
        String str = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(str, PublicListTypeEntity.class);
    }

}
