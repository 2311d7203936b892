package com.qq.reader.activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.qq.reader.AppSettings;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.db.handle.ReadRecordHandle;
import com.qq.reader.common.download.TaskStateEnum;
import com.qq.reader.common.drm.DrmCallbacks;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkHelper;
import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.common.mark.ReadPosition;
import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.monitor.ReadMonitor;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.monitor.record.ReadRecord;
import com.qq.reader.common.monitor.record.ReadRecordHelper;
import com.qq.reader.common.utils.AppConfig;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.ReaderShortTask;
import com.qq.reader.core.widget.ReaderToast;
import com.qq.reader.cservice.buy.handler.BuyCallback;
import com.qq.reader.cservice.download.handler.BookDownloadManager;
import com.qq.reader.cservice.download.handler.DownloadBookQueue;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.cservice.onlineread.OnlinePayOption;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.cservice.onlineread.ReadOnlineListener;
import com.qq.reader.downoload.task.DownloadTask;
import com.qq.reader.module.bookchapter.ChapterManager;
import com.qq.reader.module.bookchapter.local.LocalChapterLoader;
import com.qq.reader.module.bookchapter.online.BookChapterSyncer;
import com.qq.reader.module.readday.ReadDayManager;
import com.qq.reader.module.readpage.PageFooter;
import com.qq.reader.module.readpage.PayPageAdv;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.module.readpage.ReadTimeReporter;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.module.readpage.ReaderTextPageView;
import com.qq.reader.module.readtask.ReaderPageTaskManager;
import com.qq.reader.module.readtask.RewardDialog;
import com.qq.reader.notify.NotifyHelper;
import com.qq.reader.plugin.TtsPluginInstaller;
import com.qq.reader.readengine.cache.HTTPCacheManager;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.fileparse.OnlineBookSource;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.view.BottomBarView;
import com.qq.reader.view.BottomMenuView;
import com.qq.reader.view.FlipContainerLayout;
import com.qq.reader.view.PageAdvertismentView;
import com.qq.reader.view.PageDialogView;
import com.qq.reader.view.PageHeader;
import com.qq.reader.view.ReadModeDialog;
import com.qq.reader.view.ReaderLayerView;
import com.qq.reader.view.ReaderPopupView;
import com.qq.reader.view.ReaderTopBarDialog;
import com.qq.reader.view.nightmode.NightModeCallback;
import com.qq.reader.view.tip.TipController;
import com.tencent.mars.xlog.Log;
import com.ixlefen.readersdk.host.HostAPI;

/**
 * Reader screen: each lifecycle stage pauses, saves or releases the reader state it owns. readMode
 * selects local (0) or online (1) handling across these paths.
 */
