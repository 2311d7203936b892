/*
 * Tracks a layout position in a text model as the paragraph index, element index and character
 * offset inherited from ReadPosition, together with the TextLine of that paragraph. Every move
 * between paragraphs goes through copyLine, which swaps the line and resets to its start, while
 * setPosition moves within the current line. Cursors are ordered against each other by their
 * packed position.
 */
package format.epub.view;

import com.qq.reader.readengine.kernel.ReadPosition;

import format.epub.common.text.model.TextModel;

/**
 * A layout position in a text model: the current paragraph (its line) and the element and
 * character in it. A cursor without a line is closed.
 */
public class PageCursor extends ReadPosition {
    private TextModel model;
    /**
     * A default-built cursor has neither model nor line, so advance and moveToPreviousParagraph
     * return false until copyFrom gives it both.
     */
    private TextLine line;

    public PageCursor() {
    }

    public PageCursor(TextModel model) {
        this.model = model;
        // An empty model leaves the cursor closed, with no line.
        if (model.getParagraphCount() > 0) {
            moveToParagraph(0);
        }
    }

    public PageCursor(PageCursor other) {
        copyFrom(other);
    }

    public void copyFrom(PageCursor other) {
        model = other.model;
        line = other.line;
        set(other.paragraphIndex, other.elementIndex, other.charOffset);
    }

    /** Puts the cursor at the start of line. */
    public void copyLine(TextLine line) {
        // The paragraph index is taken from line.id, so a line's id must equal its index in the
        // model for advance and moveToPreviousParagraph to step correctly.
        this.line = line;
        set(line.id, 0, 0);
    }

    public void moveToParagraph(int index) {
        copyLine(model.getLine(index));
    }

    public TextLine getCurrentLine() {
        return line;
    }

    public void setPosition(int elementIndex, int charOffset) {
        this.elementIndex = elementIndex;
        this.charOffset = charOffset;
    }

    /** Moves to the start of the next paragraph; false at the last one. */
    public boolean advance() {
        // Example: at paragraph 4 of 5 paragraphs, 4 + 1 >= 5, so the cursor stays where it is and
        // false is returned.
        if (model == null || line == null || paragraphIndex + 1 >= model.getParagraphCount()) {
            return false;
        }
        moveToParagraph(paragraphIndex + 1);
        return true;
    }

    /** Moves to the start of the previous paragraph; false at the first one. */
    public boolean moveToPreviousParagraph() {
        if (model == null || line == null || paragraphIndex <= 0) {
            return false;
        }
        moveToParagraph(paragraphIndex - 1);
        return true;
    }

    /** At the start of its paragraph. */
    public boolean isAtParagraphStart() {
        return elementIndex == 0 && charOffset == 0;
    }

    /** Past the last element of its paragraph. */
    public boolean isExhausted() {
        // An empty paragraph is exhausted at once, as is a closed cursor.
        return line == null || elementIndex >= line.getLength();
    }

    /** At the end of the last paragraph of the text. */
    public boolean isAtTextEnd() {
        return isExhausted() && (model == null || paragraphIndex + 1 >= model.getParagraphCount());
    }

    public void moveToParagraphStart() {
        setPosition(0, 0);
    }

    public void reset() {
        // Paragraph -1 with no line; the model is kept, so moveToParagraph still works afterwards.
        line = null;
        set(-1, 0, 0);
    }

    public boolean isClosed() {
        return line == null;
    }

    /** Compares with a packed position (LineRow.getKey()). */
    public int compareWith(long key) {
        return Long.compare(getPackedPosition(), key);
    }

    public TextModel getModel() {
        return model;
    }
}
