package com.qq.reader.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import com.qq.reader.AppSettings;
import com.qq.reader.common.db.handle.DownloadDbHandler;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.drm.DrmCallbacks;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.common.mark.MarkUtils;
import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.common.monitor.ExceptionReporter;
import com.qq.reader.common.monitor.OpenBookMonitor;
import com.qq.reader.common.monitor.PayPageMonitor;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.protocol.ReadOnline;
import com.qq.reader.common.search.ChapterInfo;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.DismissListener;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.utils.DeviceUtils;
import com.qq.reader.cservice.buy.task.BuyCallback;
import com.qq.reader.cservice.buy.task.BuyResult;
import com.qq.reader.cservice.download.handler.BookDownloadManager;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.cservice.download.handler.ObtainDownloadUrlResult;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.module.bookchapter.online.BookChapterSyncer;
import com.qq.reader.module.readpage.PageFooter;
import com.qq.reader.module.readpage.PayPageAdv;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.fileparse.DualPageBookSource;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readengine.search.SearchResult;
import com.qq.reader.view.BookmarkView;
import com.qq.reader.view.BottomBarView;
import com.qq.reader.view.BottomMenuView;
import com.qq.reader.view.ColorPickerDialog;
import com.qq.reader.view.DismissCallback;
import com.qq.reader.view.FlipContainerLayout;
import com.qq.reader.view.PageContainerView;
import com.qq.reader.view.PageDialogView;
import com.qq.reader.view.ReadModeDialog;
import com.qq.reader.view.ReadSettingDialog;
import com.qq.reader.view.ReaderLayerView;
import com.qq.reader.view.menu.ReadMenuListener;
import com.qq.reader.view.tip.TipController;
import com.tencent.mars.xlog.Log;

public class ReaderPageActivity extends ReaderBaseActivity implements ServiceConnection, SensorEventListener, DrmCallbacks.IdentifyCallback, BuyCallback, BookDownloadManager.DownloadProgressListener, DownloadUrlListener, ReaderPageSwither.OnPageTurnListener, PayPageController.PayPageListener, PageDialogView.OnDialogActionListener, TipController.TipCallback, ReadModeDialog.ReadModeListener, ReaderLayerView.OnLayerActionListener, BottomMenuView.OnMenuActionListener {
    public static boolean activityLaunched;
    PageContainerView adView;
    public final int bottomTapZone;
    public final int buttonStateA;
    public final int buttonStateB;
    public final int buttonStateC;
    public final int buttonStateD;
    public final int buttonStateF;
    public final int eventCodeG;
    public final int buttonStateH;
    public final int buttonStateI;
    public final int buttonStateL;
    public final int backAction;
    private BottomBarView bottomBar;
    private ReadSettingDialog menuView;
    private ColorPickerDialog menuDialog2;
    private BookmarkView bookmarkView;
    private ProgressDialog progressDialog;
    public ReaderPageSwither pageSwitcher;

    public String chapterIdKey;
    public boolean autoTurnEnabled = false;
    public String bookTitle;
    boolean exitRequested = false;
    private volatile BookSource bookParser;
    private PageFooter pageFooter;
    private boolean isEmptyBook;
    private OnlineReadProvider onlineReadHelper;
    private BookChapterSyncer onlineChapterLoader;
    private IBook book;
    private IntentFilter intentFilter;
    private boolean activityStartedFlag;
    private boolean isReadDayShown;
    private boolean bookChanged;
    private int lastReadState;
    private boolean chapterLoaded;
    private boolean chapterNeedsRebuild;
    private ReaderLayerView chapterMenu;
    private int readMode;
    private FlipContainerLayout flipContainer;
    private int pendingPageIndex;
    private Mark currentMark;
    private String filePath;
    private int errorCode;
    private boolean fromChapterJump;
    int pendingReadMode;
    volatile boolean isRunning;


    class OnlineLoadCallback implements PayPageAdv.PayAdvCallback {

