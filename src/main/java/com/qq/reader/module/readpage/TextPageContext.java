/*
 * Keeps the page views to relay out and redraw, a PageEventHandler set by the screen, and a
 * one-shot dirty flag. Pages add themselves when built and remove themselves on exit. refresh
 * relays out each page's paint before redrawing it, and a style change sets the flag before
 * refreshing.
 */
package com.qq.reader.module.readpage;

import java.util.ArrayList;
import java.util.List;

/**
 * What the pages of a text book share: the pages to redraw when the style or theme changes, and
 * the handler that the screen gives for page events.
 */
public class TextPageContext {
    private final List<ReaderTextPageView> pages = new ArrayList<ReaderTextPageView>();
    private PageEventHandler eventHandler;
    private boolean dirty;

    void addPage(ReaderTextPageView page) {
        pages.add(page);
    }

    void removePage(ReaderTextPageView page) {
        pages.remove(page);
    }

    public void setPageEventHandler(PageEventHandler handler) {
        eventHandler = handler;
    }

    public PageEventHandler getPageEventHandler() {
        return eventHandler;
    }

    /** Styles changed: the pages are laid out and drawn again. */
    public void clearStyleCache() {
        dirty = true;
        refresh();
    }

    public void onThemeChanged() {
        clearStyleCache();
    }

    /** True once after the style changed. */
    public boolean needsRedraw() {
        // Reading clears the flag, so after one clearStyleCache only the first call returns true.
        boolean was = dirty;
        dirty = false;
        return was;
    }

    public void refresh() {
        for (ReaderTextPageView page : pages) {
            PageListener paint = page.getPagePaint();
            if (paint != null) {
                paint.relayout();
            }
            page.refresh();
        }
    }
}
