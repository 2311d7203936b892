/*
 * Static helpers for the app's modules. They offer an emptiness test that also rejects the text
 * "null", version lookups that fall back to "" or 0 when the package is not found, and an
 * installer launch for a downloaded APK that picks a content or file URI by Android version.
 */
package com.selvobex.uniplugin_model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Small helpers of the JS modules: empty text, the app's version, installing a downloaded APK.
 */
public class SUtil {

    /** Authority of service.UpdateFileProvider in the manifest. */
    public static final String UPDATE_AUTHORITY = "com.selvobex.shiyou.updatefileprovider";

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** Opens the system installer on the APK at path (through the update FileProvider from Android 7 on). */
    public static void installApk(String path, Context context) {
        File file = new File(path);
        if (!file.exists()) {
            // A missing file ends the call quietly, with no installer and no error.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity, and starting an activity from any
        // other context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, UPDATE_AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
