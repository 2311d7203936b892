/*
 * Holds a book's position and time, fixed at construction, plus a mutable owner id, book type,
 * flag and send count. Subclasses supply the path. CloudRequestManager joins SERVER_URL, the path
 * and getQuery into the address, counts the send, and routes answers to the listener registered
 * for ownerId.
 */
package com.qq.reader.cservice.cloud.request;

/**
 * A request to the cloud shelf about one book: where the reader is in it (chapter from 1, offset in
 * the chapter) and when that was.
 */
public abstract class CloudRequest {
    protected final long bookId;
    protected final int chapter;
    protected final int offset;
    protected final long updateTime;
    /**
     * Defaults to 0, so an unset owner matches a listener registered under 0.
     */
    private int ownerId;
    private int bookType;
    private int bookFlag;
    private int syncCount;

    protected CloudRequest(long bookId, int chapter, int offset, long updateTime) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.offset = offset;
        this.updateTime = updateTime;
    }

    /** The server path after SERVER_URL. */
    public abstract String getPath();

    public String getQuery() {
        // Every value is a number and goes in unescaped, e.g.
        // bid=42&chapter=3&offset=120&time=1000&bookType=0&bookFlag=0 when type and flag were
        // never set.
        return "bid=" + bookId + "&chapter=" + chapter + "&offset=" + offset + "&time=" + updateTime
                + "&bookType=" + bookType + "&bookFlag=" + bookFlag;
    }

    public long getBookId() {
        return bookId;
    }

    /** How many times the request was sent. */
    public int getSyncCount() {
        return syncCount;
    }

    public void countSync() {
        syncCount++;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setBookFlag(int bookFlag) {
        this.bookFlag = bookFlag;
    }
}
