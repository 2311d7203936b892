/*
 * Keeps the parsed info answer as a JSONObject and reads each field on request with opt getters,
 * so an absent field gives 0 or an empty string. setInfo is fed by OnlineBookOperator.takeInfo,
 * and setChapters by refreshChapters. The chapter list is held three ways (in order, by id, and
 * uuid to id), and all three are rebuilt together. version comes from the info answer, but
 * setVersion can overwrite it.
 */
package com.qq.reader.module.bookchapter.online;

import android.util.SparseArray;

import com.qq.reader.common.mark.OnlineChapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the server says of an online book: its info answer (kept in book.q: the version of its chapter
 * list, update time, author, details shown on the book's last page, prices) and the chapters of the
 * list that was loaded, by id and by uuid.
 */
public class BookTailInfo {
    /**
     * Starts as an empty object, so every getter answers its default before any info arrives.
     */
    private JSONObject info = new JSONObject();
    /**
     * -1 means no info answer has supplied a version yet.
     */
    private long version = -1;
    private boolean loaded;
    private final List<OnlineChapter> chapters = new ArrayList<OnlineChapter>();
    /**
     * A repeated chapter id keeps the last chapter with that id.
     */
    private final SparseArray<OnlineChapter> chapterById = new SparseArray<OnlineChapter>();
    /**
     * Keyed by chapter uuid and holding chapter ids; a repeated uuid keeps the id of the last
     * chapter.
     */
    private final SparseArray<Integer> uuidMap = new SparseArray<Integer>();
    private final CommentInfo commentInfo = new CommentInfo();

    /** Takes the book's info answer. */
    void setInfo(JSONObject answer) {
        info = answer;
        // An answer without a version resets this to -1, even after setVersion stored another
        // value.
        version = answer.optLong("version", -1);
        commentInfo.commentCount = answer.optInt("commentCount");
        loaded = true;
    }

    /** Takes the chapters of the loaded list. */
    void setChapters(List<OnlineChapter> list) {
        // All three collections are cleared first, so a shorter list leaves no stale entries
        // behind.
        chapters.clear();
        chapterById.clear();
        uuidMap.clear();
        for (OnlineChapter c : list) {
            chapters.add(c);
            chapterById.put(c.getChapterId(), c);
            uuidMap.put(c.getUUID(), c.getChapterId());
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The version of the chapter list the server last reported, -1 before any answer. */
    public long getChapterListTimeStamp() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getUpdateTime() {
        return info.optLong("updateTime");
    }

    /** The chapter with that id, or null. */
    public OnlineChapter getChapter(int chapterId) {
        return chapterById.get(chapterId);
    }

    /** The id of the last chapter: the server's count, else the last loaded one. */
    public int getTailChapterId() {
        // Example: chapterCount 120 gives 120 whatever list is loaded; chapterCount 0 or absent,
        // with the loaded list ending at id 87, gives 87; with neither, the result is 0.
        int count = info.optInt("chapterCount");
        if (count > 0) {
            return count;
        }
        return chapters.isEmpty() ? 0 : chapters.get(chapters.size() - 1).getChapterId();
    }

    /** Chapter uuid to chapter id, for the loaded list. */
    public SparseArray<Integer> getUUIDSparseArray() {
        return uuidMap;
    }

    public int getChapterCount() {
        return getTailChapterId();
    }

    public String getLatestChapter() {
        return info.optString("latestChapter");
    }

    public String getAuthorId() {
        return info.optString("authorId");
    }

    public String getAuthorIconUrl() {
        return info.optString("authorIcon");
    }

    /** End of the book's free period (ms), 0 when none. */
    public long getFreeEndTime() {
        return info.optLong("freeEndTime");
    }

    public String getCategory() {
        return info.optString("category");
    }

    public int getWordCount() {
        return info.optInt("wordCount");
    }

    public String getPublishInfo() {
        return info.optString("publishInfo");
    }

    public String getPublishDate() {
        return info.optString("publishDate");
    }

    public String getCopyrightInfo() {
        return info.optString("copyrightInfo");
    }

    /**
     * Package-level raw field access, through which OnlineBookOperator reads its price and
     * discount fields.
     */
    int getInt(String name) {
        return info.optInt(name);
    }

    String getString(String name) {
        return info.optString(name);
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    /** The book's comments as the info answer counts them. */
    public static class CommentInfo {
        /**
         * Set by setInfo from the answer's commentCount, which is 0 when absent.
         */
        int commentCount;

        public int getCommentCount() {
            return commentCount;
        }
    }
}
