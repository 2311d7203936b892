/*
 * Removes the stored book selections that match the current on-screen text selection, then clears
 * that selection.
 */
package org.geometerplus.android.fbreader;

import java.util.ArrayList;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.library.BookSelection;
import org.geometerplus.fbreader.library.Library;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class SelectionDeleteAction extends FBAndroidAction {
	SelectionDeleteAction(FBReader baseActivity, FBReaderApp fbreader) {
		super(baseActivity, fbreader);
	}

	@Override
	protected void run(Object... params) {
		final FBView textArea = Reader.getTextView();

		String selectedText = textArea.getSelectedText();
		ZLTextPosition pos1 = textArea.getSelectionStartPosition();
		int chapter = pos1.getParagraphIndex();
		int start = pos1.getElementIndex();
		int end = textArea.getSelectionEndPosition().getElementIndex();
		long bid = Reader.Model.Book.getId();

		selectedText.replaceAll("(?i)[^a-zA-Z0-9\u4e00-\u9fa5]", "");
		// The lookup key is the book id, the paragraph index of the selection start, and the
		// element indexes of the start and end. The paragraph of the end position is not used.
		ArrayList<BookSelection> sl = Library.Instance().getBookSelection(bid, chapter, start, end);
		if (sl != null && sl.size() != 0) {
			for (int i = 0; i < sl.size(); i++) {
				sl.get(i).delete();
			}
		}
		// The selection is cleared whether or not any stored selection matched.
		textArea.clearSelection();
	}

}
