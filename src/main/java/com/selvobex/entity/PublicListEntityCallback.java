/*
 * Parses a response into a PublicListEntity with Gson and logs the raw body only after parsing
 * succeeds, so a JSON error skips the log. The TypeToken is built for a non-generic class, so it
 * gives the same type as PublicListEntity.class.
 */
package com.selvobex.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.utils.LogUtils;
import com.selvobex.version2.model.MBaseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class PublicListEntityCallback extends MBaseCallback<PublicListEntity> {

    @Override
    public PublicListEntity parseNetworkResponse(Response response, int id) throws IOException {
        String str = response.body().string();
        Gson gson = new Gson();
        PublicListEntity bean = gson.fromJson(str, new TypeToken<PublicListEntity>() {
        }.getType());
        LogUtils.e(str);
        return bean;
    }
    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);

    }

}
