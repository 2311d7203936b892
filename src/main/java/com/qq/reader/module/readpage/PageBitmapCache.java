/*
 * Holds a fixed number of rendered page slots, each pairing a Bitmap with its PageIndex and with
 * the text areas, note rects, hit areas and page state the owner filled while drawing it. Lookups
 * compare PageIndex by identity. On a miss, loadPage picks a slot through findFreeSlot, clears its
 * lists and asks the owner, a PageListener that receives this cache in the constructor, to draw
 * into it. After a page turn the caller remaps cached indexes with shiftIndexes or advanceIndexes
 * so bitmaps survive the move, while resize and recycleBitmaps drop them.
 */
package com.qq.reader.module.readpage;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.qq.reader.readengine.kernel.PageIndex;

import format.epub.view.ZLRectNoteArrayList;
import format.epub.view.ZLTextElementAreaArrayList;

public class PageBitmapCache{
    private final PageListener owner;

    private Bitmap[] pageBitmaps;

    private PageIndex[] pageIndexes;

    /**
     * Length of every per-slot array; all arrays share slot positions, so slot i of each refers to
     * the same page.
     */
    private int cacheSize;

    private int pageWidth;

    private int pageHeight;

    private ZLTextElementAreaArrayList[] textAreasCache;

    /**
     * Lists of the page most recently returned by loadPage or renderPage; they point into the slot
     * arrays, so a later redraw of that slot clears them.
     */
    private ZLTextElementAreaArrayList currentTextAreas;

    private ZLRectNoteArrayList[] noteRectsCache;

    private ZLRectNoteArrayList currentNoteRects;

    private PageHitAreaList[] pageStates;

    private PageHitAreaList currentPageState;

    private PageState[] pageDataCache;

    private PageState currentPageData;

    /**
     * attachCache runs before the arrays exist, so the owner must not call back into this cache
     * from inside it. pageWidth and pageHeight stay 0 until resize, and Bitmap.createBitmap
     * rejects zero sizes, so resize must run before a page is drawn.
     */
    public PageBitmapCache(PageListener owner, int cacheSize) {
        this.cacheSize = 2;
        pageBitmaps = null;
        pageIndexes = null;
        textAreasCache = null;
        currentTextAreas = null;
        noteRectsCache =  null;
        currentNoteRects = null;
        pageStates = null;
        currentPageState = null;
        pageDataCache = null;
        this.owner = owner;
        this.owner.attachCache(this);
        this.cacheSize = cacheSize;
        pageBitmaps = new Bitmap[this.cacheSize];
        pageIndexes = new PageIndex[this.cacheSize];
        textAreasCache = new ZLTextElementAreaArrayList[this.cacheSize];
        noteRectsCache = new ZLRectNoteArrayList[this.cacheSize];
        currentTextAreas = new ZLTextElementAreaArrayList();
        currentNoteRects = new ZLRectNoteArrayList();
        pageStates = new PageHitAreaList[this.cacheSize];
        pageDataCache = new PageState[this.cacheSize];
        clearIndexes();
    }


    public PageListener getOwner() { return owner; }
    public ZLTextElementAreaArrayList getCurrentTextAreas() { return currentTextAreas; }
    public ZLRectNoteArrayList getCurrentNoteRects() { return currentNoteRects; }
    public PageHitAreaList getCurrentPageState() { return currentPageState; }
    public PageState getCurrentPageData() { return currentPageData; }

    public void resize(int w, int h) {
        // Zero or unchanged sizes keep the bitmaps, while a real change recycles them all so
        // loadPage recreates them at the new size; the indexes are cleared in every case, so every
        // page is redrawn.
        if(w != 0 && h != 0 && (pageWidth != w || pageHeight != h)) {
            pageWidth = w;
            pageHeight = h;
            for(int i = 0; i < cacheSize; i++) {
                if(pageBitmaps[i] != null)
                {
                    pageBitmaps[i].recycle();
                }
                pageBitmaps[i] = null;
            }

            System.gc();
        }
        clearIndexes();
    }

