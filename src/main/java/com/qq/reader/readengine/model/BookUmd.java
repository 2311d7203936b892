/*
 * Every UMD book gets encoding code 100 and the fixed charset name UTF-16LE.
 */
package com.qq.reader.readengine.model;

/** A UMD book: a packed file whose chapters hold UTF-16LE text. */
public class BookUmd extends IBook {
    public BookUmd(String path, String name, String author) {
        super(path, name, author, 100, 0);
        this.encodingStr = "UTF-16LE";
    }
}