        @Override
        public void onLoadSuccess(int resultCode, String httpContent) {
            // Messages 1246 (success) and 1247 (failure) carry arg2 = 2 for online loads and arg2
            // = 1 for local loads. The handler can tell the two sources apart from this field. On
            // failure arg1 holds the HTTP code.
            Message msg = messageHandler.obtainMessage();
            msg.arg2 = 2;
            msg.obj = httpContent;
            msg.what = 1246;
            messageHandler.sendMessage(msg);
        }

        @Override
        public void onLoadFailed(int httpCode, String httpMsg) {
            Message msg = messageHandler.obtainMessage();
            msg.arg1 = httpCode;
            msg.arg2 = 2;
            msg.obj = httpMsg;
            msg.what = 1247;
            messageHandler.sendMessage(msg);
        }
    }

    public void updatePageFooterType() {
        boolean isBookCover = pageSwitcher.getTopPage().isCoverPage();

        // The cover page and any read mode other than 0 or 1 use footer type 1. Ordinary local or
        // online text pages use type 2.
        if (isBookCover || (readMode != 0 && readMode != 1)) {
            pageFooter.setType(1);
        } else {
            pageFooter.setType(2);
        }

    }

    class LocalLoadCallback implements PayPageAdv.PayAdvCallback {

        @Override
        public void onLoadSuccess(int resultCode, String httpContent) {
            Message msg = messageHandler.obtainMessage();
            msg.arg2 = 1;
            msg.obj = httpContent;
            msg.what = 1246;
            messageHandler.sendMessage(msg);
        }

        @Override
        public void onLoadFailed(int httpCode, String httpMsg) {
            Message msg = messageHandler.obtainMessage();
            msg.arg1 = httpCode;
            msg.arg2 = 1;
            msg.obj = httpMsg;
            msg.what = 1247;
            messageHandler.sendMessage(msg);
        }
    }

    private class NightModeListener implements ReadMenuListener {

        @Override
        public void openSettings() {
            ChannelUtils.applyBrightness(ReaderPageActivity.this);
        }

        public void toggleNightMode() {
            // The night-mode flag is toggled in memory first and then persisted.
            // applyNightModeSettings reads the new value.
            ReaderSettings.initialized = !ReaderSettings.initialized;
            ReaderSettings.setNightMode(ReaderSettings.initialized);
            applyNightModeSettings();
             if(ReaderSettings.initialized){
                 StatCounter.onEvent(40, 1);
             }else{
                 StatCounter.onEvent(40, 1);
             }
        }

    }


