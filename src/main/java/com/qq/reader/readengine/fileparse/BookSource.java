/*
 * The base of every text source. It holds the book, a loading flag that subclasses raise while
 * they read, and hooks for closing. Subclasses override close() and getCurrentSource(), and
 * release() always goes through close().
 */
package com.qq.reader.readengine.fileparse;

import com.qq.reader.readengine.model.IBook;

/** Where the reader gets a book's text from. */
public abstract class BookSource {
    protected IBook book;
    /**
     * volatile, so isLoading() on another thread sees the flag as soon as a load sets or clears
     * it.
     */
    protected volatile boolean loading;

    protected BookSource(IBook book) {
        this.book = book;
    }

    public IBook getBook() {
        return book;
    }

    public IBook getBookInfo() {
        return book;
    }

    /** The source now read (a two-page source gives the side in use). */
    public BookSource getCurrentSource() {
        return this;
    }

    /** Bytes of the book's file. */
    public long getFileLength() {
        // 0 when there is no book.
        return getBook() == null ? 0 : getBook().getLength();
    }

    public boolean isLoading() {
        return loading;
    }

    /** Closes open files. */
    public void close() {
    }

    /** Closes and drops what was loaded. */
    public void release() {
        close();
    }
}
