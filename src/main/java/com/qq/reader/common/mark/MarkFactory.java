/*
 * Builds Mark objects from several sources: a download task, a database cursor row, JSON book
 * records with differing key sets, and bare ids or names. Each builder starts from a new Mark, or
 * for downloads from the one already stored for that id, and fills it through Mark's chained
 * setters. Most builders also stamp the last access time with the current clock. The JSON builders
 * choose the category through resolveDownloadType, which checks the resource type first and
 * otherwise checks the download info string with FormatChecker. createFromJsonFull hands records
 * without an id to createFromJsonBookId.
 */
package com.qq.reader.common.mark;

import android.database.Cursor;

import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.download.DownloadBookTask;

import org.json.JSONObject;

public class MarkFactory {
    /**
     * Only the book id is set; every other field keeps Mark's defaults and no access time is
     * stamped.
     */
    public static Mark createMark(Long bookId) {
        return new Mark().setBookId(bookId);
    }
    
    public static Mark createFromDownload(DownloadBookTask task)
    {
        // Starts from the mark already stored under this id, turned into a string for the lookup,
        // so stored fields not set below keep their values.
        Mark mark = MarkDbHandler.getInstance().queryMark(task.getId() + "", true);
        if(mark == null){
            mark = new Mark();
        }
        // Category 3 and finished 1 are written over whatever the stored mark held, as are the
        // path, name, author, id and access time.
        mark.setCategory(3);
        mark.setFilePath(task.getFilePath());
        mark.setName(task.getFullName());
        mark.setLastAccessTime(System.currentTimeMillis());
        mark.setBookId(task.getId());
        mark.setAuthor(task.getAuthor());
        mark.setFinished(1);
        return mark;
    }
    
    /**
     * Category 4 with the id and title, and the access time set to now.
     */
    public static Mark createFromIdTitle(long id, String title){
        Mark m = new Mark();
        m.setCategory(4);
        m.setLastAccessTime(System.currentTimeMillis());
        m.setBookId(id);
        m.setName(title);
        return m;
    }
    
    public static Mark createFromIdTime(long id, long accessTime){
        Mark m = new Mark();
        m.setCategory(4);
        // The access time is the current clock, while the accessTime argument goes to the update
        // time; a call with id 7 and 1000 gives update time 1000 and a last access time of the
        // moment of the call.
        m.setLastAccessTime(System.currentTimeMillis());
        m.setBookId(id);
        m.setUpdateTime(accessTime);
        return m;
    }

    /**
     * Reads the cursor's current row, so the caller must move it onto a row first. The first 28
     * columns are read by position through the counter i, from 0 to 27, so the query's column
     * order must match this chain exactly. Int columns used as flags become true on any non-zero
     * value.
     */
    public static Mark createFromCursor(Cursor cursor)
    {
        int i=0;
        // The last three columns are looked up by name, so their place in the row does not matter;
        // getColumnIndex gives -1 for a name the cursor lacks.
        Mark mark = new Mark()
            .setCategory(cursor.getInt(i++))
            .setBookId(cursor.getLong(i++))
            .setFilePath(cursor.getString(i++))
            .setAuthor(cursor.getString(i++))
            .setName(cursor.getString(i++))
            .setColumn5Value(cursor.getInt(i++))
            .setOffset(cursor.getLong(i++))
            .setColumn7Flag(cursor.getInt(i++) != 0)
            .setLastAccessTime(cursor.getLong(i++))
            .setColumn9Text(cursor.getString(i++))
            .setColumn10Value(cursor.getInt(i++))
            .setColumn11Value(cursor.getInt(i++))
            .setColumn12Flag(cursor.getInt(i++) != 0)
            .setDescription(cursor.getString(i++))
            .setStartPoint(cursor.getLong(i++))
            .setColumn15Flag(cursor.getInt(i++) != 0)
            .setTotalChapterCount(cursor.getInt(i++))
            .setUpdateDate(cursor.getLong(i++))
            .setLatestChapterTitle(cursor.getString(i++))
            .setColumn19Flag(cursor.getInt(i++) != 0)
            .setOrigin(cursor.getString(i++))
            .setDownloadInfo(cursor.getString(i++))
            .setChapterId(cursor.getInt(i++))
            .setColumn23Text(cursor.getString(i++))
            .setDrmFlag(cursor.getInt(i++))
            .setColumn25Flag(cursor.getInt(i++) != 0)
            .setColumn26Flag(cursor.getInt(i++) != 0)
            .setUpdateTime(cursor.getLong(i++))
            .setDownloadType(cursor.getInt(cursor.getColumnIndex("downloadtype")))
            .setLimitFreeEndTime(cursor.getString(cursor.getColumnIndex("LimitFreeEndTime")))
            .setDiscount(cursor.getInt(cursor.getColumnIndex("discount")));

        return mark;
    }
    
