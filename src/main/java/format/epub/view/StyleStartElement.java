/*
 * PaintContext.applyStyle makes it a ModelStyleElement over the current style.
 */
package format.epub.view;

import format.epub.common.text.model.StyleModel;

/** Opens a block style (its model); a STYLE_CLOSE ends it. */
public class StyleStartElement extends TextElement {
    public final StyleModel model;

    public StyleStartElement(StyleModel model) {
        this.model = model;
    }
}
