/*
 * Builds a GET request from an SDKNetConfig, runs it on OkHttp's background threads and delivers
 * exactly one outcome to the caller on the main thread. The params are copied, and the cached user
 * token is added unless the caller gave one. They then go, with the product id, through
 * HHNetConstants into the query. Gson parses the reply body into config.parserJsonType(), and the
 * model's success flag decides between the data listener and the error listener. Transport
 * failures, HTTP errors and parse errors surface as a VolleyError with a cause; a server refusal
 * surfaces as one carrying the server's message.
 */
package com.galmenix.android.sdk.base.net.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galmenix.android.sdk.base.model.HHEmptyModel;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.net.HHNetConstants;
import com.galmenix.android.sdk.base.net.volley.Response;
import com.galmenix.android.sdk.base.net.volley.VolleyError;
import com.galmenix.android.sdk.base.user.Caches;
import com.galmenix.android.sdk.module.medical.HHHost;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends a request's params, with the product id and the logged-in user token, as the query of a GET
 * to the SDK host, and hands the listener the reply's data on the main thread.
 */
public class HHNetFetch {
    /**
     * One client shared by every request, so they reuse its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @SuppressWarnings("unchecked")
    public static <T> void request(Context context, SDKNetConfig config, Response.Listener<T> listener,
                                   Response.ErrorListener errorListener) {
        // Copying keeps config.mParams unchanged when the token is added.
        HashMap<String, Object> params = new HashMap<>(config.mParams);
        String token = Caches.getUserToken(context);
        // Example: a cached token "t" and no userToken param add userToken=t. A userToken the
        // caller supplied is kept as is, and with no login nothing is added.
        if (token != null && !params.containsKey("userToken")) params.put("userToken", token);
        Request.Builder builder = new Request.Builder()
                .url(HHHost.getHost() + config.serverApiPath() + "?" + HHNetConstants.commonParams(params));
        if (config.mHeaders != null) {
            for (Map.Entry<String, String> e : config.mHeaders.entrySet()) builder.header(e.getKey(), e.getValue());
        }
        // OkHttp calls back on worker threads; posting through this handler moves every listener
        // call onto the UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> errorListener.onErrorResponse(new VolleyError(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // A non-2xx status becomes an exception, so it takes the same error path as a
                    // parse failure.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // The body is read here on the worker thread: it can be read only once, and
                    // must be read before close() in finally.
                    HHEmptyModel model = new Gson().fromJson(response.body().string(), config.parserJsonType());
                    if (model == null) throw new IOException("empty reply");
                    // For HHModel replies the listener gets entity, which may be null; for a plain
                    // HHEmptyModel type it gets the model itself.
                    Object data = model instanceof HHModel ? ((HHModel<?>) model).entity : model;
                    main.post(() -> {
                        // T must match the type that parserJsonType declares for the data, because
                        // this cast is unchecked.
                        if (model.success) listener.onResponse((T) data);
                        else errorListener.onErrorResponse(new VolleyError(model.message));
                    });
                } catch (Exception e) {
                    main.post(() -> errorListener.onErrorResponse(new VolleyError(e)));
                } finally {
                    // Closing in finally releases the connection however the parse ended.
                    response.close();
                }
            }
        });
    }
}
