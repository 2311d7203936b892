/*
 * Immutable pair of a book id and its record text, both set once in the constructor.
 */
package com.qq.reader.common.monitor.record;

/** One book's reading record. */
public class ReadRecord {
    private final String bookId;
    private final String info;

    public ReadRecord(String bookId, String info) {
        this.bookId = bookId;
        this.info = info;
    }

    public String getBookId() {
        return bookId;
    }

    public String getInfo() {
        return info;
    }
}
