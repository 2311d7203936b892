/*
 * Network helpers: names the active connection type, and opens URL connections with fixed timeouts
 * and redirects followed.
 */
package com.qq.reader.core.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {

    /** Name of the active network ("wifi", the mobile access point's name, or "" without one). */
    public static String getApn(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both give "".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // On mobile the extra info usually holds the access point name; the type name is the
        // fallback, e.g. "MOBILE" becomes "mobile".
        String name = info.getExtraInfo() != null ? info.getExtraInfo() : info.getTypeName();
        return name == null ? "" : name.toLowerCase();
    }

    /** A connection to url, through proxy when one is given. */
    public static URLConnection openConnection(String url, Proxy proxy, Context context) throws IOException {
        URL u = new URL(url);
        URLConnection conn = proxy == null ? u.openConnection() : u.openConnection(proxy);
        // 15 s to connect and 30 s per read; a timeout throws SocketTimeoutException to the
        // caller.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        // HttpURLConnection follows redirects only within the same protocol, so an http to https
        // redirect is not followed.
        if (conn instanceof HttpURLConnection) {
            ((HttpURLConnection) conn).setInstanceFollowRedirects(true);
        }
        return conn;
    }
}
