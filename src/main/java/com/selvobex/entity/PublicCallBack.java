/*
 * Generic MBaseCallback that parses a response body with Gson into the type argument the concrete
 * subclass supplies, which it finds by reflection on the subclass's generic superclass. It also
 * holds a ProgressDialog reference: onBefore shows the dialog and onAfter dismisses it, each only
 * when the dialog is set.
 */
package com.selvobex.entity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.selvobex.version2.model.MBaseCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

public abstract class PublicCallBack<T> extends MBaseCallback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        Gson gson = new Gson();
        //CallBack<String> --- CallBack
        Type genType = getClass().getGenericSuperclass();
        //CallBack<Success>
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        //Success
        Type type = params[0];
        // The target type comes from getClass().getGenericSuperclass(), so the runtime class must
        // directly extend PublicCallBack with a concrete argument. For example, new
        // PublicCallBack<PublicEntity2<PageData>>(activity) {…} yields PublicEntity2<PageData>,
        // and Gson also fills the nested generic. A superclass without a type argument makes the
        // ParameterizedType cast throw ClassCastException.
        return gson.fromJson(str, type);
    }
    public PublicCallBack(@Nullable Activity activity) {
    }
    private void initDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    private ProgressDialog dialog;
    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
