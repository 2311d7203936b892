/*
 * Keeps two running tallies through StatCounter, one per outcome of opening a book; each call adds
 * one and logs the new total.
 */
package com.qq.reader.common.monitor;

/** Counts books that opened and books that failed to open. */
public class OpenBookMonitor {
    private static OpenBookMonitor instance;

    public static synchronized OpenBookMonitor getInstance() {
        if (instance == null) {
            instance = new OpenBookMonitor();
        }
        return instance;
    }

    public void onOpenSuccess() {
        StatCounter.count("open_book_success", 1);
    }

    public void onOpenFailed() {
        StatCounter.count("open_book_failed", 1);
    }
}
