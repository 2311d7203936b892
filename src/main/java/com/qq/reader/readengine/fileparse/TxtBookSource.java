package com.qq.reader.readengine.fileparse;

import com.qq.reader.readengine.model.BookTxt;

/** A local text file. */
public class TxtBookSource extends TextChapter {
    public TxtBookSource(BookTxt book) {
        super(book);
    }
}
