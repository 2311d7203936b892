/*
 * Saves the current text selection as a stored BookSelection tagged "3", then clears the on-screen
 * selection; it differs from the other three draw-line actions only in that tag string.
 */
package org.geometerplus.android.fbreader;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.library.BookSelection;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class SelectionDrawBlueLineAction
extends FBAndroidAction {
	SelectionDrawBlueLineAction(FBReader baseActivity, FBReaderApp fbreader) {
		super(baseActivity, fbreader);
	}

	@Override
	protected void run(Object... params) {
		// The text and both end positions are read before clearSelection runs, because clearing
		// drops the selection these getters read. The start goes in as a whole position, the end
		// as separate paragraph and element indexes.
		final FBView textView = Reader.getTextView();
		String text = textView.getSelectedText();
		ZLTextPosition endPosition = textView.getSelectionEndPosition();
		BookSelection bs= new BookSelection(Reader.Model.Book, FBReader.bookID, textView.getSelectionStartPosition(),
				endPosition.getParagraphIndex(), endPosition.getElementIndex(), text,"3");
		bs.save();
		textView.clearSelection();

	}
}
