/*
 * Replaces TextChapter's file reads with reads from a byte array. TextChapter's windowing,
 * character alignment and line breaking then run unchanged on text held in memory.
 */
package com.qq.reader.readengine.fileparse;

import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.readengine.model.IBook;

import java.nio.charset.Charset;

/**
 * Text kept in memory (an online chapter, a decoded book) and read like a text file in the book's
 * charset.
 */
public class OnlineBookSource extends TextChapter {
    /**
     * Empty until setContent is called, so reads before that return nothing.
     */
    protected byte[] content = new byte[0];
    protected int chapter;

    public OnlineBookSource(IBook book) {
        super(book);
    }

    protected void setContent(String text, int chapter) {
        // Encoded in the same charset that TextChapter.load decodes with, so offsets stay
        // consistent.
        this.content = text.getBytes(Charset.forName(charsetOf(book)));
        this.chapter = chapter;
    }

    @Override
    public long getContentLength() {
        return content.length;
    }

    @Override
    public byte[] read(long start, int length) {
        // Reads are clamped: with 10 bytes of content, read(8, 5) copies 2 bytes and read(12, 5)
        // returns an empty array.
        int from = (int) Math.min(start, content.length);
        int n = Math.max(0, Math.min(length, content.length - from));
        byte[] b = new byte[n];
        System.arraycopy(content, from, b, 0, n);
        return b;
    }

    /** A position in an online book holds the chapter and the offset in it: this text is the chapter's. */
    @Override
    public boolean loadFromPosition(MarkPosition position, boolean forward) {
        // Only the position's offset is used, and the loaded chapter number is not compared with
        // anything.
        return load(position.getOffset(), forward);
    }

    @Override
    public boolean isChapterReady(int chapterIndex) {
        // Needs both a decoded window and a matching chapter number.
        return text != null && chapter == chapterIndex;
    }
}
