/*
 * Sends statistics events to the Android log at info level under the tag "ReaderEvent". Every
 * overload funnels into the full logEvent, so all of them produce the same line format.
 */
package com.qq.reader.common.monitor;

import android.util.Log;

import java.util.Map;

/** Writes the reader's statistics events to the log: name, outcome, time, size and values. */
public class EventLogger {

    private static final String TAG = "ReaderEvent";

    public static void logEvent(String name, boolean success, long time, long size, Map<String, String> values,
                                boolean realTime, boolean important) {
        // The map is printed through its toString, and the two flags appear only when true. For
        // example, logEvent("open", values) writes "open success=true time=0 size=0
        // values={id=1}".
        Log.i(TAG, name + " success=" + success + " time=" + time + " size=" + size + " values=" + values
                + (realTime ? " realtime" : "") + (important ? " important" : ""));
    }

    public static void logEvent(String name, boolean success, long time, long size, Map<String, String> values) {
        logEvent(name, success, time, size, values, false, false);
    }

    public static void logEvent(String name, Map<String, String> values) {
        // The short form records a successful event with time and size 0 and neither flag.
        logEvent(name, true, 0, 0, values, false, false);
    }

    public static void log(String name, boolean success, long time, long size, Map<String, String> values,
                           boolean realTime, boolean important) {
        logEvent(name, success, time, size, values, realTime, important);
    }

    /**
     * log, onEvent and report are alternate names that produce the same line as logEvent(name,
     * values).
     */
    public static void log(String name, Map<String, String> values) {
        logEvent(name, values);
    }

    public static void onEvent(String name, Map<String, String> values) {
        logEvent(name, values);
    }

    public static void report(String name, Map<String, String> values) {
        logEvent(name, values);
    }
}
