/*
 * Reads the whole response body as one string and maps that JSON to a PublicStringEntity with
 * Gson, for callbacks built on MBaseCallback.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.selvobex.version2.model.MBaseCallback;

import java.io.IOException;

import okhttp3.Response;

public abstract class PublicStringEntityCallback extends MBaseCallback<PublicStringEntity> {
    @Override
    public PublicStringEntity parseNetworkResponse(Response response,int id) throws IOException {
        String s = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(s,PublicStringEntity.class);
    }
}
