// Stand-in for Mars xlog's Log (com.tencent.mars.xlog, not served): forwards every line to android.util.Log; init only notes the
// folder the real library writes files to (no files here), debugLog sets the lowest level that is passed on.
package com.tencent.mars.xlog;

public class Log {
    private static int level = android.util.Log.VERBOSE;

    public static void init(String dir, String channel) {
        level = android.util.Log.INFO;
        android.util.Log.i("xlog", "log dir " + dir + ", channel " + channel);
    }

    public static void debugLog(int lowestLevel) {
        level = lowestLevel;
    }

    public static void d(String tag, String msg) {
        if (level <= android.util.Log.DEBUG) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (level <= android.util.Log.INFO) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String msg = format == null ? "" : args == null ? format : String.format(format, args);
        android.util.Log.e(tag, msg, tr);
    }
}
