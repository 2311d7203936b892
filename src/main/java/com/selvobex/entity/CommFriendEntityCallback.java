/*
 * Turns an HTTP response into a CommFriendBean by reading the whole body and parsing it with Gson.
 * The class stays abstract, so subclasses complete the callback.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.selvobex.version2.model.MBaseCallback;

import java.io.IOException;

import okhttp3.Response;

public abstract class CommFriendEntityCallback extends MBaseCallback<CommFriendBean> {
    @Override
    public CommFriendBean parseNetworkResponse(Response response,int id) throws IOException {
        // string() consumes the body, so it can be read only once per response.
        String result = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(result,CommFriendBean.class);
    }
}
