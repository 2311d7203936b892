/*
 * Always a start mark; PaintContext.applyStyle hands its styleRef to the ResourceStyleElement it
 * builds.
 */
package format.epub.view;

/** An inline style start that also names a style sheet entry. */
public class RefStyleMarkElement extends StyleMarkElement {
    public final StyleRef styleRef;

    public RefStyleMarkElement(int kind, StyleRef styleRef) {
        super(kind, true);
        this.styleRef = styleRef;
    }
}
