/*
 * Records one block style's span on a page between two cursors, both closed when created, with
 * links to its enclosing block and to the neighbouring parts of a split block.
 */
package format.epub.view;

import format.epub.common.text.model.StyleModel;
import format.epub.view.style.StyleElement;

/**
 * A block style laid out on a page, from its start to its end in the text. Blocks of the same order
 * split over several parts are chained through prev/next; parent is the enclosing block.
 */
public class StyleNode {
    public final PageCursor start = new PageCursor();
    public final PageCursor end = new PageCursor();
    public StyleNode2 style;
    public StyleModel model;
    public StyleElement element;
    public StyleNode parent;
    public StyleNode prev;
    public StyleNode next;
    /**
     * Set only by close and never cleared.
     */
    private boolean closed;

    public StyleModel getModel() {
        return model;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

}