    public void recycleBitmaps() {
        for(int i = 0; i < cacheSize; i++) {
            if(pageBitmaps[i] != null)
            {
                pageBitmaps[i].recycle();
            }
            pageBitmaps[i] = null;
        }

        System.gc();
        clearIndexes();
    }

    public Bitmap getBitmap(PageIndex pageIndex) { return loadPage(pageIndex, 0); }

    /**
     * Returns the state of the slot holding ind, or null when that page is not cached.
     */
    public PageState getPageData(PageIndex ind) {

        for(int i = 0; i < cacheSize; i++) {
            if(pageIndexes[i] == ind)
                return pageDataCache[i];
        }
        return null;

    }


    /**
     * A hit only repoints the current lists at that slot and returns its bitmap without redrawing.
     * A miss claims a slot, creates an ARGB_8888 bitmap if the slot has none, clears the slot's
     * lists and lets the owner draw the page, areas and state into it; flag is passed to the owner
     * unchanged.
     */
    public Bitmap loadPage(PageIndex pageIndex, int flag) {
        for(int i = 0; i < cacheSize; i++) {
            if(pageIndex == pageIndexes[i])
            {
                currentTextAreas = textAreasCache[i];
                currentNoteRects = noteRectsCache[i];
                currentPageState = pageStates[i];
                currentPageData = pageDataCache[i];
                return pageBitmaps[i];
            }
        }

        int i = findFreeSlot(pageIndex);
        pageIndexes[i] = pageIndex;
        if(pageBitmaps[i] == null)
        {
            pageBitmaps[i] = Bitmap.createBitmap(pageWidth, pageHeight, android.graphics.Bitmap.Config.ARGB_8888);
            System.gc();
        }
        // Clearing before drawPage keeps areas from the page that last used this slot from mixing
        // with the new ones.
        clearSlot(i);
        if(pageDataCache[i] == null)
            pageDataCache[i] = new PageState();
        owner.drawPage(pageBitmaps[i], pageIndex, textAreasCache[i], noteRectsCache[i], pageStates[i], pageDataCache[i], flag);
        currentTextAreas = textAreasCache[i];
        currentNoteRects = noteRectsCache[i];
        currentPageState = pageStates[i];
        currentPageData = pageDataCache[i];
        return pageBitmaps[i];
    }

    /** Empties slot i's text areas, note rects and hit areas, making the lists it lacks. */
    private void clearSlot(int i)
    {
        if(textAreasCache[i] == null)
            textAreasCache[i] = new ZLTextElementAreaArrayList();
        else
            textAreasCache[i].clear();
        if(noteRectsCache[i] == null)
            noteRectsCache[i] = new ZLRectNoteArrayList();
        else
            noteRectsCache[i].clear();
        if(pageStates[i] == null)
            pageStates[i] = new PageHitAreaList();
        else
            pageStates[i].clearAreas();
    }

    /**
     * Draws straight onto the caller's canvas, borrowing slot 0's text and note lists for the hit
     * data. Slot 0's index is then set to null, so its bitmap is no longer treated as a cached
     * page and can be reused; the returned bitmap is slot 0's and can be null. The current
     * hit-area list and page state are left as they were.
     */
    public Bitmap renderPage(Canvas canvas, PageIndex pageIndex)
    {
        if(textAreasCache[0] == null)
            textAreasCache[0] = new ZLTextElementAreaArrayList();
        else
            textAreasCache[0].clear();
        if(noteRectsCache[0] == null)
            noteRectsCache[0] = new ZLRectNoteArrayList();
        else
            noteRectsCache[0].clear();
        owner.drawCanvasPage(canvas, pageIndex, textAreasCache[0], noteRectsCache[0]);
        pageIndexes[0] = null;
        currentTextAreas = textAreasCache[0];
        currentNoteRects = noteRectsCache[0];

        return pageBitmaps[0];
    }

