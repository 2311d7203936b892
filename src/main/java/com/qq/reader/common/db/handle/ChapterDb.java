package com.qq.reader.common.db.handle;

import android.os.Handler;

import com.qq.reader.core.utils.PreferenceHelper;

/** The chapter last opened of each online book, with its uuid. */
public class ChapterDb {
    private static final String FILE = "chapter_records";
    private static ChapterDb instance;

    public static synchronized ChapterDb getInstance() {
        if (instance == null) {
            instance = new ChapterDb();
        }
        return instance;
    }

    public void saveChapterRecord(String bookId, int chapterId, long uuid, boolean notify, Handler handler) {
        PreferenceHelper.putValue(FILE, bookId, chapterId + ":" + uuid);
    }

    /** Keeps the chapter the reader is on, with its title. */
    public void updateChapter(String bookId, int chapterIndex, String title, boolean notify, Handler handler) {
        PreferenceHelper.putValue(FILE, "title_" + bookId, chapterIndex + ":" + title);
    }
}
