package com.qq.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.qq.reader.AppSettings;
import com.qq.reader.common.constants.ActionConstants;
import com.qq.reader.common.drm.DrmCallbacks;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.common.monitor.DailyReportHelper;
import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.monitor.MonitorManager;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.monitor.StatisticsManager;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.ReaderDBTask;
import com.qq.reader.cservice.buy.callback.BuyCallback;
import com.qq.reader.cservice.download.handler.BookDownloadManager;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.cservice.download.handler.ObtainDownloadUrlResult;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.module.bookchapter.online.BookChapterSyncer;
import com.qq.reader.module.readday.ReadDayManager;
import com.qq.reader.module.readpage.BookmarkSyncManager;
import com.qq.reader.module.readpage.ChapterContentLoader;
import com.qq.reader.module.readpage.PageCache;
import com.qq.reader.module.readpage.PageFooter;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.module.readtask.ReaderPageTaskManager;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readengine.model.BookTxt;
import com.qq.reader.readengine.model.BookUmd;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.BottomBarView;
import com.qq.reader.view.BottomMenuView;
import com.qq.reader.view.FlipContainerLayout;
import com.qq.reader.view.NoteDialog;
import com.qq.reader.view.PageDialogView;
import com.qq.reader.view.PopupMenuDialog;
import com.qq.reader.view.ReadModeDialog;
import com.qq.reader.view.ReaderLayerView;
import com.qq.reader.view.action.NightModeAction;
import com.qq.reader.view.animation.AnimationProvider;
import com.qq.reader.view.tip.TipController;
import com.tencent.mars.xlog.Log;
import format.epub.common.book.BookEPub;
import java.util.Calendar;

public class ReaderPageActivity extends ReaderBaseActivity implements ServiceConnection, SensorEventListener, DrmCallbacks.DrmListener, BuyCallback, BookDownloadManager.DownloadProgressListener, DownloadUrlListener, ReaderPageSwither.PageSwitchListener, PayPageController.PayPageListener, PageDialogView.DialogListener, TipController.TipCallback, ReadModeDialog.ReadModeListener, ReaderLayerView.LayerListener, BottomMenuView.MenuListener {

    public static boolean activityLaunched;

    private OnlineReadProvider onlineReadHelper;
    private PageFooter pageFooter;
    private IBook book;
    private FlipContainerLayout flipContainer;
    private BookmarkSyncManager chapterMarkLoader;
    private BottomBarView bottomBar;
    private PopupMenuDialog pageMenu;
    private BroadcastReceiver batteryChangeReceiver;
    private IntentFilter intentFilter;
    private int panelStateA;
    private int fullScreenFlag;
    private int lastReadState;
    private NoteDialog bookmarkPanel;
    private TipController payPageView;
    private BookChapterSyncer onlineChapterLoader;
    private ReaderLayerView chapterMenu;
    public final int buttonStateA;
    public final int buttonStateB;
    public final int buttonStateC;
    public final int buttonStateD;
    public final int bottomTapZone;
    public final int buttonStateF;
    public final int eventCodeG;
    public final int buttonStateH;
    public final int buttonStateI;
    public final int buttonStateL;
    public final int fixedCodeS;
    public final int layoutCode;
    public boolean autoTurnEnabled;
    public ReaderPageSwither pageSwitcher;
    volatile boolean isRunning;
    Sensor lightSensor;
    private int readMode;
    private ReaderPageTaskManager adPresenter;
    private boolean mActive;
    private boolean isBookSaving;
    private long mLastPauseTime;
    private boolean isAutoReading; //是否已经开始自动阅读
    private boolean hasPendingMark;
    private BroadcastReceiver cloudSyncReceiver;

    /**
     * This listener forwards results as handler messages tagged arg2=2: what 1246 on success, what
     * 1247 on failure with the code in arg1.
     */
    class SecondaryLoadListener implements ChapterContentLoader.LoadListener {
        @Override
        public void onLoadSuccess(int code, String result) {
            Message message = messageHandler.obtainMessage();
            message.arg2 = 2;
            message.obj = result;
            message.what = 1246;
            messageHandler.sendMessage(message);
        }

