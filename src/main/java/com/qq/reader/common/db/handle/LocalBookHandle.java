/*
 * Removes shelf books by file path through MarkDbHandler, from a lazily made single instance.
 */
package com.qq.reader.common.db.handle;

/** Local books on the shelf, by file path. */
public class LocalBookHandle {
    private static LocalBookHandle instance;

    public static synchronized LocalBookHandle getInstance() {
        if (instance == null) {
            instance = new LocalBookHandle();
        }
        return instance;
    }

    /** Drops the book's mark from the shelf. */
    public boolean deleteBook(String path, boolean keepFile) {
        // Only rows in the marks table with this exact path are deleted. The result is true when
        // at least one row was removed.
        return MarkDbHandler.getInstance().deleteByPath(path);
    }
}