    /**
     * Works like a loadPage miss, except that a new bitmap uses RGB_565, an existing bitmap of
     * either format is reused, the slot always gets a fresh PageState, and the current lists are
     * not repointed.
     */
    public Bitmap renderFastPage(PageIndex pageIndex)
    {
        int i = findFreeSlot(pageIndex);
        pageIndexes[i] = pageIndex;
        if(pageBitmaps[i] == null) {
            pageBitmaps[i] = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
        }
        clearSlot(i);
        pageDataCache[i] = new PageState();
        owner.drawFastPage(pageBitmaps[i], pageIndex);
        return pageBitmaps[i];
    }

    public boolean hasPage(PageIndex pageIndex) {
        for(int i = 0; i < cacheSize; i++) {
            if(pageIndex == pageIndexes[i])
                return true;
        }
        return false;
    }

    /**
     * Prefers an empty slot, otherwise takes the first slot not holding PageIndex.current: with
     * two slots holding current and next, slot 1 is evicted. It throws only when every slot holds
     * current.
     */
    private int findFreeSlot(PageIndex pageIndex) {

        for(int i = 0; i < cacheSize; i++) {
            if(pageIndexes[i] == null)
                return i;
        }

        for(int i = 0; i < cacheSize; i++) {
            if(pageIndexes[i] != PageIndex.current) {
                return i;
            }
        }

        throw new RuntimeException("That's impossible");
    }

    public void clearIndexes() {
        for(int i = 0; i < cacheSize; i++)
            pageIndexes[i] = null;

    }

    /**
     * Remaps each cached index with getPrevious when forward is true and getNext otherwise,
     * leaving empty slots empty.
     */
    public void shiftIndexes(boolean forward) {
        for(int i = 0; i < cacheSize; i++)
            if(pageIndexes[i] != null)
                pageIndexes[i] = forward ? pageIndexes[i].getPrevious() : pageIndexes[i].getNext();

    }

    public boolean containsPage(PageIndex v) {
        for(int i = 0; i < cacheSize; i++) {
            if(pageIndexes[i] == v)
                return true;
        }

        return false;
    }

    /**
     * Frees only the first slot with that index; its bitmap stays allocated for reuse.
     */
    public void removePage(PageIndex i) {
        for(int j = 0; j < cacheSize; j++)
            if(pageIndexes[j] == i) {
                pageIndexes[j] = null;
                break;
            }

    }

    /**
     * For two-page spreads, moving forward drops previous pages, makes current pages previous and
     * makes next pages current; moving back does the reverse and drops next pages. A slot holding
     * any index outside these six values is left unchanged.
     */
    public void advanceIndexes(boolean forward) {
        for(int i = 0; i < cacheSize; i++)
            if(pageIndexes[i] != null)
                if(forward) {
                    if(pageIndexes[i] == PageIndex.previous_left)
                        pageIndexes[i] = null;
                    else
                    if(pageIndexes[i] == PageIndex.previous_right)
                        pageIndexes[i] = null;
                    else
                    if(pageIndexes[i] == PageIndex.current_left)
                        pageIndexes[i] = PageIndex.previous_left;
                    else
                    if(pageIndexes[i] == PageIndex.current_right)
                        pageIndexes[i] = PageIndex.previous_right;
                    else
                    if(pageIndexes[i] == PageIndex.next_left)
                        pageIndexes[i] = PageIndex.current_left;
                    else
                    if(pageIndexes[i] == PageIndex.next_right)
                        pageIndexes[i] = PageIndex.current_right;
                } else
                if(pageIndexes[i] == PageIndex.previous_left)
                    pageIndexes[i] = PageIndex.current_left;
                else
                if(pageIndexes[i] == PageIndex.previous_right)
                    pageIndexes[i] = PageIndex.current_right;
                else
                if(pageIndexes[i] == PageIndex.current_left)
                    pageIndexes[i] = PageIndex.next_left;
                else
                if(pageIndexes[i] == PageIndex.current_right)
                    pageIndexes[i] = PageIndex.next_right;
                else
                if(pageIndexes[i] == PageIndex.next_left)
                    pageIndexes[i] = null;
                else
                if(pageIndexes[i] == PageIndex.next_right)
                    pageIndexes[i] = null;

    }
}