        @Override
        public void onLoadFailed(int code, String result) {
            Message message = messageHandler.obtainMessage();
            message.arg1 = code;
            message.arg2 = 2;
            message.obj = result;
            message.what = 1247;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * This listener uses the same messages as SecondaryLoadListener but is tagged arg2=1, so the
     * handler can tell the two loaders apart.
     */
    class PrimaryLoadListener implements ChapterContentLoader.LoadListener {
        @Override
        public void onLoadSuccess(int code, String result) {
            Message message = messageHandler.obtainMessage();
            message.arg2 = 1;
            message.obj = result;
            message.what = 1246;
            messageHandler.sendMessage(message);
        }

        @Override
        public void onLoadFailed(int code, String result) {
            Message message = messageHandler.obtainMessage();
            message.arg1 = code;
            message.arg2 = 1;
            message.obj = result;
            message.what = 1247;
            messageHandler.sendMessage(message);
        }
    }

    private class NightModeListener implements NightModeAction {
        @Override
        public void openSettings() {
            ChannelUtils.applyBrightness(ReaderPageActivity.this);
        }

        public void toggleNightMode() {
            // The global initialized flag doubles as the night-mode state. It is flipped,
            // persisted, and then applied.
            ReaderSettings.initialized = !ReaderSettings.initialized;
            ReaderSettings.setNightMode(ReaderSettings.initialized);
            applyNightModeSettings();
            if (ReaderSettings.initialized) {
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

    private BottomBarView getTurnSeekPanel() {
        // The panel and its listener are created once, on first request, and reused afterward.
        if (bottomBar == null) {
            bottomBar = new BottomBarView(this, R.string.jump_text_local_percent, readMode);
                bottomBar.setSeekListener(new BottomBarView.SeekListener() {
                    @Override
                    public void onSeekChanged(double progress) {
                        int state = flipContainer.getCurrentState();
                        // Any flip state other than 101 is settled on the next handler pass before
                        // the seek is applied.
                        if (state != 101) {
                            messageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    flipContainer.settle();
                                }
                            });
                        }
                        // Despite its name, this holds the book's total length. moveTo is that
                        // length scaled by progress, so 0.5 of 10000 gives 5000.
                        final long targetCharPos = pageSwitcher.getBookCore().getTotalLength();
                        long moveTo = (long) (targetCharPos * progress);
                        MarkPosition ps = pageSwitcher.getBookCore().getPositionByPercent(progress);
                        MarkPosition current = pageSwitcher.getBookCore().getCurrentPosition();
                        AnimationProvider animProvider = pageSwitcher.getTopPage().getAnimationProvider();
                        // Nothing is jumped or animated when the target position equals the
                        // current one.
                        if (!current.equals(ps)) {
                            // Page mode 0 with page flip enabled jumps in place and rebuilds the
                            // page cache by hand. Every other mode goes through jumpWithPoint.
                            if (AppSettings.getPageMode(getApplicationContext()) == 0 && AppSettings.isPageFlipEnabled(getApplicationContext())) {
                                try {
                                    pageSwitcher.getBookCore().jumpToPosition(ps, true, false, false);
                                    pageSwitcher.refreshPages();
                                    // The position is committed early only when the requested
                                    // offset reaches the total length and the resolved position
                                    // lands exactly on it.
                                    if (moveTo >= targetCharPos && ps.getPackedPosition() == moveTo) {
                                        pageSwitcher.getBookCore().commitPosition();
                                    }
                                    PageCache cache = pageSwitcher.getTopPage().getmPageCache();
                                    // The left pages are always rebuilt. The right pages are
                                    // rebuilt only in layout modes 0 and 1 and cleared in every
                                    // other mode, so no stale right page stays visible.
                                    cache.clearIndexes();
                                    cache.resetPage(PageIndex.previous_left);
                                    cache.resetPage(PageIndex.current_left);
                                    cache.resetPage(PageIndex.next_left);
                                    int scrollMode = pageSwitcher.getBookCore().getLayoutMode();
                                    if (scrollMode == 0 || scrollMode == 1) {
                                        cache.resetPage(PageIndex.previous_right);
                                        cache.resetPage(PageIndex.current_right);
                                        cache.resetPage(PageIndex.next_right);
                                    } else {
                                        cache.clearPage(PageIndex.previous_right);
                                        cache.clearPage(PageIndex.current_right);
                                        cache.clearPage(PageIndex.next_right);
                                    }
                                    pageSwitcher.getBookCore().commitPosition();
                                } catch (Exception e) {
                                    Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                                    Log.e("ReaderPage onTurnSeekBar", "exp : " + e.getMessage());
                                }
                            } else {
                                boolean ret = true;
                                // In online mode the chapter switch is tried first. If it returns
                                // false, the jump is skipped.
                                if (readMode == 1) {
                                    ret = tryJumpToChapter(current, ps);
                                }
                                if (ret) {
                                    if (book != null) {
                                        book.mTurePageCmd = 101;
                                    }
                                    jumpWithPoint(ps, false, true, false);
                                    // Inside the same chapter, seeking to 100% that resolves
                                    // exactly to the end offset commits and resets the pages.
                                    // Otherwise the reader is moved to the targetCharPos offset
                                    // unless the core already reports its end.
                                    if (isSameChapter(current, ps)) {
                                        if (progress >= 1.0 && ps.getPackedPosition() == moveTo) {
                                            pageSwitcher.getBookCore().commitPosition();
                                            pageSwitcher.resetPages();
                                        } else if (!pageSwitcher.getBookCore().isAtEnd()) {
                                            MarkPosition position = new MarkPosition();
                                            position.setPackedPosition(targetCharPos);
                                            jumpWithPoint(position, false, true, false);
                                            pageSwitcher.getBookCore().commitPosition();
                                            pageSwitcher.resetPages();
                                        }
                                    }
                                }
                            }
                            // The scroll animation runs toward the direction of travel. Forward
                            // starts at 4/5 of the width, backward at 1/5. On a 1000 px width
                            // those are x=800 and x=200, over 500 ms.
                            int w = pageSwitcher.getWidth(), h = pageSwitcher.getHeight();
                            if (current.compareLocation(ps) < 0) {
                                animProvider.setStartPoint((float) (w * 4 / 5), (float) (h / 2));
                                animProvider.startAnimation(w, 0, -w, h, AnimationProvider.Mode.ForceScrolling, 500);
                            } else if (current.compareLocation(ps) > 0) {
                                animProvider.setStartPoint((float) (w / 5), (float) (h / 2));
                                animProvider.startAnimation(-w, 0, w, h, AnimationProvider.Mode.ForceScrolling, 500);
                            }
                            pageSwitcher.getTopPage().invalidate();
                            // The flags are recomputed after every seek so the previous and next
                            // buttons match the new file position.
                            PageChangeFlags tuple = new PageChangeFlags();
                            onSearchResult(tuple);
                            bottomBar.setNavigationEnabled(tuple.autoReadEnabled, tuple.changedFlag);
                        }
                    }

                    @Override
                    public void onNextChapter() {
                        if (readMode == 1) {
                            MarkPosition from = pageSwitcher.getBookCore().getCurrentPosition(), to = new MarkPosition();
                            // Chapter type 1000 blocks chapter navigation.
                            if (pageSwitcher.getBookCore().getCurrentChapter().getChapterType() == 1000) {
                                return;
                            }
                            // Chapter indexes are treated as 1-based: getFileCount() is the last
                            // index and 1 is the first.
                            if (book.getCurIndex() >= book.getFileCount()) {
                                showToast("已到最后一章");
                                return;
                            } else {
                                to.setLocation(book.getCurIndex() + 1, 0L);
                                boolean ret = tryJumpToChapter(from, to);
                                if (ret) {
                                    jumpWithPoint(to, false, false, false);
                                } else {
                                    // When the switch is refused, the page switcher advances one
                                    // page instead.
                                    pageSwitcher.moveForward();
                                    pageSwitcher.getTopPage().invalidate();
                                }
                            }
                            PageChangeFlags tuple = new PageChangeFlags();
                            onSearchResult(tuple);
                            bottomBar.setNavigationEnabled(tuple.autoReadEnabled, tuple.changedFlag);
                            bottomBar.refresh();
                        }
                    }

                    @Override
                    public void onPrevChapter() {
                        if (readMode == 1) {
                            MarkPosition from = pageSwitcher.getBookCore().getCurrentPosition(), to = new MarkPosition();
                            if (pageSwitcher.getBookCore().getCurrentChapter().getChapterType() == 1000) {
                                return;
                            }
                            if (book.getCurIndex() <= 1) {
                                showToast("已到第一章");
                                return;
                            } else {
                                to.setLocation(book.getCurIndex() - 1, 0L);
                                boolean ret = tryJumpToChapter(from, to);
                                if (ret) {
                                    jumpWithPoint(to, false, false, false);
                                } else {
                                    pageSwitcher.moveForward();
                                    pageSwitcher.getTopPage().invalidate();
                                }
                            }
                            PageChangeFlags tuple = new PageChangeFlags();
                            onSearchResult(tuple);
                            bottomBar.setNavigationEnabled(tuple.autoReadEnabled, tuple.changedFlag);
                            bottomBar.refresh();
                        }
                    }

                    @Override
                    public String getSeekLabel(double progress) {
                        if (readMode == 1) {
                            MarkPosition ps = pageSwitcher.getBookCore().getPositionByPercent(progress);
                            // In online mode, the type field of the resolved position is used as
                            // the chapter index for the label.
                            return getChapterTitle(ps.getType());
                        }
                        String curChapterName = null;
                        // Chapter names by character offset are only looked up for TXT, EPUB and
                        // UMD books. Other book types get a null label.
                        if (book instanceof BookTxt || book instanceof BookEPub || book instanceof BookUmd) {
                            MarkPosition ps = pageSwitcher.getBookCore().getPositionByPercent(progress);
                            long charPos = ps.getPackedPosition();
                            curChapterName = chapterNameForPosition(charPos);
                        }
                        return curChapterName;
                    }

                    @Override
                    public Double getSeekProgress() {
                        return pageSwitcher.getBookCore().getProgressValue();
                    }

                    @Override
                    public String getCurrentLabel() {
                        if (readMode == 1) {
                            int index = book.getCurIndex();
                            return getChapterTitle(index);
                        }
                        String curChapterName = null;
                        if (book instanceof BookTxt || book instanceof BookEPub || book instanceof BookUmd) {
                            long charPos = pageSwitcher.getBookCore().getCurrentPosition().getPackedPosition();
                            curChapterName = chapterNameForPosition(charPos);
                        }
                        return curChapterName;
                    }
                });
        }
        return bottomBar;
    }

    @Override
    public void resetState() {
        showLoadingDialog();
    }

    @Override
    public void onDownloadStateChanged(int state, ObtainDownloadUrlResult result) {
        // State 0 means the URL was obtained, 1 means it failed, 2 means it was cancelled. Any
        // other state is ignored.
        switch (state) {
            case 0:
                onObtained(result);
                break;
            case 1:
                onFailed(result);
                break;
            case 2:
                onCancelled(result);
                break;
            default:
                break;
        }
    }

    private void onSearchResult(PageChangeFlags tuple) {
        tuple.autoReadEnabled = false;
        tuple.changedFlag = false;
        // Both flags stay false when the book has no multi-file info. The first flag is set when
        // the current file is not the first one, the second when it is not the last one.
        if (book.getMulitFile() != null && !book.getMulitFile().isFirstFile()) {
            tuple.autoReadEnabled = true;
        }
        if (book.getMulitFile() != null && !book.getMulitFile().isLastFile()) {
            tuple.changedFlag = true;
        }
    }

    /**
     * When no chapter info exists for the index, a generic title built from the index is returned.
     */
    private String getChapterTitle(int index) {
        // The cast assumes every chapter info in the multi-file is an OnlineChapter.
        OnlineChapter ci = (OnlineChapter) book.getMulitFile().getChapterInfo(index);
        if (ci != null) {
            return ci.getChapterName();
        }
        return "第" + index + "章";
    }

    @Override
    public void onResume() {
        super.onResume();
        mActive = false;
        ChannelUtils.applyScreenState(this);
        ChannelUtils.applyBrightness(this);
        onReaderStart();
        StatisticsManager.getInstance().onEvent("event_reader", null);

        hasPendingMark = false;
        // Message 1243 is delayed 100 ms so it runs after this resume pass finishes.
        messageHandler.sendEmptyMessageDelayed(1243, 100L);
        ReadDayManager.getInstance().resumeReadTask();
        scheduleReadDayTask();

        long currentTime = System.currentTimeMillis();
        // After more than five minutes (300000 ms) since mLastPauseTime, the pause time is
        // refreshed and the chapter loader is asked to clean up through the handler. A value of 0
        // or less only records the current time.
        if (mLastPauseTime > 0 && currentTime - mLastPauseTime > 300000L) {
            mLastPauseTime = currentTime;
            if (onlineChapterLoader != null) {
                onlineChapterLoader.postCleanMessage(messageHandler);
            }
        } else {
            if (mLastPauseTime <= 0)
                mLastPauseTime = currentTime;
        }
        mActive = false;
        activityLaunched = false;
        // A pending save forces the window style on once and then clears the flag. Otherwise the
        // style follows whether auto reading has started.
        if (isBookSaving) {
            applyWindowStyle(true);
            isBookSaving = false;
        } else {
            applyWindowStyle(isAutoReading);
        }
    }

    private void scheduleReadDayTask() {
        if (ReadDayManager.getInstance().isReadDay(this))
            return;
        long readDaytime = ReadDayManager.getInstance().getStoredReadTime(this);
        if (readDaytime == 0) {
            return;
        }
        ReadDayManager.ReadDayRequestListener listener = new ReadDayManager.ReadDayRequestListener() {
            @Override
            public void onRequestFailed() {

            }

            @Override
            public void onRequestSuccess(boolean isReadDay, String bookName, String desc) {
                ReaderPageActivity readerPageActivity = ReaderPageActivity.this;
                // The broadcast goes through the application context, so it reaches receivers
                // outside this activity.
                if (readerPageActivity != null && isReadDay) {
                    readerPageActivity.initReadDayBanner();
                    Intent intent = new Intent();
                    intent.setAction(ActionConstants.ACTION_READ_DAY_CHANGED);
                    BaseApplication.getContext().getApplicationContext().sendBroadcast(intent);
                }
            }
        };
        long delayTime = 0;
        long now = System.currentTimeMillis();
        // A negative dur means the stored read-day time is already in the past.
        long dur = readDaytime - now;
        // dur is the time left until the stored read-day time. When it lies within the next five
        // hours, the request waits five hours plus ten seconds. When the time passed within the
        // last ten seconds, the request waits ten seconds. Any other dur leaves delayTime at 0.
        if (dur > 0 && dur < 18000000) { // 18000000 5 hour
            delayTime = 5 * 60 * 60 * 1000 + 10 * 1000;

        } else if (dur > -10 * 1000L && dur <= 0) {
            delayTime = 10 * 1000L;
        }
        ReadDayManager.getInstance().requestReadDayDelay(getApplicationContext(), listener, delayTime);
    }

    private boolean isPanelDismissed() {
        // The panel reports dismissed only if it was hidden here, or if it was not showing at all.
        if (chapterMenu != null && chapterMenu.isShowing()) {
            return chapterMenu.tryHide();
        } else {
            return true;
        }
    }

    private void onReaderStart() {
        pageFooter.refresh();
        if (ReaderSettings.initialized) {
            ChannelUtils.refreshStatusBar(this, false);
        }
        if (onlineReadHelper != null) {
            onlineReadHelper.setCallback(getOnlineReadListener());
        }
        Mark mark = (Mark) getIntent().getParcelableExtra("com.qq.reader.mark");
        String bookId = mark != null ? mark.getName() : null;
        // A paid mark with a name fixes the orientation. All other books use the default
        // orientation from the settings.
        if (bookId != null && mark.isPaid()) {
            setReaderOrientation(1);
        } else {
            setRequestedOrientation(AppSettings.defaultOrientation);
        }
        registerReceiver(batteryChangeReceiver, intentFilter);
        try {
            AppSettings.initSettings(getApplicationContext());
            int b = ChannelUtils.getBrightnessMode(getApplicationContext(), false);
            // A negative brightness mode sets the window flags and cancels any pending 1245
            // message. Otherwise the keep-screen-on state is refreshed.
            if (b < 0) {
                ChannelUtils.setSystemBrightness(getWindow(), true);
                messageHandler.removeMessages(1245);
            } else {
                refreshScreenKeepOn();
            }
        } catch (Exception localException) {
            Log.printErrStackTrace("ReaderPageActivity", localException, null, null);
            localException.printStackTrace();
        }
        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(System.currentTimeMillis());
        int hour = cd.get(Calendar.HOUR_OF_DAY);
        // The light sensor is registered only between 19:00 and 06:59, when night mode is off and
        // the tip has not been shown. The tip flag is cleared afterward so this happens only once.
        if (((hour >= 19 && hour < 24) || (hour >= 0 && hour <= 6)) && !ReaderSettings.initialized && ReaderSettings.isNightModeTip(getApplicationContext())) {
            try {
                SensorManager mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                mSensorManager.registerListener(this, lightSensor,
                        SensorManager.SENSOR_DELAY_GAME);
            } catch (Exception e) {
                Log.printErrStackTrace("ReaderPageActivity", e, null, null);
            }
            ReaderSettings.setNightModeTip(getApplicationContext(), false);
        }
        chapterMarkLoader.registerCloudListener();
        try {
            MonitorManager monitorManager = MonitorManager.getInstance();
            monitorManager.start();
        } catch (Exception ex) {
            Log.printErrStackTrace("ReaderPageActivity", ex, null, null);
            ex.printStackTrace();
        }
        // One receiver handles both chapter download success and failure broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(cloudSyncReceiver, new IntentFilter("com.qq.reader.chapter.DownloadSucess"));
        LocalBroadcastManager.getInstance(this).registerReceiver(cloudSyncReceiver, new IntentFilter("com.qq.reader.chapter.DownloadFailed"));
        // In online mode the current mark is read on a DB task thread and its book id is saved as
        // a monitor record.
        if (readMode == 1) {
            ReaderTaskManager.getInstance().submit(new ReaderDBTask() {
                @Override
                public void run() {
                    Mark mark = onlineReadHelper.getCurMark();
                    if (mark != null) {
                        saveMonitorRecord(mark.getBookId() + "");
                    }
                }
            });
        }

    }

    /**
     * 上报阅读用户数
     */
    private void reportDailyOnlineCount() {
        getApplicationContext();
        Calendar cd = Calendar.getInstance();
        int day = cd.get(Calendar.DAY_OF_YEAR);
        int reportDay = DailyReportHelper.getLastReportDay();
        // A day-of-year smaller than the stored one means the year has rolled over. The stored day
        // is reset and this call reports nothing, so the next new day reports.
        if (day < reportDay) {//跨年的特殊处理
            DailyReportHelper.resetReportDay();
            return;
        } else if (day == reportDay) {//当天已经上报过了
            return;
        } else {
            // The stored day is reset before logging, so a second call on the same day finds day
            // == reportDay and returns.
            DailyReportHelper.resetReportDay();
        }
        // Online reading (readMode 1) and local reading are counted under separate event names.
        if (readMode == 1) {
            EventLogger.log("event_report_reader_online_count", true, 0L, 0L, null, false, true);
        } else {
            EventLogger.log("event_report_reader_all_count", true, 0L, 0L, null, false, true);
        }
    }
}
