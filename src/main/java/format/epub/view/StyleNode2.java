/*
 * Answers the box and alignment questions for a point of the text. Alignment, fixed width and
 * first-line indent are asked of the parent up to the root. Margins, insets and bottom values are
 * 0 here and are summed along the chain only by getLeftIndent and getRightInset. Subclasses
 * override the getters to supply a block's own values.
 */
package format.epub.view;

import format.epub.common.text.model.BookContext;
import format.epub.view.style.StyleElement;

/**
 * A style in the chain of styles that apply at a point of the text; each value not set here comes
 * from the parent. The root (parent null) is the book's base style: justified text whose paragraphs
 * start two characters in.
 */
public class StyleNode2 extends StyleElement {
    public final StyleNode2 parent;
    private float leftEdge;
    private float rightEdge;

    public StyleNode2(StyleNode2 parent) {
        this.parent = parent;
    }

    /** 0 and 1 left, 2 right, 3 center, 4 justified. */
    public int getAlign() {
        // Only the root answers 4; an override in a subclass ends the climb there.
        return parent != null ? parent.getAlign() : 4;
    }

    public int getLeft() {
        return 0;
    }

    public int getRight() {
        return 0;
    }

    public int getBottom() {
        return 0;
    }

    public float getBottomValue() {
        return 0;
    }

    public float getIndentValue() {
        return 0;
    }

    public int getFixedWidth() {
        return parent != null ? parent.getFixedWidth() : 0;
    }

    public int getLeftMargin(BookContext context) {
        return 0;
    }

    public int getRightMargin(BookContext context) {
        return 0;
    }

    public int getTopMargin() {
        return 0;
    }

    public int getBottomMargin() {
        return 0;
    }

    /** Space kept after the paragraph that ends this style. */
    public int getMarginAt(BookContext context) {
        return getBottomMargin();
    }

    /** First-line indent of a paragraph. */
    public int getIndentStart(BookContext context) {
        // Example: a font size of 16 gives round(32.0) = 32 pixels at the root.
        return parent != null ? parent.getIndentStart(context) : Math.round(context.getFontSize() * 2);
    }

    /** Left margins of this style and all around it. */
    public int getLeftIndent(BookContext context) {
        // Example: a block with left margin 20 inside one with margin 10 gives 30; the root adds
        // 0.
        return getLeftMargin(context) + (parent != null ? parent.getLeftIndent(context) : 0);
    }

    public int getRightInset(BookContext context) {
        return getRightMargin(context) + (parent != null ? parent.getRightInset(context) : 0);
    }

    /** Flag 6: the style sets its own paragraph spacing. */
    public boolean hasFlag(int flag) {
        return false;
    }

    @Override
    public int getInset(BookContext context) {
        return getTopMargin();
    }

    public void setLeftEdge(float leftEdge) {
        this.leftEdge = leftEdge;
    }

    public void setRightEdge(float rightEdge) {
        this.rightEdge = rightEdge;
    }

    public float getLeftEdge() {
        return leftEdge;
    }
}
