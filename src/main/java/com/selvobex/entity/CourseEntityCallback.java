/*
 * Parses an HTTP response into a CourseEntity with Gson after reading the whole body as a string.
 * Subclasses supply the remaining callback methods.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class CourseEntityCallback extends Callback<CourseEntity> {
    @Override
    public CourseEntity parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(string,CourseEntity.class);

    }
}
