/*
 * Turns the current TextChapter of a BookSource into read-aloud pages held in a PageBuffer, and
 * tracks which page is being read. load stores the source and marks the layout dirty.
 * rebuildPages, also reached through relayout, groups the chapter's lines linesPerPage at a time
 * into LayoutItems, each starting at a running byte offset, and then clamps current into range.
 * getCharOffset, getProgress, getMark and addMark all read offsets[0] of a page, so they only mean
 * something after a rebuild has succeeded.
 */
package com.qq.reader.readengine.kernel.tts;

import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkFactory;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.module.readpage.PageListener;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.fileparse.TextChapter;
import com.qq.reader.readengine.fileparse.TextLineList;
import com.qq.reader.readengine.kernel.DrawContext;

import java.nio.charset.Charset;

/**
 * The pages read aloud: the loaded text of the book source split into pages of the screen's lines,
 * each a LayoutItem whose characters carry their text offsets; and the page being read.
 */
public class PageStore {
    private final PageBuffer buffer = new PageBuffer();
    private final PayPageController payPageController = new PayPageController();
    private BookSource source;
    private PageListener pageListener;
    private int current;
    private boolean layoutReady;
    /**
     * Starts true, so a fresh store reports that it needs a rebuild before any pages exist.
     */
    private boolean layoutDirty = true;
    private boolean reading;
    private boolean refreshNeeded;

    /** Takes the source; the page to read is the wished one unless the last position is kept. */
    public void load(BookSource source, int wishPageIndex, boolean restoreLastPos) {
        this.source = source;
        // When the last position is kept, current stays as it was; the next rebuild clamps it to
        // the new page count.
        if (!restoreLastPos) {
            current = wishPageIndex;
        }
        layoutDirty = true;
    }

    public void resetLayout(boolean adjustFont) {
        // Drops the pages and clears layoutReady but leaves layoutDirty unchanged, so isReady
        // stays false until rebuildPages runs again.
        buffer.clearPages();
        layoutReady = false;
    }

    /** Splits the source's loaded text into pages. */
    public void rebuildPages(boolean adjustFont) {
        buffer.clearPages();
        TextChapter chapter = source == null ? null : (TextChapter) source.getCurrentSource();
        // && binds tighter than ||, so this gives up when there is no chapter, or when the chapter
        // has no content and loadFromStart fails; the buffer is then left empty.
        if (chapter == null || !chapter.hasContent() && !chapter.loadFromStart()) {
            layoutReady = false;
            return;
        }
        String charset = TextChapter.charsetOf(chapter.getBook());
        // setCharset is a static call, so the charset applies to every PageBuffer, not only this
        // store's.
        PageBuffer.setCharset(charset);
        TextLineList lines = chapter.getLineList();
        // The first page starts at the chapter's start offset; each later page starts where
        // addPage says the previous one ended.
        long offset = chapter.getStartPosition().getCharOffset();
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < lines.getLineCount(); i++) {
            page.append(lines.getLine(i));
            if ((i + 1) % lines.linesPerPage == 0 || i == lines.getLineCount() - 1) {
                offset = addPage(page.toString(), offset, charset);
                page.setLength(0);
            }
        }
        // With 3 pages, a current of 7 becomes 2; with no pages, min gives -1 and max lifts it to
        // 0.
        current = Math.max(0, Math.min(current, buffer.getPageCount() - 1));
        layoutReady = true;
        layoutDirty = false;
    }

    private long addPage(String text, long offset, String charset) {
        // All zeros until layout fills in each character's point.
        float[] coords = new float[text.length() * 2];
        // The first character's offset is the page's; PageBuffer derives the others from it.
        long[] offsets = new long[Math.max(1, text.length())];
        offsets[0] = offset;
        buffer.appendPage(new LayoutItem(text, coords, offsets, new DrawContext("tts"), true));
        // The next page's start is this page's start plus its encoded byte length: a page of 100
        // two-byte GBK characters moves the offset on by 200.
        return offset + text.getBytes(Charset.forName(charset)).length;
    }

    /** Lays the pages out again, keeping the page being read. */
    public void relayout(boolean adjustFont) {
        rebuildPages(adjustFont);
    }

    public void resetPages() {
        // Only the index is reset; the pages themselves are kept.
        current = 0;
    }

    public int getPageCount() {
        return buffer.getPageCount();
    }

    public boolean isReady() {
        return layoutReady && buffer.hasPages();
    }

    public boolean isLayoutReady() {
        return layoutReady;
    }

    public boolean isLayoutDirty() {
        return layoutDirty;
    }

    /** The text offset where the page being read starts. */
    public long getCharOffset() {
        // Returns 0 when there are no pages.
        return buffer.hasPages() ? buffer.getPage(current).offsets[0] : 0;
    }

    public Double getProgress() {
        TextChapter chapter = source == null ? null : (TextChapter) source.getCurrentSource();
        if (chapter == null || chapter.getContentLength() <= 0) {
            return 0.0;
        }
        // For example, a page starting at 5000 in content 20000 long gives 0.25.
        return (double) getCharOffset() / chapter.getContentLength();
    }

    /** A mark at the start of page position. */
    public Mark getMark(int position) {
        // Returns null when there is no book, or when the position is not a page index.
        if (source == null || source.getBook() == null || position < 0 || position >= buffer.getPageCount()) {
            return null;
        }
        return MarkFactory.createNamedMark(source.getBook().getBookName(), source.getBook().getBookPath(),
                buffer.getPage(position).offsets[0]);
    }

    /** Moves to the page holding the position; false when no page holds it. */
    public boolean addMark(MarkPosition position, boolean isNeedPopupCatalogDlg) {
        // For positions of kind 1 the value compared is getTime(); for all other kinds it is
        // getPackedPosition().
        long at = position.getKind() == 1 ? position.getTime() : position.getPackedPosition();
        // Scans from the last page back, so the first page whose start is at or before the target
        // holds it: with starts 0, 200 and 400, a target of 250 gives page 1. A target before the
        // first page returns false and leaves current unchanged.
        for (int i = buffer.getPageCount() - 1; i >= 0; i--) {
            if (buffer.getPage(i).offsets[0] <= at) {
                current = i;
                return true;
            }
        }
        return false;
    }

    public PayPageController getPayPageController() {
        return payPageController;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setReading(boolean reading) {
        this.reading = reading;
    }

    public boolean isReading() {
        return reading;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }

    public PageBuffer getBuffer() {
        return buffer;
    }

    public int getCurrent() {
        return current;
    }
}
