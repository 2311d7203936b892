/*
 * Carries what a layouter needs while measuring: a style chain that follows style control elements
 * as a paragraph is walked, and a stack that saves and restores that chain around a partial
 * replay. Widths, heights and ascents come from the page's Android Paint. Style starts put new
 * nodes over the current one and ends step back to the parent, never past the base root. Images
 * are clamped to the text area, which is the page size less its margins.
 */
package format.epub.view;

import android.graphics.Paint;

import format.epub.common.text.model.BookContext;
import format.epub.paint.ZLPaintContext;
import format.epub.view.style.ModelStyleElement;
import format.epub.view.style.ResourceStyleElement;
import format.epub.view.style.StyleRegistry;

import java.util.ArrayDeque;

/**
 * What the layouter measures with: element sizes in the page's paint, the style in force while
 * walking a paragraph, and the text area of the page.
 */
public class PaintContext {
    public final TextArea textArea = new TextArea();
    private final ZLPaintContext paint;
    private final BookContext bookContext;
    private final StyleNode2 baseStyle;
    /**
     * Styles saved by pushLine, restored most recent first by popLine.
     */
    private final ArrayDeque<StyleNode2> saved = new ArrayDeque<StyleNode2>();
    private StyleNode2 style;

    public PaintContext(ZLPaintContext paint) {
        this.paint = paint;
        // The book context is built from the paint's text size at construction.
        this.bookContext = new BookContext(paint.getPaint().getTextSize());
        this.baseStyle = new StyleNode2(null);
        this.style = baseStyle;
    }

    /** The part of the page inside the margins. */
    public class TextArea {
        public int getAreaWidth() {
            // Example: a 1080-pixel page with left and right margins of 48 gives 984.
            return paint.getWidth() - paint.getLeftMargin() - paint.getRightMargin();
        }

        public int getAreaHeight() {
            return paint.getHeight() - paint.getTopMargin() - paint.getBottomMargin();
        }

        public float getWidth() {
            return getAreaWidth();
        }

        public float getHeight() {
            return getAreaHeight();
        }

        public float getLeftMargin() {
            return paint.getLeftMargin();
        }

        public float getSpace() {
            return paint.getSpace();
        }
    }

    public ZLPaintContext getPaint() {
        return paint;
    }

    public BookContext getBookContext() {
        return bookContext;
    }

    public StyleNode2 getStyle() {
        return style;
    }

    public void setStyle(StyleNode2 style) {
        this.style = style;
    }

    public void clearStyles() {
        saved.clear();
        style = baseStyle;
    }

    public boolean isStyleStart(TextElement element) {
        // True for style ends as well as starts, that is, for every element applyStyle acts on.
        return element == TextElement.STYLE_CLOSE || element instanceof StyleStartElement
                || element instanceof StyleMarkElement;
    }

    public void applyStyle(TextElement element) {
        // Any end returns to the parent, whatever kind of element opened the current style; at the
        // base root the style stays put.
        if (element == TextElement.STYLE_CLOSE || element instanceof StyleMarkElement && !((StyleMarkElement) element).isStart) {
            if (style.parent != null) {
                style = style.parent;
            }
        } else if (element instanceof StyleStartElement) {
            style = new ModelStyleElement(style, ((StyleStartElement) element).model);
        } else if (element instanceof StyleMarkElement) {
            StyleMarkElement mark = (StyleMarkElement) element;
            // A mark that is not a RefStyleMarkElement gets a null style reference.
            style = new ResourceStyleElement(style, StyleRegistry.getInstance().getDefinition(mark.kind),
                    mark instanceof RefStyleMarkElement ? ((RefStyleMarkElement) mark).styleRef : null);
        }
    }

    /** Keeps the current style and applies the style elements from..to of line; popLine() returns to it. */
    public void pushLine(TextLine line, int from, int to) {
        // Must be matched by popLine. The replay covers elements from up to to - 1, so
        // pushLine(line, 0, 5) gives the style in force at element 5.
        saved.push(style);
        for (int i = from; i < to; i++) {
            TextElement element = line.getElement(i);
            if (isStyleStart(element)) {
                applyStyle(element);
            }
        }
    }

    public void popLine() {
        if (!saved.isEmpty()) {
            style = saved.pop();
        }
    }

    /** Width of the element from character charOffset on; spaces are counted by the layouter itself. */
    public float measure(TextElement element, int charOffset) {
        if (element instanceof CharElement) {
            CharElement c = (CharElement) element;
            // Example: with length 5 and charOffset 2, the last 3 characters are measured; an
            // offset at or past the length gives 0. Spaces and style controls fall through to 0.
            return charOffset >= c.length ? 0 : paint.getPaint().measureText(c.text, c.start + charOffset, c.length - charOffset);
        }
        if (element instanceof PageBreakElement) {
            return Math.min(((PageBreakElement) element).width, textArea.getWidth());
        }
        return 0;
    }

    public float measure(CharElement element, int start, int length, boolean hyphen) {
        float width = paint.getPaint().measureText(element.text, element.start + start, length);
        // When hyphen is true, the width of "-" in the same paint is added.
        return hyphen ? width + paint.getPaint().measureText("-") : width;
    }

    /** A character's line height: the font's height plus the line space. */
    public float getElementHeight(TextElement element) {
        if (element instanceof CharElement) {
            Paint.FontMetrics m = paint.getPaint().getFontMetrics();
            // FontMetrics.ascent is negative, so descent - ascent is the font's full height.
            // Example: text size 40, ascent -37 and descent 10 give max(40, 47) plus the line
            // space.
            return Math.max(paint.getPaint().getTextSize(), m.descent - m.ascent) + paint.getLineSpace();
        }
        if (element instanceof PageBreakElement) {
            return Math.min(((PageBreakElement) element).height, textArea.getHeight());
        }
        return 0;
    }

    public float getAscent(TextElement element) {
        if (element instanceof CharElement) {
            float ascent = -paint.getPaint().getFontMetrics().ascent;
            // Falls back to the text size when the metrics report no ascent. An image's ascent is
            // its whole clamped height, so it sits entirely above the baseline.
            return ascent > 0 ? ascent : paint.getPaint().getTextSize();
        }
        return element instanceof PageBreakElement ? getElementHeight(element) : 0;
    }

    public float getDescent(TextElement element) {
        return element instanceof CharElement ? paint.getPaint().getFontMetrics().descent : 0;
    }

    /** The part of the element's height above its descent. */
    public float getDescentValue(TextElement element) {
        // An image has a descent of 0, so for it this is its full height.
        return getElementHeight(element) - getDescent(element);
    }
}
