/*
 * An OnlineBookSource whose text is replaced one chapter at a time through loadChapter.
 */
package com.qq.reader.readengine.fileparse;

import com.qq.reader.readengine.model.IBook;

import java.io.FileNotFoundException;

/** The current chapter of an online book, its text handed over when loaded. */
public class NonTextChapter extends OnlineBookSource {
    public NonTextChapter(IBook book) {
        super(book);
    }

    /**
     * Makes chapter (from 1) the book's current one and takes its text; it is read from its start or position by
     * loadFrom... A null text (a chapter still to be fetched or bought) leaves the shown text as it is.
     */
    public void loadChapter(String text, int chapter) throws FileNotFoundException {
        // The getMulitFile index moves even when no text is given.
        if (book.getMulitFile() != null) {
            book.getMulitFile().setIndex(chapter);
        }
        if (text == null) {
            return;
        }
        setContent(text, chapter);
        // Clearing text makes isChapterReady false until a loadFrom... call decodes a window of
        // the new content.
        this.text = null;
    }
}
