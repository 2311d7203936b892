/*
 * Holds one laid-out page of text: its start and end cursors, the lines placed on it, page offsets
 * and the style nodes gathered while laying it out. A page is seeded from one side with initStart
 * or initEnd. Each clears the other cursor, the lines and the style data, and sets state to 2 or
 * 3. isReady reports state 1, which is set here through setState. After the nodes are gathered,
 * mergeStyleBounds grows each parent style's bounds from its children.
 */
package com.qq.reader.readengine.kernel.layout;

import android.graphics.RectF;

import format.epub.common.utils.ZLStyleNodeList;
import format.epub.view.StyleNode;
import format.epub.view.TextLine;
import format.epub.view.style.StyleElement;
import format.epub.view.TextCursor;

import com.qq.reader.readengine.kernel.BasePageLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TextPageLayout extends BasePageLayout
{

	final TextCursor startCursor = new TextCursor();
	final TextCursor endCursor = new TextCursor();
	final List<TextLine> lineRows = new ArrayList<TextLine>();
	float offsetX;
	float offsetY;
	float pageWidth;
	float pageHeight;
	public final ZLStyleNodeList styleNodes = new ZLStyleNodeList();
	public List<StyleElement> styleElements = new ArrayList<StyleElement>();
	public Set<StyleElement> styleElementSet = new HashSet<StyleElement>();

	float extraSpace;
	
	/**
	 * Stays 0 until an init method runs; 2 means the page was seeded from its start, 3 from its
	 * end.
	 */
	int state = 0;

	void initStart(TextCursor cursor) {
		this.startCursor.set(cursor);
		this.endCursor.reset();
		this.lineRows.clear();
		this.styleElements.clear();
		this.styleElementSet.clear();
		this.styleNodes.clear();
		this.state = 2;
	}

	void initEnd(TextCursor cursor) {
		// The indices are read from the argument first, so they still drive the moves below even
		// when the end cursor falls back to the start cursor's position.
		int paragraphIndex = cursor.getParagraphIndex();
		int elementIndex = cursor.getElementIndex();
		int charIndex = cursor.getCharIndex();
		this.endCursor.set(cursor);
		if (this.endCursor.isNull()) {
			this.endCursor.set(this.startCursor);
		}

		this.endCursor.moveToParagraph(paragraphIndex);

		// An end at the very start of a paragraph means the page ends with the previous one
		if (paragraphIndex > 0 && elementIndex == 0 && charIndex == 0) {
			// For example, an end at paragraph 5, element 0, char 0 becomes the end of paragraph
			// 4. Paragraph 0 at 0,0 takes the other branch.
			this.endCursor.previousParagraph();
			this.endCursor.moveToParagraphEnd();
		} else {
			this.endCursor.moveTo(elementIndex, charIndex);
		}

		// Only the end is fixed now, so the start is cleared, mirroring how initStart clears the
		// end.
		this.startCursor.reset();
		this.lineRows.clear();
		this.styleElements.clear();
		this.styleElementSet.clear();
		this.styleNodes.clear();
		this.state = 3;
	}

	public boolean isReady() {
		return this.state == 1;
	}

	public boolean isLastPage() {
		// && binds tighter than ||, so a page is last when the end cursor is missing or empty, or
		// sits at the end of the final paragraph.
		return this.endCursor == null || this.endCursor.isNull() || this.endCursor.isEndOfParagraph() && this.endCursor.getParagraphCursor().isLast();
	}
	
	public boolean isFirstPage() {
		return this.startCursor == null || this.startCursor.isNull() || this.startCursor.isStartOfParagraph() && this.startCursor.getParagraphCursor().isFirst();
	}

	@Override
	public TextCursor getStartCursor() {
		return this.startCursor;
	}

	@Override
    public TextCursor getEndCursor() {
		return this.endCursor;
	}

	@Override
	public List<TextLine> getLines() {
		return this.lineRows;
	}

	@Override
	public float getOffsetX() {
		return this.offsetX;
	}

	@Override
	public void setOffsetX(float p) {
		this.offsetX = p;
	}
	
	@Override
	public float getOffsetY() {
		return this.offsetY;
	}

	@Override
	public void setOffsetY(float p) {
		this.offsetY = p;
	}
	
	@Override
	public int getState() {
		return this.state;
	}

	@Override
	public void setState(int n) {
		this.state = n;
	}
	
	@Override
	public float getExtraSpace() {
		return this.extraSpace;
	}

	public ZLStyleNodeList getStyleNodes()
	{
		return this.styleNodes;
	}
	
	// Merges the bounds of each style node into its parent's bounds
	public void mergeStyleBounds() {
		// Goes from the last node to the first and follows each node's next chain. A parent's
		// bounds include a grandchild's only if the child was merged before the parent is reached.
		for (int i = this.styleNodes.size() - 1; i >= 0; --i) {
			
			StyleNode zlStylNode = this.styleNodes.get(i);
			do {
				RectF rectf = zlStylNode.element.getBounds();
				
				// A node with no parent is a root, so its bounds are left unchanged.
				if (zlStylNode.parent != null) {
				zlStylNode.parent.element.unionBounds(rectf);
				}
				zlStylNode = zlStylNode.next;
			} while (zlStylNode != null);
		}
		
	}
	
}
