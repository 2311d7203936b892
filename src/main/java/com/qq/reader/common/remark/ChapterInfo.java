/*
 * Mutable holder of a note's place and text, filled through setters with no checks between them.
 * Its book id is a long, unlike the String id of the reading-stretch ChapterInfo.
 */
package com.qq.reader.common.remark;

/**
 * A note on a stretch of a book: its start and end as chapter and offset, the same as packed
 * positions ("0" or empty until known), its text, and the kind of file it was made in.
 */
public class ChapterInfo {
    /**
     * Numeric fields default to 0, so an unset start and end read as chapter 0, offset 0.
     */
    private long bookId;
    private int startChapter;
    private long startOffset;
    private int endChapter;
    private long endOffset;
    /**
     * The text fields start empty rather than null, so getters return an empty text until a setter
     * runs; setters accept null.
     */
    private String startPosition = "";
    private String endPosition = "";
    private String content = "";
    private int fileType;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public int getStartChapter() {
        return startChapter;
    }

    /**
     * Nothing checks that the start comes before the end; callers keep the chapter pairs and the
     * position texts in step.
     */
    public void setStartChapter(int startChapter) {
        this.startChapter = startChapter;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public int getEndChapter() {
        return endChapter;
    }

    public void setEndChapter(int endChapter) {
        this.endChapter = endChapter;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
