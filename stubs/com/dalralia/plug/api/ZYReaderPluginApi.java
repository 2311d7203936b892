// Stand-in for the downloadable reader plugin's host API (com.dalralia.plug.api, not served). In this
// one build the reader's classes are on the class path, so nothing is downloaded or loaded: the
// plugin counts as installed and launchReader opens the in-tree screen that the link names.
package com.dalralia.plug.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalralia.plug.utils.PermissionUtils;
import com.ixlefen.readersdk.ReaderEngine;
import com.qq.reader.IntentLauncher;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkFactory;

import java.io.File;

public class ZYReaderPluginApi {

    public static int mPluginDownloadMaxTimes = 3;

    private static boolean sDisallowPrivacy;
    private static boolean sDebugMode;
    private static boolean sEnableAutoUpdate;
    private static Application sApplication;

    public static void disallowPrivacy(boolean disallow) {
        sDisallowPrivacy = disallow;
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void setEnableAutoUpdate(boolean enable) {
        sEnableAutoUpdate = enable;
    }

    public static void initPlugWhenAPPAttachBaseContext(Application application, Context base) {
        sApplication = application;
    }

    public static void initPlugWhenAPPOncreate(Application application) {
        sApplication = application;
    }

    /** No plugin file exists to prepare. */
    public static void acceleratePlugin(Context context) {
    }

    /** No plugin file exists to install ahead. */
    public static void installPluginPre(Context context) {
    }

    /** No reading-time records are kept by a plugin here: reports none. */
    public static void syncReadTimeAbnormalData(Context context, OnCommonFetchListener listener) {
        if (listener != null) {
            listener.onResult("syncReadTime", null);
        }
    }

    /** A token derived from its three inputs: the same input gives the same token. */
    public static String getToken(String key, String uid, String platform) {
        return Integer.toHexString((key + "|" + uid + "|" + platform).hashCode());
    }

    public static boolean isPluginInstalled() {
        return true;
    }

    public static void installPluginAndCheckUpdate(Activity activity, OnPluginInstallListener install,
                                                   OnPluginUpdateListener update) {
        if (update != null) {
            update.onNoUpdate();
        }
        if (install != null) {
            install.onInstall(true);
        }
    }

    /**
     * Opens the screen that the link names: the reading screen of com.qq.reader with the book's mark for a book
     * (bookreading?bookid=), as OnlineReadHelper opens one, or on a local file (localbookreading?id=&filepath=
     * &readposition=); the stand-in screen for the rest. The caller's callback first fills the launch intent (its own
     * extras and data, "from").
     */
    public static void launchReader(Activity activity, Uri uri, OnLaunchPluginCallback callback, String uid,
                                    String token, String platform, String accountExt) {
        Intent launch = new Intent(Intent.ACTION_VIEW, uri);
        launch.putExtra("uid", uid);
        launch.putExtra("token", token);
        launch.putExtra("platform", platform);
        launch.putExtra("accountExt", accountExt);
        callback.onLaunchPlugin(launch);
        Uri link = launch.getData() != null ? launch.getData() : uri;
        if (link != null && "/bookdel".equals(link.getPath()) && link.getQueryParameter("bookids") != null) {
            for (String bookId : link.getQueryParameter("bookids").split(",")) {
                ReaderEngine.deleteBook(bookId.trim(), activity, deleted -> { });
            }
            callback.onLaunchComplete();
            return;
        }
        Intent target;
        try {
            target = screenFor(activity, link);
        } catch (IllegalArgumentException e) {
            callback.onError(CODE_BAD_LINK, e.getMessage());
            return;
        }
        target.putExtras(launch);
        IntentLauncher.launch(target, activity);
        callback.onLaunchComplete();
    }

    public static final int CODE_BAD_LINK = 400;
    private static final String KEY_MARK = "com.qq.reader.mark";

    private static Intent screenFor(Activity activity, Uri link) {
        String path = link == null ? "" : link.getPath();
        if ("/bookreading".equals(path)) {
            String bookId = link.getQueryParameter("bookid");
            if (bookId == null || !bookId.matches("\\d+")) {
                throw new IllegalArgumentException("no book id in " + link);
            }
            Mark mark = MarkDbHandler.getInstance().getMark(bookId, true);
            return new Intent().putExtra(KEY_MARK, mark != null ? mark : MarkFactory.createMark(Long.valueOf(bookId)).setType(2));
        }
        if ("/localbookreading".equals(path)) {
            String filePath = link.getQueryParameter("filepath");
            if (filePath == null || filePath.isEmpty()) {
                throw new IllegalArgumentException("no file in " + link);
            }
            String position = link.getQueryParameter("readposition");
            long offset = position != null && position.matches("\\d+") ? Long.parseLong(position) : 0;
            File file = new File(filePath);
            return new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
                    .putExtra(KEY_MARK, MarkFactory.createNamedMark(file.getName(), filePath, offset).setOffset(offset).setType(1));
        }
        return new Intent(activity, PluginScreenActivity.class).setData(link);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }

    public interface OnCommonFetchListener {
        void onResult(String type, Bundle bundle);
    }

    public interface OnLaunchPluginCallback {
        int[] onGetLaunchAnimResIdArr();

        void onPluginNotInstall();

        void onPluginInstalling();

        void onLaunchPlugin(Intent intent);

        void onError(int code, String msg);

        void onLaunchComplete();
    }

    public interface OnPluginInstallListener {
        void onInstall(boolean success);

        void onHasUpdate();

        void onHasNoPluginFile();

        void onError(int code, String msg);
    }

    public interface OnPluginUpdateListener {
        void onCheckUpdateStart();

        void onHasUpdate(int version);

        void onNoUpdate();

        void onDownloadStart();

        void onProgressChange(long total, long current);

        void onProgressFinish();

        void onDownloadSuccess();

        void onError(int code, String msg);
    }
}
