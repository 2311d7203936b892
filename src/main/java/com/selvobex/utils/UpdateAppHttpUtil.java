/*
 * Downloads a file with an HTTP GET through OkHttpUtils and passes the library's FileCallBack
 * events on to the caller's own FileCallback, so the rest of the app depends only on the
 * HttpManager interface.
 */
package com.selvobex.utils;

import androidx.annotation.NonNull;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class UpdateAppHttpUtil implements HttpManager {

    /**
     * 下载Apk文件
     *
     * @param url      下载地址
     * @param filePath 文件保存的路径
     * @param fileName 文件名
     */
    @Override
    public void download(@NonNull String url, @NonNull String filePath, @NonNull String fileName, @NonNull final FileCallback callback) {
        // FileCallBack writes the response body to filePath/fileName, then each override below
        // relays one library event to the matching caller event.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(filePath, fileName) {

            @Override
            public void inProgress(float progress, long total, int id) {
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the exception's text reaches the caller, not the exception itself or the
                // Call.
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onResponse(response);
            }

            @Override
            public void onBefore(Request request, int id) {
                // The base onBefore runs before the caller is told the download is starting.
                super.onBefore(request, id);
                callback.onBefore();
            }
        });
    }
}
