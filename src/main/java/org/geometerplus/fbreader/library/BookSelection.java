/*
 * Writes one passage row through the database of Library.Instance(), so a Library must have been
 * created first. myId is the row id and stays -1 while the passage is not stored. The first save
 * inserts the row and records its id; later saves update that row. delete removes the row and
 * returns myId to -1, so a save after it inserts a new row.
 */
package org.geometerplus.fbreader.library;

import android.content.ContentValues;

import org.geometerplus.zlibrary.text.view.ZLTextPosition;

/**
 * An underlined passage of a book: where it starts and ends, its text and its colour code ("1" yellow, "2" green,
 * "3" blue, "4" purple). save() keeps it in the Library's store, delete() takes it out.
 */
public class BookSelection {
	private long myId;
	private final long myBookId;
	private final String myModelId;
	private final ZLTextPosition myStart;
	private final int myEndParagraph;
	private final int myEndElement;
	private final String myText;
	private final String myColorCode;

	public BookSelection(Book book, String modelId, ZLTextPosition start, int endParagraph, int endElement,
			String text, String colorCode) {
		this(-1, book.getId(), modelId, start, endParagraph, endElement, text, colorCode);
	}

	/**
	 * Used when a row is read back, with the id it was stored under.
	 */
	BookSelection(long id, long bookId, String modelId, ZLTextPosition start, int endParagraph, int endElement,
			String text, String colorCode) {
		myId = id;
		myBookId = bookId;
		myModelId = modelId;
		myStart = start;
		myEndParagraph = endParagraph;
		myEndElement = endElement;
		myText = text;
		myColorCode = colorCode;
	}

	public void save() {
		ContentValues values = new ContentValues();
		values.put("book_id", myBookId);
		values.put("model_id", myModelId);
		// The start position is split into two columns, and Library.getBookSelection rebuilds a
		// ZLTextPosition from them.
		values.put("start_paragraph", myStart.getParagraphIndex());
		values.put("start_element", myStart.getElementIndex());
		values.put("end_paragraph", myEndParagraph);
		values.put("end_element", myEndElement);
		values.put("text", myText);
		values.put("color", myColorCode);
		if (myId == -1) {
			myId = Library.Instance().myDatabase.insert("BookSelection", null, values);
		} else {
			Library.Instance().myDatabase.update("BookSelection", values, "id = ?", new String[]{String.valueOf(myId)});
		}
	}

	public void delete() {
		if (myId != -1) {
			Library.Instance().myDatabase.delete("BookSelection", "id = ?", new String[]{String.valueOf(myId)});
			myId = -1;
		}
	}
}
