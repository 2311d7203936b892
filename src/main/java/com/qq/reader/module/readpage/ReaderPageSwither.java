/*
 * A FrameLayout that hosts one ReaderTextPageView made by a factory and a Book2 core built from
 * the given BookSource, and turns pages from touches, direct calls and a timer on the main looper.
 * Every turn goes through turn(), which asks the top page first and asks the PageSwitchListener
 * for the next or previous chapter only when the page cannot move. After a successful turn or a
 * refresh, every registered PageChangeListener gets the page paint's progress through onScroll.
 * Auto reading reposts a Runnable on the handler, with a delay taken from the speed setting, and
 * stops itself when a forward turn fails. setFactory hands the current core to each new page, and
 * setInput hands each new core to the page already there, so either order reaches the page.
 */
package com.qq.reader.module.readpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.kernel.Book2;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readengine.kernel.layout.EpubBook;
import com.qq.reader.readengine.kernel.layout.EpubBookSource;
import com.qq.reader.view.ColorPickerView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * The page area of the reading screen: holds the page view its factory makes, the book core of the
 * text it is given, and turns pages on taps, swipes, keys and the auto-read timer, telling the page
 * change listeners how far the reader is and the screen when a chapter's end or start is passed.
 */
public class ReaderPageSwither extends FrameLayout implements ColorPickerView.OnColorChangeListener {

    /** Makes the page view. */
    public interface ViewCreator {
        View createView(ReaderPageSwither swither);
    }

    public interface PageChangeListener {
        void onTextChange(String text);

        void onScroll(double percent);

        void onPageIndex(int index);

        void onFlag(boolean flag);
    }

    public interface OnAreaClickListener {
        boolean onAreaClick(View view, MotionEvent event);
    }

    public interface OnMiddleTouchListener {
        boolean onMiddleTouch(int distance);
    }

    /** The screen, told when the reader goes past the text's end or start and when reading resumes. */
    public interface PageSwitchListener {
        void onReadingResumed();

        /** Returns 2 while the previous chapter loads, 0 when there is none. */
        int onTurnPrevChapter(int turnType);

        /** Returns 2 while the next chapter loads, 3 at the last chapter, 0 when there is none. */
        int onTurnNextChapter(int turnType, boolean withAnimation);

        /** A page style was chosen (the page's colour picker). */
        void onPageDisplayChanged(int style);

        /** The book's position is to be shown from the screen's mark. */
        void loadBookmarkIntoCore();
    }

    /** The turn type the screen is given for a turn past the text's end or start. */
    private static final int TURN_CHAPTER = 4;
    /**
     * Minimum movement in pixels, along the dominant axis, for an ACTION_UP to count as a swipe
     * instead of a tap. For example, dx -80 with dy 20 passes both tests and turns forward.
     */
    private static final int SWIPE = 60;

    /**
     * Handed out by getmPageContext. Theme and layout changes go through it to every page
     * registered in it, not just the top page.
     */
    private final TextPageContext pageContext = new TextPageContext();
    private final List<PageChangeListener> pageChangeListeners = new ArrayList<PageChangeListener>();
    /**
     * Bound to the main looper, so posted page messages, delayed turns and the auto-read timer all
     * run on the UI thread, even when posted from another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handlePageMessage(msg);
        }
    };
    /**
     * Runs once per delay and reschedules itself only after a successful forward turn. When
     * neither the page nor the screen can advance, auto reading therefore ends. The flags guard a
     * run that was already queued when reading was paused or stopped.
     */
    private final Runnable autoTurn = new Runnable() {
        @Override
        public void run() {
            if (autoReading && !autoReadPaused) {
                if (!pageDown()) {
                    stopAutoRead();
                    return;
                }
                handler.postDelayed(this, getAutoReadDelay());
            }
        }
    };
    /**
     * Null until setFactory runs; the methods below check for null and do nothing before then.
     */
    private ReaderTextPageView topPage;
    /** A core without text until the first input, so the screen can take its handler and pay page at once. */
    private Book2 bookCore = new Book2(null) {
    };
    /**
     * Taken from the book core when the first factory is set, unless a controller was already
     * given. setPayPageController replaces it together with the page's pay view.
     */
    private PayPageController payPageController;
    private OnAreaClickListener areaClickListener;
    private OnMiddleTouchListener middleTouchListener;
    private PageSwitchListener turnPageListener;
    /**
     * autoReading says auto reading is on, and autoReadPaused suspends it without turning it off.
     * resumeAutoRead restarts the timer only when both are set.
     */
    private boolean autoReading;
    private boolean autoReadPaused;
    private boolean keepReading;
    /**
     * Set by the screen to make setText build a new core even when keepPage is asked for the same
     * source; setText clears it once it has done so.
     */
    private boolean bookChanged;
    private boolean debug;
    /**
     * Multiplies every text size passed to the page paint; 1 leaves sizes as given.
     */
    private float zoom = 1f;
    /**
     * Where the current touch went down; ACTION_UP measures the swipe from here.
     */
    private float downX;
    private float downY;

