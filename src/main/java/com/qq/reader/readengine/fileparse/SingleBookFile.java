/*
 * Pairs the path of a chapter file with its chapter id; isExist checks that path on disk.
 */
package com.qq.reader.readengine.fileparse;

import java.io.File;

/** One chapter file of an online book. */
public class SingleBookFile {
    private final String bookPath;
    private final int chapterId;

    public SingleBookFile(String bookPath, int chapterId) {
        this.bookPath = bookPath;
        this.chapterId = chapterId;
    }

    public String getBookPath() {
        return bookPath;
    }

    public int getChapterId() {
        return chapterId;
    }

    public boolean isExist() {
        // A null path counts as missing instead of throwing.
        return bookPath != null && new File(bookPath).exists();
    }
}
