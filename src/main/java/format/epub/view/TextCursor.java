/*
 * Forwards the layout's cursor calls to PageCursor, adding a move to a paragraph's end and checks
 * for the first and last paragraph.
 */
package format.epub.view;

/** A page cursor under the names the text page layout uses. */
public class TextCursor extends PageCursor {

    public boolean isNull() {
        return isClosed();
    }

    public void set(TextCursor cursor) {
        copyFrom(cursor);
    }

    public int getCharIndex() {
        return getCharOffset();
    }

    public void moveTo(int elementIndex, int charIndex) {
        setPosition(elementIndex, charIndex);
    }

    public boolean previousParagraph() {
        return moveToPreviousParagraph();
    }

    public void moveToParagraphEnd() {
        // Needs an open cursor; the element index becomes the line length, so isEndOfParagraph is
        // then true.
        setPosition(getCurrentLine().getLength(), 0);
    }

    public boolean isStartOfParagraph() {
        return isAtParagraphStart();
    }

    public boolean isEndOfParagraph() {
        return isExhausted();
    }

    /** The cursor's paragraph, asked whether it is the first or last of the text. */
    public TextCursor getParagraphCursor() {
        return this;
    }

    public boolean isFirst() {
        // A reset cursor, at paragraph -1, also counts as first.
        return paragraphIndex <= 0;
    }

    public boolean isLast() {
        // Without a model, every paragraph counts as last.
        return getModel() == null || paragraphIndex + 1 >= getModel().getParagraphCount();
    }
}
