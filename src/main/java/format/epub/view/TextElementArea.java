/*
 * Marks the element areas of a read-aloud page as a subtype of TextElement2. It adds nothing and
 * passes every argument through to the base constructor, so box, style and packed position behave
 * exactly as they do there.
 */
package format.epub.view;

import com.qq.reader.common.mark.MarkPosition;

/** An element area of a read-aloud page (one character and its text position). */
public class TextElementArea extends TextElement2 {
    public TextElementArea(MarkPosition position, int offset, boolean hyphen, boolean styleChanged, StyleNode2 style,
                           TextElement element, float left, float right, float top, float bottom, long packed) {
        super(position, offset, hyphen, styleChanged, style, element, left, right, top, bottom, packed);
    }
}
