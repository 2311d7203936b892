/*
 * Keeps one open database at a time. Each constructor closes the previous instance's database,
 * opens or creates geometerplus_library.db at schema version 1 and then becomes Instance(). Before
 * any construction, Instance() is null. BookSelection writes rows through myDatabase, and
 * getBookSelection reads them back.
 */
package org.geometerplus.fbreader.library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.geometerplus.zlibrary.text.view.ZLTextPosition;

import java.util.ArrayList;

/**
 * The reader's store of underlined passages (BookSelection), kept in an SQLite database. The reader screen opens it
 * with its context; Instance() is then the store that is open.
 */
public final class Library {
	private static Library ourInstance;
	final SQLiteDatabase myDatabase;

	public static Library Instance() {
		return ourInstance;
	}

	public Library(Context context) {
		if (ourInstance != null) {
			ourInstance.myDatabase.close();
		}
		myDatabase = new SQLiteOpenHelper(context, "geometerplus_library.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Runs only when the database file is first created. SQLite fills in id on insert,
				// and that id is what BookSelection keeps as myId.
				db.execSQL("CREATE TABLE BookSelection(id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER, model_id TEXT,"
						+ " start_paragraph INTEGER, start_element INTEGER, end_paragraph INTEGER, end_element INTEGER,"
						+ " text TEXT, color TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		ourInstance = this;
	}

	/** The passages of a book that start at this paragraph and element and end at this element. */
	public ArrayList<BookSelection> getBookSelection(long bookId, int paragraph, int startElement, int endElement) {
		ArrayList<BookSelection> list = new ArrayList<>();
		// Compares book, start paragraph, start element and end element only; end paragraph and
		// model id are not part of the match. Cursor indexes 0 to 8 follow the order of this
		// SELECT list.
		Cursor cursor = myDatabase.rawQuery("SELECT id, book_id, model_id, start_paragraph, start_element, end_paragraph,"
				+ " end_element, text, color FROM BookSelection WHERE book_id = ? AND start_paragraph = ?"
				+ " AND start_element = ? AND end_element = ?", new String[]{String.valueOf(bookId),
				String.valueOf(paragraph), String.valueOf(startElement), String.valueOf(endElement)});
		try {
			while (cursor.moveToNext()) {
				list.add(new BookSelection(cursor.getLong(0), cursor.getLong(1), cursor.getString(2),
						new ZLTextPosition(cursor.getInt(3), cursor.getInt(4)), cursor.getInt(5), cursor.getInt(6),
						cursor.getString(7), cursor.getString(8)));
			}
		} finally {
			// Closed in finally, so the cursor is released even if building a row throws.
			cursor.close();
		}
		return list;
	}
}
