/*
 * Table-of-contents node built on ZLTree. Constructing it with a parent appends it to that
 * parent's children. Text and reference are filled in afterwards by the setters and stay null
 * until then; setReference replaces any earlier reference.
 */
package org.geometerplus.fbreader.bookmodel;

import org.geometerplus.zlibrary.core.tree.ZLTree;

/**
 * A table-of-contents entry: its title and the paragraph where it starts (none for the root).
 */
public class TOCTree extends ZLTree<TOCTree> {
	private String myText;
	private Reference myReference;

	public TOCTree() {
	}

	public TOCTree(TOCTree parent) {
		super(parent);
	}

	public String getText() {
		return myText;
	}

	public void setText(String text) {
		myText = text;
	}

	public Reference getReference() {
		return myReference;
	}

	public void setReference(int paragraphIndex) {
		myReference = new Reference(paragraphIndex);
	}

	public static class Reference {
		public final int ParagraphIndex;

		public Reference(int paragraphIndex) {
			ParagraphIndex = paragraphIndex;
		}
	}
}
