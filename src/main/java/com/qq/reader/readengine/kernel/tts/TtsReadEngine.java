/*
 * A read engine for text-to-speech playback. It hands almost all paging, progress and mark queries
 * to a single PageStore. The store is also the page provider given to the TTS controller, so
 * layout changes and reloads go through that one shared object. Marks are never allowed, and
 * chapter names are blanked for one read type and for local books.
 */
package com.qq.reader.readengine.kernel.tts;

import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.module.readpage.PageListener;
import com.qq.reader.plugin.tts.TtsController;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.fileparse.LocalBook;
import com.qq.reader.readengine.kernel.ReadEngine;

import java.io.IOException;

public class TtsReadEngine extends ReadEngine {
    PageStore store = new PageStore();

    public TtsReadEngine() {
        // pageProvider must be assigned before the controller is built, because the controller
        // receives it in its constructor.
        this.pageProvider = this.store;
        this.ttsController = new TtsController(this.pageProvider);
    }

    public void loadPage(BookSource book, int wishPageIndex, boolean restoreLastPos) {
        this.store.load(book, wishPageIndex, restoreLastPos);
    }

    @Override
    public boolean isMarkAllowed(Mark mark) {
        return false;
    }

    public void reflowPages(boolean adjustFont, boolean stopTTS) {
        // An in-place relayout happens only when playback continues and the layout is ready and
        // not dirty. Any other case resets and rebuilds the pages.
        if (!stopTTS && this.store.isLayoutReady() && !this.store.isLayoutDirty()) {
            this.store.relayout(adjustFont);
        } else {
            this.store.resetLayout(adjustFont);
            this.store.rebuildPages(adjustFont);
        }
    }

    @Override
    public void setCallback(PageListener callback) {
        this.pageListener = callback;
        this.store.setPageListener(callback);
    }

    @Override
    public int getPageCount() {
        return this.store.getPageCount();
    }

    protected void resetPages() {
        this.store.resetPages();
    }

    @Override
    public boolean isReady() {
        return this.store.isReady();
    }

    @Override
    public Mark getMark(int pos) {
        return this.store.getMark(pos);
    }

    @Override
    public Double getProgress() {
        return this.store.getProgress();
    }

    @Override
    public long getCharOffset() {
        return this.store.getCharOffset();
    }

    @Override
    public boolean addMark(MarkPosition position, boolean isNeedPopupCatalogDlg, boolean needRefresh, boolean skipReload) throws IOException {
        boolean success = this.store.addMark(position, isNeedPopupCatalogDlg);
        // With skipReload the mark is added but no pages are reloaded.
        if (skipReload) {
            return success;
        }
        // needRefresh becomes stopTTS. refreshPages = true then reaches reflowPages as its stopTTS
        // argument, which forces the reset-and-rebuild path.
        reloadPages(needRefresh, true, true);
        return success;
    }

    @Override
    public void reloadPages(boolean stopTTS, boolean adjustFont, boolean refreshPages) {
        // The requested page index is 0, but restoreLastPos = true is also passed.
        loadPage(this.bookSource, 0, true);
        reflowPages(adjustFont, refreshPages);
        if (stopTTS) {
            resetPages();
        }
        // Set after the reflow and any reset, so the refresh picks up the rebuilt pages.
        this.store.setRefreshNeeded(true);
    }

    @Override
    public PayPageController getPageInfo() {
        return this.store.getPayPageController();
    }

    @Override
    public final String getChapterName() {
        // A read type of 1 or a local book gives an empty chapter name instead of the inherited
        // one.
        if (this.bookSource != null && this.bookSource.getBookInfo() != null && this.bookSource.getBookInfo().getReadType() == 1) {
            return "";
        }
        if (this.bookSource instanceof LocalBook) {
            return "";
        }
        return super.getChapterName();
    }

    @Override
    public void stopReading() {
        // Only clears the store's reading flag and does not call into the TTS controller.
        this.store.setReading(false);
    }
}
