package com.qq.reader.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.qq.reader.AppSettings;
import com.qq.reader.common.config.CommonConfig;
import com.qq.reader.common.db.handle.BookDbHandler;
import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.TaskStateEnum;
import com.qq.reader.common.drm.DrmHandler;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.monitor.PerfMonitor;
import com.qq.reader.common.monitor.ReportLogger;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.monitor.StatisticsManager;
import com.qq.reader.common.protocol.ReadOnline;
import com.qq.reader.common.readertask.protocol.QueryUserBalanceTask;
import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.common.utils.StatusBarUtil;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.config.FeatureFlags;
import com.qq.reader.core.widget.ReaderToast;
import com.qq.reader.cservice.buy.common.BuyCallback;
import com.qq.reader.cservice.download.handler.BookDownloadManager;
import com.qq.reader.cservice.download.handler.DownloadBookQueue;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.cservice.onlineread.OnlinePayOption;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.cservice.onlineread.ReadOnlineListener;
import com.qq.reader.downoload.task.DownloadTaskEvent;
import com.qq.reader.downoload.task.DownloadTaskListener;
import com.qq.reader.downoload.task.DownloadTaskManager;
import com.qq.reader.module.bookchapter.common.ChapterLoader;
import com.qq.reader.module.bookchapter.online.BookChapterSyncer;
import com.qq.reader.module.readday.ReadDayManager;
import com.qq.reader.module.readpage.BookmarkSyncManager;
import com.qq.reader.module.readpage.PageFooter;
import com.qq.reader.module.readpage.PayAdvLoader;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.module.readpage.ReadActionHelper;
import com.qq.reader.module.readpage.ReadTimeReporter;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.module.readtask.ReaderPageTaskManager;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.BatchDownloadDialog;
import com.qq.reader.view.BookBuyDialog;
import com.qq.reader.view.BookmarkView;
import com.qq.reader.view.BottomBarView;
import com.qq.reader.view.BottomMenuView;
import com.qq.reader.view.ColorPickerDialog;
import com.qq.reader.view.DialogHandle;
import com.qq.reader.view.FlipContainerLayout;
import com.qq.reader.view.HelpScrollLayout;
import com.qq.reader.view.MenuView;
import com.qq.reader.view.NewUserRewardDialog;
import com.qq.reader.view.NoteDialog;
import com.qq.reader.view.PageAdvertismentView;
import com.qq.reader.view.PageContainerView;
import com.qq.reader.view.PageDialogView;
import com.qq.reader.view.PageHeader;
import com.qq.reader.view.PopupMenuDialog;
import com.qq.reader.view.ReadModeDialog;
import com.qq.reader.view.ReaderLayerView;
import com.qq.reader.view.ReaderMenuDialog;
import com.qq.reader.view.ReaderTipView;
import com.qq.reader.view.ReaderTopBarDialog;
import com.qq.reader.view.setting.SettingsListener;
import com.qq.reader.view.tip.TipController;
import com.tencent.mars.xlog.Log;

