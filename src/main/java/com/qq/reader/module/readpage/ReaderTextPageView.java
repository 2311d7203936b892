/*
 * A View that draws either the current page of a book, through a PageListener page paint and a
 * PageBitmapCache once sized, or a state page in its place. A state page is either a centred label
 * (loading, error, login and so on) or the pay view. The state field picks what onDraw shows, and
 * each show method sets it and invalidates. setBookCore builds a new page paint for the core and
 * drops the cache; setSize, driven by onSizeChanged, then creates the cache once both a paint and
 * a positive size exist. Turning and refreshing clear the cache's indexes so the next draw fetches
 * fresh bitmaps, and the page stays registered with the shared TextPageContext from construction
 * until onExit.
 */
package com.qq.reader.module.readpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.qq.reader.activity.ReaderPageActivity;
import com.qq.reader.readengine.kernel.Book2;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.view.animation.AnimationProvider;

/**
 * The page of the reading screen: draws the shown page of the book core through the book's page
 * paint (kept in a bitmap cache), or a state page (loading, error, login, pay ...) in its place.
 */
public class ReaderTextPageView extends View {
    /** Text selection: 0 none. */
    public static int selectionMode;

    private static final int STATE_TEXT = 0;
    private static final int STATE_PAY = 6;
    /**
     * Indexed by state. Entries 0 and 6 are null because the text and pay states never draw a
     * label; onDraw shows the others centred for states 1 to 5 and 7.
     */
    private static final String[] STATE_TEXTS = {null, "正在加载…", "加载失败", "加载失败，点击重试", "暂无内容", "登录后继续阅读", null, "正在下载…"};

    /**
     * Null until a page paint and a positive size both exist. setBookCore drops it so the next
     * setSize builds one for the new paint.
     */
    public PageBitmapCache pageCache;
    /**
     * The bitmap last drawn from the cache; release clears it.
     */
    public Bitmap cachedBitmap;
    private final TextPageContext pageContext;
    private final AnimationProvider animationProvider;
    private final Paint statePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PageListener pagePaint;
    private OnlinePayPageInfoView payView;
    /**
     * 0 for text, 6 for pay, and 1 to 5 or 7 for the labelled state pages. It stays as set until
     * another show call or a new book core.
     */
    private int state = STATE_TEXT;
    /**
     * The last size given, kept so setBookCore can size a new paint before the next layout pass.
     */
    private int pageWidth;
    private int pageHeight;
    /**
     * While true, onDraw draws nothing; clearing it invalidates so the page appears again.
     */
    private boolean runInBackground;
    private final Activity activity;
    private final SelectionHelper selectionHelper = new SelectionHelper();
    private TtsModeController ttsModeController;
    private IBook book;

    public ReaderTextPageView(Context context, Activity activity, TextPageContext pageContext,
                              ReaderPageSwither switcher, ReaderPageSwither container) {
        super(context);
        this.activity = activity;
        this.pageContext = pageContext;
        animationProvider = new AnimationProvider(context);
        statePaint.setTextSize(40);
        statePaint.setColor(0xFF666666);
        statePaint.setTextAlign(Paint.Align.CENTER);
        // Registering here lets the context's theme and layout refreshes reach this page until
        // onExit removes it.
        pageContext.addPage(this);
    }

    /**
     * Static, so it clears the selection state shared by every page view.
     */
    public static void clearSelection() {
        selectionMode = 0;
    }

    /** The text selection on the page; however it is closed, no text stays selected. */
    public class SelectionHelper {
        public void clearSelection() {
            ReaderTextPageView.clearSelection();
            // Also invalidates this page, so a drawn selection disappears.
            invalidate();
        }

        public void dismiss() {
            clearSelection();
        }

        public void hide() {
            clearSelection();
        }

        public void hidePopup() {
            clearSelection();
        }

        public void reset() {
            clearSelection();
        }
    }

    public SelectionHelper getSelectionHelper() {
        return selectionHelper;
    }

    /** Reading aloud on this page (made for the reading screen that shows it). */
    public TtsModeController getTtsModeController() {
        // Built on first request and reused afterwards. The cast needs the hosting activity to be
        // a ReaderPageActivity, or it throws ClassCastException.
        if (ttsModeController == null) {
            ttsModeController = new TtsModeController((ReaderPageActivity) activity, this, pageCache);
        }
        return ttsModeController;
    }

    /** The book the page belongs to (its tail page names it), with the page to show and its file type. */
    public void setBook(IBook book, int pageIndex, int fileType) {
        this.book = book;
        invalidate();
    }

    /** Takes the book core: its page paint is made for the kind of book. */
    void setBookCore(Book2 book) {
        pagePaint = PageViewFactory.createPageView(getContext(), book);
        // The old cache belongs to the old paint, so it is dropped here and setSize builds a new
        // one for the last known size. The state also returns to text.
        pageCache = null;
        state = STATE_TEXT;
        setSize(pageWidth, pageHeight);
        invalidate();
    }

    public PageListener getPagePaint() {
        return pagePaint;
    }

