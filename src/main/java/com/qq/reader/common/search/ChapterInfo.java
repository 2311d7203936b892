/*
 * Holds one search hit's extent twice, as start and end in the whole book and as chapter plus
 * offset, along with a type. Every field is fixed by the constructor except online, which starts
 * false.
 */
package com.qq.reader.common.search;

/** The search hit the page marks: where it starts and ends, in the book or in its chapters. */
public class ChapterInfo {
    private final long start;
    private final long end;
    private final long bookId;
    private final int startChapter;
    private final long startOffset;
    private final int endChapter;
    private final long endOffset;
    private final int type;
    private boolean online;

    /**
     * Arguments follow field order; start and end come before the book id.
     */
    public ChapterInfo(long start, long end, long bookId, int startChapter, long startOffset, int endChapter,
                       long endOffset, int type) {
        this.start = start;
        this.end = end;
        this.bookId = bookId;
        this.startChapter = startChapter;
        this.startOffset = startOffset;
        this.endChapter = endChapter;
        this.endOffset = endOffset;
        this.type = type;
    }

    /** An online book's hit is placed by chapter and offset, a local one's by position. */
    public void setOnline(boolean online) {
        this.online = online;
    }
}
