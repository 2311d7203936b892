/*
 * Maps an HTTP response to a MessageEntity by reading the whole body once as a string and parsing
 * it with Gson. It extends the library Callback directly, not MBaseCallback.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class MessageCallback extends Callback<MessageEntity> {

    @Override
    public MessageEntity parseNetworkResponse(Response response, int id) throws IOException {
        String str = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(str, MessageEntity.class);
    }

}
