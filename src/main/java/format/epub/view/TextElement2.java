/*
 * Describes one element drawn on a page: its mark position, its box, the style in force, and a
 * packed position from which the element index and character offset are unpacked. The box edges
 * and the last flag stay writable after construction, as do the highlight and kind tags, which
 * start at 0.
 */
package format.epub.view;

import com.qq.reader.common.mark.MarkPosition;

/**
 * An element placed on a page: its text position, its box and how it is drawn.
 */
public class TextElement2 {
    private final MarkPosition position;
    /** Offset of the drawn characters in the paragraph text (for a split word's first part, its length). */
    public final int offset;
    public final boolean hyphen;
    public final boolean styleChanged;
    public final StyleNode2 style;
    public final TextElement element;
    public float left;
    public float right;
    public float top;
    public float bottom;
    public boolean last;
    private final long packed;
    private int highlight;
    private int kind;

    public TextElement2(MarkPosition position, int offset, boolean hyphen, boolean styleChanged, StyleNode2 style,
                        TextElement element, float left, float right, float top, float bottom, long packed) {
        this.position = position;
        this.offset = offset;
        this.hyphen = hyphen;
        this.styleChanged = styleChanged;
        this.style = style;
        this.element = element;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.packed = packed;
    }

    public MarkPosition getPosition() {
        return position;
    }

    /** Element index in the paragraph. */
    public int getElementIndex() {
        // Bits 8 to 31 of packed; example: packed 0x0305 gives element 3.
        return (int) (packed >> 8 & 0xFFFFFF);
    }

    /** Character offset in the element. */
    public int getCharOffset() {
        // The low 8 bits, so offsets range from 0 to 255; example: 0x0305 gives 5.
        return (int) (packed & 0xFF);
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public int getHighlight() {
        return highlight;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    /** The text this element draws: its characters, a space, or nothing. */
    public String getText() {
        if (element instanceof CharElement) {
            CharElement c = (CharElement) element;
            // A new String is built on each call.
            return new String(c.text, c.start, c.length);
        }
        return element == TextElement.SPACE ? " " : "";
    }
}