public class ReaderPageActivity extends ReaderBaseActivity implements ServiceConnection, SensorEventListener,
        DrmCallbacks.DrmListener, BuyCallback, BookDownloadManager.DownloadProgressListener, DownloadUrlListener,
        ReaderPageSwither.PageSwitchListener, PayPageController.PayPageListener, PageDialogView.Listener,
        TipController.TipCallback, ReadModeDialog.ReadModeListener, ReaderLayerView.Listener, BottomMenuView.Listener {
    ReaderPopupView popupView;
    boolean needsRefresh;
    private OnlineReadProvider onlineReadHelper;
    private PageFooter pageFooter;
    private volatile BookSource bookParser;
    private IBook book;
    private PageHeader pageHeader;
    private LocalChapterLoader localChapterLoader;
    private FlipContainerLayout flipContainer;
    private BroadcastReceiver batteryReceiver;
    private boolean hasOnlineMenu;
    private String filePath;
    private BottomBarView bottomBarView;
    private ProgressDialog progressDialog;
    private ReaderTopBarDialog chapterPanel;
    private BroadcastReceiver batteryChangeReceiver;
    private BroadcastReceiver networkReceiver;
    private PageAdvertismentView adView2;
    private TipController payPageView;
    private BookChapterSyncer onlineChapterLoader;
    private boolean activityStartedFlag;
    public final int stateIdle;
    public final int stateLoading;
    public final int stateReady;
    public final int stateError;
    public final int statePaused;
    public final int stateFinished;
    public final int stateCancelled;
    public final int stateRetry;
    public final int stateTimeout;
    public final int stateDone;
    public boolean autoTurnEnabled;
    public ReaderPageSwither pageSwitcher;
    private Mark currentMark;
    volatile boolean isRunning;
    private boolean addedToShelf;
    private boolean hasWindowFocus;
    Sensor lightSensor;
    private int readMode;
    private boolean flipHandled;
    private DownloadBookQueue downloadManager;
    private ReadTimeReporter pageLoader;
    private ReaderPageTaskManager adPresenter;
    private boolean paused;
    private boolean needRefresh;
    private boolean reloadNeeded;
    private boolean isAutoReading;
    private DownloadTask downloadTask;
    private boolean fromChapterJump;
    private ReaderToast toast;
    public String chapterIdKey;
    private BroadcastReceiver cloudSyncReceiver;
    private BroadcastReceiver newUserRewardReceiver;
    private BroadcastReceiver buyDialogReceiver;

    /**
     * Forwards pay-advert results to messageHandler. arg2 = 2 tags them as coming from online
     * reading, so the handler can tell them apart from the local variant.
     */
    class OnlineLoadCallback implements PayPageAdv.PayAdvCallback {
        @Override
        public void onSuccess(int what, String payAdInfo) {
            // what 1246 marks success, with the advert info in obj. The failure path uses 1247 and
            // carries the error code in arg1.
            Message loadCmd = ReaderPageActivity.this.messageHandler.obtainMessage();
            loadCmd.arg2 = 2;
            loadCmd.obj = payAdInfo;
            loadCmd.what = 1246;
            ReaderPageActivity.this.messageHandler.sendMessage(loadCmd);
        }

        @Override
        public void onFailure(int what, String error) {
            Message loadCmd = ReaderPageActivity.this.messageHandler.obtainMessage();
            loadCmd.arg1 = what;
            loadCmd.arg2 = 2;
            loadCmd.obj = error;
            loadCmd.what = 1247;
            ReaderPageActivity.this.messageHandler.sendMessage(loadCmd);
        }
    }

    /**
     * Same as OnlineLoadCallback, but arg2 = 1 tags the results as local reading. The message
     * codes 1246 and 1247 are shared by both callbacks.
     */
    class LocalLoadCallback implements PayPageAdv.PayAdvCallback {
        @Override
        public void onSuccess(int what, String payAdInfo) {
            Message loadCmd = ReaderPageActivity.this.messageHandler.obtainMessage();
            loadCmd.arg2 = 1;
            loadCmd.obj = payAdInfo;
            loadCmd.what = 1246;
            ReaderPageActivity.this.messageHandler.sendMessage(loadCmd);
        }

        @Override
        public void onFailure(int what, String error) {
            Message loadCmd = ReaderPageActivity.this.messageHandler.obtainMessage();
            loadCmd.arg1 = what;
            loadCmd.arg2 = 1;
            loadCmd.obj = error;
            loadCmd.what = 1247;
            ReaderPageActivity.this.messageHandler.sendMessage(loadCmd);
        }
    }

    private class NightModeListener implements NightModeCallback {
        @Override
        public void onBrightnessSettingClick() {
            ChannelUtils.applyBrightness(ReaderPageActivity.this);
        }

        public void onNightModeToggle() {
            // Flips the shared flag in place and then persists it. Everything below reads the
            // flipped value, so this line has to stay first.
            ReaderSettings.initialized ^= true;
            ReaderSettings.setNightMode(ReaderSettings.initialized);
            ReaderPageActivity.this.applyNightModeSettings();
            if (ReaderSettings.initialized) {
                // Both branches record the same counter, so toggling on and off are counted alike.
                StatCounter.onEvent(40, 1);
            } else {
                StatCounter.onEvent(40, 1);
            }
        }
    }

    private class PageChangeFlags {
        boolean autoReadEnabled;
        boolean changedFlag;
    }

    @Override
    protected void onPause() {
        paused = true;
        // Reporting is paused and then resumed right away. Swapping these two calls would leave
        // reporting paused while the reader is in the background.
        ReadMonitor.getInstance().pauseReporting();
        ReadMonitor.getInstance().resumeReporting();
        // A negative result from the context-level call makes it fall back to setting brightness
        // on the window. Otherwise the keep-screen-on flag is cleared.
        if (ChannelUtils.getBrightnessMode((Context) this, false) < 0) {
            ChannelUtils.setSystemBrightness(getWindow(), false);
        } else {
            clearScreenKeepOn();
        }
        super.onPause();
        ReaderSettings.addNewBookId(ReaderSettings.defaultNightBrightness);
        ReaderSettings.setBrightnessDayType(ReaderSettings.defaultDayBrightness);
        // Device-specific step: only on that model, and only when system auto-brightness is on, is
        // the brightness value 1 applied.
        if (ReaderSettings.isSysAutoBrightness(this) && Build.MODEL.contains("LT29i")) {
            ChannelUtils.applyBrightness((Context) this, 1);
        }
        pageFooter.onPause();
        // Progress is written before any receivers or views are torn down below.
        saveReadProgress();
        syncBookToCloud();
        // The receiver may not be registered at this point. Unregistering it then throws, which is
        // logged and ignored.
        try {
            unregisterReceiver(batteryChangeReceiver);
        } catch (Exception e) {
            Log.printErrStackTrace("ReaderPageActivity", e, null, null);
            Log.d("unregister", e.toString());
        }
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(10009);
        }
        if (adView2.getVisibility() == View.VISIBLE) {
            adView2.setVisibility(View.INVISIBLE);
        }
        if (ReaderSettings.initialized) {
            ChannelUtils.applyBrightness(this, true);
        }
        if (lightSensor != null) {
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this, lightSensor);
            lightSensor = null;
        }
        if (getIntent().getBooleanExtra("widget", false) && activityStartedFlag) {
            activityStartedFlag = false;
        }
        // If the activity is staying alive, the reading state is saved for the notification. If it
        // is finishing, that state is cleared instead. Both run off the main thread.
        if (!isFinishing()) {
            ReaderTaskManager.getInstance().submit(new ReaderShortTask() {
                @Override
                public void run() {
                    Intent intent = ReaderPageActivity.this.getIntent();
                    // When the launching intent has extras but no "filepath", the current path and
                    // its file name are put back in. Example: "/sdcard/a/b.txt" gives the name
                    // "b.txt". A path with no "/" gives lastIndexOf = -1, so the whole path
                    // becomes the name.
                    if (intent.getExtras() != null && TextUtils.isEmpty(intent.getExtras().getString("filepath"))
                            && !TextUtils.isEmpty(ReaderPageActivity.this.filePath)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("filepath", ReaderPageActivity.this.filePath);
                        bundle.putString("filename",
                                ReaderPageActivity.this.filePath.substring(ReaderPageActivity.this.filePath.lastIndexOf("/") + 1,
                                ReaderPageActivity.this.filePath.length()));
                        intent.putExtras(bundle);
                    }
                    NotifyHelper.saveReadingState(ReaderPageActivity.this.getIntent(),
                            ReaderPageActivity.this.getApplicationContext());
                }
            });
        } else {
            ReaderTaskManager.getInstance().submit(new ReaderShortTask() {
                @Override
                public void run() {
                    NotifyHelper.clearReadingState(ReaderPageActivity.this.getApplicationContext());
                }
            });
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cloudSyncReceiver);
        TipController payPageView = this.payPageView;
        if (payPageView != null && payPageView.isShowing()) {
            this.payPageView.dismiss();
        }
        ReadDayManager.getInstance().pauseReadTask();
        PayPageAdv.clear();
    }

    @Override
    protected void onStart() {
        isRunning = true;
        pageSwitcher.getTopPage().setRunInBackground(false);
        // The delayed runnable and onWindowFocusChanged both check this flag. Whichever runs first
        // redraws the page and clears it, so the page is redrawn only once.
        needsRefresh = true;
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ReaderPageActivity.this.needsRefresh) {
                    ReaderPageActivity.this.pageSwitcher.getTopPage().redraw();
                    ReaderPageActivity.this.needsRefresh = false;
                }
            }
        }, 200L);
        if (pageLoader == null) {
            pageLoader = new ReadTimeReporter();
        }
        // Read-time reporting starts only when the intent carries a mark. Without one, pageLoader
        // is created but never started.
        Mark readMark = (Mark) getIntent().getParcelableExtra("com.qq.reader.mark");
        if (readMark != null) {
            pageLoader.start(this);
            pageLoader.setBid(readMark.getBookId());
        }
        if (adPresenter == null) {
            // Created once and kept across later starts. The read-day flag is fixed when it is
            // first created.
            adPresenter = new ReaderPageTaskManager(this, isReadDayBook());
        }
        adPresenter.onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        isRunning = false;
        // Closing menus on stop also ends the auto-reading state.
        if (pageSwitcher.closeMenus(true)) {
            isAutoReading = false;
        }
        pageSwitcher.stopAnimation();
        pageSwitcher.getTopPage().setRunInBackground(true);
        // Assumes onStart has already run, since pageLoader and adPresenter are created there.
        pageLoader.onStop();
        adPresenter.onStop();
        super.onStop();
    }

    /**
     * readMode 0 saves a local offset into the mark. readMode 1 saves a chapter index and chapter
     * offset for an online book. With no book loaded, nothing is saved.
     */
    protected void saveReadProgress() {
        if (book == null) {
            return;
        }
        int readMode = this.readMode;
        if (readMode == 0) {
            LocalChapterLoader localChapterLoader = this.localChapterLoader;
            if (localChapterLoader != null && localChapterLoader.getBookInfo() != null) {
                this.currentMark.setTotalChapterCount(this.localChapterLoader.getBookInfo().getTotalChapterCount());
                this.currentMark.setLatestChapterInfo(this.localChapterLoader.getBookInfo().getLatestChapterInfo());
            }
            if (pageSwitcher.getBookCore() != null && pageSwitcher.getBookCore().getCurrentPosition() != null) {
                // Reloads the stored mark first, so the fields set below land on the latest saved
                // copy.
                this.currentMark = MarkDbHandler.getInstance().getMark(this.currentMark.getId(), true);
                this.currentMark.setFileLength(book.getLength())
                        .setOffset(pageSwitcher.getBookCore().getCurrentPosition().getTextOffset())
                        .setProgress(ChannelUtils.formatPercent(pageSwitcher.getBookCore().getReadPercent().doubleValue()))
                        .setReadTime(System.currentTimeMillis());
                MarkDbHandler.getInstance().saveMark(this.currentMark, true);
                // Local books report chapter index 0 and chapter offset 0. Only the text offset
                // carries the position.
                HostAPI.uploadReadProgress("{\"bid\":\"" + this.currentMark.getBookId()
                        + "\",\"mChapterIndex\":\"0\",\"mChapterOffset\":\"0\",\"mTextOffset\":\""
                        + pageSwitcher.getBookCore().getCurrentPosition().getTextOffset() + "\",\"mPosType\":0}");
            }
            Mark currentMark = this.currentMark;
            // Sync is posted only when the last-read time has not yet been synced.
            if (currentMark != null && !MarkHelper.isSynced(currentMark.getReadTime())) {
                postSyncMark((Object) this.currentMark);
            }
        } else if (readMode == 1 && onlineReadHelper != null && bookParser != null
                && bookParser instanceof OnlineBookSource) {
            Mark mark = MarkDbHandler.getInstance().getMark(this.currentMark.getId(), true);
            // Online progress is saved only for a mark already in storage, and only when a current
            // position exists.
            if (mark == null) {
                return;
            }
            ReadPosition position = pageSwitcher.getBookCore().getCurrentPosition();
            if (position == null) {
                return;
            }
            HostAPI.uploadReadProgress(new Gson().toJson(position));
            mark.setChapterIndex(position.getChapterIndex());
            mark.setOffset(position.getChapterOffset());
            mark.setProgress(ChannelUtils.formatPercent(pageSwitcher.getBookCore().getReadPercent().doubleValue()));
            // The chapter name is optional. If there is no info for that chapter, the name from
            // before is kept.
            OnlineChapter chapterInfo = (OnlineChapter) book.getMulitFile().getChapterInfo(position.getChapterIndex());
            if (chapterInfo != null) {
                mark.setChapterName(chapterInfo.getChapterName());
            }
            mark.setReadTime(System.currentTimeMillis());
            mark.setOnline(true);
            MarkDbHandler.getInstance().saveMark(mark, true);
            getIntent().putExtra("com.qq.reader.mark", mark);
            Mark shelfMark = MarkDbHandler.getInstance().queryMark(mark.getId());
            // The shelf copy is updated only if the book was just added or already has a shelf
            // entry. An existing entry must also be valid.
            if ((addedToShelf || shelfMark != null) && (shelfMark == null || shelfMark.isValid())) {
                Mark currentMark = this.currentMark;
                if (currentMark != null) {
                    currentMark.setUpdated(false);
                    // Finished state and latest-chapter fields are copied only for a book that was
                    // just added to the shelf. Latest-chapter fields are skipped once the book is
                    // finished.
                    if (addedToShelf) {
                        boolean finished = mark.isFinished();
                        currentMark.setFinished(finished);
                        if (!finished) {
                            currentMark.setLatestChapterIndex(mark.getLatestChapterIndex());
                            currentMark.setLatestChapterTitle(mark.getLatestChapterTitle());
                        }
                    }
                    BookChapterSyncer onlineChapterLoader = this.onlineChapterLoader;
                    if (onlineChapterLoader != null && onlineChapterLoader.getBookInfo().isLoaded()) {
                        currentMark.setTotalChapterCount(this.onlineChapterLoader.getBookInfo().getTotalChapterCount());
                        currentMark.setLatestChapterInfo(this.onlineChapterLoader.getBookInfo().getLatestChapterInfo());
                    }
                    currentMark.setReadTime(mark.getReadTime());
                    // Parses the mark's id as a long. An id that is not numeric throws
                    // NumberFormatException here.
                    currentMark.setBookId(Long.valueOf(mark.getId()).longValue());
                    currentMark.setExtra(mark.getExtra());
                    if (currentMark != null) {
                        ReadRecordHandle.getInstance()
                                .addRecord(new ReadRecord("" + mark.getBookId(),
                                ReadRecordHelper.getRecordInfo("" + mark.getBookId())));
                        MarkDbHandler.getInstance().saveMark(currentMark, true);
                        if (addedToShelf) {
                            ReaderSettings.addNewBookId(String.valueOf(currentMark.getBookId()));
                        }
                    }
                    postSyncMark((Object) mark);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Chapter loading is cancelled before the shared instance is released, so work still
        // running sees the cancel flag.
        ChapterManager.getInstance().setCancelled(true);
        ChapterManager.releaseInstance();
        HTTPCacheManager.clear();
        ReadDayManager.getInstance().stopReadTask();
        ReadDayManager.getInstance().release();
        pageLoader.release();
        adPresenter.onDestroy();
        BookChapterSyncer onlineChapterLoader = this.onlineChapterLoader;
        if (onlineChapterLoader != null) {
            onlineChapterLoader.release();
        }
        OnlineReadProvider onlineReadHelper = this.onlineReadHelper;
        if (onlineReadHelper != null) {
            onlineReadHelper.setListener((ReadOnlineListener) null);
            this.onlineReadHelper.release();
        }
        // Network and battery receivers are unregistered only in online mode, through
        // LocalBroadcastManager.
        if (readMode == 1) {
            try {
                if (networkReceiver != null) {
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
                }
                if (batteryReceiver != null) {
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(batteryReceiver);
                }
            } catch (Throwable e) {
                Log.printErrStackTrace("ReaderPageActivity", e, null, null);
            }
        }
        // The parser is closed before it is released.
        if (bookParser != null) {
            bookParser.close();
            bookParser.release();
        }
        ReaderPageSwither pageSwitcher = this.pageSwitcher;
        if (pageSwitcher != null) {
            pageSwitcher.getTopPage().getmPageCache().clear();
            this.pageSwitcher.getTopPage().getSelectionHelper().dismiss();
            this.pageSwitcher.getTopPage().getSelectionHelper().reset();
            this.pageSwitcher.getTopPage().release();
        }
        ReaderToast toast = this.toast;
        if (toast != null) {
            toast.cancel();
            this.toast = null;
        }
        // Reads pageSwitcher directly, outside the null check above.
        if (this.pageSwitcher.getTopPage().isTtsMode()) {
            releaseTts();
        }
        TtsPluginInstaller.release();
        AppSettings.apply(getApplicationContext(), AppSettings.defaultState);
        OnlinePayOption.autoPay = false;
        ChapterManager.getInstance().clear();
        // Clears all pending messages and callbacks, including the delayed redraw posted in
        // onStart.
        messageHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(buyDialogReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newUserRewardReceiver);
        releaseResources();
        downloadManager.clearTasks(TaskStateEnum.values(), downloadTask);
        super.onDestroy();
        System.gc();
        ReadMonitor.getInstance().stopReporting();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            messageHandler.sendEmptyMessage(1115);
            if (needsRefresh) {
                pageSwitcher.getTopPage().redraw();
                needsRefresh = false;
            }
        }
        super.onWindowFocusChanged(hasFocus);
        // Set even when focus is lost.
        hasWindowFocus = true;
        applyWindowStyle(hasFocus);
    }

    /**
     * The pageActive flag comes from resolveBackKey. When it is true, nothing happens. Otherwise
     * each step below ends one state: auto-read, TTS, selection, the reward dialog, and finally
     * leaving the reader.
     */
    private void exitReader(boolean pageActive) {
        if (!pageActive) {
            if (pageSwitcher.isAutoReading()) {
                pageSwitcher.stopAutoRead(true);
                ReaderToast.makeText(this, "自动阅读已关闭", 0).show();
            }
            if (pageSwitcher.getTopPage().isTtsMode()) {
                releaseTts();
            }
            // Selection mode 1 also resets the selection helper. Mode 2 only dismisses it.
            if (ReaderTextPageView.selectionMode == 1) {
                ReaderTextPageView.clearSelection();
                pageSwitcher.getTopPage().getSelectionHelper().dismiss();
                pageSwitcher.getTopPage().getSelectionHelper().reset();
            } else if (ReaderTextPageView.selectionMode == 2) {
                ReaderTextPageView.clearSelection();
                pageSwitcher.getTopPage().getSelectionHelper().dismiss();
            } else {
                // the reward dialog, when shown, calls back here once it is closed
                ReaderPageTaskManager adPresenter = this.adPresenter;
                if (adPresenter == null || !adPresenter.tryShow(new RewardDialog.Callback() {
                    @Override
                    public void onDismiss() {
                        ReaderPageActivity.this.exitReader(pageActive);
                    }
                })) {
                    pageSwitcher.getTopPage().onExit();
                    IBook.mSearchList.clear();
                    // A book that is not on the shelf keeps the reader open and may show prompt
                    // 304. Only a book already on the shelf clears state and finishes. This
                    // assumes the intent holds a mark; without one the cast call throws.
                    if (!HostAPI.alreadyAddedToBookShelf(""
                            + ((Mark) getIntent().getParcelableExtra("com.qq.reader.mark")).getBookId())) {
                        if (!supportsFullScreen()) {
                            showErrorPrompt(304);
                        }
                        StatCounter.onEvent(5, 2);
                    } else {
                        clearCurrentBook();
                        finish();
                    }
                }
            }
        }
    }

    private void clearCurrentBook() {
        OnlineReadProvider onlineReadHelper = this.onlineReadHelper;
        if (onlineReadHelper != null) {
            Mark mark = onlineReadHelper.getMark();
            if (mark != null) {
                String bookId = mark.getId();
                // The channel name is cleared only when it equals the current mark's id.
                if (!TextUtils.isEmpty(bookId) && bookId.equals(AppConfig.channelName)) {
                    AppConfig.channelName = "";
                }
            }
        }
    }

    // While the flip container is not in its resting state, keys close it instead of reaching the page.
    private boolean handleFlipKey(int keyCode) {
        FlipContainerLayout flipContainer = this.flipContainer;
        // State 101 is the resting state. The menu key is swallowed without closing, and any other
        // key closes the flip container and sets flipHandled.
        if (flipContainer != null && flipContainer.getCurrentState() != 101) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
            flipHandled = true;
            this.flipContainer.closeFlip();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first dismisses a visible pay tip, before any other handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TipController payPageView = this.payPageView;
            if (payPageView != null && payPageView.isShowing()) {
                this.payPageView.dismiss();
                return true;
            }
        }
        if (handleFlipKey(keyCode)) {
            EventLogger.onEvent("event_B119", null);
            return true;
        }
        // The book core's key handler gets the key before TTS and the default handling.
        if (pageSwitcher.getBookCore().getKeyHandler().handleKeyDown(keyCode, event)) {
            return true;
        }
        // If the TTS controller handles the key, it is still passed to the superclass.
        if (pageSwitcher.getTopPage().getTtsModeController().handleKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }

        // Computed before the selection check. Only the back key goes on to use it.
        boolean buttonState = resolveBackKey(keyCode == KeyEvent.KEYCODE_MENU);

        // While in selection mode 1, any key that reaches this point clears the selection and is
        // consumed.
        if (ReaderTextPageView.selectionMode == 1) {
            ReaderPageSwither pageSwitcher = this.pageSwitcher;
            if (pageSwitcher != null) {
                pageSwitcher.getTopPage().getSelectionHelper().dismiss();
                this.pageSwitcher.getTopPage().getSelectionHelper().reset();
                ReaderTextPageView.clearSelection();
                this.pageSwitcher.invalidate();
                return true;
            }
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                StatCounter.onEvent(2, 1);
                exitReader(buttonState);
                return true;
            case KeyEvent.KEYCODE_MENU: {
                TipController payPageView = this.payPageView;
                if (payPageView != null && payPageView.handleMenuKey()) {
                    return true;
                }
                if (ReaderTextPageView.selectionMode == 1) {
                    ReaderTextPageView.clearSelection();
                    this.pageSwitcher.getTopPage().getSelectionHelper().dismiss();
                    this.pageSwitcher.getTopPage().getSelectionHelper().reset();
                } else if (ReaderTextPageView.selectionMode == 2) {
                    ReaderTextPageView.clearSelection();
                    this.pageSwitcher.getTopPage().getSelectionHelper().dismiss();
                }
                if (this.pageSwitcher.getTopPage().isTtsMode()) {
                    getTipsView().show();
                    return true;
                }
                if (this.pageSwitcher.closeMenus(true)) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
            case KeyEvent.KEYCODE_VOLUME_UP:
            // Volume up turns the page with pageUp. Volume down calls showBookStatus below.
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                // volume keys turn pages when enabled in settings
                if (ReaderSettings.isVolumeTurnPage()) {
                    turnPageForward();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                if (ReaderSettings.isVolumeTurnPage()) {
                    showBookStatus();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume keys are consumed on key-up as well, whatever the page-turn setting. This keeps
        // them from also changing the volume.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    public synchronized void pausePageTurn() {
        pageSwitcher.pauseAutoRead();
    }

    public synchronized void resumePageTurn() {
        pageSwitcher.resumeAutoRead();
    }

    /**
     * After pageDown, a toast appears only if flipHandled is false. Local books always count as
     * finished. Online books count as finished only if the mark says so.
     */
    public void showBookStatus() {
        pageSwitcher.pageDown();
        if (!flipHandled) {
            boolean isBookEnd = false;
            OnlineReadProvider provider;
            if (readMode == 1 && (provider = onlineReadHelper) != null) {
                Mark mark = provider.getMark();
                if (mark != null) {
                    isBookEnd = mark.isFinished();
                }
            } else {
                isBookEnd = true;
            }
            if (isBookEnd) {
                showToast("全书完");
            } else {
                showToast("作者努力码字中，后续章节敬请期待");
            }
        }
    }

    public void turnPageForward() {
        pageSwitcher.pageUp();
    }

    /**
     * Only online mode changes chapters here. It returns true only when the target chapter is
     * already available. A missing target starts a load and returns false, as does a missing
     * chapter the same as the current one.
     */
    private boolean switchChapter(ReadPosition from, ReadPosition to) {
        int fromChapter = from.getChapterIndex();
        int toChapter = to.getChapterIndex();
        fromChapterJump = true;
        if (readMode == 1) {
            pageSwitcher.abortAnimation();
            boolean checkExist = book.getMulitFile().checkExist(toChapter);
            if (toChapter == fromChapter && !checkExist) {
                return false;
            }
            if (checkExist) {
                onChapterLoaded(999, 0, "", 0, "", "", PageIndex.current, "", null);
                return true;
            }
            pageSwitcher.getBookCore().clearContent();
            loadChapter(null, toChapter, PageIndex.current, 1001);
        }
        return false;
    }
}
