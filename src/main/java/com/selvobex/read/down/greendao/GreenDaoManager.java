/*
 * Holds one SQLiteOpenHelper for down.db and hands out DaoSessions over its writable database. The
 * helper creates both tables the first time the file is opened.
 */
package com.selvobex.read.down.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvobex.shiyou.WhzyApplication;

/**
 * The local download database (a plain SQLite file) and the sessions over it.
 */
public class GreenDaoManager {

    private static GreenDaoManager instance;
    private final SQLiteOpenHelper helper;

    private GreenDaoManager(Context context) {
        helper = new SQLiteOpenHelper(context, "down.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // BOOK_ENTITY keys on _id so a book's row can be replaced, while PLAY_LIST_ENTITY
                // has no key, so its rows only build up until they are deleted.
                db.execSQL("CREATE TABLE " + BookEntityDao.TABLE + " (_id INTEGER PRIMARY KEY, NAME TEXT, PRICE TEXT, INTRODUCE TEXT, URL TEXT)");
                db.execSQL("CREATE TABLE " + PlayListEntityDao.TABLE + " (_id INTEGER, NAME TEXT, PATH TEXT, COURSE_ID TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager(WhzyApplication.sApp);
        }
        return instance;
    }

    public DaoSession getNewSession() {
        // The helper opens the database on the first call and returns the same open database
        // afterwards, so all sessions share one handle.
        return new DaoSession(helper.getWritableDatabase());
    }
}
