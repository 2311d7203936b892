/*
 * Builds an immutable chapter from one JSON object of the chapter list. Each field is read with
 * opt methods, so an absent field falls back to 0 or "" instead of throwing. The book id comes
 * from the caller.
 */
package com.qq.reader.common.mark;

import org.json.JSONObject;

/** A chapter of an online book, as the chapter list answer gives it. */
public class OnlineChapter {

    private final String bookId;
    private final int chapterId;
    private final String chapterName;
    private final String chapterTagName;
    private final int price;
    private final boolean free;
    private final int uuid;
    private final String md5;
    private final long dirTimeStamp;

    public OnlineChapter(String bookId, JSONObject json) {
        this.bookId = bookId;
        chapterId = json.optInt("cid");
        chapterName = json.optString("name");
        chapterTagName = json.optString("tag");
        price = json.optInt("price");
        // With no "free" field, a chapter is free exactly when its price is 0. An explicit "free"
        // field overrides the price, and only the value 1 means free, so price 5 with free 1 is
        // free.
        free = json.optInt("free", price == 0 ? 1 : 0) == 1;
        uuid = json.optInt("uuid");
        md5 = json.optString("md5");
        // Read as a long, unlike the int ids; 0 when the field is absent.
        dirTimeStamp = json.optLong("timestamp");
    }

    public String getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterTagName() {
        return chapterTagName;
    }

    public int getPrice() {
        return price;
    }

    public boolean getBooleanIsFree() {
        return free;
    }

    public int getUUID() {
        return uuid;
    }

    public CharSequence getChapterMD5() {
        return md5;
    }

    public long getChapterDirTimeStamp() {
        return dirTimeStamp;
    }
}