    /**
     * Reads the keys id, title, author, intro, downloadinfo, drm, finished, totalChapters and
     * downloadtype. The optInt and optString calls give 0 or an empty string for an absent key, so
     * a missing field does not throw.
     */
    public static Mark createFromJsonBook(JSONObject book) {
        long id = book.optInt("id");
        String name = book.optString("title");
        String author = book.optString("author");
        String desc = book.optString("intro");
        String picUrl = book.optString("downloadinfo");
        int drm = book.optInt("drm");
        int flag = book.optInt("finished");
        int totalChapter = book.optInt("totalChapters");
        int downloadType = book.optInt("downloadtype");
        Mark mark = new Mark();
        mark.setLastAccessTime(System.currentTimeMillis());
        mark.setBookId(id);
        mark.setName(name);
        mark.setAuthor(author);
        mark.setDescription(desc);
        mark.setDownloadInfo(picUrl);
        // There is no resource type here, so the category comes from the download info check
        // alone: 3 when FormatChecker matches, else 2.
        mark.setCategory(resolveDownloadType(picUrl));
        mark.setDrmFlag(drm);
        mark.setFinished(flag);
        mark.setTotalChapterCount(totalChapter);
        mark.setDownloadType(downloadType);
        return mark;
    }
    
    /**
     * Same as createFromJsonBook, except that resType also feeds the category: resType 2 yields
     * category 4 and 3 yields 5 without looking at downloadinfo.
     */
    public static Mark createFromJsonTyped(JSONObject book) {
        long id = book.optInt("id");
        String name = book.optString("title");
        String author = book.optString("author");
        String desc = book.optString("intro");
        String picUrl = book.optString("downloadinfo");
        int drm = book.optInt("drm");
        int flag = book.optInt("finished");
        int totalChapter = book.optInt("totalChapters");
        int bookType = book.optInt("resType");
        int downloadType = book.optInt("downloadtype");
        Mark mark = new Mark();
        mark.setLastAccessTime(System.currentTimeMillis());
        mark.setBookId(id);
        mark.setName(name);
        mark.setAuthor(author);
        mark.setDescription(desc);
        mark.setDownloadInfo(picUrl);
        mark.setCategory(resolveDownloadType(picUrl, bookType));
        mark.setDrmFlag(drm);
        mark.setFinished(flag);
        mark.setTotalChapterCount(totalChapter);
        mark.setDownloadType(downloadType);
        return mark;
    }
    
    /**
     * Handles records that spell the finished flag isfinished and the download type downloadType,
     * and that also carry an update date and the last chapter's name.
     */
    public static Mark createFromJsonFinished(JSONObject book) {
        long id = book.optInt("id");
        String name = book.optString("title");
        String author = book.optString("author");
        String desc = book.optString("intro");
        String url = book.optString("downloadinfo");
        int drm = book.optInt("drm");
        int isfinished = book.optInt("isfinished");
        int totalChapter = book.optInt("totalChapters");
        String lastChapterName = book.optString("lastChapterName");
        long updateTime = book.optLong("updateDate");
        int downloadType = book.optInt("downloadType");
        Mark mark = new Mark();
        mark.setLastAccessTime(System.currentTimeMillis());
        mark.setBookId(id);
        mark.setName(name);
        mark.setAuthor(author);
        mark.setDescription(desc);
        mark.setDownloadInfo(url);
        mark.setCategory(resolveDownloadType(url));
        mark.setDrmFlag(drm);
        mark.setFinished(isfinished);
        mark.setTotalChapterCount(totalChapter);
        mark.setDownloadType(downloadType);
        // Only an unfinished book gets the update date and latest chapter title; isfinished is 0
        // for that and also when the key is absent. For 1, both fields stay at Mark's defaults.
        if (isfinished == 0) {
            mark.setUpdateDate(updateTime);
            mark.setLatestChapterTitle(lastChapterName);
        }
        return mark;
    }
    
