/*
 * Builds a plain-text IBook either from explicit file details, where a known charset name is kept
 * so that getEncodingStr prefers it, or from a saved Mark.
 */
package com.qq.reader.readengine.model;

import com.qq.reader.common.mark.Mark;

/** A plain text book: one text file, or (read type 1) one text file per online chapter. */
public class BookTxt extends IBook {

    /**
     * @param encoding     text encoding code (see IBook.getEncoding)
     * @param encodingStr  the charset name when known
     */
    public BookTxt(String path, String name, String author, int encoding, String encodingStr, long bookNetId) {
        super(path, name, author, encoding, bookNetId);
        this.encodingStr = encodingStr;
    }

    /** The online book of mark, its chapters in the given encoding. */
    public BookTxt(Mark mark, int encoding) {
        // This form leaves encodingStr unset, so getEncodingStr falls back to the charset of the
        // encoding code.
        super(mark.getFilePath(), mark.getName(), mark.getAuthor(), encoding, mark.getBookId());
    }
}
