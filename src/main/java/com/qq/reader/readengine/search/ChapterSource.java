/*
 * Feeds SearchSource bytes taken from an in-memory TextChapter, so the buffered search and snippet
 * code work over chapter content just as over a file.
 */
package com.qq.reader.readengine.search;

import com.qq.reader.readengine.fileparse.TextChapter;

import java.io.IOException;

/** A text held by its chapter source (a decoded book in memory), searched from its start. */
public class ChapterSource extends SearchSource {
    private final TextChapter chapter;

    public ChapterSource(TextChapter chapter, String charset) {
        super(charset);
        this.chapter = chapter;
    }

    @Override
    protected int read(long start, byte[] buf) throws IOException {
        // Returns the count the chapter gave back, which can be less than asked near the end;
        // SearchSource then buffers only that many bytes.
        byte[] b = chapter.read(start, buf.length);
        System.arraycopy(b, 0, buf, 0, b.length);
        return b.length;
    }

    @Override
    public long getLength() {
        return chapter.getContentLength();
    }
}
