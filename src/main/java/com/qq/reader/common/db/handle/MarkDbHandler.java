/*
 * Is the one store of the reading database at PrefKeys.readingDbPath, holding book marks keyed by
 * markkey, bookmarks inside books, and chapter marks parsed from local books. All access goes
 * through getInstance. Each database method is synchronized, opens the database and closes it in
 * finally, so calls never overlap. The private query, update and delete helpers carry the marks
 * reads and the simple writes, and the many getMark, queryMark and deleteMark forms are overloads
 * or aliases over them. A mark taken off the shelf stays stored with hidden set instead of being
 * deleted.
 */
package com.qq.reader.common.db.handle;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.reader.common.account.PrefKeys;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkFactory;
import com.qq.reader.common.mark.UserMark;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.core.db.BaseDbHelper;
import com.qq.reader.core.utils.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the reading marks of the books (table marks, one row per book key, read back through
 * MarkFactory.createFromCursor), the user's bookmarks inside books (table bookmarks) and the chapters parsed
 * from a local book (table chapters).
 */
public class MarkDbHandler {

    /** The columns in the order MarkFactory.createFromCursor reads them, then the ones it reads by name. */
    private static final String COLUMNS = "category,bookid,path,author,bookname,c5,offset,c7,operationtime,c9,c10,c11,c12,"
            + "description,startpoint,c15,totalchapter,updatedate,lastchaptername,c19,origin,downloadinfo,chapterid,c23,"
            + "drm,c25,c26,updatetime,downloadtype,LimitFreeEndTime,discount,type,finished,hidden,changed,downloaded";

    private static MarkDbHandler instance;
    private final BaseDbHelper helper;

