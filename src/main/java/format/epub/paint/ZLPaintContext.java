/*
 * Immutable bundle of the paint and page geometry handed to the layouter. Values are stored as
 * given, and only getSpace computes anything.
 */
package format.epub.paint;

import android.graphics.Paint;

/**
 * The page a book is drawn on: the text paint, the page size and its margins, and the space added
 * between lines.
 */
public class ZLPaintContext {
    /**
     * The same Paint object the caller passed in.
     */
    private final Paint paint;
    private final int width;
    private final int height;
    /**
     * Pixels as given by the caller; the page view passes the right margin as the page width minus
     * getRightEdge().
     */
    private final int leftMargin;
    private final int rightMargin;
    private final int topMargin;
    private final int bottomMargin;
    /**
     * Extra space per line; the page view passes the line height minus the text size.
     */
    private final float lineSpace;

    public ZLPaintContext(Paint paint, int width, int height, int leftMargin, int rightMargin, int topMargin,
                          int bottomMargin, float lineSpace) {
        this.paint = paint;
        this.width = width;
        this.height = height;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.lineSpace = lineSpace;
    }

    public Paint getPaint() {
        return paint;
    }

    /** Width of a space in the text paint. */
    public float getSpace() {
        // Measured on every call, so it follows later changes made to the shared paint.
        return paint.measureText(" ");
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public float getLineSpace() {
        return lineSpace;
    }
}
