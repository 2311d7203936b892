/*
 * Groups the two DAOs over one database handle, so both write to the same open database.
 * GreenDaoManager makes a new session on each getNewSession call.
 */
package com.selvobex.read.down.greendao;

import android.database.sqlite.SQLiteDatabase;

/**
 * The DAOs of one session over the download database.
 */
public class DaoSession {

    private final BookEntityDao bookEntityDao;
    private final PlayListEntityDao playListEntityDao;

    DaoSession(SQLiteDatabase db) {
        bookEntityDao = new BookEntityDao(db);
        playListEntityDao = new PlayListEntityDao(db);
    }

    public BookEntityDao getBookEntityDao() {
        return bookEntityDao;
    }

    public PlayListEntityDao getPlayListEntityDao() {
        return playListEntityDao;
    }
}
