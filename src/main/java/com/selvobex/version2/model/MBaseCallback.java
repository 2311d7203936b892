/*
 * Shared base for the typed HTTP callbacks. On a failed request it logs the request URL, prints
 * the stack trace, and shows a short toast.
 */
package com.selvobex.version2.model;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

public abstract class MBaseCallback<T>  extends Callback<T> {
    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("--main", "异常："+call.request().url());
        e.printStackTrace();
        // Only the message varies: an unresolved host, a socket timeout, and every other exception
        // each get a different toast.
        if (e instanceof UnknownHostException) {
            ToastUtils.showShort("服务器升级中...");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.showShort("当前网络状态不好");
        } else {
            ToastUtils.showShort("网络错误，请检查网络");
        }
    }
}
