/*
 * Writes and clears PLAY_LIST_ENTITY rows through the session's database handle; nothing here
 * reads them back.
 */
package com.selvobex.read.down.greendao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.selvobex.read.down.Entity.PlayListEntity;

/**
 * The tracks of the album being played.
 */
public class PlayListEntityDao {

    static final String TABLE = "PLAY_LIST_ENTITY";
    private final SQLiteDatabase db;

    PlayListEntityDao(SQLiteDatabase db) {
        this.db = db;
    }

    public void deleteAll() {
        // A null where clause and null arguments delete every row of the table.
        db.delete(TABLE, null, null);
    }

    public long insert(PlayListEntity entity) {
        ContentValues values = new ContentValues();
        values.put("_id", entity.getId());
        values.put("NAME", entity.getName());
        values.put("PATH", entity.getPath());
        values.put("COURSE_ID", entity.getCourseId());
        // Appends a row and returns its row id, or -1 on failure. The table has no key, so
        // inserting the same track twice stores it twice.
        return db.insert(TABLE, null, values);
    }

    /**
     * Rows are read from the database each time and not cached here, so there is nothing to let
     * go of.
     */
    public void detachAll() {
    }
}
