/*
 * Reads search bytes straight from the book file with a RandomAccessFile, which is opened in the
 * constructor and held until close.
 */
package com.qq.reader.readengine.search;

import com.qq.reader.readengine.fileparse.TextChapter;

import java.io.IOException;
import java.io.RandomAccessFile;

/** The file of a text book, searched from its start. */
public class TextSource extends SearchSource {
    private final RandomAccessFile file;
    private final long length;

    public TextSource(TextChapter chapter, String charset) throws IOException {
        super(charset);
        file = new RandomAccessFile(chapter.getBook().getBookPath(), "r");
        // The length is taken once, when the file is opened; the file growing later does not
        // change it.
        length = file.length();
    }

    @Override
    protected int read(long start, byte[] buf) throws IOException {
        file.seek(start);
        // RandomAccessFile.read gives -1 at the end of the file; this turns it into 0 bytes read.
        return Math.max(0, file.read(buf));
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public void close() {
        try {
            // An error while closing is ignored, so close never throws.
            file.close();
        } catch (IOException ignored) {
        }
    }
}
