/*
 * Reads the response body as a string and maps it to EntityPublic with a new Gson instance on each
 * call. The class is abstract, so subclasses complete the callback.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class EntityPublicCallback extends Callback<EntityPublic> {
    @Override
    public EntityPublic parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        Gson json = new Gson();
        return json.fromJson(string,EntityPublic.class);
    }
}
