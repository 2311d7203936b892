/*
 * Accumulates the page area covered by a style's elements in one RectF and leaves the spacing
 * above the style to subclasses.
 */
package format.epub.view.style;

import android.graphics.RectF;

import format.epub.common.text.model.BookContext;

/**
 * A style as drawn on a page: it collects the bounds of the elements laid out in it.
 */
public abstract class StyleElement {
    private final RectF bounds = new RectF();

    public RectF getBounds() {
        // Returns the live rectangle, so callers see every later union.
        return bounds;
    }

    /** Adds the area of one laid-out element to the bounds. */
    public void setRect(RectF rect) {
        unionBounds(rect);
    }

    public void unionBounds(RectF rect) {
        // While the bounds are empty (zero width or height), the rect is copied in; after that the
        // bounds only grow.
        if (bounds.isEmpty()) {
            bounds.set(rect);
        } else {
            bounds.union(rect);
        }
    }

    /** Space above the style's first line. */
    public abstract int getInset(BookContext context);
}
