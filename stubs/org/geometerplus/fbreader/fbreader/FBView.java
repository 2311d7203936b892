// Stand-in for the reader engine's text view (not served): which paragraph the page starts at and what is selected
// (positions count characters as elements; the end is the last selected character).
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class FBView {
    /**
     * Ten paragraphs make a page here, unlike FBReader, where a page is what fits the screen.
     */
    public static final int PAGE_SIZE = 10;
    private final FBReaderApp myReader;
    private int myStartParagraph;
    private ZLTextPosition mySelectionStart;
    private ZLTextPosition mySelectionEnd;

    FBView(FBReaderApp reader) {
        myReader = reader;
    }

    public void gotoPosition(int paragraph, int element, int charIndex) {
        myStartParagraph = paragraph;
        clearSelection();
    }

    public int getStartParagraph() {
        return myStartParagraph;
    }

    public void select(ZLTextPosition start, ZLTextPosition end) {
        mySelectionStart = start;
        mySelectionEnd = end;
    }

    public ZLTextPosition getSelectionStartPosition() {
        return mySelectionStart;
    }

    public ZLTextPosition getSelectionEndPosition() {
        return mySelectionEnd;
    }

    public String getSelectedText() {
        if (mySelectionStart == null) return "";
        ZLTextModel model = myReader.Model.getTextModel();
        StringBuilder text = new StringBuilder();
        for (int p = mySelectionStart.getParagraphIndex(); p <= mySelectionEnd.getParagraphIndex(); p++) {
            String paragraph = model.getParagraph(p);
            int from = p == mySelectionStart.getParagraphIndex() ? mySelectionStart.getElementIndex() : 0;
            int to = p == mySelectionEnd.getParagraphIndex() ? mySelectionEnd.getElementIndex() + 1 : paragraph.length();
            if (text.length() > 0) text.append('\n');
            text.append(paragraph, from, Math.min(to, paragraph.length()));
        }
        return text.toString();
    }

    public void clearSelection() {
        mySelectionStart = null;
        mySelectionEnd = null;
    }
}
