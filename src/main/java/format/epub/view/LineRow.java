/*
 * Mutable record of one laid-out row of a TextLine. The constructor fixes the line and the
 * starting point, with the end equal to the start. Layout then fills in the end, metrics, spacing
 * and flags, and appends the drawable elements.
 */
package format.epub.view;

import com.qq.reader.readengine.kernel.ReadPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * One laid-out row of a paragraph: elements startIndex..endIndex of line, its size, spacing and
 * float data, and after layout the drawable elements.
 */
public class LineRow {
    public final TextLine line;
    /**
     * The line's element count, read once at construction; isEndOfParagraph compares endIndex with
     * it.
     */
    public final int lineEnd;
    public StyleNode2 style;
    public int startIndex;
    public int startOffset;
    public int endIndex;
    public int endOffset;
    public int controlCount;
    public int markCount;
    public int topPad;
    public int startInset;
    public int endInset;
    public int indent;
    public int breakType;
    public byte blockKind;
    public byte alignMode;
    public float width;
    public float height;
    public float maxAscent;
    public float maxDescent;
    public float extraSpace;
    public float trailing;
    public float dropHeight;
    public boolean justify = true;
    public boolean hasText;
    public boolean overflow;
    public boolean forcedBreak;
    public boolean highlighted;
    public boolean hasAutoBreak;
    public boolean cursorFlag;
    public boolean isLast;
    /**
     * Each row gets its own cursor, created empty.
     */
    public final PageCursor cursorSnapshot = new PageCursor();
    /**
     * getElements returns this list itself, so callers add elements to it directly.
     */
    private final List<TextElement2> elements = new ArrayList<TextElement2>();

    public LineRow(TextLine line, int startIndex, long charOffset, StyleNode2 style) {
        this.line = line;
        this.lineEnd = line.getLength();
        this.startIndex = startIndex;
        // The character offset is narrowed to int here and for endOffset.
        this.startOffset = (int) charOffset;
        this.endIndex = startIndex;
        this.endOffset = (int) charOffset;
        this.style = style;
    }

    public List<TextElement2> getElements() {
        return elements;
    }

    /** The row's start as a packed position. */
    public long getKey() {
        // Built from the paragraph id, the start element and the character offset.
        return ReadPosition.pack(line.id, startIndex, startOffset);
    }

    public boolean isEndOfParagraph() {
        return endIndex == lineEnd;
    }

    /** A row beside a float. */
    public boolean isFlushed() {
        // Any nonzero alignMode counts as beside a float.
        return alignMode != 0;
    }
}
