/*
 * Logs the start of a book opening with the kind of book as its value; the single instance keeps
 * the kind and the start time between calls.
 */
package com.qq.reader.common.monitor;

import java.util.HashMap;
import java.util.Map;

/** Times how long a book takes to open, by kind of book. */
public class PerfMonitor {
    private static PerfMonitor instance;
    private int bookType;
    private long startTime;

    public static synchronized PerfMonitor getInstance() {
        if (instance == null) {
            instance = new PerfMonitor();
        }
        return instance;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    /**
     * Reads bookType as last set, or 0 if it was never set, so setBookType must come first.
     */
    public void start() {
        startTime = System.currentTimeMillis();
        Map<String, String> values = new HashMap<String, String>();
        values.put("booktype", String.valueOf(bookType));
        EventLogger.onEvent("event_open_book_start", values);
    }
}
