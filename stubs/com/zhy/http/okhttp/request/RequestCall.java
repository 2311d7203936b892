// Replacement of okhttputils' RequestCall: sends the request; the callback parses on okhttp's worker
// thread and gets onBefore, onResponse or onError, then onAfter on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    public void execute(Callback callback) {
        // A null callback is not replaced here, unlike okhttputils, which substitutes an empty
        // default callback.
        final Callback<Object> cb = callback;
        // The id is always 0 here; okhttputils passes the id set on its builder, and these
        // builders have no id().
        final int id = 0;
        OkHttpUtils.runOnMain(() -> cb.onBefore(request, id));
        OkHttpUtils.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(cb, call, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        throw new IOException("Canceled");
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code: " + response.code());
                    }
                    Object result = cb.parseNetworkResponse(response, id);
                    OkHttpUtils.runOnMain(() -> {
                        cb.onResponse(result, id);
                        cb.onAfter(id);
                    });
                } catch (Exception e) {
                    fail(cb, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(Callback<Object> cb, Call call, Exception e, int id) {
        OkHttpUtils.runOnMain(() -> {
            cb.onError(call, e, id);
            cb.onAfter(id);
        });
    }
}
