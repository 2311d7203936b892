package com.selvobex.uniplugin_model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class TestModule extends UniModule {

    String TAG = "TestModule";

    /**
     * gotoNativePage and onActivityResult both use this value to match the reply to its request.
     */
    public static int REQUEST_CODE = 1000;
    @UniJSMethod(
            uiThread=true
    )
    public void gotoNativePage(){


        if (mUniSDKInstance!=null&&mWXSDKInstance.getContext() instanceof Activity) {

            String param = "demos";

                param += "://com/news";

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(param));

            Activity context = (Activity) mUniSDKInstance.getContext();
            context.startActivityForResult(intent, REQUEST_CODE);
        }

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && data != null && data.hasExtra("respond")) {
            Log.e("TestModule", "原生页面返回----" + data.getStringExtra("respond"));

        } else {
            // Results with other request codes, or with no data or no "respond" extra, go to the
            // superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @UniJSMethod(
            uiThread = true
    )
    public void testAsyncFunc(JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);
        // A null callback means the JS side gets nothing, although the options are still logged.
        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("code", "success");
            callback.invoke(data);
        }
    }

    @UniJSMethod(
            uiThread = false
    )
    public JSONObject testSyncFunc() {
        Log.e(TAG, "testSyncFunc--" + 2);
        JSONObject data = new JSONObject();
        data.put("code", "success");
        Log.e(TAG, "testSyncFunc--" + 234567);
        // The call uses the bridge instance's Context; the object returned below does not depend
        // on it.
        ZYReaderSdkHelper.enterBookDetail(mWXSDKInstance.getContext(), 11929475);
        return data;
    }
}