    public PageBitmapCache getmPageCache() {
        return pageCache;
    }

    public AnimationProvider getAnimationProvider() {
        return animationProvider;
    }

    /** Sizes the page paint and its cache, making the cache when there is none; kept for a later book. */
    public void setSize(int width, int height) {
        pageWidth = width;
        pageHeight = height;
        // The size is stored even when nothing can be sized yet, such as before any book core, so
        // setBookCore can apply it later.
        if (pagePaint == null || width <= 0 || height <= 0) {
            return;
        }
        if (pageCache == null) {
            pageCache = new PageBitmapCache(pagePaint, 3);
            // A fresh cache sets the paint's width to 0, and isReady treats a non-positive width
            // as not ready.
            pagePaint.pageWidth = 0;
        }
        pagePaint.setPageSize(width, height);
        pageCache.resize(width, height);
    }

    public boolean isReady() {
        // onDraw uses the cache only when this is true; otherwise it draws straight through the
        // paint.
        return pagePaint != null && pageCache != null && pagePaint.pageWidth > 0;
    }

    public boolean needsResize() {
        // Compares the paint's stored size with the view's current size.
        return pagePaint != null && (pagePaint.pageWidth != getWidth() || pagePaint.pageHeight != getHeight());
    }

    public boolean needsCacheRefresh() {
        // True when a cache exists but holds no bitmap for the current page index.
        return pageCache != null && !pageCache.hasPage(PageIndex.current);
    }

    public boolean isDoublePage() {
        return isTwoPageMode();
    }

    /** Pages are laid out one at a time. */
    public boolean isTwoPageMode() {
        return false;
    }

    public boolean isCoverPage() {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setSize(w, h);
    }

    /** Turns the shown page; false at the book's end or start. */
    boolean turnPage(boolean forward) {
        if (pagePaint == null || !pagePaint.turnPage(forward)) {
            return false;
        }
        // A successful turn clears the cache's indexes and invalidates, so the next draw fetches
        // the new current page.
        refresh();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (runInBackground) {
            return;
        }
        // Each frame asks the page's animation where it is; the page is drawn again until it has ended.
        if (animationProvider.computeOffset()) {
            postInvalidateOnAnimation();
        }
        // The pay state draws only the pay view, with nothing from the text underneath.
        if (state == STATE_PAY) {
            if (payView != null) {
                payView.draw(canvas);
            }
            return;
        }
        // Any other non-text state draws its label in the middle. States come only from the show
        // methods here, all of which index STATE_TEXTS.
        if (state != STATE_TEXT) {
            canvas.drawText(STATE_TEXTS[state], getWidth() / 2f, getHeight() / 2f, statePaint);
            return;
        }
        if (pagePaint == null) {
            return;
        }
        // With a ready cache the current page comes from its bitmap; before that, the paint draws
        // directly onto the canvas.
        if (isReady()) {
            cachedBitmap = pageCache.getBitmap(PageIndex.current);
            canvas.drawBitmap(cachedBitmap, 0, 0, null);
        } else {
            pagePaint.drawPage(canvas, 0);
        }
    }

    public void refresh() {
        // Clears the cache's indexes rather than its bitmaps, then invalidates; each redraw alias
        // below does the same.
        if (pageCache != null) {
            pageCache.clearIndexes();
        }
        invalidate();
    }

    public void redraw() {
        refresh();
    }

    public void refreshCover() {
        refresh();
    }

    public void refreshDoublePage() {
        refresh();
    }

    public void refreshDownloadProgress() {
        refresh();
    }

    public void setRunInBackground(boolean background) {
        runInBackground = background;
        if (!background) {
            invalidate();
        }
    }

    public void release() {
        if (pageCache != null) {
            // Recycles the cache's bitmaps but keeps the cache object itself.
            pageCache.recycleBitmaps();
        }
        cachedBitmap = null;
    }

    public void onExit() {
        release();
        // After this the page no longer receives the context's theme and layout refreshes.
        pageContext.removePage(this);
    }

    private void showState(int newState) {
        state = newState;
        invalidate();
    }

    public void showTextPage() {
        showState(STATE_TEXT);
    }

    public void showLoadingPage() {
        showState(1);
    }

    public void showErrorPage() {
        showState(2);
    }

    public void showRetryPage() {
        showState(3);
    }

    public void showEmptyPage() {
        showState(4);
    }

    public void showLoginPage() {
        showState(5);
    }

    public void showDownloadPage() {
        showState(7);
    }

    /** Shows the pay page of the book core's pay page controller. */
    public void showPayPage() {
        showState(STATE_PAY);
    }

    void setPayView(OnlinePayPageInfoView view) {
        payView = view;
    }

    OnlinePayPageInfoView getPayView() {
        return payView;
    }

    public boolean isPayPageShown() {
        return state == STATE_PAY;
    }

    public boolean isShowingStatePage() {
        return state != STATE_TEXT;
    }

    public boolean isWaitingContent() {
        // True for the loading (1) and downloading (7) states.
        return state == 1 || state == 7;
    }
}
