/*
 * Builds an epub source for a downloaded file, resolving a bare name against the books folder, and
 * leaves the book null when the file is missing.
 */
package com.qq.reader.readengine.kernel.layout;

import com.qq.reader.common.account.PrefKeys;

import java.io.File;

import format.epub.common.book.BookEPub;

/**
 * A downloaded book file laid out as an epub; a name without a folder is looked for in the books
 * folder. Until the file is there the source has no book.
 */
public class LayoutBookSource extends EpubBookSource {
    public LayoutBookSource(String name, long bookId) {
        // Only a leading slash counts as a full path; any other name is joined onto the books
        // folder.
        super(new BookEPub(name.startsWith("/") ? name : PrefKeys.booksDirPath + File.separator + name, name, "", bookId));
        if (!new File(getBook().getBookPath()).exists()) {
            book = null;
        }
    }
}
