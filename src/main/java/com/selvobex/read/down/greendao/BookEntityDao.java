/*
 * Writes BookEntity rows into the table that GreenDaoManager creates under TABLE, using the
 * database handle of the session that made this DAO.
 */
package com.selvobex.read.down.greendao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.selvobex.read.down.Entity.BookEntity;

/**
 * Downloaded e-books, keyed by ebookId.
 */
public class BookEntityDao {

    /**
     * Package-private so GreenDaoManager can create the table under the same name.
     */
    static final String TABLE = "BOOK_ENTITY";
    private final SQLiteDatabase db;

    BookEntityDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Stores the book under the id it carries; downloading the same book again replaces its row.
     */
    public long insertWithoutSettingPk(BookEntity entity) {
        ContentValues values = new ContentValues();
        values.put("_id", entity.getId());
        values.put("NAME", entity.getName());
        values.put("PRICE", entity.getPrice());
        values.put("INTRODUCE", entity.getIntroduce());
        values.put("URL", entity.getUrl());
        // Returns the new row id, or -1 when the insert fails.
        return db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
