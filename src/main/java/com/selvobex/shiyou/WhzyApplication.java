/*
 * Holds the process-wide application instance and starts the reader plugin in two steps. An early
 * step in attachBaseContext always runs. A full step in onCreate runs only once the user has
 * agreed to the privacy terms, so no third-party SDK starts before consent.
 */
package com.selvobex.shiyou;

import android.content.Context;
import android.util.Log;

import com.dalralia.plug.api.ZYReaderPluginApi;
import com.ixlefen.readersdk.ReaderEngine;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;

import io.dcloud.application.DCloudApplication;
import io.dcloud.feature.internal.sdk.SDK;

/**
 *
 * 隐私政策
 * 方法放入自定义application
 */
public class WhzyApplication extends DCloudApplication {

    /**
     * Assigned in attachBaseContext, so it is null until the framework attaches the context; both
     * context getters return this same value.
     */
    public static WhzyApplication sApp;
    /** Header colour scheme; nothing sets one, so the default header shows. */
    private static String sColor;

    public static Context getAppContext() {
        return sApp;
    }

    public static Context getsInstance() {
        return sApp;
    }

    public static String getColor() {
        return sColor;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before the plugin calls so that any code reaching getAppContext during them already
        // sees this instance.
        sApp = this;
        Log.e("Context----------" , "-------DCloudApplication-----");
        ZYReaderPluginApi.disallowPrivacy(true);
        ZYReaderPluginApi.setDebugMode(false);
        ZYReaderPluginApi.initPlugWhenAPPAttachBaseContext(this,base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("onCreate----------" , "-------DCloudApplication-----");
        ZYReaderPluginApi.disallowPrivacy(true);
        if(SDK.isAgreePrivacy(getBaseContext())){
            System.out.println("正常初始化三方SDK------>");
            ZYReaderPluginApi.initPlugWhenAPPOncreate(this);
            ZYReaderSdkHelper.initSdk(this);
            ReaderEngine.init(this, "", false);

        }else {
            System.out.println("初始化三方SDK提供规避隐私合规初始化函数 如果没有则不要初始化====>");
        }
    }
}
