/*
 * Read-only view of one entry in the answer's marks array, filled from the keys bid, chapter,
 * offset, status, code and time. optInt and optLong give 0 for keys that are absent or unreadable,
 * so a missing status reads as 0, which means the cloud has no position.
 */
package com.qq.reader.cservice.cloud;

import org.json.JSONObject;

/**
 * A book's reading position on the cloud shelf: status 0 or -1 means the cloud has none, 100 that
 * the cloud is busy; errorCode 0 is a good answer.
 */
public class CloudMarkItem {
    private final long bookId;
    private final int chapter;
    private final int offset;
    private final int status;
    private final int errorCode;
    private final long updateTime;

    public CloudMarkItem(JSONObject o) {
        bookId = o.optLong("bid");
        chapter = o.optInt("chapter");
        offset = o.optInt("offset");
        status = o.optInt("status");
        errorCode = o.optInt("code");
        updateTime = o.optLong("time");
    }

    public long getBookId() {
        return bookId;
    }

    public int getChapter() {
        return chapter;
    }

    /**
     * Returns the same value as getChapter; no conversion from the 1-based chapter is done.
     */
    public int getChapterIndex() {
        return chapter;
    }

    public int getOffset() {
        return offset;
    }

    public int getChapterOffset() {
        return offset;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