    private void checkReadState() {
        int orientation = AppSettings.getOrientation(getAppContext().getApplicationContext());
        // Orientation value 0 is treated as landscape here. Only in landscape with double-page
        // mode is the page paint given half the view width. For example, a 2000 px wide page view
        // paints each half at 1000 px.
        boolean isLandscape = orientation == 0;
        boolean isDoublePage = AppSettings.isDoublePageMode(getAppContext().getApplicationContext()) ? true : false;
        int width = pageSwitcher.getTopPage().getWidth();
        int height = pageSwitcher.getTopPage().getHeight();
        if (isLandscape && isDoublePage) {
            pageSwitcher.getTopPage().getPagePaint().setPageSize(width / 2, height);
        }
        // The book is opened only on the first pass, while bookParser is still null. Later passes
        // only handle the auto-turn case for a page whose pay state is 999.
        if (bookParser == null) {
            openBook(false);
            updatePageFooterType();
            // A mark whose file is missing stops here. No error dialog is shown, and the mark is
            // not saved as downloaded.
            if (currentMark != null && currentMark.isMissingFile()) {
                return;
            }
            try {
                if (this.chapterLoaded) {
                    // After a successful load there are three outcomes. A changed book shows
                    // dialog 400. An empty book or one already flagged for rebuild only
                    // re-requests chapter data. Otherwise the parsed text is bound to the page
                    // switcher and the page cache is reset before chapters are requested.
                    if (this.bookChanged) {
                        this.showDialogById(400);
                    } else if (this.isEmptyBook || this.chapterNeedsRebuild) {
                        // chapterNeedsRebuild stays true on both paths, so later passes keep
                        // treating chapter data as pending.
                        this.chapterNeedsRebuild = true;
                        if (this.book != null) {
                            this.sendBookIdMessage(this.book);
                        }
                    } else {
                        this.pageSwitcher.setText(this.bookParser);
                        if (this.currentMark != null && !this.currentMark.isNotDownloaded()) {
                            this.pageSwitcher.getBookCore().refreshContent();
                        }
                        // The page cache is reset after setText. Pages cached for the previous
                        // source would otherwise be drawn over the new text.
                        this.pageSwitcher.getTopPage().getmPageCache().reset();
                        if (this.pageSwitcher.getTopPage().isCoverPage()) {
                            this.resizeTopPage();
                        }
                        this.chapterNeedsRebuild = true;
                        if (this.book != null) {
                            this.sendBookIdMessage(this.book);
                        }
                    }
                } else {
                    // No network overrides whatever error was recorded with 1006, so the failure
                    // dialog reports connectivity. Error 1008 (null mark) is only logged and shows
                    // no dialog.
                    if (!DeviceUtils.isNetworkAvailable()) {
                        this.errorCode = 1006;
                    }
                    if (this.errorCode == 1008) {
                        Log.e("ReaderPage", "mark = null !!!");
                    } else {
                        Log.e("ReaderPage", "DIALOG_READ_FAILED3333333");
                        Bundle bd = new Bundle();
                        bd.putInt("read_error_type", this.errorCode);
                        this.showDialogWithArgs(500, bd);
                    }
                }
                if (this.currentMark == null) {
                    // If no mark was kept from opening, the one passed in the launching intent
                    // under "com.qq.reader.mark" is used before it is marked downloaded and saved.
                    this.currentMark = getIntent().getParcelableExtra("com.qq.reader.mark");
                }
                Log.e("autoBookmark。阅读页对象。。。。", this.currentMark + "");
                this.currentMark.setDownloaded(true);
                MarkDbHandler.getInstance().saveMark(this.currentMark, true);
                OpenBookMonitor.getInstance().onOpenSuccess();
            } catch (Exception e) {
                Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                Log.e("onWindowFocusChanged", "error", e);
                ExceptionReporter.report(e);
                this.chapterLoaded = false;
                // Any exception while binding the book is reported as error 1005 and clears
                // chapterLoaded. Because of that, the finally block also records the open as
                // failed.
                this.errorCode = 1005;
                Bundle bd = new Bundle();
                bd.putInt("read_error_type", this.errorCode);
                Log.e("ReaderPage", "DIALOG_READ_FAILED222222");
                this.showDialogWithArgs(500, bd);
            } finally {
                // The finally block runs on every path. An open counts as failed whenever
                // chapterLoaded is false, including the no-exception failure branch above.
                if (!this.chapterLoaded) {
                    OpenBookMonitor.getInstance().onOpenFailed();
                }
            }
        } else if (!bookParser.isLoading() && autoTurnEnabled) {
            PayPageController payPageState = pageSwitcher.getBookCore().getPayPageController();
            // State code 999 is the state that updateReadState resets to. Only then is an auto
            // turn resolved. In online mode the jump happens only if tryJumpToChapter allows it.
            // The flag is cleared once handled, so the jump runs once.
            if (payPageState.getStateCode() == 999) {
                MarkPosition position = pageSwitcher.getBookCore().getCurrentPosition();
                final boolean goBack;
                if (readMode == 1) {
                    goBack = tryJumpToChapter(position, position);
                } else {
                    goBack = true;
                }
                if (goBack) {
                    jumpWithPoint(position, false, false, false);
                }
                autoTurnEnabled = false;
            }
        }
    }

