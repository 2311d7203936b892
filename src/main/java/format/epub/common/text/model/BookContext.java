/*
 * Immutable holder of the pixel font size that relative style values are scaled against.
 */
package format.epub.common.text.model;

/** What relative style values are measured against: the current font size in pixels. */
public class BookContext {
    private final float fontSize;

    public BookContext(float fontSize) {
        this.fontSize = fontSize;
    }

    public float getFontSize() {
        return fontSize;
    }
}
