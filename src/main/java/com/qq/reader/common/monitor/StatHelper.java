/*
 * Joins a book id and the current millisecond time into one query-style text; a null id appears as
 * the text null.
 */
package com.qq.reader.common.monitor;

public class StatHelper {

    /** The statistic text that names a book and the time of the event. */
    public static String buildBookStat(String bookId) {
        return "bid=" + bookId + "&time=" + System.currentTimeMillis();
    }
}
