/*
 * Turns an HTTP response into a LiveEntity by reading the whole body as one string and mapping
 * that JSON with Gson.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class PublicLiveEntityCallback extends Callback<LiveEntity> {
    @Override
    public LiveEntity parseNetworkResponse(Response response,int id) throws Exception {
        String s = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(s,LiveEntity.class);
    }
}
