/*
 * Maps an HTTP response body to ExpertEntity through Gson. The method declares throws Exception,
 * so failures while reading or parsing propagate to its caller.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ExpertEntityCallBack extends Callback<ExpertEntity> {
    @Override
    public ExpertEntity parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(string,ExpertEntity.class);
    }
}
