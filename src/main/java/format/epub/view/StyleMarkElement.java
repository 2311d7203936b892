/*
 * PaintContext.applyStyle opens a ResourceStyleElement for a start mark and steps back to the
 * parent style for an end mark.
 */
package format.epub.view;

/** Starts or ends an inline style of the given kind (bold, link, highlight 9 ...). */
public class StyleMarkElement extends TextElement {
    public final int kind;
    public final boolean isStart;

    public StyleMarkElement(int kind, boolean isStart) {
        this.kind = kind;
        this.isStart = isStart;
    }
}
