/*
 * Turns a whole HTTP response body into one ViewList with Gson. Subclasses inherit this parsing
 * and add only their result handling.
 */
package com.selvobex.version2.utils;

import com.google.gson.Gson;
import com.selvobex.version2.model.MBaseCallback;
import com.selvobex.version2.model.ViewList;

import java.io.IOException;

import okhttp3.Response;

/**
 * Parses a forum/message answer (success, message, entity...) into a ViewList.
 */
public abstract class PublicViewEntityCallback extends MBaseCallback<ViewList> {

    @Override
    public ViewList parseNetworkResponse(Response response, int id) throws IOException {
        // An OkHttp body can be read once only; JSON fields Gson cannot match are left at their
        // defaults.
        return new Gson().fromJson(response.body().string(), ViewList.class);
    }
}