public class ReaderPageActivity extends ReaderBaseActivity implements ServiceConnection, SensorEventListener,
        DrmHandler.DrmListener, BuyCallback, BookDownloadManager.DownloadProgressListener, DownloadUrlListener,
        ReaderPageSwither.PageDisplayListener, PayPageController.PayPageListener,
        PageDialogView.DialogListener, TipController.TipCallback, ReadModeDialog.ReadModeListener,
        ReaderLayerView.LayerListener, BottomMenuView.MenuListener {

    public static boolean activityLaunched = false;
    private final String logTag = "ReaderPage";
    public final int buttonStateA = 0;
    public final int buttonStateB = 1;
    public final int buttonStateC = 2;
    public final int buttonStateD = 3;
    public final int bottomTapZone = 4;
    public final int buttonStateF = 5;
    public final int eventCodeG = 6;
    public final int buttonStateH = 7;
    public final int buttonStateI = 8;
    public final int doubleTapAction = 9;
    public final int buttonStateL = 10;
    public final int eventCodeR = 11;
    public final int fixedCodeS = 12;
    public final int intConstantT = 13;
    @Deprecated
    public final int intConstantU = 13;
    public final int backAction = 14;
    boolean needsRefresh;
    BookBuyDialog bottomMenu;
    PageContainerView adView;
    private int errorCode = -1;
    private String bookId;
    /**
     * 当前页面视图
     */
    public ReaderPageSwither pageSwitcher = null;
    public boolean autoTurnEnabled = false;

    private PageDialogView tipsView;

    private OnlineReadProvider onlineReadHelper;
    private ReaderMenuDialog menuDialog;

    private IBook.CoreListener bookCoreListener;
    private ReadModeDialog brightnessController;
    private BottomMenuView footerView;
    private BottomBarView bottomBar;
    private DialogHandle continueReadDialog;
    private BatchDownloadDialog confirmDialog;
    private BatchDownloadDialog batchDialog;
    private ColorPickerDialog menuDialog2;
    private ReaderTipView readerTipView;
    private BookChapterSyncer onlineChapterLoader;
    private ChapterLoader chapterLoader;
    private ReadOnlineListener chapterLoader2;
    private volatile BookSource bookParser;
    private IBook currentBook;
    private ProgressDialog loadingDialog;
    private PageAdvertismentView pageAdView;

    private class NightModeListener implements SettingsListener {

        @Override
        public void openSettings() {
            ChannelUtils.applyBrightness(ReaderPageActivity.this);
        }

        public void toggleNightMode() {
            // Flips the shared night-mode flag before persisting it, so the stored setting and the
            // applied look follow the new value. Both branches below post the same counter event,
            // so the direction of the toggle is not recorded there.
            ReaderSettings.initialized ^= true;
            ReaderSettings.setNightMode(ReaderSettings.initialized);
            ReaderPageActivity.this.applyNightModeSettings();
            if (ReaderSettings.initialized) {
                StatCounter.onEvent(40, 1);
            } else {
                StatCounter.onEvent(40, 1);
            }
        }
    }
    private NoteDialog bookmarkDialog;
    private MenuView menu;
    private BookmarkView bookmarkView;
    private ReaderLayerView chapterMenu;
    private BookmarkSyncManager chapterMarkLoader;
    private ReaderTopBarDialog chapterPanel;
    private PopupMenuDialog pageMenu;
    private ImageView fingerImage;
    private PageHeader pageHeader;
    private PageFooter pageFooter;
    private BroadcastReceiver batteryReceiver;

    private FlipContainerLayout flipContainer;
    private int readMode;
    private int pageState;
    private NewUserRewardDialog newUserRewardDialog = null;

    Sensor lightSensor = null;
    private boolean needsLayoutUpdate;
    private NightModeListener nightModeListener;

    class LocalLoadCallback implements PayAdvLoader.PayAdvCallback {

        /**
         * Failures post 1247 with the error code in arg1. arg2 tells the handler which loader
         * answered: 1 for this local loader, 2 for OnlineLoadCallback.
         */
        @Override
        public void onFailure(int arg0, String arg1) {
            Message message = messageHandler.obtainMessage();
            message.arg1 = arg0;
            message.arg2 = 1;
            message.obj = arg1;
            message.what = 1247;
            messageHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(int arg0, String arg1) {
            Message message = messageHandler.obtainMessage();
            message.arg2 = 1;
            message.obj = arg1;
            message.what = 1246;
            messageHandler.sendMessage(message);
        }
    }

    class OnlineLoadCallback implements PayAdvLoader.PayAdvCallback {

        @Override
        public void onFailure(int arg0, String arg1) {
            Message message = messageHandler.obtainMessage();
            message.arg1 = arg0;
            message.arg2 = 2;
            message.obj = arg1;
            message.what = 1247;
            messageHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(int arg0, String arg1) {
            Message message = messageHandler.obtainMessage();
            message.arg2 = 2;
            message.obj = arg1;
            message.what = 1246;
            messageHandler.sendMessage(message);
        }
    }

    private boolean chapterLoaded = true;
    private boolean bookChanged = false;
    private boolean isBookSaving = false;
    private Mark currentMark = null;
    private int eventCode = -1;
    private int fileType = 0;
    private HelpScrollLayout helpLayout;
    volatile boolean isRunning = false;
    private int lastEvent = -1;
    private ImageView coverImage;
    private int bookLoaded = 0;
    private boolean addedToShelf = false;
    private boolean hasWindowFocus = false;
    private int bookType = 0;
    private int bookLength = 0;
    private final int neutralButtonBase = 10001;
    private final int positiveButtonBase = 10002;
    private boolean isFirstLoad = true;
    private DownloadBookQueue downloadManager = null;

    private int balanceBase = -1;
    private int balanceBonus = -1;
    private String chapterTitle = null;

    private ReadTimeReporter pageLoader = null;

    private ReaderPageTaskManager adPresenter = null;

    private boolean isAutoBuying;

    private boolean activeFlag = false;
    private boolean activityStartedFlag;
    private boolean hasOnlineMenu = false;
    private boolean needRefresh = false;
    private boolean chapterResultPending = false;
    private boolean mapOpened = false;
    private BookDbHandler bookDbHandler = null;
    private long lastPauseTime = 0;
    private BroadcastReceiver networkReceiver;
    private long lastBuyTime = 0;
    private IntentFilter intentFilter;

    private boolean autoTurning;

    private ProgressDialog progressDialog;

    private boolean isAutoReading = true;

    private int fullScreenFlag;

    private int lastReadState;

    private int panelStateA;

    private int pendingReadMode;

    private DownloadTaskListener downloadTask = new DownloadTaskListener() {
        @Override
        public void onTaskStateChanged(DownloadTaskEvent evt) {
            TaskStateEnum state = evt.getState();
            TaskStateEnum preState = evt.getPreviousState();
            final DownloadBookTask task = (DownloadBookTask) evt.getTask();
            // Events pass only for the book being read: the task id must equal the current mark's
            // book id. A null currentMark accepts every task, so events arriving before the mark
            // is set are not filtered out.
            if (task != null
                    && (currentMark == null || task.getId() == currentMark.getBookId())) {
                // Posted as arg1 of message 8003: 1 when the task's format is "trial", 0
                // otherwise.
                final int isTry = "trial".equals(task.getBookFormat()) ? 1 : 0;
                // 下载开始
                if (state == TaskStateEnum.Started) {
                    int progress = 0;
                    if (task.getSize() > 0) {
                        // Progress is a whole percentage of bytes fetched. For example, 350 of
                        // 1000 bytes gives (int)(35.0) = 35. An unknown or zero size leaves it at
                        // 0 instead of dividing by zero.
                        progress = (int) (task.getCurrentSize() * 100f / task
                                .getSize());
                    }
                    if (currentMark != null) {
                        Log.e("\u4e0b\u8f7d\u3002\u3002\u3002\u3002\u3002\u3002aaaaaaaaaaaaaaa\u3002\u3002", progress + "");
                        Message msg = Message.obtain();
                        msg.what = 8001;
                        msg.arg1 = 1;
                        msg.obj = progress;
                        messageHandler.sendMessage(msg);
                    }
                }
                // 下载完成
                else if (state == TaskStateEnum.Installing
                        && preState != TaskStateEnum.Installing) {
                    Log.e("\u4e0b\u8f7d\u5b8c\u6210\u3002\u3002\u3002\u3002\u3002\u3002ddddddddddddddddddd", "1");
                    Message msg = Message.obtain();
                    msg.what = 8003;
                    msg.arg1 = isTry;
                    msg.obj = task.getId();
                    messageHandler.sendMessage(msg);
                }
                else if ((state == TaskStateEnum.Failed
                        && preState != TaskStateEnum.Failed)
                        || (state == TaskStateEnum.DeactivePrepared
                        && preState != TaskStateEnum.DeactivePrepared)
                        || (state == TaskStateEnum.DeactiveStarted
                        && preState != TaskStateEnum.DeactiveStarted)) {
                    Message msg = Message.obtain();
                    msg.what = 8018;
                    msg.arg1 = 1;
                    messageHandler.sendMessage(msg);
                }
            }
        }
    };
    private boolean fromChapterJump = false;
    private ReaderToast toast = null;
    private BroadcastReceiver batteryChangeReceiver;
    private boolean isVoteLoaded = false;
    private TipController payPageView;
    private boolean hasPendingMark = false;
    public String bidKey = "CLOUD_SYN_TASK_RESULT_BOOKID";
    public String chapterIdKey = "CLOUD_SYN_TASK_RESULT_CHAPTERID";
    public String offsetKey = "CLOUD_SYN_TASK_RESULT_OFFSET";

    /**
     * Turns chapter download broadcasts into handler messages, 21007 for success and 21008 for
     * failure, so the work runs on the handler's thread. Actions are compared case-insensitively.
     */
    private BroadcastReceiver cloudSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            String action = i.getAction();
            if ("com.qq.reader.chapter.DownloadSucess"
                    .equalsIgnoreCase(action)) {
                getHandler().obtainMessage(21007)
                        .sendToTarget();
            }  else if ("com.qq.reader.chapter.DownloadFailed"
                    .equalsIgnoreCase(action)) {
                getHandler().obtainMessage(21008)
                        .sendToTarget();
            }
        }
    };
    private Mark[] marks = null;
    private boolean marksLoaded = false;
    private boolean chapterNeedsRebuild;
    int pendingPageIndex = 0;
    boolean exitRequested = false;
    private boolean isReadDayShown;
    private boolean flipHandled;

    private BroadcastReceiver newUserRewardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            String action = i.getAction();
            if (CommonConfig.ACTION_NEW_USER_REWARD.equals(action)) {
                queryNewUserReward();
                ReportLogger.info("newUserReward", "queryNewUserReward--------------------");
            }
        }
    };

    private BroadcastReceiver buyDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            String action = i.getAction();
            try {
                if ("com.qq.reader.update_buy_dialog".equals(action)) {
                    long couponId = i.getLongExtra("couponId", 0);
                    String couponName = i.getStringExtra("couponName");
                    int couponCounts = i.getIntExtra("couponType", 0);
                    // The whole update needs a live pay page. Without one the coupon broadcast is
                    // dropped, and the Mark is left unchanged as well.
                    if (pageSwitcher != null
                            && pageSwitcher.getBookCore() != null
                            && pageSwitcher.getBookCore().getPayPage() != null) {
                        // The coupon is written both to the current Mark and to the pay page's
                        // read result, so the redrawn page and later purchases see the same
                        // coupon.
                        Mark m = onlineReadHelper.getCurMark();
                        m.setCouponId(couponId);
                        m.setCouponName(couponName);
                        m.setCouponType(couponCounts);
                        PayPageController pl = pageSwitcher.getBookCore()
                                .getPayPage();
                        PayPageController.PayPageState pageState = pl.getState();
                        ReadOnline.ReadOnlineResult result = pageState
                                .getReadOnlineResult();
                        result.couponId = couponId;
                        result.couponName = couponName;
                        result.couponType = couponCounts;
                        pl.invalidateView();
                        int offset = pageState.getRetryCount();
                        int bookId = m.getReadType();
                        String chapterId = result.getChapterId();
                        PageIndex pageIndex = pageSwitcher.getBookCore()
                                .getPayPage().getState().getPageIndex();
                        // The pay URL gets the common app parameters appended after "&", which
                        // assumes the URL already carries a query string.
                        String amount = result.getPayUrl() + "&"
                                + AppInfoUtil.getCommonParams(BaseApplication.getContext());
                        boolean isFree = result.isFree();
                        // Any positive coupon id counts as free here, which sends the flow to the
                        // 1003 pay-by-chapter or pay-all prompt instead of the 1009 charge prompt.
                        if (result.couponId > 0) {
                            isFree = true;
                        }
                        pendingReadMode = result.getReadMode();
                        if (!isFree) {
                            updateReadState(1009, bookId, amount,
                                    offset,
                                    getResources()
                                            .getString(
                                                    R.string.paypage_charge),
                                    getResources()
                                            .getString(
                                                    R.string.paypage_tip_needpurchase),
                                    pageIndex, chapterId, result);
                            EventLogger.onEvent("event_B100", null);
                            StatisticsManager.getInstance().commit("event_B100", null);
                        } else {
                            updateReadState(1003, bookId, amount,
                                    offset,
                                    result.isBuyByChapter() ? getResources()
                                            .getString(
                                                    R.string.paypage_pay_chapter)
                                            : getResources()
                                            .getString(
                                                    R.string.paypage_pay_all),
                                    getResources()
                                            .getString(
                                                    R.string.paypage_tip_needpurchase),
                                    pageIndex, chapterId, result);
                        }
                    }
                }
            } catch (Exception ex) {
                Log.printErrStackTrace("ReaderPageActivity", ex,
                        null, null);
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenMode(false);
        downloadManager = (DownloadBookQueue) DownloadTaskManager
                .getQueue(1001);
        // Listens for every task state of queue 1001. The listener filters by book id itself.
        downloadManager.addTaskListener(TaskStateEnum.values(), downloadTask);
        bookDbHandler = BookDbHandler.getInstance();
        try {
            // Launch intent parsing errors are logged rather than thrown, so bookType may keep its
            // default of 0 when passed to the perf monitor below.
            handleLaunchIntent();
        } catch (Exception ex) {
            Log.printErrStackTrace("ReaderPageActivity",
                    ex, null, null);
            Log.e("readerpage",
                    "readerpage getBookTypeFromIntent exception : "
                            + ex.toString());
        }
        PerfMonitor.getInstance().setBookType(bookType);
        PerfMonitor.getInstance().start();
        hasWindowFocus = false;
        OnlinePayOption.autoPay = true;
        boolean isFullScreen = ReaderSettings.isReadFullScreen();
        getWindowHelper().init();
        // Holds the window flag value itself (FLAG_FULLSCREEN or 0), not a boolean.
        panelStateA = isFullScreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0;
        fullScreenFlag = ReaderSettings.isReadShowNavigation() ? 1
                : 0;
        int oritation = AppSettings.getOrientation(getApplicationContext());
        setScreenOrientation(oritation);
        CommonConfig.setRefreshNeeded(false);
        lastReadState = ReaderSettings.getAnimMode();
        initView();
        getWindow().getDecorView();
        applyReadSettings();
        pageSwitcher.setOnAreaClickListener(new ReaderPageSwither.OnAreaClickListener() {
            @Override
            public boolean onAreaClick(View view, MotionEvent event) {
                // Taps are ignored until a chapter is loaded and while a page animation runs.
                if (!chapterLoaded) {
                    return false;
                }

                if (pageSwitcher.isAnimating()) {
                    return false;
                }
                boolean isTwoPageAnim = pageSwitcher.getTopPage()
                        .isDoublePage();
                int x = 0;
                // On double-page layouts the x coordinate is shifted left by half the page width
                // before it is hit-tested.
                if (isTwoPageAnim) {
                    x = (int) (event.getX() - pageSwitcher.getTopPage()
                            .getWidth()
                            / 2);
                } else {
                    x = (int) event.getX();
                }

                // A touch consumed by the page itself ends handling here. On double pages the left
                // and right pages are then swapped.
                if (((ReaderPageSwither) view).handleTouch(x,
                        (int) event.getY())) {
                    if (isTwoPageAnim) {
                        pageSwitcher.swapPages(
                                PageIndex.current_left,
                                PageIndex.current_right);
                    }
                    return true;
                }
                // During auto page turning, the tap-zone actions below are disabled.
                if (autoTurning) {
                    return false;
                }
                int areaAction = ReadActionHelper.getAreaAction(view,
                        event.getX(), event.getY());

                // Area 1 flips forward only when the press-left setting is on, and otherwise
                // resumes turning. Area 0 pauses and area 2 opens the menu.
                switch (areaAction) {
                    case 1:
                        if (ReaderSettings.isPressLeft()) {
                            pageSwitcher.flipNext();
                        } else {
                            resumePageTurn();
                        }
                        break;
                    case 0:
                        pausePageTurn();
                        break;
                    case 2:
                        openOptionsMenu();
                        invalidateOptionsMenu();
                        StatCounter.onEvent(1,
                                1);
                        break;
                }

                return false;
            }
        });
        pageSwitcher.setOnMiddleTouchListener(new ReaderPageSwither.OnMiddleTouchListener() {
            @Override
            public boolean onMiddleTouch(int x) {
                // Swipes in the middle adjust brightness only when the app does not follow system
                // brightness.
                if (!ReaderSettings.isFollowSystemBrightness()) {
                    ChannelUtils.adjustBrightness(ReaderPageActivity.this, x);
                }
                return false;
            }
        });
        batteryChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                String action = i.getAction();
                if (Intent.ACTION_BATTERY_CHANGED
                        .equals(action)) {
                    int level = i.getIntExtra(
                            "level", 0);
                    // A missing scale defaults to 100, so level is read as a percentage.
                    int scale = i.getIntExtra(
                            "scale", 100);
                    pageFooter.setBattery(level,
                            scale);
                }
            }
        };
        initHelpScrollLayout();
        intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The book core and its pay page must exist by now. They are created during the setup
        // steps above, and these calls dereference them without a check.
        pageSwitcher.getBookCore().setHandler(messageHandler);
        pageSwitcher.getBookCore().getPayPage()
                .setListener(this);
        chapterMarkLoader = new BookmarkSyncManager(
                getApplicationContext(), messageHandler);
        // 开启硬件加速
        if (FeatureFlags.isKitKatOrLater()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        AppSettings.applyTheme(this, false);
        try {
            releaseTts();
        } catch (Exception ex) {
            Log.printErrStackTrace("ReaderPageActivity",
                    ex, null, null);
            ex.printStackTrace();
        }
        initReadDayBanner();
        ReaderTaskManager.getInstance().submit(
                new QueryUserBalanceTask(new QueryUserBalanceTask.BalanceCallback() {
                    @Override
                    public void onBalanceLoaded(int amount, int totalAmount,
                                  int unlimitedAmount, int usableAmount,
                                  String tips, int subscribeTipId,
                                  int orderTipId) {
                        // Only the unlimited amount is kept. A failed query resets it to -1.
                        lastEvent = unlimitedAmount;
                    }

                    @Override
                    public void onError() {
                        lastEvent = -1;
                    }
                }));
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.qq.reader.update_buy_dialog");
            // Android 13 and later require an export flag for runtime receivers.
            // RECEIVER_NOT_EXPORTED keeps this broadcast limited to the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(buyDialogReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(buyDialogReceiver, intentFilter);
            }
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(
                            newUserRewardReceiver,
                            new IntentFilter(CommonConfig.ACTION_NEW_USER_REWARD));
        } catch (Exception ex) {
            Log.printErrStackTrace("ReaderPageActivity",
                    ex, null, null);
        }

        // Throws NullPointerException when the launch intent has no "com.qq.reader.mark"
        // parcelable, so this line requires every launch to carry a Mark. The resulting string is
        // not used afterwards.
        String obtain = ((Mark) getIntent().getParcelableExtra("com.qq.reader.mark")).getBookId()
                + "";
    }

    private void initReadDayBanner() {
        // The banner runs only on a read day and only for a book opened from the read-day entry.
        if (ReadDayManager.getInstance().isReadDay(this) && isReadDayBook()) {
            isReadDayShown = true;
            ReadDayManager.getInstance().startReadTask(this,
                    new ReadDayManager.ReadTickListener() {
                        @Override
                        public void onStop() {
                        }

                        @Override
                        public void onTick() {
                            ReadDayManager.getInstance().showPromptPop(ReaderPageActivity.this, ReadDayManager.typeRest, null);
                        }

                        @Override
                        public void onCountReady(String counts) {
                            ReadDayManager.getInstance().showPromptPop(ReaderPageActivity.this, ReadDayManager.typeRead, counts);
                        }
                    });
        }
    }

    private boolean isReadDayBook() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return false;
        Mark mark = (Mark) bundle.getParcelable("com.qq.reader.mark");
        if (mark == null) return false;
        return mark.isFromReadDay();
    }

    private void applyWindowStyle(boolean reading) {
        // While a chapter result is pending, the style change is deferred. A request to enter
        // reading mode is remembered in needRefresh, and nothing else is applied.
        if (chapterResultPending) {
            if (reading) needRefresh = true;
            return;
        }
        isAutoReading = reading;
        // The first call after launch only clears the static launch flag and skips applying the
        // style once.
        if (activityLaunched) {
            activityLaunched = false;
            return;
        }
        // Immersive mode is dropped in multi-window, where hiding the bars would not fit a shared
        // screen.
        if (isInMultiWindow()) {
            StatusBarUtil.clearImmersive(this);
        } else {
            StatusBarUtil.setImmersive(this, reading);
        }
        updateStatusBarColor(reading);
        applyLayoutMode();
    }


    private void updateStatusBarColor(boolean reading) {
        if (reading) {
            StatusBarUtil.setStatusBarColor(this, 0);
        } else {
            int color = BaseApplication.getContext().getResources().getColor(R.color.commonsetting_bg_color);
            StatusBarUtil.setStatusBarColor(this, color);
        }
        // The orientation is refreshed only when entering reading mode.
        if (reading) {
            updateScreenOrientation();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        applyWindowStyle(isAutoReading);
    }

    private void initHelpScrollLayout() {
        // The help overlay shows once, because the global flag is cleared on first use.
        // hasOnlineMenu stays true until the overlay is dismissed.
        if (CommonConfig.showReadHelp) {
            hasOnlineMenu = true;
            CommonConfig.showReadHelp = false;
            helpLayout = (HelpScrollLayout) findViewById(R.id.helpScrollView);
            helpLayout
                    .setOnHelpActionListener(new HelpScrollLayout.OnHelpActionListener() {
                        @Override
                        public void onDismiss(View view, float f2, float f3) {
                            handleHelpTouch(view, f2, f3);
                            StatusBarUtil.setStatusBarColor(ReaderPageActivity.this, BaseApplication.getContext().getResources().getColor(R.color.translucent));
                            hasOnlineMenu = false;
                        }


                        @Override
                        public void onShow() {
                        }
                    });
            coverImage = (ImageView) findViewById(R.id.helpScrollView_imgview);
            coverImage.setImageResource(R.drawable.read_info);
            helpLayout.setVisibility(View.VISIBLE);
        }
    }

}
