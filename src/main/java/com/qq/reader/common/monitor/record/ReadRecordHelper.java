/*
 * Record text is StatHelper's bid and time form, so each call stamps the current time.
 */
package com.qq.reader.common.monitor.record;

import com.qq.reader.common.monitor.StatHelper;

/** Builds the text of a book's reading record. */
public class ReadRecordHelper {
    public static String getRecordInfo(String bookId) {
        return StatHelper.buildBookStat(bookId);
    }
}
