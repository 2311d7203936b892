/*
 * Sets up the reader engine and passes reading, download and delete requests to OnlineReadHelper.
 * init runs its steps in sequence: register the base application, optionally override the storage
 * directory, then initBefore (crash reporting, app id, login, monitoring, plugins). After that it
 * creates the EPUB context and engine and finally starts logging.
 */
package com.ixlefen.readersdk.impl;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.qq.reader.PluginBootstrap;
import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.login.prefs.LoginPrefs;
import com.qq.reader.common.monitor.MonitorManager;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.config.DisplayConfig;
import com.qq.reader.cservice.onlineread.OnlineReadHelper;
import com.tencent.mars.xlog.Log;
import com.ixlefen.readersdk.ReaderEngine;
import com.ixlefen.readersdk.ReaderSessionHolder;

import format.epub.common.utils.EpubContext;
import format.epub.engine.EpubEngine;

public class ReaderEngineImpl {

    private static ReaderSessionHolder engine;

    /**
     * Default app id. SdkBootstrap.loadAppId replaces it when the manifest has meta-data.
     */
    public static String appId = "13";

    /*
     * 初始化方法，返回渠道号
     */
    public static String init(Application context, String dir, boolean debugLogOnly) {
        BaseApplication.init(context);

        // The override comes before the file logger is created. The log folder is sdcardDir +
        // "Log/" joined without a separator, so dir "/sdcard/app/" gives "/sdcard/app/Log/".
        if (!TextUtils.isEmpty(dir)) {
            DisplayConfig.sdcardDir = dir;
        }

        initBefore(context);

        // Both are constructed only for their side effects; neither instance is kept.
        new EpubContext(context);
        new EpubEngine();

        if (debugLogOnly) {
            // Debug-only logging skips the file logger under sdcardDir.
            Log.debugLog(0);
        } else {
            Log.init(DisplayConfig.sdcardDir + "Log/", ChannelUtils.getChannel());
        }

        return ChannelUtils.getChannel();
    }



    /**
     * Crash reporting is set up before the app id is read, so the logged id is the value loaded
     * from the manifest or the default.
     */
    private static void initBefore(Application context) {
        // 异常捕捉及上传
        SdkBootstrap.initCrashReporting(context);

        // 获取AppID
        SdkBootstrap.loadAppId(context);
        // Logs the app id read from the manifest.
        Log.d("appId", appId);

        LoginManager.init(context);

        MonitorManager.getInstance().init(context);

        PluginBootstrap.init();
    }

    /**
     * 设置用户
     */
    public static void setUser(String phone, String token) {
        LoginPrefs.setToken(token);
        LoginPrefs.setLoginType(10);
        LoginPrefs.setAccount(phone);
    }

    public static void readBook(Activity context, String bookId) {
        new OnlineReadHelper(bookId).openBook(context);
    }

    public static void deleteBook(String bookId, Activity activity, ReaderEngine.DeleteBookCallback callback) {
        // Deletion is a static helper call, while reading and downloading each build a new
        // OnlineReadHelper bound to the bookId.
        OnlineReadHelper.deleteBook(bookId, activity, callback);
    }

    public static void downloadBook(String bookId, Activity activity, ReaderEngine.DownloadCallback callback) {
        new OnlineReadHelper(bookId).downloadBook(activity, callback);
    }

}