    public ReaderPageSwither(Context context) {
        super(context);
    }

    public ReaderPageSwither(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFactory(TextPageViewCreator creator) {
        // The old page is removed and told to exit before the new one is added. This frees its
        // bitmaps and takes it off the shared page context, so it no longer receives refreshes.
        if (topPage != null) {
            removeView(topPage);
            topPage.onExit();
        }
        topPage = (ReaderTextPageView) creator.createView(this);
        addView(topPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (bookCore != null) {
            topPage.setBookCore(bookCore);
        }
        // Only the first factory takes the core's pay page. Later factories keep the controller
        // already held, including one set through setPayPageController.
        if (payPageController == null) {
            payPageController = bookCore.getPayPage();
        }
        // Each new page gets its own pay view, built over the same controller.
        topPage.setPayView(new OnlinePayPageInfoView(getContext(), payPageController));
    }

    public ReaderTextPageView getTopPage() {
        return topPage;
    }

    public TextPageContext getmPageContext() {
        return pageContext;
    }

    public Book2 getBookCore() {
        return bookCore;
    }

    /** The book core's pay page: shown by the top page in place of a chapter that must be bought. */
    public void setPayPageController(PayPageController controller) {
        payPageController = controller;
        if (topPage != null) {
            topPage.setPayView(new OnlinePayPageInfoView(getContext(), controller));
        }
    }

    /** Takes the text source: the book core is made for it and the top page lays it out. */
    public void setInput(BookSource source) {
        // The previous core is kept only to be handed to takeOver on the new one. An
        // EpubBookSource gets an EpubBook; any other source gets an anonymous Book2.
        Book2 old = bookCore;
        bookCore = source instanceof EpubBookSource ? new EpubBook((EpubBookSource) source) : new Book2(source) {
        };
        bookCore.takeOver(old);
        if (topPage != null) {
            topPage.setBookCore(bookCore);
        }
    }

    public void setText(BookSource source) throws UnsupportedEncodingException {
        setText(source, false, true);
    }

    /** Shows the source's text; with keepPage the shown page stays when the source is the same. */
    public void setText(BookSource source, boolean keepPage, boolean notify) throws UnsupportedEncodingException {
        // A new core is built unless keepPage is set, no change was flagged, and the core still
        // holds this very source, compared by reference. For example, calling setText(s, true,
        // true) twice with the same s builds a core once and then only relays out.
        if (!keepPage || bookChanged || bookCore == null || bookCore.getSource() != source) {
            setInput(source);
            bookChanged = false;
        } else if (topPage != null && topPage.getPagePaint() != null) {
            // The same source with newly loaded text (an online chapter that arrived) is laid out again.
            topPage.getPagePaint().relayout();
        }
        // Whatever state page was shown (loading, error, pay) gives way to the text page, and its
        // cache indexes are cleared.
        if (topPage != null) {
            topPage.showTextPage();
            topPage.refresh();
        }
        // With notify false, the listeners keep the old progress until a later turn or refresh.
        if (notify) {
            notifyPageChanged();
        }
    }

    /**
     * Sends the page paint's progress to every listener through onScroll, or 0 when there is no
     * page or paint. The other PageChangeListener methods are never called from here.
     */
    private void notifyPageChanged() {
        PageListener paint = topPage == null ? null : topPage.getPagePaint();
        double percent = paint == null ? 0 : paint.getProgress();
        // Iterating a copy lets a listener add or remove listeners while it is being called
        // without a ConcurrentModificationException.
        for (PageChangeListener l : new ArrayList<PageChangeListener>(pageChangeListeners)) {
            l.onScroll(percent);
        }
    }

    /**
     * Adds the listener only once, so a second registration of the same object is ignored and it
     * is called once per change.
     */
    public void setPageChangeListener(PageChangeListener listener) {
        if (!pageChangeListeners.contains(listener)) {
            pageChangeListeners.add(listener);
        }
    }

    /**
     * Puts the footer into the same listener list as any other PageChangeListener.
     */
    public void setPageChangeListener(PageFooter footer) {
        setPageChangeListener((PageChangeListener) footer);
    }

    public void removePageChangeListener(PageChangeListener listener) {
        pageChangeListeners.remove(listener);
    }

    public void setTurnPageListener(PageSwitchListener listener) {
        turnPageListener = listener;
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        areaClickListener = listener;
    }

    public void setOnMiddleTouchListener(OnMiddleTouchListener listener) {
        middleTouchListener = listener;
    }

    /** Turns one page on (forward) or back; past the text's end or start the screen is asked for the next or previous chapter. */
    private boolean turn(boolean forward, boolean animate) {
        if (topPage == null) {
            return false;
        }
        // The page paint moves first. The chapter logic below runs only when it cannot, at the end
        // or start of the loaded text.
        if (topPage.turnPage(forward)) {
            notifyPageChanged();
            return true;
        }
        // Before the book's first chapter there is none to ask the screen for.
        if (turnPageListener == null || !forward && bookCore.isLoaded() && bookCore.getSource().getBook().getCurIndex() <= 1) {
            return false;
        }
        // Only result 2, the chapter is loading, counts as a turn. Results 0 and 3 make the turn
        // fail, and that failure is what ends auto reading at the last chapter.
        int result = forward ? turnPageListener.onTurnNextChapter(TURN_CHAPTER, animate)
                : turnPageListener.onTurnPrevChapter(TURN_CHAPTER);
        return result == 2;
    }

    /**
     * The return value tells whether a page or chapter turn happened; the auto-read timer relies
     * on it.
     */
    public boolean pageDown() {
        return turn(true, true);
    }

    public boolean pageUp() {
        return turn(false, true);
    }

    public void flipNext() {
        turn(true, true);
    }

    /**
     * Same turn as pageDown, but passes animate false. animate only reaches onTurnNextChapter,
     * since the page turn inside the text does not take it.
     */
    public void moveForward() {
        turn(true, false);
    }

    /** Turns one page, back when backward is true, after delay ms (none when 0). */
    public void turnPage(final boolean backward, int delay) {
        // An immediate turn asks for no animation, while a delayed one does. For example,
        // turnPage(true, 0) goes back at once with animate false, and turnPage(false, 300) goes
        // forward 300 ms later with animate true.
        if (delay <= 0) {
            turn(!backward, false);
            return;
        }
        // The delayed turn is posted as its own Runnable, so stopAutoRead and pauseAutoRead do not
        // cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                turn(!backward, true);
            }
        }, delay);
    }

    /** True when the page itself takes a touch at x, y: the shown pay page's own buttons (as its controller answers). */
    public boolean handleTouch(int x, int y) {
        // Builds an ACTION_DOWN at x, y for the pay controller, which answers with the page's
        // animation provider. The result is false whenever no pay page is shown or no controller
        // is set.
        return topPage != null && topPage.isPayPageShown() && payPageController != null
                && payPageController.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0), topPage.getAnimationProvider());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A shown pay page gets the release first; if its controller consumes it, no turn
                // or tap handling follows.
                if (payPageController != null && topPage != null && topPage.isPayPageShown()
                        && payPageController.onTouchEvent(event, topPage.getAnimationProvider())) {
                    break;
                }
                // A swipe is a horizontal move over SWIPE that is larger than the vertical one. A
                // leftward swipe (dx < 0) turns forward and a rightward one turns back.
                if (Math.abs(dx) > SWIPE && Math.abs(dx) > Math.abs(dy)) {
                    turn(dx < 0, true);
                } else if (Math.abs(dy) > SWIPE && middleTouchListener != null
                        && downX > getWidth() / 3f && downX < getWidth() * 2 / 3f) {
                    // A vertical swipe that started in the middle third goes to the middle touch
                    // listener, with upward distance positive. For example, a drag from y 500 to y
                    // 300 gives dy -200 and passes 200.
                    middleTouchListener.onMiddleTouch((int) -dy);
                } else if (areaClickListener != null) {
                    // Anything else is a tap. An area click listener takes every tap, so the
                    // thirds below turn pages only when none is set.
                    areaClickListener.onAreaClick(this, event);
                } else if (event.getX() < getWidth() / 3f) {
                    // Without a listener the left third goes back and the right third goes
                    // forward; a tap in the middle third does nothing.
                    turn(false, true);
                } else if (event.getX() > getWidth() * 2 / 3f) {
                    turn(true, true);
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the ACTION_UP arrives after the ACTION_DOWN that set downX
        // and downY.
        return true;
    }

    public boolean isAnimating() {
        return topPage != null && topPage.getAnimationProvider().isAnimating();
    }

    public void abortAnimation() {
        stopAnimation();
    }

    public void stopAnimation() {
        // Advances the running animation by one computeOffset step; nothing happens when no
        // animation runs.
        if (topPage != null && topPage.getAnimationProvider().isAnimating()) {
            topPage.getAnimationProvider().computeOffset();
        }
    }

    private long getAutoReadDelay() {
        // Divides 10 seconds by the speed setting, with speeds below 0.5 treated as 0.5. For
        // example, speed 2 gives 5000 ms, and speed 0 or 0.25 gives 20000 ms.
        return (long) (10000 / Math.max(0.5f, ReaderSettings.getAutoSpeedScroll()));
    }

    public void startAutoRead() {
        autoReading = true;
        autoReadPaused = false;
        // Removing any queued run first keeps a second start from running two timers.
        handler.removeCallbacks(autoTurn);
        handler.postDelayed(autoTurn, getAutoReadDelay());
    }

    public void stopAutoRead() {
        stopAutoRead(true);
    }

    /** Stops turning pages by itself; with refresh the shown page is drawn again. */
    public void stopAutoRead(boolean refresh) {
        autoReading = false;
        handler.removeCallbacks(autoTurn);
        if (refresh) {
            refreshCurrentPage();
        }
    }

    public void pauseAutoRead() {
        // Leaves autoReading on, so resumeAutoRead can restart the timer.
        autoReadPaused = true;
        handler.removeCallbacks(autoTurn);
    }

    public void resumeAutoRead() {
        // The timer restarts only for a paused auto read. The screen is told that reading resumed
        // in every case, even when auto reading was never on.
        if (autoReading && autoReadPaused) {
            autoReadPaused = false;
            handler.postDelayed(autoTurn, getAutoReadDelay());
        }
        if (turnPageListener != null) {
            turnPageListener.onReadingResumed();
        }
    }

    public boolean isAutoReading() {
        return autoReading;
    }

    public void setAutoReading(boolean reading) {
        // Turning off here does not redraw the page, unlike stopAutoRead().
        if (reading) {
            startAutoRead();
        } else {
            stopAutoRead(false);
        }
    }

    public void setKeepReading(boolean keep) {
        keepReading = keep;
    }

    /** Tells the read timers that the reader is reading (a page change restarts a paused timer). */
    public void restartReadTimer() {
        notifyPageChanged();
    }

    public void setBookChanged(boolean changed) {
        bookChanged = changed;
    }

    public void enableDebug() {
        debug = true;
    }

    public void setViewMode(int mode) {
        if (topPage != null && topPage.getPagePaint() != null) {
            topPage.getPagePaint().setPageMode(mode);
        }
    }

    /** A new reading theme: the pages are drawn again in its colours. */
    public void setTheme(int theme) {
        if (topPage != null && topPage.getPagePaint() != null) {
            topPage.getPagePaint().setTheme(theme);
        }
        // After the top page's paint takes the theme, the context marks the style dirty and relays
        // out and redraws all its registered pages.
        pageContext.onThemeChanged();
    }

    /** A new page turning style: the pages are drawn again. */
    public void setPageStyle(int style) {
        refreshPages();
    }

    public void setReadingStyle(int style) {
        setPageStyle(style);
    }

    public void setTextSize(float size) {
        // The size given to the paint is scaled by zoom; for example, size 18 at zoom 1.5 lays out
        // at 27. Nothing happens before the page and its paint exist.
        if (topPage != null && topPage.getPagePaint() != null) {
            topPage.getPagePaint().setTextSize(size * zoom);
            topPage.refresh();
        }
    }

    public void setZoom(float scale) {
        // The new scale applies at once to the text size stored in the settings.
        zoom = scale;
        setTextSize(ReaderSettings.getTextSize());
    }

    @Override
    public void onColorChanged(int color) {
        if (topPage != null && topPage.getPagePaint() != null) {
            // The colour picker's choice goes straight to the page paint as the background, and
            // the page is redrawn.
            topPage.getPagePaint().setBackgroundColor(color);
            topPage.refresh();
        }
    }

    @Override
    public int getCurrentColor() {
        PageListener paint = topPage == null ? null : topPage.getPagePaint();
        // The picker gets opaque white until a page paint exists.
        return paint == null ? 0xFFFFFFFF : paint.getBackgroundColor();
    }

    /** Closes what lies over the page (a text selection); true when something was closed. */
    public boolean closeMenus(boolean refresh) {
        // selectionMode is static on ReaderTextPageView, so this reads and clears the selection
        // for every page at once. The page is redrawn only when a selection was open and refresh
        // is asked.
        boolean open = ReaderTextPageView.selectionMode != 0;
        ReaderTextPageView.clearSelection();
        if (open && refresh) {
            refreshCurrentPage();
        }
        return open;
    }

    public void prepareForMenu() {
        // Pauses rather than stops auto reading, so resumeAutoRead continues it after the menu
        // closes.
        pauseAutoRead();
        closeMenus(false);
    }

    public void enterTtsMode() {
        // Auto reading is switched off outright, not paused, before reading aloud, and the page is
        // then redrawn once.
        stopAutoRead(false);
        refreshCurrentPage();
    }

    public void exitTtsMode() {
        refreshCurrentPage();
    }

    public void refreshCurrentPage() {
        if (topPage != null) {
            topPage.refresh();
        }
    }

    /** Draws the page again after a jump: the page change listeners (the footer) are told where it lies. */
    public void refresh() {
        refreshCurrentPage();
        notifyPageChanged();
    }

    public void refreshPage() {
        refreshCurrentPage();
    }

    public void refreshPages() {
        refresh();
    }

    public void resetPages() {
        refresh();
    }

    /** Lays the text out again (new margins, or the text size stored by the settings panel). */
    public void refreshPageLayout() {
        setTextSize(ReaderSettings.getTextSize());
        // setTextSize redraws only the top page; the context refresh then relays out every
        // registered page.
        pageContext.refresh();
    }

    public void reloadPage() {
        // Relays out every page in the context, then sends the progress, which may have moved with
        // the new layout.
        pageContext.refresh();
        notifyPageChanged();
    }

    /** Drops the drawn pages (they are drawn again from the book core). */
    public void reset() {
        stopAutoRead(false);
        if (topPage != null) {
            // Only the cache's bitmaps are recycled; the cache object stays attached to the page.
            topPage.release();
        }
    }

    public void invalidatePages(boolean refresh, PageIndex left, PageIndex right) {
        PageBitmapCache cache = topPage == null ? null : topPage.getmPageCache();
        // Drops the two given pages from the cache. With refresh, all cache indexes are then
        // cleared and the page is redrawn; otherwise invalidate alone is called, and the next draw
        // asks the cache again.
        if (cache != null) {
            cache.removePage(left);
            cache.removePage(right);
        }
        if (refresh) {
            refreshCurrentPage();
        } else if (topPage != null) {
            topPage.invalidate();
        }
    }

    public void showPages(PageIndex left, PageIndex right) {
        if (topPage != null) {
            // Leaves any state page for the text page before the two cached pages are dropped.
            topPage.showTextPage();
        }
        invalidatePages(false, left, right);
    }

    /** In two-page mode the two pages change places. */
    public void swapPages(PageIndex left, PageIndex right) {
        invalidatePages(false, left, right);
    }

    public void postPageMessage(Message msg) {
        // The handler gets a fresh Message filled from the caller's, so the caller's own message
        // is never queued and stays the caller's to reuse.
        Message copy = Message.obtain();
        copy.copyFrom(msg);
        handler.sendMessage(copy);
    }

    /** A page message: the pages show the changed content again. */
    public void handlePageMessage(Message msg) {
        // The message's content is not read; every message triggers the same reload.
        reloadPage();
    }

    public void onChapterUpdated(Message msg) {
        // A chapter update is handled like any other page message.
        handlePageMessage(msg);
    }
}
