package com.qq.reader.readengine.kernel;

import com.qq.reader.readengine.fileparse.BookSource;

/** The book core of the page views: the open book's source. */
public abstract class Book2 {
    protected final BookSource source;

    protected Book2(BookSource source) {
        this.source = source;
    }

    public BookSource getSource() {
        return source;
    }
}
