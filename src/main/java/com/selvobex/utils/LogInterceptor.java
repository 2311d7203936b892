/*
 * An OkHttp interceptor that logs each outgoing request and checks JSON responses for a
 * forced-logout code. POST bodies are copied into a buffer and logged after the URL; other methods
 * log only the tag and URL. When showResponse is set and the response is JSON, the body is read in
 * full and replaced with an in-memory copy so the caller can still read it. The body is also
 * parsed as PublicEntity3, and a failed result with code "7777" resets the stored userId to -1 and
 * starts LoginActivity.
 */
package com.selvobex.utils;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvobex.shiyou.WhzyApplication;
import com.selvobex.entity.PublicEntity3;
import com.selvobex.login.LoginActivity;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LogInterceptor implements Interceptor {

    /**
     * When false, responses pass through unread and the 7777 check is skipped too.
     */
    private boolean showResponse;

    public LogInterceptor(boolean showResponse) {
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        String method = request.method();
        RequestBody body = request.body();
        if ("POST".equals(method)) {
            if (body != null) {
                // Writing the body into a Buffer yields its text for the log. For example, form
                // fields "a=1&b=2" appear after the URL as "?a=1&b=2".
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                Logger.i(request.tag() + ":" + request.url() + "?" + buffer.readUtf8() + "");
            }
        } else {
            Logger.i(request.tag() + ":" + request.url() + "");
        }


        // The request line is logged before sending, so a request that fails still leaves its log
        // line.
        Response response = chain.proceed(request);
        // The rebuilt response carries the same body object, so reading it below consumes the
        // original stream.
        ResponseBody responseBody = response.newBuilder().build().body();
        if (null != responseBody) {
            MediaType mediaType = responseBody.contentType();
            if (null != mediaType && this.showResponse && mediaType.subtype() != null) {
                if (mediaType.subtype().equals("json")) {


                    // string() reads the whole body and closes it. That is why a new body is built
                    // from resp and handed back in a rebuilt response.
                    String resp = responseBody.string();

                    if (isText(mediaType)) {

                        responseBody = ResponseBody.create(mediaType, resp);


                        /**
                         * 返回码7777表示账号已在其他终端登录，清除登录状态并跳转LoginActivity
                         */
                        Gson gson = new Gson();
                        PublicEntity3 bean = null;
                        try {
                            bean = gson.fromJson(resp, new TypeToken<PublicEntity3>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            Logger.d("responseBody is not a PublicEntity3 object, code check skipped");
                        }
                        // A null parse result or a body that does not match PublicEntity3 skips
                        // the code check.
                        if (bean != null && !bean.success) {
                            if (bean.code != null) {
                                if ("7777".equals(bean.code)) {
                                    // -1 is the signed-out value that JumpUtils treats as a reason
                                    // to open LoginActivity.
                                    SharedPreferencesUtils.setParam(WhzyApplication.getAppContext(), "userId", -1);
                                    Intent intent = new Intent(WhzyApplication.getAppContext(), LoginActivity.class);
                                    // Started from the application context, so it needs a task of its own.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    WhzyApplication.getAppContext().startActivity(intent);
                                }
                            }
                        }


                        // The caller gets a response whose body is the buffered copy of resp.
                        return response.newBuilder().body(responseBody).build();
                    } else {
                        Logger.d("responseBody's content :  maybe [file part] , too large too print , ignored!");
                    }
                }
            }
        }


        return response;
    }


    private boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        if (mediaType.subtype() != null) {
            if (mediaType.subtype().equals("json") ||
                    mediaType.subtype().equals("xml") ||
                    mediaType.subtype().equals("html") ||
                    mediaType.subtype().equals("webviewhtml")
                    )
                return true;

        }
        return false;
    }
}
