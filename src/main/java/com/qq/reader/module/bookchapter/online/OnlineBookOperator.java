/*
 * Keeps one online book's in-memory state matching two JSON files in its folder: book.q holds the
 * server's info answer and chapter.q holds the chapter list answer. loadBookInfo and
 * parseChapterResult both pass an info answer through takeInfo, which fills the shared
 * BookTailInfo and updates the Mark. refreshChapters parses chapter.q into OnlineChapter objects
 * and hands them to the same BookTailInfo. File reads and writes log their errors and swallow
 * them, so a missing or broken file leaves the earlier in-memory state as it was.
 */
package com.qq.reader.module.bookchapter.online;

import android.text.TextUtils;

import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.common.utils.BookPathUtil;
import com.tencent.mars.xlog.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The chapters of an online book as this device keeps them: the server's info answer in book.q (read
 * by loadBookInfo) and its chapter list answer in chapter.q (read by refreshChapters), both in the
 * book's folder.
 */
public class OnlineBookOperator {
    /**
     * Decimal string of the mark's book id, used to locate both files.
     */
    private final String bookId;
    private final Mark mark;
    private final BookTailInfo tailInfo = new BookTailInfo();
    /**
     * null until refreshChapters reads a chapter.q; the sync state, state and progress getters all
     * depend only on this.
     */
    private List<OnlineChapter> chapterList;
    /**
     * Version field of the loaded chapter.q, kept apart from the info answer's version held in
     * tailInfo.
     */
    private long chapterListTimeStamp = -1;

    public OnlineBookOperator(Mark mark) {
        bookId = String.valueOf(mark.getBookId());
        this.mark = mark;
    }

    public String getBookId() {
        return bookId;
    }

    public BookTailInfo getBookInfo() {
        return tailInfo;
    }

    public BookTailInfo getTailInfo() {
        return tailInfo;
    }

    /** The loaded chapters, null before a chapter list was loaded. */
    public List<OnlineChapter> getChapterList() {
        return chapterList;
    }

    /** Reads the saved info answer; the chapter timestamp stays -1 when none is saved. */
    public void loadBookInfo() {
        JSONObject info = readJson(BookPathUtil.getBookIndexFileById(bookId));
        if (info != null) {
            takeInfo(info);
        }
    }

    /**
     * Info first, then chapters; both come from disk only, with no network call.
     */
    public void loadChapters() {
        loadBookInfo();
        refreshChapters();
    }

    /** Reads the saved chapter list into the chapters. */
    public void refreshChapters() {
        JSONObject answer = readJson(BookPathUtil.getChapterIndexFileById(bookId));
        // A missing file or invalid JSON leaves the previous list and version untouched.
        if (answer == null) {
            return;
        }
        List<OnlineChapter> list = new ArrayList<OnlineChapter>();
        JSONArray array = answer.optJSONArray("chapters");
        // A missing chapters array gives an empty list, which still counts as loaded for the state
        // getters.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new OnlineChapter(bookId, array.optJSONObject(i)));
        }
        chapterList = list;
        chapterListTimeStamp = answer.optLong("version", -1);
        tailInfo.setChapters(list);
    }

    /** The version of the chapter list the info answer reported, -1 when the book was never synced. */
    public long getChapterTimeStamp() {
        return tailInfo.getChapterListTimeStamp();
    }

    /** The version of the loaded chapter list. */
    public long getChapterListTimeStamp() {
        return chapterListTimeStamp;
    }

    public long getUpdateTimeStamp() {
        return tailInfo.getUpdateTime();
    }

    /** 1 once a chapter list is loaded, else 0. */
    public int getSyncState() {
        return chapterList == null ? 0 : 1;
    }

    /** 2 once a chapter list is loaded (what a batch download waits for), else 0. */
    public int getState() {
        return chapterList == null ? 0 : 2;
    }

    /** Percent of the chapter list loaded. */
    public int getProgress() {
        return chapterList == null ? 0 : 100;
    }

    public String getChapterMd5(int chapterId) throws IOException {
        OnlineChapter chapter = tailInfo.getChapter(chapterId);
        // An unknown id gives an empty string rather than null.
        return chapter == null ? "" : chapter.getChapterMD5().toString();
    }

    /**
     * Takes the server's info answer: a negative code is returned as is; otherwise the answer is saved
     * and the code (0 no change to report, 1 the list needs an update) returned.
     */
    public int parseChapterResult(String result) {
        try {
            JSONObject answer = new JSONObject(result);
            // A missing code reads as -1, so such an answer is neither saved nor taken.
            int code = answer.optInt("code", -1);
            if (code >= 0) {
                // The raw text is saved, so a later loadBookInfo rebuilds the same info through
                // takeInfo.
                saveChapterResult(result);
                takeInfo(answer);
            }
            return code;
        } catch (Exception e) {
            Log.printErrStackTrace("OnlineBookOperator", e, null, null);
            // Parse failures return -1, the same value as a server refusal, so callers cannot tell
            // the two apart.
            return -1;
        }
    }

    /**
     * The book's info answer. The mark takes from it, as MarkFactory reads a book's JSON, how the book downloads and,
     * while it names no file, the book's title: an online mark's file path is its name (the buy dialog's title, the
     * name its download is saved and announced under).
     */
    private void takeInfo(JSONObject info) {
        tailInfo.setInfo(info);
        mark.setDownloadType(info.optInt("downloadtype"));
        // A file path that is already set is kept; only an empty one takes the title.
        if (TextUtils.isEmpty(mark.getFilePath())) {
            mark.setFilePath(info.optString("title"));
        }
    }

    public void saveChapterResult(String result) {
        write(BookPathUtil.getBookIndexFileById(bookId), result);
    }

    public int getPrice() {
        return tailInfo.getInt("price");
    }

    public int getOriginalPrice() {
        return tailInfo.getInt("originalPrice");
    }

    public String getPriceText() {
        return tailInfo.getString("priceText");
    }

    public int getDiscount() {
        return tailInfo.getInt("discount");
    }

    public String getDiscountText() {
        return tailInfo.getString("discountText");
    }

    static JSONObject readJson(String path) {
        try {
            File file = new File(path);
            // A missing file gives null without logging; unreadable or invalid content is logged
            // and also gives null.
            return file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
        } catch (Exception e) {
            Log.printErrStackTrace("OnlineBookOperator", e, null, null);
            return null;
        }
    }

    static void write(String path, String text) {
        try {
            File file = new File(path);
            // Creates the book's folder if needed; Files.write with default options replaces any
            // existing file whole.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.printErrStackTrace("OnlineBookOperator", e, null, null);
        }
    }
}
