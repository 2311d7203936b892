/*
 * Opens a local plain-text book as a text chapter, and refuses a book whose path names no existing
 * file.
 */
package com.qq.reader.readengine.fileparse;

import java.io.File;
import java.io.FileNotFoundException;

import com.qq.reader.readengine.model.BookTxt;

/** A local text file. */
public class TxtBookSource extends TextChapter {
    /** A book whose file is gone cannot be read. */
    public TxtBookSource(BookTxt book) throws FileNotFoundException {
        super(book);
        // The check runs after the superclass constructor, and the thrown exception carries the
        // missing path.
        if (!new File(book.getBookPath()).exists()) {
            throw new FileNotFoundException(book.getBookPath());
        }
    }
}
