/*
 * Reads the whole response body as text and maps it into a ForgetEntity with Gson; failures use
 * the shared error handler.
 */
package com.selvobex.version2.model;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Response;

public abstract class ForgetEntityCallback extends MBaseCallback<ForgetEntity> {

    @Override
    public ForgetEntity parseNetworkResponse(Response response, int id) throws IOException {
        String jsonData = response.body().string();
        return new Gson().fromJson(jsonData, ForgetEntity.class);
    }
}
