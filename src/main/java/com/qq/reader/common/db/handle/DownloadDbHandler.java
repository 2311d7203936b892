/*
 * Keeps book download tasks in the table tasks of the SQLite database at PrefKeys.downloadDbPath,
 * one row per task id. row turns a task into column values, and query turns rows back into
 * DownloadBookTask objects. The public readers all go through query, and each writer opens the
 * database and closes it in finally. The single instance comes from getInstance, and its database
 * methods are synchronized on it.
 */
package com.qq.reader.common.db.handle;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.reader.common.account.PrefKeys;
import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.DownloadTask;
import com.qq.reader.common.download.TaskStateEnum;
import com.qq.reader.core.db.BaseDbHelper;

import java.util.ArrayList;
import java.util.List;

/** The book downloads that are queued or done, kept over restarts. */
public class DownloadDbHandler {

    /**
     * The order of this list is the cursor order that query reads by index, from 0 for id to 11
     * for filepath. Adding a column means changing this list, the table and query together.
     */
    private static final String[] COLUMNS = {"id", "name", "author", "channel", "imagepath", "fromtype", "format",
            "version", "size", "state", "currentsize", "filepath"};
    private static DownloadDbHandler instance;
    private final BaseDbHelper helper = new BaseDbHelper(PrefKeys.downloadDbPath, null, 1) {
        @Override
        public void onCreate(SQLiteDatabase db) {
            // id is the primary key, so saveTask replaces any stored task with the same id.
            db.execSQL("create table if not exists tasks (id integer primary key, name text, author text, channel text,"
                    + " imagepath text, fromtype integer, format text, version integer, size integer, state text,"
                    + " currentsize integer, filepath text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    };

    public static synchronized DownloadDbHandler getInstance() {
        if (instance == null) {
            instance = new DownloadDbHandler();
        }
        return instance;
    }

    private static ContentValues row(DownloadBookTask t) {
        ContentValues v = new ContentValues();
        v.put("id", t.getId());
        v.put("name", t.getName());
        v.put("author", t.getAuthor());
        v.put("channel", t.getNetChannelId());
        v.put("imagepath", t.getImagePath());
        v.put("fromtype", t.getFromType());
        v.put("format", t.getBookFormat());
        v.put("version", t.getVersion());
        v.put("size", t.getSize());
        // The state is stored by its enum name and read back with valueOf, so a renamed constant
        // makes old rows throw IllegalArgumentException when they are read.
        v.put("state", t.getState().name());
        v.put("currentsize", (long) t.getCurrentSize());
        v.put("filepath", t.getFilePath());
        return v;
    }

    private synchronized List<DownloadBookTask> query(String where, String[] args) {
        List<DownloadBookTask> tasks = new ArrayList<DownloadBookTask>();
        SQLiteDatabase db = helper.openDatabase();
        // Results come ordered by id, so the getters below that take the first row return the
        // lowest id among the matches.
        try (Cursor c = db.query("tasks", COLUMNS, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                DownloadBookTask t = new DownloadBookTask(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getInt(5), c.getString(6), c.getInt(7), c.getLong(8));
                // State, current size and file path are set after the constructor, which takes
                // only the first nine columns.
                t.setState(TaskStateEnum.valueOf(c.getString(9)));
                t.setCurrentSize(c.getLong(10));
                t.setFilePath(c.getString(11));
                tasks.add(t);
            }
        } finally {
            helper.closeDatabase();
        }
        return tasks;
    }

    public List<DownloadTask> loadAll() {
        // The rows are copied into a list of the base type. Each call makes a new list, empty when
        // no task is stored.
        return new ArrayList<DownloadTask>(query(null, null));
    }

    public DownloadBookTask findTaskByName(String name) {
        // Several tasks with one name give the one with the lowest id. A null name is searched for
        // as the text "null".
        List<DownloadBookTask> tasks = query("name = ?", new String[]{String.valueOf(name)});
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /** The download of a book by its id. */
    public DownloadBookTask getTask(long id) {
        List<DownloadBookTask> tasks = query("id = ?", new String[]{String.valueOf(id)});
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /** The download that writes the file at path. */
    public DownloadBookTask getTask(String path) {
        List<DownloadBookTask> tasks = query("filepath = ?", new String[]{String.valueOf(path)});
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    public synchronized boolean saveTask(DownloadBookTask task) {
        SQLiteDatabase db = helper.openDatabase();
        try {
            // replace inserts the row or replaces the one with the same id. It gives false only
            // when SQLite reports an error.
            return db.replace("tasks", null, row(task)) != -1;
        } finally {
            helper.closeDatabase();
        }
    }

    public synchronized boolean updateTask(DownloadBookTask task) {
        SQLiteDatabase db = helper.openDatabase();
        try {
            // This changes only a stored row. It gives false when no row has the task's id, and
            // then nothing is added.
            return db.update("tasks", row(task), "id = ?", new String[]{String.valueOf(task.getId())}) > 0;
        } finally {
            helper.closeDatabase();
        }
    }

    public synchronized boolean deleteTask(long id) {
        SQLiteDatabase db = helper.openDatabase();
        try {
            // This gives false when no row had that id.
            return db.delete("tasks", "id = ?", new String[]{String.valueOf(id)}) > 0;
        } finally {
            helper.closeDatabase();
        }
    }
}
