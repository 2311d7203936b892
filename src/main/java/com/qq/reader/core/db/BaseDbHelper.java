/*
 * Every openDatabase must be paired with one closeDatabase; the count of unclosed opens decides
 * when the file really closes. The first open of a connection also builds or upgrades the schema
 * inside one transaction and then stamps the version.
 */
package com.qq.reader.core.db;

import android.database.sqlite.SQLiteDatabase;

import com.qq.reader.core.utils.FileUtils2;

import java.io.File;

/**
 * Opens a SQLite database at a file path (not in the app's database folder), creating it through
 * onCreate and upgrading it through onUpgrade; one open connection is shared until the last
 * closeDatabase().
 */
public abstract class BaseDbHelper {

    private final String path;
    private final SQLiteDatabase.CursorFactory factory;
    private final int version;
    private SQLiteDatabase db;
    /**
     * Number of openDatabase calls not yet closed; 0 whenever db is null.
     */
    private int openCount;

    public BaseDbHelper(String path, SQLiteDatabase.CursorFactory factory, int version) {
        this.path = path;
        this.factory = factory;
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public synchronized SQLiteDatabase openDatabase() {
        if (db == null || !db.isOpen()) {
            // The parent folder must exist before SQLite can create the file there.
            FileUtils2.makeDirs(new File(path).getParentFile());
            db = SQLiteDatabase.openOrCreateDatabase(path, factory);
            int old = db.getVersion();
            if (old != version) {
                db.beginTransaction();
                try {
                    // A stored version of 0 means a new file; any other differing version, higher
                    // or lower, goes to onUpgrade.
                    if (old == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, old, version);
                    }
                    // The version is written inside the same transaction, so if onCreate or
                    // onUpgrade throws, the schema changes and the version roll back together.
                    db.setVersion(version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            // A new connection starts a fresh count, dropping any left over from a connection that
            // was closed.
            openCount = 0;
        }
        openCount++;
        return db;
    }

    public synchronized void closeDatabase() {
        // E.g. two opens then two closes: the count goes 2, 1, 0, and only the second close shuts
        // the file.
        if (db != null && --openCount <= 0) {
            db.close();
            db = null;
            openCount = 0;
        }
    }
}
