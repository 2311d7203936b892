/*
 * Reads the entire response body as a string and lets Gson map it into a UserInfoEntity;
 * subclasses built on MBaseCallback handle the outcome.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.selvobex.version2.model.MBaseCallback;

import java.io.IOException;

import okhttp3.Response;

public abstract class UserInfoEntityCallback extends MBaseCallback<UserInfoEntity> {

    @Override
    public UserInfoEntity parseNetworkResponse(Response response,int id) throws IOException {
        String s = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(s,UserInfoEntity.class);
    }

}
