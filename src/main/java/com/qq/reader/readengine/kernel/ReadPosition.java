/*
 * Holds a three-part text position, compares positions field by field and packs them into one long
 * through TextLayoutUtil.
 */
package com.qq.reader.readengine.kernel;

import com.qq.reader.notify.TextLayoutUtil;

/**
 * A point in a book's text: paragraph (or chapter) index, element index in it and the offset of a
 * character inside that element (for plain text, the file offset).
 */
public class ReadPosition {
    /**
     * -1 marks a position that has never been set; set replaces all three parts together.
     */
    protected int paragraphIndex = -1;
    protected int elementIndex;
    protected int charOffset;

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public int getElementIndex() {
        return elementIndex;
    }

    public int getCharOffset() {
        return charOffset;
    }

    public void set(int paragraphIndex, int elementIndex, int charOffset) {
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.charOffset = charOffset;
    }

    public boolean isSamePosition(ReadPosition other) {
        // A null other is never the same; all three parts must match exactly.
        return other != null && paragraphIndex == other.paragraphIndex && elementIndex == other.elementIndex
                && charOffset == other.charOffset;
    }

    /** Paragraph in the high 32 bits, element in the next 24, char offset in the low 8 (as in MarkPosition). */
    public long getPackedPosition() {
        return pack(paragraphIndex, elementIndex, charOffset);
    }

    public static long pack(int paragraph, int element, int charOffset) {
        // The same packing is unpacked by shifting: paragraph = packed >> 32 and element = packed
        // >> 8 & 0xFFFFFF.
        return TextLayoutUtil.packPosition(paragraph, element, charOffset);
    }
}