    private MarkDbHandler() {
        // The schema is built in the helper's onCreate. The constructor is private, so only
        // getInstance makes the one instance.
        helper = new BaseDbHelper(PrefKeys.readingDbPath, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // markkey is the primary key and is not in COLUMNS, so reads never return it,
                // while saveMark, insertMark and updateMark match on it. A new column must go into
                // this statement and into COLUMNS after the positional ones, and must be read by
                // name in read.
                db.execSQL("create table if not exists marks (markkey text primary key, category integer, bookid integer,"
                        + " path text, author text, bookname text, c5 integer, offset integer, c7 integer, operationtime integer,"
                        + " c9 text, c10 integer, c11 integer, c12 integer, description text, startpoint integer, c15 integer,"
                        + " totalchapter integer, updatedate integer, lastchaptername text, c19 integer, origin text,"
                        + " downloadinfo text, chapterid integer, c23 text, drm integer, c25 integer, c26 integer,"
                        + " updatetime integer, downloadtype integer, LimitFreeEndTime text, discount integer, type integer,"
                        + " finished integer, hidden integer, changed integer, downloaded integer)");
                // Nothing in this table stops duplicates; addMark prevents them by checking the
                // SAME columns first.
                db.execSQL("create table if not exists bookmarks (_id integer primary key autoincrement, bookid integer,"
                        + " name text, path text, marktype integer, position integer, offset integer, type integer,"
                        + " readtime integer, progress text, note text)");
                // Rows are read back in _id order, so the insert order of saveMarks becomes the
                // reading order that queryMarks returns.
                db.execSQL("create table if not exists chapters (_id integer primary key autoincrement, path text,"
                        + " name text, offset integer, flag integer, note text)");
            }

            // This is empty because the database is at version 1 and every table uses "if not
            // exists".
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized MarkDbHandler getInstance() {
        if (instance == null) {
            instance = new MarkDbHandler();
        }
        return instance;
    }

    private Mark read(Cursor c) {
        // createFromCursor reads the leading columns by position, so COLUMNS must keep its order.
        // The last five columns are read here by name, with the flags stored as 0 or 1.
        Mark mark = MarkFactory.createFromCursor(c);
        mark.setType(c.getInt(c.getColumnIndex("type")));
        mark.setFinished(c.getInt(c.getColumnIndex("finished")));
        mark.setHidden(c.getInt(c.getColumnIndex("hidden")) != 0);
        mark.setUpdated(c.getInt(c.getColumnIndex("changed")) != 0);
        mark.setDownloaded(c.getInt(c.getColumnIndex("downloaded")) != 0);
        return mark;
    }

    private synchronized List<Mark> query(String where, String[] args) {
        List<Mark> marks = new ArrayList<Mark>();
        SQLiteDatabase db = helper.openDatabase();
        // where is pasted into the SQL as given, and args fill its question marks. With where
        // null, every row is read.
        try (Cursor c = db.rawQuery("select " + COLUMNS + " from marks" + (where == null ? "" : " where " + where)
                + " order by operationtime desc", args)) {
            // The rows are ordered by operationtime desc, so the first mark is the one read or
            // changed most recently.
            while (c.moveToNext()) {
                marks.add(read(c));
            }
        } finally {
            helper.closeDatabase();
        }
        return marks;
    }

    private synchronized int update(String table, ContentValues values, String where, String[] args) {
        SQLiteDatabase db = helper.openDatabase();
        try {
            return db.update(table, values, where, args);
        } finally {
            helper.closeDatabase();
        }
    }

    private synchronized int delete(String table, String where, String[] args) {
        SQLiteDatabase db = helper.openDatabase();
        try {
            return db.delete(table, where, args);
        } finally {
            helper.closeDatabase();
        }
    }

    /** The mark of a book key; hidden marks (taken off the shelf) only when includeHidden. */
    public Mark getMark(String key, boolean includeHidden) {
        // markkey is the primary key, so at most one mark matches and the first is the only one.
        List<Mark> marks = query(includeHidden ? "markkey = ?" : "markkey = ? and hidden = 0", new String[]{key});
        return marks.isEmpty() ? null : marks.get(0);
    }

    /**
     * The one-argument forms, here and in queryMark(key), include hidden marks.
     */
    public Mark getMark(String key) {
        return getMark(key, true);
    }

    public Mark queryMark(String key) {
        return getMark(key, true);
    }

    /**
     * queryMark and findMark with a flag give exactly what getMark gives.
     */
    public Mark queryMark(String key, boolean includeHidden) {
        return getMark(key, includeHidden);
    }

    public Mark findMark(String key, boolean includeHidden) {
        return getMark(key, includeHidden);
    }

    /** The stored mark of a book key, or a new one for that book id when there is none. */
    public Mark getOrCreateMark(String key, boolean includeHidden) {
        Mark mark = getMark(key, includeHidden);
        // The key must parse as a long, or Long.valueOf throws NumberFormatException. The new mark
        // is returned without being stored. Example: key 123 with no stored row gives a fresh mark
        // for book 123.
        return mark != null ? mark : MarkFactory.createMark(Long.valueOf(key));
    }

    /** The marks on the shelf, the most recently read first. */
    public ArrayList<Mark> getAllMarks() {
        // Hidden marks are left out. Each call makes a new list, empty when there are no marks.
        return new ArrayList<Mark>(query("hidden = 0", null));
    }

    public List<Mark> getMarkList() {
        return getAllMarks();
    }

    /** Stores a mark, replacing the one of the same key. */
    public synchronized boolean saveMark(Mark mark) {
        SQLiteDatabase db = helper.openDatabase();
        try {
            // SQLite REPLACE drops the old row and inserts the new one, so any column missing from
            // toContentValues goes back to its default instead of keeping the stored value.
            return db.replace("marks", null, mark.toContentValues()) != -1;
        } finally {
            helper.closeDatabase();
        }
    }

    /** Stores a mark; with keepOnShelf it is also put back on the shelf. */
    public boolean saveMark(Mark mark, boolean keepOnShelf) {
        if (keepOnShelf) {
            // The caller's mark itself is changed. Without keepOnShelf, its hidden flag is stored
            // as it is.
            mark.setHidden(false);
        }
        return saveMark(mark);
    }

    /** Adds a mark unless one of its key is stored. */
    public synchronized boolean insertMark(Mark mark) {
        SQLiteDatabase db = helper.openDatabase();
        try {
            // With CONFLICT_IGNORE, a stored mark with the same key is left untouched.
            return db.insertWithOnConflict("marks", null, mark.toContentValues(), SQLiteDatabase.CONFLICT_IGNORE) != -1;
        } finally {
            helper.closeDatabase();
        }
    }

    /** Rewrites a stored mark; nothing happens when none of its key is stored. */
    public boolean updateMark(Mark mark) {
        // Unlike saveMark, a missing key adds no row and gives false.
        return update("marks", mark.toContentValues(), "markkey = ?", new String[]{mark.getKey()}) > 0;
    }

    public boolean deleteMark(String key) {
        // This overload takes a key and deletes from marks, while deleteMark(UserMark) further
        // down deletes from bookmarks.
        return delete("marks", "markkey = ?", new String[]{key}) > 0;
    }

    public boolean removeMark(String key) {
        return deleteMark(key);
    }

    public boolean deleteByPath(String path) {
        // Every mark with this exact path is deleted, whatever its key. The result is true when at
        // least one row was deleted.
        return delete("marks", "path = ?", new String[]{path}) > 0;
    }

    /** Takes a book off the shelf (hidden) or puts it back. */
    public boolean markHidden(String key, boolean hidden) {
        ContentValues v = new ContentValues();
        // The row stays, so getMark(key, true) still finds it while getAllMarks and getMark(key,
        // false) skip it.
        v.put("hidden", hidden ? 1 : 0);
        return update("marks", v, "markkey = ?", new String[]{key}) > 0;
    }

    /** Notes that a book's chapters changed since it was last read. */
    public boolean setBookChanged(String key, boolean changed) {
        ContentValues v = new ContentValues();
        // read later loads this column into the mark's updated flag.
        v.put("changed", changed ? 1 : 0);
        return update("marks", v, "markkey = ?", new String[]{key}) > 0;
    }

    public boolean updateFilePath(long bookId, String path) {
        ContentValues v = new ContentValues();
        v.put("path", path);
        // All marks with this book id change together. The result is false when none has the id.
        return update("marks", v, "bookid = ?", new String[]{String.valueOf(bookId)}) > 0;
    }

    public boolean updateFileName(long bookId, String name) {
        ContentValues v = new ContentValues();
        v.put("bookname", name);
        return update("marks", v, "bookid = ?", new String[]{String.valueOf(bookId)}) > 0;
    }

    public boolean bindFilePath(Mark mark, String path) {
        // The path is set on the caller's mark, and then the whole mark is saved through the
        // replacing saveMark.
        mark.setFilePath(path);
        return saveMark(mark);
    }

    /** Deletes a book's chapter files. */
    public void clearBookCache(String bookId) {
        String dir = BookPathUtil.getBookRootDirById(bookId);
        // When there is no directory for the id, nothing is deleted; otherwise the book's whole
        // folder is deleted.
        if (dir != null) {
            FileUtils2.deleteFile(new File(dir));
        }
    }

    /** Forgets a book: its mark and its bookmarks. */
    public void clearBookRecord(long bookId, String path) {
        // These are two separate deletes: marks by id, then bookmarks matching either the id or
        // the path. The chapters table is not touched.
        delete("marks", "bookid = ?", new String[]{String.valueOf(bookId)});
        delete("bookmarks", "bookid = ? or path = ?", new String[]{String.valueOf(bookId), String.valueOf(path)});
    }

    public boolean deleteImage(String imagePath) {
        // The result is false for a null path or when the file could not be deleted.
        return imagePath != null && new File(imagePath).delete();
    }

    // ========== 书签 ==========

    private static ContentValues row(UserMark m) {
        // The mark's category is stored as marktype, the column that the SAME match and
        // queryBookmarks use.
        ContentValues v = new ContentValues();
        v.put("bookid", m.getBookId());
        v.put("name", m.getName());
        v.put("path", m.getFilePath());
        v.put("marktype", m.getCategory());
        v.put("position", m.getPosition());
        v.put("offset", m.getOffset());
        v.put("type", m.getType());
        v.put("readtime", m.getReadTime());
        v.put("progress", m.getProgressText());
        v.put("note", m.getNote());
        return v;
    }

    /**
     * Two bookmarks count as the same when path, marktype, position and readtime all match; name
     * and note do not count.
     */
    private static final String SAME = "path = ? and marktype = ? and position = ? and readtime = ?";

    private static String[] same(UserMark m) {
        // String.valueOf turns a null path into the text "null", which matches only rows holding
        // that text.
        return new String[]{String.valueOf(m.getFilePath()), String.valueOf(m.getCategory()),
                String.valueOf(m.getPosition()), String.valueOf(m.getReadTime())};
    }

    public synchronized boolean addMark(UserMark mark) {
        // addMark and isMarked are synchronized on this handler and the lock is reentrant, so no
        // other call on the handler can add the same bookmark between the check and the insert.
        // Example: a second add with the same path, type, position and read time returns false.
        if (isMarked(mark)) {
            return false;
        }
        SQLiteDatabase db = helper.openDatabase();
        try {
            return db.insert("bookmarks", null, row(mark)) != -1;
        } finally {
            helper.closeDatabase();
        }
    }

    public boolean deleteMark(UserMark mark) {
        // This deletes every row that matches the four SAME columns.
        return delete("bookmarks", SAME, same(mark)) > 0;
    }

    public synchronized boolean isMarked(UserMark mark) {
        SQLiteDatabase db = helper.openDatabase();
        try (Cursor c = db.query("bookmarks", new String[]{"_id"}, SAME, same(mark), null, null, null)) {
            // The result is true when at least one row matches.
            return c.moveToFirst();
        } finally {
            helper.closeDatabase();
        }
    }

    /** The bookmarks of the book at path, in reading order. */
    public synchronized Mark[] queryBookmarks(String path) {
        List<Mark> marks = new ArrayList<Mark>();
        SQLiteDatabase db = helper.openDatabase();
        try (Cursor c = db.query("bookmarks", new String[]{"bookid", "name", "path", "marktype", "position", "offset",
                "type", "readtime", "progress", "note"}, "path = ?", new String[]{String.valueOf(path)}, null, null, "position")) {
            while (c.moveToNext()) {
                // The constructor arguments follow the order of the selected columns.
                marks.add(new UserMark(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3), c.getLong(4),
                        c.getLong(5), c.getInt(6), c.getLong(7), c.getString(8), c.getString(9)));
            }
        } finally {
            helper.closeDatabase();
        }
        // The result is an empty array, never null, when the book has no bookmarks;
        // NewChapterViewActivity loops over it directly.
        return marks.toArray(new Mark[0]);
    }