    /**
     * Handles the key set that names the id bookid, the chapter count maxchapter and the last
     * chapter lastcname. It also carries reading progress as offset and chapterid.
     */
    public static Mark createFromJsonBookId(JSONObject book) {
        long bookId = book.optLong("bookid") ;
        String name = book.optString("title") ;
        String author = book.optString("author");
        String url = book.optString("downloadinfo");
        int drm = book.optInt("drm");
        int isfinished = book.optInt("isfinished");
        int newOffset = book.optInt("offset");
        int newChapterId = book.optInt("chapterid");
        int totalChapter = book.optInt("maxchapter");
        String lastChapterName = book.optString("lastcname");
        long updateTime = book.optLong("updatetime");

        String origin = book.optString("origin");
        int bookType = book.optInt("resType");
        Mark mark = new Mark();
        mark.setLastAccessTime(System.currentTimeMillis());
        mark.setBookId(bookId);
        mark.setName(name);
        mark.setAuthor(author);
        mark.setDownloadInfo(url);
        mark.setCategory(resolveDownloadType(url, bookType));
        mark.setFinished(isfinished);
        // The offset is read as an int and widened to long for the setter.
        mark.setOffset((long) newOffset);
        mark.setChapterId(newChapterId);
        mark.setTotalChapterCount(totalChapter);
        mark.setOrigin(origin);
        mark.setUpdateTime(updateTime);
        // The update time is set either way, but only an unfinished book records the latest
        // chapter title.
        if (isfinished == 0) {
            mark.setLatestChapterTitle(lastChapterName);
        }
        return mark;
        
    }
    
    public static Mark createFromJsonFull(JSONObject book) {
        long id = book.optLong("id");
        // optLong yields 0 when id is absent or zero, and such a record is read with the bookid
        // key set instead.
        if(id == 0){
            return createFromJsonBookId(book);
        }
        String name = book.optString("title") ;
        String author = book.optString("author");
        String url = book.optString("downloadinfo");
        int drm = book.optInt("drm");
        int isfinished = book.optInt("finished");
        int newOffset = book.optInt("offset");
        int newChapterId = book.optInt("chapterid");
        int totalChapter = book.optInt("totalChapters");
        String lastChapterName = book.optString("lastChapterName");
        long updateTime = book.optLong("updateTime");
        long updateDate = book.optLong("updateDate");
        String origin = book.optString("origin");
        int bookType = book.optInt("resType");
        Mark mark = new Mark();
        mark.setLastAccessTime(System.currentTimeMillis());
        mark.setBookId(id);
        mark.setName(name);
        mark.setAuthor(author);
        mark.setDownloadInfo(url);
        mark.setCategory(resolveDownloadType(url, bookType));
        mark.setFinished(isfinished);
        mark.setOffset((long) newOffset);
        mark.setChapterId(newChapterId);
        mark.setTotalChapterCount(totalChapter);
        mark.setOrigin(origin);
        mark.setUpdateTime(updateTime);
        // updateTime is always set, while updateDate and the chapter title are kept only when
        // finished is 0.
        if (isfinished == 0) {
            mark.setUpdateDate(updateDate);
            mark.setLatestChapterTitle(lastChapterName);
        }
        return mark;
    }
    
    /**
     * Passes resource type 1, which matches neither 2 nor 3, so the result depends only on the
     * format check of the URL.
     */
    public static int resolveDownloadType(String downloadUrl) {
        return resolveDownloadType(downloadUrl, 1);
    }
    
    /**
     * Resource type 2 gives category 4 and 3 gives 5. Any other value parses downloadUrl and gives
     * 3 on a match, 2 otherwise. For example, an argument pair with type 2 returns 4 without
     * parsing the URL.
     */
    public static int resolveDownloadType(String downloadUrl, int bookType) {
        int type;
        if (bookType == 2) {
            type = 4;
        } else if (bookType == 3) {
            type = 5;
        } else {
            // A new checker is made on each call, so no match state carries over from one call to
            // the next.
            FormatChecker fchk = new FormatChecker();
            fchk.parse(downloadUrl);
            if (fchk.isMatched()) {
                type = 3;
            } else {
                type = 2;
            }
        }
        return type;
    }

    /**
     * Category 11, with the offset stored as the start point; no book id or access time is set.
     */
    public static Mark createNamedMark(String name, String filePath,long offset){
        return new Mark()
                .setCategory(11)
                .setName(name)
                .setFilePath(filePath)
                .setStartPoint(offset);
    }
    
    /**
     * The id string goes through Long.valueOf, so a null or non-numeric id throws
     * NumberFormatException; the notes are stored as the mark's name.
     */
    public static Mark createTypedMark(int category,String bookId, long offset,String notes) {
        return new Mark()
                .setCategory(category)
                .setBookId(Long.valueOf(bookId))
                .setStartPoint(offset)
                .setName(notes);
    }
}
