/*
 * Wraps a downloaded chapter's text book as a text chapter, with no file check of its own.
 */
package com.qq.reader.readengine.fileparse;

import com.qq.reader.readengine.model.BookTxt;

/** The text file of one downloaded online chapter. */
public class WebTextChapter extends TextChapter {
    public WebTextChapter(BookTxt book) {
        super(book);
    }
}
