/*
 * Derives the side files of a protected book by appending ".key" or ".lic" to the book's full
 * path, e.g. "a.epub" gives "a.epub.key".
 */
package com.qq.reader.common.drm;

/** Files that go with a protected book: its key and its licence. */
public class DrmFileHelper {
    public static String getKeyPath(String bookPath) {
        return bookPath + ".key";
    }

    public static String getLicensePath(String bookPath) {
        return bookPath + ".lic";
    }
}
