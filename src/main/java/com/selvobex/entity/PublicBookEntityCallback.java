/*
 * Parses an HTTP response into a PublicBookEntity by reading the whole body once as a string and
 * handing it to a new Gson instance; malformed JSON surfaces as Gson's unchecked
 * JsonSyntaxException.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.selvobex.version2.model.MBaseCallback;

import java.io.IOException;

import okhttp3.Response;

public abstract class PublicBookEntityCallback extends MBaseCallback<PublicBookEntity> {

    @Override
    public PublicBookEntity parseNetworkResponse(Response response, int id) throws IOException {
        String str = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(str, PublicBookEntity.class);
    }
}
