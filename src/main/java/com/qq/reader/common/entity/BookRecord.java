/*
 * Carries one book's sync facts from the caller that builds it to readers of its getters. Every
 * value except the file type is fixed at construction.
 */
package com.qq.reader.common.entity;

/** What is known of a user's book for syncing: its type, flags, file type and last sync. */
public class BookRecord {

    private final long bookId;
    private final int bookType;
    private final int bookFlag;
    private final int lastSyncTime;
    /**
     * Not final: the only field that can be corrected after the record is built, through
     * setFileType.
     */
    private int fileType;

    public BookRecord(long bookId, int bookType, int bookFlag, int lastSyncTime, int fileType) {
        this.bookId = bookId;
        this.bookType = bookType;
        this.bookFlag = bookFlag;
        this.lastSyncTime = lastSyncTime;
        this.fileType = fileType;
    }

    public long getBookId() {
        return bookId;
    }

    public int getBookType() {
        return bookType;
    }

    public int getBookFlag() {
        return bookFlag;
    }

    /** Seconds since 1970 of the last sync, 0 when never synced. */
    public int getLastSyncTime() {
        return lastSyncTime;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
