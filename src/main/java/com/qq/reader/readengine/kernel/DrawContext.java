/*
 * Records one drawn strip's page id, kind, top, top margin and height; getBottom derives where the
 * strip ends.
 */
package com.qq.reader.readengine.kernel;

/**
 * A strip drawn on a page (an ad, a comment line, a vote bar): its page, its kind and where it lies
 * from the top of the page.
 */
public class DrawContext {
    private final String pageId;
    private int type;
    private float top;
    private float height;
    private float marginTop;

    public DrawContext(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the same field as getType.
     */
    public int getElementType() {
        return type;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public float getBottom() {
        // The bottom adds margin and height to the top: top 100, margin 8 and height 40 give 148.
        return top + marginTop + height;
    }
}
