/*
 * The base of reading engines. Subclasses supply progress, marks, page counts, pay-page info,
 * reloading and stopping. This class holds the shared source, listener, page store and speech
 * controller fields and derives the chapter name from the source's book. getChapterName returns an
 * empty string until setBookSource gives it a source with a book.
 */
package com.qq.reader.readengine.kernel;

import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.module.readpage.PageListener;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.plugin.tts.TtsController;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.kernel.tts.PageStore;
import com.qq.reader.readengine.model.IBook;

import java.io.IOException;

/**
 * A book core that pages a book for one reading mode: its source, the pages it keeps, the page view
 * it tells and the speech controller that reads its pages.
 */
public abstract class ReadEngine {
    /**
     * Set only through setBookSource here, and may stay null.
     */
    protected BookSource bookSource;
    protected PageListener pageListener;
    protected PageStore pageProvider;
    protected TtsController ttsController;

    public void setBookSource(BookSource bookSource) {
        this.bookSource = bookSource;
    }

    public abstract Double getProgress();

    public abstract Mark getMark(int position);

    public abstract PayPageController getPageInfo();

    public abstract boolean addMark(MarkPosition position, boolean isNeedPopupCatalogDlg, boolean needRefresh, boolean skipReload)
            throws IOException;

    public abstract boolean isMarkAllowed(Mark mark);

    public abstract boolean isReady();

    public abstract int getPageCount();

    public abstract long getCharOffset();

    public abstract void reloadPages(boolean stopTTS, boolean adjustFont, boolean refreshPages);

    public abstract void setCallback(PageListener listener);

    public abstract void stopReading();

    /** The current chapter's title (an online book's chapter info), else the book's short name. */
    public String getChapterName() {
        IBook book = bookSource == null ? null : bookSource.getBook();
        if (book == null) {
            // No source, or a source without a book, gives an empty name rather than null.
            return "";
        }
        // A book without a multi-file, or with no chapter info at the current index, falls back to
        // its short name.
        OnlineChapter chapter = book.getMulitFile() == null ? null : book.getMulitFile().getChapterInfo(book.getCurIndex());
        return chapter != null ? chapter.getChapterName() : book.getBookShortName();
    }
}
