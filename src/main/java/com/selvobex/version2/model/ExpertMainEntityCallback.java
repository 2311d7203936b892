/*
 * Reads the whole response body as text and maps it into an ExpertMainEntity with Gson; failures
 * use the shared error handler.
 */
package com.selvobex.version2.model;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Response;

public abstract class ExpertMainEntityCallback extends MBaseCallback<ExpertMainEntity> {
    @Override
    public ExpertMainEntity parseNetworkResponse(Response response, int id) throws IOException {
        String jsonData = response.body().string();
        return new Gson().fromJson(jsonData, ExpertMainEntity.class);
    }
}
