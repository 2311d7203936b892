/*
 * Stores book records and remarks in one SQLite database at PrefKeys.remarksDbPath, opened through
 * BaseDbHelper. The single instance comes from getInstance. Every method is synchronized, opens
 * the database at its start and closes it in finally, so calls run one at a time. getBookRecord
 * reads a sync record, and updateRemark moves remarks after the book is laid out again.
 */
package com.qq.reader.common.db.handle;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.reader.common.account.PrefKeys;
import com.qq.reader.common.entity.BookRecord;
import com.qq.reader.core.db.BaseDbHelper;

/** The users' book records (for syncing) and their remarks (notes on passages). */
public class BookDbManager {

    private static BookDbManager instance;
    private final BaseDbHelper helper = new BaseDbHelper(PrefKeys.remarksDbPath, null, 1) {
        @Override
        public void onCreate(SQLiteDatabase db) {
            // userid and bookid together form the primary key, so a user has at most one row per
            // book, while several users can each have a row for the same book.
            db.execSQL("create table if not exists books (userid text, bookid integer, booktype integer,"
                    + " bookflag integer, lastsynctime integer, filetype integer, primary key (userid, bookid))");
            db.execSQL("create table if not exists remarks (_id integer primary key autoincrement, bookid integer,"
                    + " startchapter integer, startoffset integer, endchapter integer, endoffset integer,"
                    + " startpos text, endpos text, content text)");
        }

        // This is empty because the schema is at version 1 and both tables are created with "if
        // not exists".
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    };

    public static synchronized BookDbManager getInstance() {
        if (instance == null) {
            instance = new BookDbManager();
        }
        return instance;
    }

    /** The record of a book for a user (null user: any user's record), or null. */
    public synchronized BookRecord getBookRecord(Long userId, long bookId) {
        SQLiteDatabase db = helper.openDatabase();
        // Without a user the query can match one row per user, and ordering by lastsynctime desc
        // makes the most recently synced row the result. Example: rows for two users synced at 100
        // and 250 give the one synced at 250.
        String where = userId == null ? "bookid = ?" : "bookid = ? and userid = ?";
        String[] args = userId == null ? new String[]{String.valueOf(bookId)} : new String[]{String.valueOf(bookId), String.valueOf(userId)};
        try (Cursor c = db.query("books", new String[]{"booktype", "bookflag", "lastsynctime", "filetype"}, where, args,
                null, null, "lastsynctime desc")) {
            // Only the first row is used, and no row gives null.
            return c.moveToFirst() ? new BookRecord(bookId, c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3)) : null;
        } finally {
            helper.closeDatabase();
        }
    }

    /**
     * Moves a remark of a book to a new place after the book was laid out again: the remark whose
     * text is content gets the new chapters, offsets and positions. Returns how many were moved.
     */
    public synchronized int updateRemark(long bookId, int startChapter, long startOffset, int endChapter, long endOffset,
                                         String startPos, String endPos, String content) {
        ContentValues v = new ContentValues();
        v.put("startchapter", startChapter);
        v.put("startoffset", startOffset);
        v.put("endchapter", endChapter);
        v.put("endoffset", endOffset);
        v.put("startpos", startPos);
        v.put("endpos", endPos);
        SQLiteDatabase db = helper.openDatabase();
        try {
            // Every remark of the book with exactly this text is moved, so two remarks on the same
            // words move together. String.valueOf turns a null content into the text "null".
            return db.update("remarks", v, "bookid = ? and content = ?", new String[]{String.valueOf(bookId), String.valueOf(content)});
        } finally {
            helper.closeDatabase();
        }
    }
}
