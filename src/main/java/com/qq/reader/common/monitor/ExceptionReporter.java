/*
 * Writes reported failures to the xlog logger under the tag "ReaderException". Exceptions go
 * through the static report with their stack trace; records go through the instance as their
 * toString line.
 */
package com.qq.reader.common.monitor;

import com.qq.reader.common.exception.ExceptionRecord;
import com.tencent.mars.xlog.Log;

/** Logs the failures the reader reports. */
public class ExceptionReporter {
    private static final String TAG = "ReaderException";
    private static ExceptionReporter instance;

    /**
     * Only report(ExceptionRecord) needs this instance, since report(Exception) is static.
     */
    public static synchronized ExceptionReporter getInstance() {
        if (instance == null) {
            instance = new ExceptionReporter();
        }
        return instance;
    }

    public static void report(Exception e) {
        Log.printErrStackTrace(TAG, e, null, null);
    }

    public void report(ExceptionRecord record) {
        Log.e(TAG, record.toString());
    }
}
