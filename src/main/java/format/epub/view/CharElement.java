/*
 * Layout element for a run of characters in a shared char array. getLine makes each one a single
 * character, and layout can mark a line break after it.
 */
package format.epub.view;

import com.qq.reader.readengine.text.CharClassUtil;

/**
 * Characters of a paragraph; the layouter puts one character in each element.
 */
public class CharElement extends TextElement {
    /**
     * Shared with the model's entry, and start indexes into it.
     */
    public final char[] text;
    public final int start;
    public final int length;
    /** Offset of the first character in its paragraph's text. */
    public final int offset;
    /**
     * Set during layout; false until setBreakAfter is called.
     */
    private boolean breakAfter;

    public CharElement(char[] text, int start, int length, int offset) {
        this.text = text;
        this.start = start;
        this.length = length;
        this.offset = offset;
    }

    public char getChar() {
        // Returns only the first character of the run.
        return text[start];
    }

    /** Punctuation that may be drawn narrower to fit a line. */
    public boolean isCompressible() {
        return CharClassUtil.isSqueezable(getChar());
    }

    public void setBreakAfter(boolean breakAfter) {
        this.breakAfter = breakAfter;
    }

    public boolean isBreakAfter() {
        return breakAfter;
    }
}
