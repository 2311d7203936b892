/*
 * Abstract base for page painters. It holds the text paint, page size, background colour and an
 * optional bitmap cache, and it derives the content area from fixed margins plus static insets.
 * Subclasses supply relayout and the lines of each page; drawCanvasPage fills the background and
 * draws those lines one line height apart, starting from getContentTop. A change of size or text
 * size calls relayout, and a change of text size or colour clears the cache's indexes.
 */
package com.qq.reader.module.readpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.qq.reader.AppSettings;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.readengine.kernel.Book2;
import com.qq.reader.readengine.kernel.PageIndex;

import format.epub.view.ZLRectNoteArrayList;
import format.epub.view.ZLTextElementAreaArrayList;

import java.util.List;

/**
 * The page paint of the reading screen: lays a book's text into pages of the page size and draws
 * the shown page, or the one before or after it, in the reader's text size and colours. Subclasses
 * know how a kind of book is paged.
 */
public abstract class PageListener implements ReadPaintConfig {
    private static final float MARGIN = 36;
    /**
     * Static: the page width last set on any instance, which the static edge getters all read.
     */
    private static int sPageWidth;
    /**
     * The insets are static as well and are shared by every instance.
     */
    private static int bottomInset;
    private static int rightInset;

    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public int pageWidth;
    public int pageHeight;
    protected final Context context;
    protected final Book2 book;
    private PageBitmapCache cache;
    private int backgroundColor;
    private int pageMode;

    protected PageListener(Context context, Book2 book) {
        this.context = context;
        this.book = book;
        textPaint.setTextSize(ReaderSettings.getTextSize());
        setTheme(ReaderSettings.getReadTheme());
        if (book != null) {
            // Called last in this constructor, after the paint and theme are set, but before any
            // subclass constructor body has run.
            book.attachPaint(this);
        }
    }

    public static float getLeftEdge() {
        return MARGIN;
    }

    public static float getRightEdge() {
        // Example: width 1080 with a right inset of 0 gives 1044, and the content width is then
        // 1008.
        return sPageWidth - MARGIN - rightInset;
    }

    public static float getTopMargin() {
        return MARGIN;
    }

    public static float getPageTopMargin() {
        return MARGIN + PageContentLayout.getTopPadding();
    }

    public static float getBottomMargin() {
        return MARGIN + bottomInset;
    }

    public static void setBottomInset(int inset) {
        bottomInset = inset;
    }

    public static void setRightInset(int inset) {
        rightInset = inset;
    }

    public void attachCache(PageBitmapCache cache) {
        this.cache = cache;
    }

    /** A new page size lays the book out again from the shown page. */
    public void setPageSize(int width, int height) {
        // An unchanged size returns at once, so a repeated layout pass triggers no relayout.
        if (width == pageWidth && height == pageHeight) {
            return;
        }
        pageWidth = width;
        pageHeight = height;
        // Set before relayout, because getRightEdge, and so getContentWidth, reads this static
        // width.
        sPageWidth = width;
        relayout();
        if (cache != null) {
            cache.resize(width, height);
        }
    }

    protected float getContentWidth() {
        return getRightEdge() - getLeftEdge();
    }

    protected float getContentHeight() {
        // Example: height 1920 with top padding 0 and no bottom inset gives 1920 - 36 - 36 = 1848.
        return pageHeight - getPageTopMargin() - getBottomMargin();
    }

    protected float getLineHeight() {
        // Line pitch is the text size plus the extra line space setting; DefaultPageView passes
        // only the extra part to TextLineList.
        return textPaint.getTextSize() + ReaderSettings.getFontLineSpace();
    }

    /** The baseline of the first line. */
    public float getContentTop() {
        // ascent() is negative, so subtracting it puts the first baseline below the top margin by
        // the font's ascent.
        return getPageTopMargin() - textPaint.ascent();
    }

    public int getPageMode() {
        return pageMode;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    /** Lays the text out again at the page size and text size, keeping the shown page's start. */
    protected abstract void relayout();

    /** The lines of the shown page (current), the one before (previous) or after (next); null when there is none. */
    public abstract List<String> getPageLines(PageIndex index);

    /** Moves the shown page one page on or back; false at the book's end or start. */
    public abstract boolean turnPage(boolean forward);

    /** How far the shown page lies in the book, 0 to 1. */
    public abstract double getProgress();

    /** Where the shown page starts in the book. */
    public long getPosition() {
        // By default, progress maps linearly onto the book's total length; for example, 0.25 of
        // 40000 gives 10000, truncated by the cast.
        return book == null ? 0 : (long) (getProgress() * book.getTotalLength());
    }

    /** Shows the page that starts at the position. */
    public void showAt(long position) {
        // By default the position is ignored and the book is only laid out again; DefaultPageView
        // loads text at the position instead.
        relayout();
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        relayout();
        if (cache != null) {
            cache.clearIndexes();
        }
    }

    /** Takes the text and background colour of the reading theme (AppSettings.getThemeColors). */
    public void setTheme(int theme) {
        int[] colors = AppSettings.getThemeColors(theme);
        textPaint.setColor(colors[0]);
        setBackgroundColor(colors[1]);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (cache != null) {
            cache.clearIndexes();
        }
    }

    public void drawPage(Bitmap bitmap, PageIndex index, ZLTextElementAreaArrayList areas, ZLRectNoteArrayList notes,
                         PageHitAreaList hitAreas, PageState state, int flag) {
        drawCanvasPage(new Canvas(bitmap), index, areas, notes);
    }

    public void drawFastPage(Bitmap bitmap, PageIndex index) {
        drawCanvasPage(new Canvas(bitmap), index, null, null);
    }

    /** Draws the shown page. */
    public void drawPage(Canvas canvas, int flag) {
        drawCanvasPage(canvas, PageIndex.current, null, null);
    }

    public void drawCanvasPage(Canvas canvas, PageIndex index, ZLTextElementAreaArrayList areas, ZLRectNoteArrayList notes) {
        // The background is filled even when the page has no lines, so an empty page still covers
        // what was drawn before.
        canvas.drawColor(backgroundColor);
        List<String> lines = getPageLines(index);
        if (lines == null) {
            return;
        }
        float y = getContentTop();
        for (String line : lines) {
            canvas.drawText(line, getLeftEdge(), y, textPaint);
            y += getLineHeight();
        }
    }

    @Override
    public float getScale() {
        // Display density, for example 3.0 on an xxhdpi screen.
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getTextColor() {
        return textPaint.getColor();
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public TextPaint getPaint() {
        return textPaint;
    }
}
