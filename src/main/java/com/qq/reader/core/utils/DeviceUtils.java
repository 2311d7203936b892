/*
 * Static helpers about the device and screen, most of which read the app context from
 * BaseApplication. They cover dp-to-pixel conversion using DisplayConfig.density, network state,
 * whether this is the main process, identifiers (the Android ID and the first non-loopback
 * hardware address) and system bar heights looked up by framework resource name. Each call asks
 * the system afresh, and nothing is cached.
 */
package com.qq.reader.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;

import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.config.DisplayConfig;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: with density 2.75, 10dp gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * DisplayConfig.density + 0.5f);
    }

    public static String getSdcardDir() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean isNetworkAvailable() {
        Context context = BaseApplication.getContext();
        // A missing application context counts as offline instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True in the app's own process, false in its other processes (":name"). */
    public static boolean isMainProcess() {
        Context context = BaseApplication.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == pid) {
                    return context.getPackageName().equals(p.processName);
                }
            }
        }
        // If the process list can't be read, or this pid isn't in it, the process is taken to be
        // the main one.
        return true;
    }

    public static String getDeviceId() {
        Context context = BaseApplication.getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing Android ID becomes an empty string, so callers never get null.
        return id == null ? "" : id;
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // The first interface with a non-empty address that isn't loopback wins. Each byte
                // prints as two lowercase hex digits with no separator, so six bytes give a
                // 12-character string.
                if (mac != null && mac.length > 0 && !ni.isLoopback()) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            // no readable interface
        }
        // Also reached when no interface qualifies or when enumerating them throws.
        return "";
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the framework has no dimen of that name, which gives a
        // height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
