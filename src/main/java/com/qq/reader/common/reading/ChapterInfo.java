/*
 * Immutable record of one reading stretch, filled once through the constructor and read through
 * getters. Three classes in the program share the simple name ChapterInfo in different packages,
 * so imports must name this one.
 */
package com.qq.reader.common.reading;

/** A stretch of reading in a book: when it started and ended, where, and how many pages it covered. */
public class ChapterInfo {

    private final String bookId;
    private final String bookName;
    private final long startTime;
    private final long endTime;
    private final int pageCount;
    private final int startChapter;
    /**
     * The start is a chapter plus a long offset, while the end is a chapter, paragraph, element
     * and character, so the two ends are not directly comparable.
     */
    private final long startOffset;
    private final int endChapter;
    private final int endParagraph;
    private final int endElement;
    private final int endChar;

    /**
     * Arguments run in field order: book, times, page count, start chapter and offset, then end
     * chapter, paragraph, element and character; swapping two int positions compiles without
     * error.
     */
    public ChapterInfo(String bookId, String bookName, long startTime, long endTime, int pageCount,
                       int startChapter, long startOffset, int endChapter, int endParagraph, int endElement, int endChar) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageCount = pageCount;
        this.startChapter = startChapter;
        this.startOffset = startOffset;
        this.endChapter = endChapter;
        this.endParagraph = endParagraph;
        this.endElement = endElement;
        this.endChar = endChar;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        // Same unit as the two times; e.g. start 1000 and end 4000 give 3000, and an end before
        // the start gives a negative value.
        return endTime - startTime;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getStartChapter() {
        return startChapter;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public int getEndChapter() {
        return endChapter;
    }

    public int getEndParagraph() {
        return endParagraph;
    }

    public int getEndElement() {
        return endElement;
    }

    public int getEndChar() {
        return endChar;
    }
}
