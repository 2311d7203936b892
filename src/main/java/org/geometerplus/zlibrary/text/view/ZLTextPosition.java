/*
 * Immutable pair of paragraph index and element index. BookSelection stores it as its start, and
 * Library rebuilds it from two columns.
 */
package org.geometerplus.zlibrary.text.view;

/**
 * A place in the text: a paragraph and an element (a character) in it.
 */
public class ZLTextPosition {
	private final int myParagraphIndex;
	private final int myElementIndex;

	public ZLTextPosition(int paragraphIndex, int elementIndex) {
		myParagraphIndex = paragraphIndex;
		myElementIndex = elementIndex;
	}

	public int getParagraphIndex() {
		return myParagraphIndex;
	}

	public int getElementIndex() {
		return myElementIndex;
	}
}
