/*
 * Holds the reading state behind the page views: a book source, an attached page paint that lays
 * out and shows text, a pay-page controller, a screen handler and a saved position. Progress and
 * positions are read from the paint's progress and position. A local book uses one packed offset,
 * while an online book (read type 1) uses a chapter index plus an offset. Many public methods are
 * aliases that forward to one implementation, and the pay page, online loader and key handler are
 * one controller object. Until attachPaint is called, progress and positions fall back to 0 and
 * page jumps show nothing.
 */
package com.qq.reader.readengine.kernel;

import android.os.Handler;

import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.common.mark.UserMark;
import com.qq.reader.module.readpage.PageListener;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.plugin.tts.model.TtsRange;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.fileparse.TextChapter;
import com.qq.reader.readengine.kernel.tts.PageStore;
import com.qq.reader.readengine.model.IBook;

/**
 * The book core of the page views: the open book's source, the page paint that lays it out, where
 * the shown page lies in it, and the pay page state of its chapters (also the core's state towards
 * the online loader and its key handler).
 */
public abstract class Book2 {
    /**
     * May be null; then isLoaded is false and getTotalLength returns 0.
     */
    protected final BookSource source;
    /**
     * Replaced by takeOver, so a successor core works on the old core's controller instead of
     * fresh state.
     */
    private PayPageController payPage = new PayPageController();
    private Handler handler;
    private PageListener paint;
    /**
     * Created lazily by getTtsSource and then reused for the core's life.
     */
    private PageStore ttsSource;
    /**
     * Set by commitPosition; reset does nothing while it is null.
     */
    private MarkPosition committed;

    protected Book2(BookSource source) {
        this.source = source;
    }

    public BookSource getSource() {
        return source;
    }

    /** A core made for new text on the same screen keeps the old core's pay page and handler. */
    public void takeOver(Book2 old) {
        if (old != null) {
            // The reference is shared, not copied, so state changes made through either core reach
            // the same controller.
            payPage = old.payPage;
            handler = old.handler;
        }
    }

