/*
 * Turns an HTTP response into a FrientEntity by reading the whole body as text and mapping it with
 * a new Gson instance; the class is abstract, so it must be subclassed to be used.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.selvobex.version2.model.MBaseCallback;

import okhttp3.Response;

public abstract class FriendHomeCallBack extends MBaseCallback<FrientEntity> {
    @Override
    public FrientEntity parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        return new Gson().fromJson(string,FrientEntity.class);
    }
}
