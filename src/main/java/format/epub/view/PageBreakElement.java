/*
 * Holds one image of a paragraph for layout: its path and size, its break type, and the bottom
 * margin taken from the surrounding style. PaintContext measures it against the text area,
 * clamping its width and height to fit.
 */
package format.epub.view;

/**
 * An image in a paragraph, with its size; it may float left (break type 1) or right (2), be
 * centered on its own page, or fill a last page.
 */
public class PageBreakElement extends TextElement {
    public final String path;
    public final float width;
    public final float height;
    public int alignKind;
    public boolean centered;
    /**
     * Set only by setPageStyle, so it tells whether bottomMargin holds a style's value or still
     * the default 0.
     */
    public boolean styled;
    /**
     * Values other than 1 and 2 make both isLeft and isRight false.
     */
    private final byte breakType;
    private final boolean lastPage;
    private int bottomMargin;

    public PageBreakElement(String path, float width, float height, byte breakType, boolean lastPage) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.breakType = breakType;
        this.lastPage = lastPage;
    }

    public byte getBreakType() {
        return breakType;
    }

    public boolean isLeft() {
        return breakType == 1;
    }

    public boolean isRight() {
        return breakType == 2;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /** Takes the bottom margin of the style around the image, once. */
    public void setPageStyle(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        styled = true;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }
}