    // ========== 章节 ==========

    /** The chapter marks parsed from the book at path, in reading order; null when none are stored. */
    public synchronized Mark[] queryMarks(String path) {
        List<Mark> marks = new ArrayList<Mark>();
        SQLiteDatabase db = helper.openDatabase();
        try (Cursor c = db.query("chapters", new String[]{"name", "offset", "flag", "note"}, "path = ?",
                new String[]{String.valueOf(path)}, null, null, "_id")) {
            while (c.moveToNext()) {
                // Each row becomes a named mark for path, with 0 as the last argument, and then
                // gets its offset, flag and note.
                marks.add(MarkFactory.createNamedMark(c.getString(0), path, 0).setOffset(c.getLong(1)).setFlag(c.getInt(2))
                        .setNote(c.getString(3)));
            }
        } finally {
            helper.closeDatabase();
        }
        // Unlike queryBookmarks, this gives null instead of an empty array when no chapters are
        // stored.
        return marks.isEmpty() ? null : marks.toArray(new Mark[0]);
    }

    /** Stores the chapter marks of the book at path; with replace the chapter marks stored before are dropped first. */
    public synchronized void saveMarks(String path, Mark[] marks, boolean replace) {
        SQLiteDatabase db = helper.openDatabase();
        try {
            // Without replace, the new rows follow the stored ones, so queryMarks then returns
            // both sets.
            if (replace) {
                db.delete("chapters", "path = ?", new String[]{String.valueOf(path)});
            }
            for (Mark m : marks) {
                ContentValues v = new ContentValues();
                v.put("path", path);
                v.put("name", m.getName());
                v.put("offset", m.getOffset());
                v.put("flag", m.getFlag());
                v.put("note", m.getNote());
                // Rows go in one by one in the order of marks, which fixes their _id and so their
                // reading order.
                db.insert("chapters", null, v);
            }
        } finally {
            helper.closeDatabase();
        }
    }
}
