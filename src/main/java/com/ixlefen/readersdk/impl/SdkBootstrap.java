package com.ixlefen.readersdk.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.feedback.eup.c_2;

/*
 * 初始化操作
 */
public class SdkBootstrap
{

    // 初始化异常上报
    public static void initCrashReporting(Context context)
    {
        // Registers crash reporting under a fixed package name, independent of the host package.
        c_2.a(context, "com.ixlefen.readengine");
    }

    // 从meta-data获得AppId
    public static void loadAppId(Context context)
    {
        ApplicationInfo appInfo = null;
        try
        {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // If the manifest has no meta-data appId keeps its previous value; a missing key yields 0,
            // stored as "0".
            if (appInfo.metaData != null)
            {
                ReaderEngineImpl.appId = String.valueOf(appInfo.metaData.getInt("ixlefen-appId"));
            }

        }
        catch (PackageManager.NameNotFoundException e)
        {
            // On lookup failure appId keeps its previous value.
            e.printStackTrace();
        }
    }

}
