/*
 * Keeps chapter numbers for each book in the "online_books" preference file through one shared
 * instance. updateChapter writes the "chapter_" key that contains checks, while updateReadChapter
 * writes a separate "read_" key that contains never looks at.
 */
package com.qq.reader.common.db.handle;

import com.qq.reader.core.utils.PreferenceHelper;

/** The online books being read: their last chapter and the chapter last read. */
public class OnlineBookDb {
    private static final String FILE = "online_books";
    private static OnlineBookDb instance;

    public static synchronized OnlineBookDb getInstance() {
        if (instance == null) {
            instance = new OnlineBookDb();
        }
        return instance;
    }

    public boolean contains(long bookId) {
        return contains(String.valueOf(bookId));
    }

    public boolean contains(String bookId) {
        // A book counts as present only once a chapter of 0 or more has been stored. With no key
        // the default -1 makes this false.
        return PreferenceHelper.getValue(FILE, "chapter_" + bookId, -1) >= 0;
    }

    public void updateChapter(long bookId, int chapter) {
        PreferenceHelper.putValue(FILE, "chapter_" + bookId, chapter);
    }

    public void updateReadChapter(long bookId, int chapter) {
        PreferenceHelper.putValue(FILE, "read_" + bookId, chapter);
    }
}
