/*
 * Wraps a paragraph's element list with bounds-checked access.
 */
package format.epub.view;

import java.util.List;

/**
 * One paragraph of a book as layout elements; id is the paragraph's index. Past the last element it
 * reads LINE_END.
 */
public class TextLine {
    public final int id;
    private final List<TextElement> elements;

    public TextLine(int id, List<TextElement> elements) {
        this.id = id;
        // The list is kept, not copied, so later changes to it show through.
        this.elements = elements;
    }

    public TextElement getElement(int index) {
        // Negative indexes also read LINE_END, so walkers need no bounds check of their own.
        return index >= 0 && index < elements.size() ? elements.get(index) : TextElement.LINE_END;
    }

    public int getLength() {
        return elements.size();
    }

    /** An empty paragraph ends a section: the next one starts a new page. */
    public boolean isEmpty() {
        return elements.isEmpty();
    }
}
