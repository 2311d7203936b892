/*
 * Keeps one SingleBookFile per chapter, at list position chapter minus one, together with a
 * current index counted from 1. Paths come from BookPathUtil by book id and chapter number. The
 * list only grows, through findNewFile, and chapter details are cached apart from it in a map
 * keyed by chapter number.
 */
package com.qq.reader.readengine.model;

import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.readengine.fileparse.SingleBookFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chapter files of an online book (chapters numbered from 1) and the current one.
 */
public class MulitFile {
    private final long bookId;
    private final List<SingleBookFile> files = new ArrayList<SingleBookFile>();
    private final Map<Integer, OnlineChapter> chapters = new HashMap<Integer, OnlineChapter>();
    /**
     * Starts at 1; setIndex does not check it against the list size.
     */
    private int index = 1;

    public MulitFile(long bookId, int count) {
        this.bookId = bookId;
        for (int i = 1; i <= count; i++) {
            files.add(new SingleBookFile(BookPathUtil.getChapterFilePath(bookId, i), i));
        }
    }

    public List<SingleBookFile> getBookFileList() {
        return files;
    }

    public int getListCount() {
        return files.size();
    }

    /** Bytes of chapter file i (from 0). */
    public long getFileLength(int i) {
        // Unlike the chapter methods, i counts from 0; an index out of range gives 0.
        return i >= 0 && i < files.size() ? new File(files.get(i).getBookPath()).length() : 0;
    }

    public boolean checkExist(int chapter) {
        // Chapter 1 maps to files.get(0); numbers outside 1 to size are reported as missing.
        return chapter >= 1 && chapter <= files.size() && files.get(chapter - 1).isExist();
    }

    /** Adds the files of new chapters up to chapter (a book that grew while being read). */
    public void findNewFile(String chapter) {
        // Integer.parseInt throws NumberFormatException for text that is not a number.
        findNewFile(Integer.parseInt(chapter));
    }

    public void findNewFile(int chapter) {
        // With 10 files, a chapter of 12 adds files 11 and 12; a chapter at or below the size adds
        // nothing.
        for (int i = files.size() + 1; i <= chapter; i++) {
            files.add(new SingleBookFile(BookPathUtil.getChapterFilePath(bookId, i), i));
        }
    }

    public OnlineChapter getChapterInfo(int chapter) {
        return chapters.get(chapter);
    }

    public void setChapterInfo(int chapter, OnlineChapter info) {
        chapters.put(chapter, info);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isFirstFile() {
        return index <= 1;
    }

    public boolean isLastFile() {
        // On an empty list any index of 0 or more counts as the last file.
        return index >= files.size();
    }
}