    /** The page paint that lays this core's text out. */
    public void attachPaint(PageListener paint) {
        this.paint = paint;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public PayPageController getPayPage() {
        return payPage;
    }

    /**
     * This getter and the next two return the same controller as getPayPage under other names.
     */
    public PayPageController getPayPageController() {
        return payPage;
    }

    public PayPageController getOnlineLoader() {
        return payPage;
    }

    public PayPageController getKeyHandler() {
        return payPage;
    }

    public PayPageController.PayPageState getCurrentPage() {
        return payPage.getState();
    }

    /** The page views show the page of the pay state again (kind: the page that changed). */
    public void updatePageState(int kind) {
        payPage.announceState();
    }

    public void setPayPageState(int kind) {
        updatePageState(kind);
    }

    public void notifyState(int kind) {
        updatePageState(kind);
    }

    public void onPayPageLoaded() {
        payPage.invalidateView();
    }

    public boolean isLoaded() {
        return source != null && source.getBook() != null;
    }

    public boolean isBookOpened() {
        return isLoaded();
    }

    /** 0 one local file, 1 chapters read online. */
    public int getReadType() {
        // Falls back to 0 (local) when nothing is loaded, which keeps callers off the online
        // branch and away from a null book.
        return isLoaded() ? source.getBook().getReadType() : 0;
    }

    public int getLayoutMode() {
        return paint == null ? 0 : paint.getPageMode();
    }

    public long getTotalLength() {
        return source == null ? 0 : source.getFileLength();
    }

    /** How far the shown page lies in the book, 0 to 1 (in an online book: its chapters, each an equal share). */
    public Double getReadPercent() {
        if (paint == null) {
            return 0.0;
        }
        if (getReadType() == 1) {
            IBook book = source.getBook();
            // curIndex counts from 1 and each chapter is an equal share. For example, 10 chapters
            // on chapter 3 with paint progress 0.5 gives (3 - 1 + 0.5) / 10 = 0.25. A chapter
            // count of 0 or less yields 0 instead of a division.
            return book.getFileCount() <= 0 ? 0.0 : (book.getCurIndex() - 1 + paint.getProgress()) / book.getFileCount();
        }
        return paint.getProgress();
    }

    public Double getProgressValue() {
        return getReadPercent();
    }

    public boolean isAtEnd() {
        // With no paint the share is 0, so this is false.
        return getReadPercent() >= 1.0;
    }

    /** Where the shown page starts (in an online book: its chapter and the offset in it). */
    public MarkPosition getCurrentPosition() {
        MarkPosition position = new MarkPosition();
        // Without a paint the offset is 0, which points at the start of the book or chapter.
        long offset = paint == null ? 0 : paint.getPosition();
        if (getReadType() == 1) {
            position.setLocation(source.getBook().getCurIndex(), offset);
        } else {
            // For a local book, the paint's position is used as the packed position as it is.
            position.setPackedPosition(offset);
        }
        return position;
    }

    /** The position that lies percent (0 to 1) into the book: in an online book, the chapter of that share and the offset in it. */
    public MarkPosition getPositionByPercent(double percent) {
        MarkPosition position = new MarkPosition();
        if (getReadType() == 1) {
            IBook book = source.getBook();
            // Scales the share to chapters. For example, 10 chapters at 0.25 gives at = 2.5,
            // chapter 3 and an in-chapter fraction of 2.5 - 2 = 0.5.
            double at = percent * book.getFileCount();
            // Clamped to 1..fileCount, so percent 1.0 (at = 10 of 10) picks chapter 10 with
            // fraction 1, the end of the last chapter, rather than chapter 11.
            int chapter = Math.max(1, Math.min(book.getFileCount(), (int) at + 1));
            // The shown chapter's length comes from the loaded text when the source is a
            // TextChapter; other chapters use the multi-file's stored length, indexed from 0.
            long length = chapter == book.getCurIndex() && source instanceof TextChapter
                    ? ((TextChapter) source).getContentLength() : book.getMulitFile().getFileLength(chapter - 1);
            // The fraction is clamped to 0..1 before scaling, so an out-of-range percent stays
            // inside the chosen chapter.
            position.setLocation(chapter, (long) (Math.max(0, Math.min(1, at - (chapter - 1))) * length));
        } else {
            // A local position is a straight share of the length: 0.5 of a 2000-long file gives
            // 1000.
            position.setPackedPosition((long) (percent * getTotalLength()));
        }
        return position;
    }

    /** Shows the page that starts at the position. */
    public void jumpTo(MarkPosition position, boolean adjustIntroOffset, boolean saveProgress, boolean lockProgress) {
        jumpToPosition(position, adjustIntroOffset, saveProgress, lockProgress);
    }

    /** Shows the page at the position; a locked jump (a text book's opening) then tells the screen's handler the book is loaded (1127). */
    public void jumpToPosition(MarkPosition position, boolean adjustIntroOffset, boolean saveProgress, boolean lockProgress) {
        if (paint != null) {
            // With no paint nothing is shown, but saving and the handler message below still
            // happen.
            paint.showAt(position.getPackedPosition());
        }
        if (saveProgress) {
            // Saved after showing, so the committed position is the one the paint now reports, not
            // the one requested.
            commitPosition();
        }
        if (lockProgress && handler != null) {
            handler.sendEmptyMessage(1127);
        }
    }

    /** Shows the page where the read-aloud range starts. */
    public void jumpToTtsRange(TtsRange range) {
        // No save and no lock, so a read-aloud jump leaves the committed position alone and sends
        // no 1127.
        jumpToPosition(range.getStart(), false, false, false);
    }

    /** Shows the mark's page, then tells the screen's handler the book is loaded (1127); both on the screen's thread, where its pages are laid out. */
    public void loadBook(final Mark mark) {
        if (handler == null) {
            // Without a handler the mark is shown at once on the calling thread and no loaded
            // message is sent.
            loadMark(mark);
            return;
        }
        // Both go to the same handler queue, and the post is queued first, so the page is shown
        // before the handler handles 1127.
        handler.post(() -> loadMark(mark));
        handler.sendEmptyMessage(1127);
    }

    /** Shows the page of the mark's position. */
    public void loadMark(Mark mark) {
        if (mark != null && paint != null) {
            // A null mark or a missing paint leaves the page as it is.
            paint.showAt(mark.getOffset());
        }
    }

    /** The page after the shown text (the next chapter of a chapter book). */
    public void jumpNextChapter() {
        if (paint != null) {
            // Forward is true here and false in jumpPrevChapter; how far a turn goes is up to the
            // paint.
            paint.turnPage(true);
        }
    }

    public void jumpPrevChapter() {
        if (paint != null) {
            paint.turnPage(false);
        }
    }

    /** Keeps the shown page's position; reset goes back to it. */
    public void commitPosition() {
        // Overwrites any earlier saved position; with no paint it saves offset 0.
        committed = getCurrentPosition();
    }

    public void syncPosition() {
        commitPosition();
    }

    public void reset() {
        if (committed != null) {
            // Jumps without saving or locking, so the committed position is kept for a later
            // reset.
            jumpToPosition(committed, false, false, false);
        }
    }

    public void resetState() {
        // Only the pay-page controller is reset; the saved position and the paint are untouched.
        payPage.initState();
    }

    /** Lays the shown page out again. */
    public void reloadPages() {
        if (paint != null) {
            // Showing the paint's own current position again makes it lay that page out in place.
            paint.showAt(paint.getPosition());
        }
    }

    public void refreshContent() {
        reloadPages();
    }

    public void continueLoad() {
        reloadPages();
    }

    /** Drops the loaded text; it is read again when shown. */
    public void clearContent() {
        if (source != null) {
            source.release();
        }
    }

    /**
     * A bookmark (type 21 in a local book, 22 online) of the shown page; its read time stays 0, so
     * the same page gives the same mark.
     */
    public Mark createMark(int type) {
        // Returns null rather than a mark when no book is loaded.
        if (!isLoaded()) {
            return null;
        }
        IBook book = source.getBook();
        // Start and end of the mark are both the packed start of the shown page.
        long position = getCurrentPosition().getPackedPosition();
        // Locale.US keeps a dot as the decimal point on any device locale; a share of 0.256 prints
        // as 25.6%.
        String percent = String.format(java.util.Locale.US, "%.1f%%", getReadPercent() * 100);
        return new UserMark(book.getBookNetId(), book.getBookName(), book.getBookPath(), type, position, position, 0, 0,
                percent, "");
    }

    /** The pages read aloud: the store of this core's text. */
    public PageStore getTtsSource() {
        if (ttsSource == null) {
            ttsSource = new PageStore();
            // Loaded once from offset 0 of this core's source.
            ttsSource.load(source, 0, false);
        }
        return ttsSource;
    }

    public void startTts() {
        // May create and load the store first, so the first start reads the text.
        getTtsSource().setReading(true);
    }

    public void stopTts() {
        getTtsSource().setReading(false);
    }
}