    private void sendBookIdMessage(IBook book) {
        Message msg = Message.obtain();
        msg.what = 103;
        Bundle bd = new Bundle();
        // The book id is sent as a string with an empty chapter id. The page message therefore
        // refers to the book as a whole, not one chapter.
        bd.putString("VGMSG_BOOKID", "" + book.getBookNetId());
        bd.putString("VGMSG_CHAPTERID", "");
        msg.setData(bd);
        pageSwitcher.postPageMessage(msg);
    }

    private void resizeTopPage() {
        int width = pageSwitcher.getTopPage().getWidth();
        int height = pageSwitcher.getTopPage().getHeight();
        pageSwitcher.getTopPage().setSize(width, height);
        // Dual-page sources draw two pages, so both current halves are refreshed after the resize.
        if (bookParser instanceof DualPageBookSource) {
            pageSwitcher.refreshPages(PageIndex.current_left, PageIndex.current_right);
        }
    }

    // Online reading only: true when a chapter turn would go past the last chapter.
    private boolean isAtLastChapter(int turnType) {
        // Chapter turn types 3, 4 and 5 are the only ones checked, and only in online mode
        // (readMode 1). A current chapter id at or past the total count means there is nothing
        // further to load, so the caller gets 3 instead of starting a load.
        if (readMode == 1 && (turnType == 3 || turnType == 4 || turnType == 5)) {
            Mark mark = onlineReadHelper.getCurMark();
            if (mark.getChapterId() >= mark.getTotalChapterCount()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReadingResumed() {
        onInactiveEvent();
    }

    @Override
    public int onTurnPrevChapter(int turnType) {
        if (readMode == 1) {
            fromChapterJump = false;
            if (turnType != 3) {
                if (turnType == 4) {
                    Mark mark = onlineReadHelper.getCurMark();
                    mark.setForward(false);
                    // The mark is moved back one chapter and flagged as backward before
                    // loadChapter. The load therefore targets the previous chapter and places the
                    // result at PageIndex.previous. Returning 2 tells the page turner that content
                    // is loading asynchronously.
                    mark.setChapterId(mark.getChapterId() - 1);
                    loadChapter(mark, PageIndex.previous);
                    return 2;
                }
            } else {
                OnlineReadProvider provider = onlineReadHelper;
                if (provider != null) {
                    // -11 asks loadAdjacentChapter for the chapter before the current mark; the
                    // next-chapter path uses -10. A non-zero result means a load was started, so
                    // the pay-page state is reset to 999 for the previous page slot.
                    int result = loadAdjacentChapter(provider.getCurMark(), -11);
                    if (result != 0) {
                        updateReadState(999, 0, "", 0, "", "", PageIndex.previous, "", null);
                    }
                    return result;
                }
            }
        }
        return 0;
    }

    @Override
    public int onTurnNextChapter(int turnType, boolean withAnimation) {
        // This check runs before any chapter id is changed. Returning 3 here leaves the online
        // mark untouched when the reader is already on the final chapter.
        if (isAtLastChapter(turnType)) {
            return 3;
        }
        int mode = this.readMode;
        if (mode == 1) {
            fromChapterJump = false;
            Mark mark = onlineReadHelper.getCurMark();
            if (turnType != 3) {
                if (turnType == 4) {
                    if (mark != null) {
                        mark.setEnabled(true);
                    }
                    // The chapter id is advanced before loadChapter. loadChapter reads the target
                    // chapter from the mark, so swapping these steps would reload the current
                    // chapter.
                    mark.setChapterId(mark.getChapterId() + 1);
                    mark.setForward(true);
                    loadChapter(mark, PageIndex.next);
                    onNextChapterLoading(withAnimation);
                    return 2;
                }
                if (turnType == 5) {
                    showCurrentBookActiveView(!mark.isFinished(), false);
                }
            } else if (onlineReadHelper != null) {
                if (mark != null) {
                    mark.setEnabled(true);
                }
                // A result of 0 means no adjacent chapter could be loaded, and the end-of-book
                // handling runs. A result of 2 means a load is in flight, and the loading
                // indicator is shown with the requested animation.
                int result = loadAdjacentChapter(mark, -10);
                if (result == 0) {
                    handleNoNextChapter(true);
                } else if (2 == result) {
                    onNextChapterLoading(withAnimation);
                }
                return result;
            }
        } else if (mode == 0) {
            // The download task is looked up by local file path. A non-null task means this local
            // book came from a download and may need more content fetched when the reader turns
            // past its end.
            DownloadBookTask task = DownloadDbHandler.getInstance().getTask(book.getBookPath());
            if (turnType == 3) {
                if (pageSwitcher.getTopPage().isShowingStatePage()) {
                    pageSwitcher.getBookCore().updatePageState(1);
                } else if (task != null) {
                    // The download is started only for a book with a positive server id whose mark
                    // key still needs downloading. Returning 4 tells the page turner a download
                    // was started instead of a page turn.
                    if (currentMark != null && currentMark.getBookId() > 0L && MarkUtils.needsDownload(currentMark.getKey())) {
                        downloadBook(currentMark);
                        return 4;
                    }
                    showActiveView(false);
                }
            }
        }
        return 0;
    }

    private void onShowActiveView(boolean first, boolean second) {
        showCurrentBookActiveView(first, second);
    }

    private void showCurrentBookActiveView(boolean first, boolean second) {
        showBookActiveView(book.getBookNetId(), book.getBookShortName(), first, second);
    }

    private void showBookActiveView(long bookId, String bookName, boolean first, boolean second) {
        showActiveView(false);
    }

    private void showActiveView(boolean isSingleChapter) {
        Log.d("showactiveview", "isSingleChapter " + isSingleChapter);
        try {
            if (pageSwitcher != null && pageSwitcher.getBookCore().isBookOpened()) {
                boolean isFinished = false;
                if (readMode == 1 && onlineReadHelper != null) {
                    Mark mark = onlineReadHelper.getCurMark();
                    if (mark != null) {
                        isFinished = mark.isFinished();
                    }
                } else {
                    isFinished = true;
                }
                if (isFinished) {
                    showTip("\u5168\u4e66\u5b8c");
                } else {
                    showTip("\u4f5c\u8005\u52aa\u529b\u7801\u5b57\u4e2d\uff0c\u540e\u7eed\u7ae0\u8282\u656c\u8bf7\u671f\u5f85");
                }
            }
        } catch (Exception e) {
            Log.printErrStackTrace("ReaderPageActivity", e, null, null);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // The static activityLaunched flag is set before launching any activity from this screen.
        // activityStartedFlag is only set by startActivity, not by startActivityForResult.
        activityLaunched = true;
        super.startActivity(intent);
        activityStartedFlag = true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activityLaunched = true;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPageDisplayChanged(int style) {
        // Changing the page style always leaves night mode. The brightness is then re-synced and
        // re-applied, so the new style is not shown with night brightness.
        ReaderSettings.initialized=false;
        ReaderSettings.setNightMode(ReaderSettings.initialized);
        ChannelUtils.getBrightnessMode(ReaderPageActivity.this, true);
        ChannelUtils.applyBrightness(ReaderPageActivity.this);

        // The style cache is cleared before the new style is set, so old styled resources are not
        // reused. A redraw is forced only when the page context reports it needs one.
        if (pageSwitcher!=null&&pageSwitcher.getmPageContext() != null) {
            pageSwitcher.getmPageContext().clearStyleCache();
        }
        pageSwitcher.setPageStyle(style);

        ReaderSettings.setReadingStyle(style);
        if (pageSwitcher.getmPageContext().needsRedraw()) {
            pageSwitcher.reloadPage();
            pageSwitcher.getTopPage().invalidate();
        }
        StatCounter.onEvent(11, 1);
    }


    private void setScreenOrientation(int mode) {
        AppSettings.orientation = mode;

        this.setRequestedOrientation(mode);
    }

    private boolean hasTextLoaded() {
        return this.bookParser != null;
    }

    private void hidePopups() {
        if (menuDialog2 != null) {
            if (this.menuDialog2.isShowing()) {
                this.menuDialog2.dismiss();
            }
        }
        if (bookmarkView != null && bookmarkView.getVisibility() == View.VISIBLE) {
            bookmarkView.hide();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.hidePopups();
        try {
            // Popups tied to the old configuration are dropped so they are rebuilt for the new
            // size. A failure here is treated as a read failure with error 1009.
            this.bookmarkView = null;
            this.menuDialog2 = null;
            if (this.adView != null) {
                if (this.adView.isShowing()) {
                    this.adView.dismiss();
                }
                this.adView = null;
            }
        } catch (Exception e) {
            Log.printErrStackTrace("ReaderPageActivity", e, null, null);
            Log.e("onConfigurationChanged", "error", e);
            this.chapterLoaded = false;
            this.errorCode = 1009;
            Bundle bd = new Bundle();
            bd.putInt("read_error_type", this.errorCode);
            this.showDialogWithArgs(500, bd);
        }
        // In landscape the navigation bar height is added to the screen width before sizing the
        // flip container. For example, a 1920 px wide screen with a 120 px bar gives 2040.
        int contentSize = getResources().getDisplayMetrics().widthPixels;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentSize += DeviceUtils.getNavigationBarHeight((Context) this);
        }
        this.flipContainer.setRightSize(contentSize);
        // State 101 is left as is. Any other flip state is reset after the resize.
        if (this.flipContainer.getCurrentState() != 101) {
            this.flipContainer.resetState();
        }
        super.onConfigurationChanged(newConfig);
    }

    public ReadSettingDialog getSettingsDialog() {
        // The settings dialog is created once and reused. Its callbacks are attached only on first
        // creation.
        if (menuView == null) {
            menuView = new ReadSettingDialog(this, onlineReadHelper, onlineChapterLoader);
            menuView.setDismissCallback(new DismissCallback() {

                @Override
                public DismissListener getDismissListener() {
                    return menuView.getDialogListener();
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                    super.onDismiss(dialog);
                    // A negative synced brightness means the system brightness is used. In that
                    // case the pending message 1245 is removed; otherwise the screen keep-on timer
                    // is refreshed.
                    if (ChannelUtils.getBrightnessMode(getApplicationContext(), false) < 0) {
                        ChannelUtils.setSystemBrightness(getWindow(), true);
                        messageHandler.removeMessages(1245);
                    } else {
                        refreshScreenKeepOn();
                    }
                    boolean fullscreen = ReaderSettings.isReadFullScreen();
                    boolean showNavigation = ReaderSettings.isReadShowNavigation();
                    // In fullscreen with the navigation bar shown, the style is re-applied after
                    // 500 ms rather than at once.
                    if (fullscreen && showNavigation) {
                        messageHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int style = ReaderSettings.getReadingStyle();
                                pageSwitcher.setPageStyle(style);
                            }
                        }, 500);
                    } else if (fullscreen && !showNavigation) {
                        int style = ReaderSettings.getReadingStyle();
                        pageSwitcher.setPageStyle(style);
                    }
                    int status = ReaderSettings.getAnimMode();
                    // The view mode is rebuilt only when the animation mode actually changed.
                    // lastReadState remembers the last applied value.
                    if (status != lastReadState) {
                        lastReadState = status;
                        if (book != null) {
                            book.mTurePageCmd = 102;
                        }
                        pageSwitcher.setViewMode(AppSettings.getViewMode(getApplicationContext()));
                    }
                }

            });
            menuView.setOnSettingChangedListener(new ReadSettingDialog.OnSettingChangedListener() {
                @Override
                public void onSettingChanged(int value) {
                    // Each setting change is posted as message 1216 with the new value in arg1, so
                    // it is handled on the handler's thread.
                    Message msg = new Message();
                    msg.what = 1216;
                    msg.arg1 = value;
                    messageHandler.sendMessage(msg);
                }
            });
        }
        return menuView;
    }

    @Override
    public void handleIdentifyError(int error) {
        Log.e("ReadPage", "onIdentifyError code:" + error);

        // The progress dialog is cancelled through a posted runnable on the handler's thread.
        // Failures while cancelling are only logged.
        messageHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                } catch (Exception e) {
                    Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                }
            }
        });

        Message msg = messageHandler.obtainMessage();
        // Each known identify error maps to its own message code. An unlisted error code is sent
        // with the default what of the obtained message.
        switch (error) {
            case -1:
                msg.what = 1121;
                break;
            case -2:
                msg.what = 1122;
                break;
            case -3:
                msg.what = 1123;
                break;
            case 2:
                msg.what = 1124;
                break;
            case 3:
                msg.what = 1120;
                break;
        }
        messageHandler.sendMessage(msg);
    }

    @Override
    public void loadBookmarkIntoCore() {
        pageSwitcher.getBookCore().loadMark(this.currentMark);
    }

    @Override
    public void onSearchResult(SearchResult mResult) {
        long pointStart = mResult.getLineStart();
        ChapterInfo info = new ChapterInfo(mResult.getStart(), mResult.getEnd(), book.getBookNetId(), mResult.getChapterId(), mResult.getStart(), mResult.getChapterId(), mResult.getEnd(), mResult.getType());
        info.setOnline(readMode == 1);
        // The shared search list holds only the latest hit. It is cleared before the new result is
        // added.
        if (IBook.mSearchList.size() > 0) {
            IBook.mSearchList.clear();
        }
        IBook.mSearchList.add(info);

        if (chapterMenu != null)
            chapterMenu.dismiss();
        pageSwitcher.reloadPage();
        pageSwitcher.getTopPage().invalidate();
        // Local books jump by the packed position of the hit's line start. Online books jump by
        // chapter id and line start, with the flag set.
        if (readMode == 0) {
            //本地书
            MarkPosition markPosition = new MarkPosition();
            markPosition.setPackedPosition(pointStart);
            if (book != null)
                book.mTurePageCmd = 101;
            jumpWithPoint(markPosition, false, true, false);
        } else {
            MarkPosition markPosition = new MarkPosition();
            markPosition.setLocation(mResult.getChapterId(), mResult.getLineStart());
            markPosition.setFlag(true);
            jumpWithPoint(markPosition, false, true, false);
        }
        if (pageSwitcher.getTopPage().isCoverPage()) {// 是封面的情况下需要刷新封面
            pageSwitcher.getTopPage().refreshCover();
        }
    }

    public boolean finishIfNoBook() {
        // The activity finishes when there is no parsed text or the core has no open book.
        // Returning true tells the caller not to continue.
        if (bookParser == null || !this.pageSwitcher.getBookCore().isBookOpened()) {
            this.finish();
            return true;
        }
        return false;
    }

    private void updateReadState(int code, int chapterid, String uuid, int chapterTotal, String adInfo, String serverMsg, PageIndex index, String chapterName, ReadOnline.ReadOnlineResult onlineResult) {
        PayPageController priCtrl = pageSwitcher.getBookCore().getPayPageController();
        priCtrl.getPayInfo().setServerMessage(serverMsg);
        priCtrl.getPayInfo().setAdInfo(adInfo);
        priCtrl.getPayInfo().setOnlineResult(onlineResult);
        switch (code) {
            case 999:
                priCtrl.setStateCode(code);
                priCtrl.initState();
                break;
            case 1000:
            case 1001:
                // A chapter total of 10000 skips the chapter lookup and sets only the page index
                // and any given name. Otherwise the name falls back to the chapter info, then to a
                // generated chapter label.
                if (chapterTotal == 10000) {
                    priCtrl.getPayInfo().setPageIndex(index);
                    if (chapterName != null && chapterName.length() > 0) {
                        priCtrl.getPayInfo().setChapterName(chapterName);
                    }
                } else {
                    OnlineChapter chapterInfo = (OnlineChapter)book.getMulitFile().getChapterInfo(chapterid);
                    priCtrl.getPayInfo().setPageIndex(index);
                    // Chapter id 0 is not stored, so the previously stored chapter id is kept.
                    if (chapterid != 0) {
                        priCtrl.getPayInfo().setChapterId(chapterid);
                    }
                    if (chapterName != null && chapterName.length() > 0) {
                        priCtrl.getPayInfo().setChapterName(chapterName);
                    } else {
                        if (chapterInfo != null) {
                            priCtrl.getPayInfo().setChapterName(chapterInfo.getChapterName());
                        } else {
                            priCtrl.getPayInfo().setChapterName("第" + chapterid + "章");
                        }
                    }
                }
                priCtrl.setStateCode(code);
                break;
            case 1003:
            case 1009:
                priCtrl.getPayInfo().setUuid(uuid);
                priCtrl.getPayInfo().setChapterTotal(chapterTotal);
                if (chapterName != null && chapterName.length() > 0) {
                    priCtrl.getPayInfo().setChapterName(chapterName);
                }
                priCtrl.setStateCode(code);
                // A state page already on screen is switched to the view matching the new code,
                // without waiting for a page turn.
                if (this.pageSwitcher.getTopPage().isShowingStatePage()) {
                    this.pageSwitcher.getBookCore().updatePageState(4);
                }
                break;
            case 1004:
                PayPageMonitor.onPayPageShown(this.book.getBookNetId());
                priCtrl.markPendingPay();
                priCtrl.getPayInfo().setPageIndex(index);
                priCtrl.getPayInfo().setChapterId(chapterid);
                priCtrl.getPayInfo().setChapterName(chapterName);
                priCtrl.setStateCode(code);
                if (this.pageSwitcher.getTopPage().isShowingStatePage()) {
                    this.pageSwitcher.getBookCore().updatePageState(1);
                }
                break;
            case 1005:
                priCtrl.getPayInfo().setPageIndex(index);
                priCtrl.setStateCode(code);
                if (this.pageSwitcher.getTopPage().isShowingStatePage()) {
                    this.pageSwitcher.getBookCore().updatePageState(2);
                }
                break;
            case 1006:
                priCtrl.getPayInfo().setPageIndex(index);
                priCtrl.setStateCode(code);
                if (this.pageSwitcher.getTopPage().isShowingStatePage()) {
                    this.pageSwitcher.getBookCore().updatePageState(5);
                }
                break;
            default:
                break;
        }
    }

    public void onBuyResult(BuyResult payResult) {
        if (onlineReadHelper != null) {
            Mark loadMark = onlineReadHelper.getCurMark();
            boolean buyed = payResult.isBought();
            // The bought flag from the purchase result enables or disables the mark before it is
            // saved and its chapter is downloaded again. Without an online provider, local books
            // are downloaded instead.
            loadMark.setEnabled(buyed);
            MarkDbHandler.getInstance().updateMark(loadMark);
            downloadChapter(loadMark);
        } else if (readMode == 0){
            this.downloadBook(currentMark);
        }
    }

    @Override
    public void onObtained(ObtainDownloadUrlResult obj){
        // Download-URL callbacks are forwarded as messages 1203, 1204 and 1205 with the result
        // object. Handling happens on the handler's thread.
        messageHandler.obtainMessage(1203, obj).sendToTarget();
    }


    @Override
    public void onFailed(ObtainDownloadUrlResult obj) {
        messageHandler.obtainMessage(1204, obj).sendToTarget();
    }


    @Override
    public void onCancelled(ObtainDownloadUrlResult obj) {
        messageHandler.obtainMessage(1205, obj).sendToTarget();
    }

}
