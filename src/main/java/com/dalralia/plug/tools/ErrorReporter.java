/*
 * Logs at error level under a fixed tag, with a prefix placed before the message.
 */
package com.dalralia.plug.tools;

/**
 * Reports an error of the bridge to the log.
 */
public class ErrorReporter {
    public static void report(String msg) {
        LOG.e("iReaderPro-plugin", "error reported: " + msg);
    }
}
