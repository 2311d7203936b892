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
import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.TaskStateEnum;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.monitor.PerfMonitor;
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
import com.qq.reader.cservice.download.handler.BookDownloadManager;
import com.qq.reader.cservice.download.handler.DownloadBookQueue;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.cservice.onlineread.OnlinePayOption;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.cservice.onlineread.ReadOnlineListener;
import com.qq.reader.downoload.task.DownloadTaskEvent;
import com.qq.reader.downoload.task.DownloadTaskListener;
import com.qq.reader.downoload.task.DownloadTaskManager;
import com.qq.reader.module.bookchapter.online.BookChapterSyncer;
import com.qq.reader.module.bookchapter.online.ChapterSyncCleaner;
import com.qq.reader.module.readday.ReadDayManager;
import com.qq.reader.module.readpage.BookmarkSyncManager;
import com.qq.reader.module.readpage.PageFooter;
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
import com.qq.reader.view.ReaderTopBarDialog;
import com.qq.reader.view.tip.TipController;
import com.tencent.mars.xlog.Log;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import com.qq.reader.common.config.ActionConstants;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.json.GsonUtil;
import com.qq.reader.common.callback.IntCallback;
import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.core.utils.DeviceUtils;
import com.qq.reader.cservice.onlineread.OnlineBookLauncher;
import com.qq.reader.module.readpage.PageEventHandler;
import com.qq.reader.module.readpage.TextPageViewCreator;
import com.qq.reader.view.FlipLayout;
import com.ixlefen.readersdk.host.HostAPI;
import java.io.File;
import java.util.List;
import com.qq.reader.common.login.LoginSessionBase;
import com.qq.reader.common.db.handle.ChapterDb;
import com.qq.reader.common.db.handle.OnlineBookDb;
import com.qq.reader.common.monitor.ExceptionReporter;
import com.qq.reader.common.readertask.protocol.QueryChapterMD5Task;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderIOTask;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;
import com.qq.reader.core.readertask.tasks.ReaderShortTask;
import com.qq.reader.cservice.onlineread.ChapterContentReader;
import com.qq.reader.cservice.onlineread.ReadTask;
import com.qq.reader.module.bookchapter.online.OnlineBookOperator;
import com.qq.reader.module.bookchapter.online.OnlineCacheVerifyResult;
import com.qq.reader.module.readpage.PageBitmapCache;
import com.qq.reader.module.readpage.PayPageAdv;
import com.qq.reader.readengine.fileparse.NonTextChapter;
import com.qq.reader.readengine.fileparse.TextChapter;
import com.qq.reader.readengine.model.BookTxt;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import org.json.JSONException;
import org.json.JSONObject;
import com.qq.reader.common.db.handle.BookDbManager;
import com.qq.reader.common.drm.DrmCallbacks;
import com.qq.reader.common.mark.MarkFactory;
import com.qq.reader.common.mark.MarkUtils;
import com.qq.reader.common.remark.ChapterInfo;
import com.qq.reader.module.bookchapter.loader.ChapterLoader;
import com.qq.reader.module.readpage.InputCallback;
import com.qq.reader.readengine.config.EngineConfig;
import com.qq.reader.readengine.fileparse.LocalBook;
import com.qq.reader.readengine.fileparse.TxtBookSource;
import com.qq.reader.readengine.kernel.layout.LayoutBookSource;
import com.qq.reader.readengine.model.BookUmd;
import android.hardware.SensorManager;
import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.common.monitor.DailyReportHelper;
import com.qq.reader.common.monitor.MonitorManager;
import com.qq.reader.core.readertask.tasks.ReaderDBTask;
import com.qq.reader.cservice.download.handler.ObtainDownloadUrlResult;
import com.qq.reader.view.animation.AnimationProvider;
import format.epub.common.book.BookEPub;
import java.util.Calendar;
import android.view.KeyEvent;
import com.google.gson.Gson;
import com.qq.reader.common.db.handle.ReadRecordHandle;
import com.qq.reader.common.mark.MarkHelper;
import com.qq.reader.common.monitor.ReadMonitor;
import com.qq.reader.common.monitor.record.ReadRecord;
import com.qq.reader.common.monitor.record.ReadRecordHelper;
import com.qq.reader.common.utils.AppConfig;
import com.qq.reader.module.readpage.ReaderTextPageView;
import com.qq.reader.module.readtask.RewardDialog;
import com.qq.reader.notify.NotifyHelper;
import com.qq.reader.plugin.TtsPluginInstaller;
import com.qq.reader.readengine.cache.HTTPCacheManager;
import com.qq.reader.readengine.fileparse.OnlineBookSource;
import android.content.DialogInterface;
import android.view.Display;
import android.widget.LinearLayout;
import com.qq.reader.common.mark.UserMark;
import com.qq.reader.common.utils.PlatformUtils;
import com.qq.reader.view.TipFactory;
import com.qq.reader.view.callback.ItemClickListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import com.qq.reader.core.readertask.tasks.ReaderDownloadTask;
import com.qq.reader.view.ReaderListDialog;
import android.app.Dialog;
import com.qq.reader.IntentLauncher;
import com.qq.reader.common.exception.ExceptionRecord;
import com.qq.reader.common.exception.ReadErrorTypes;
import com.qq.reader.common.account.UserManager;
import com.qq.reader.module.readpage.GuideDialogFactory;
import com.qq.reader.view.AlertDialogWrapper;
import format.epub.common.chapter.EpubChapter;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.Toast;
import com.qq.reader.model.AdvData;
import com.qq.reader.common.utils.ImageOptions;
import com.qq.reader.common.utils.ProgressDialogUtil;
import com.qq.reader.core.imageloader.core.ImageLoader;
import com.qq.reader.core.imageloader.core.assist.FailReason;
import com.qq.reader.core.imageloader.core.listener.ImageLoadingListener;
import com.qq.reader.cservice.bookfollow.BookFollowHandler;
import com.qq.reader.cservice.buy.task.BuyCallback;
import com.qq.reader.cservice.buy.task.BuyResult;
import com.qq.reader.cservice.buy.task.BuyTask;
import com.qq.reader.cservice.cloud.CloudMarkItem;
import com.qq.reader.module.bookchapter.ChapterParser;
import com.qq.reader.module.readpage.ReadTipPopup;
import com.qq.reader.module.readpage.voteview.RoundBorderDrawable;
import com.qq.reader.plugin.PlugInFontsActivity;
import com.qq.reader.plugin.tts.model.TtsRange;
import com.qq.reader.common.db.handle.DownloadDbHandler;
import com.qq.reader.common.monitor.OpenBookMonitor;
import com.qq.reader.common.monitor.PayPageMonitor;
import com.qq.reader.common.utils.DismissListener;
import com.qq.reader.readengine.fileparse.DualPageBookSource;
import com.qq.reader.readengine.search.SearchResult;
import com.qq.reader.view.DismissCallback;
import com.qq.reader.view.ReadSettingDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.hardware.SensorEvent;
import android.os.Handler;
import android.os.Looper;
import androidx.core.app.NotificationCompat;
import com.qq.reader.common.config.ReaderGlobal;
import com.qq.reader.common.constant.PathConstants;
import com.qq.reader.common.db.handle.TtsCopyrightHandler;
import com.qq.reader.common.entity.BookRecord;
import com.qq.reader.common.monitor.UsageStats;
import com.qq.reader.common.readertask.protocol.ProfileNetTask;
import com.qq.reader.common.readertask.protocol.RentBookQueryTask;
import com.qq.reader.common.utils.NotificationHelper;
import com.qq.reader.cservice.cloud.CloudSyncManager;
import com.qq.reader.module.user.UserInfoParser;
import com.qq.reader.plugin.tts.TtsManager;
import com.qq.reader.view.menu.MenuCallback;
import java.util.ArrayList;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.qq.reader.common.config.ReaderConstant;
import com.qq.reader.common.db.handle.ChannelDbHandler;
import com.qq.reader.common.db.handle.LocalBookHandle;
import com.qq.reader.common.drm.DrmFileHelper;
import com.qq.reader.common.mark.BookPathHelper;
import com.qq.reader.common.monitor.channel.ChannelConfig;
import com.qq.reader.common.monitor.channel.ChannelProvider;
import com.qq.reader.common.readertask.protocol.RentBookTask;
import com.qq.reader.common.readertask.protocol.VoteTypeQueryTask;
import com.qq.reader.common.utils.CommonUtils;
import com.qq.reader.common.utils.ReadConfig;
import com.qq.reader.core.utils.ScreenUtils;
import com.qq.reader.module.readpage.PageContentLayout;
import com.qq.reader.plugin.PlugInDefaultActivity;
import com.qq.reader.view.ReaderAlertDialog;
import com.qq.reader.view.ReaderDialogFactory;
import com.qq.reader.view.ReaderTopBar;
import com.qq.reader.view.ShareDialog;
import com.qq.reader.view.ShareHelper;
import format.epub.common.cache.EpubCacheManager;
import java.util.Map;
import android.content.ComponentName;
import android.os.IBinder;
import android.widget.RelativeLayout;
import com.qq.reader.common.utils.ImmersiveUtils;
import com.qq.reader.core.utils.FileUtils2;
import com.qq.reader.notify.TextLayoutUtil;
import com.qq.reader.module.readpage.BookTailPainter;
import com.qq.reader.module.readpage.PageListener;
import com.qq.reader.module.readpage.TextPageContext;
import format.epub.view.EpubPageContext;

/**
 * 阅读页面
 * Reader screen: each lifecycle stage pauses, saves or releases the reader state it owns. readMode
 * selects local (0) or online (1) handling across these paths.
 * Reader screen. It builds the reading-page dialogs by numeric id and turns clicks on their
 * buttons into finishing the screen, logging in again or moving the reading position.
 * Reader screen that routes loader, buy, download, TTS and tip events through one message handler;
 * dispatchMessage handles each code and passes the rest to the base class.
 */
public class ReaderPageActivity extends ReaderBaseActivity implements ServiceConnection, SensorEventListener,
        DrmCallbacks.DrmListener, BuyCallback, BookDownloadManager.DownloadProgressListener, DownloadUrlListener,
        ReaderPageSwither.PageSwitchListener, PayPageController.PayPageListener,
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
    PageContainerView shareDialog;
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
    private ReaderAlertDialog continueReadDialog;
    private BatchDownloadDialog confirmDialog;
    private BatchDownloadDialog batchDialog;
    private ColorPickerDialog colorPickerDialog;
    private TipController readerTipView;
    private BookChapterSyncer onlineChapterLoader;
    private ChapterLoader chapterLoader;
    private ReadOnlineListener readOnlineListener;
    private volatile BookSource bookParser;
    private IBook currentBook;
    private ProgressDialog loadingDialog;
    private PageAdvertismentView pageAdView;

    private class NightModeListener implements MenuCallback {

        @Override
        public void onOpenSettings() {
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
    private ReaderMenuDialog menu;
    private BookmarkView bookmarkView;
    private ReaderLayerView chapterMenu;
    private BookmarkSyncManager chapterMarkLoader;
    private ReaderTopBarDialog topBarDialog;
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

    class LocalLoadCallback implements PayPageAdv.PayAdvCallback {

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

    class OnlineLoadCallback implements PayPageAdv.PayAdvCallback {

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

    private ReadTimeReporter readTimeReporter = null;

    private ReaderPageTaskManager pageTaskManager = null;

    private boolean isAutoBuying;

    private boolean activeFlag = false;
    private boolean activityStartedFlag;
    private boolean hasOnlineMenu = false;
    private boolean needRefresh = false;
    private boolean chapterResultPending = false;
    private boolean mapOpened = false;
    private DownloadDbHandler bookDbHandler = null;
    private long lastPauseTime = 0;
    private BroadcastReceiver networkReceiver;
    private long lastBuyTime = 0;
    private IntentFilter intentFilter;

    private boolean autoTurning;

    private ProgressDialog progressDialog;

    private boolean isAutoReading = true;

    private int fullScreenFlag;

    private int lastReadState;

    private int fullScreenWindowFlag;

    private int pendingReadMode;

    private DownloadTaskListener downloadTask = new DownloadTaskListener() {
        @Override
        public void onTaskStateChanged(DownloadTaskEvent evt) {
            TaskStateEnum state = evt.getState();
            TaskStateEnum preState = evt.getPreviousState();
            final DownloadBookTask task = evt.getTask();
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
    private TipController currentTip;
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
                Log.i("newUserReward", "queryNewUserReward--------------------");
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
                                + AppInfoUtil.getRequestParams(BaseApplication.getContext());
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
        bookDbHandler = DownloadDbHandler.getInstance();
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
        applyStatusBarState();
        // Holds the window flag value itself (FLAG_FULLSCREEN or 0), not a boolean.
        fullScreenWindowFlag = isFullScreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0;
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
                        // A menu closed by one of its items or the top bar's (书签, 搜索) leaves the options
                        // panel prepared, which would not show the menu again.
                        closeOptionsMenu();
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

        // A VIEW launch carries no "com.qq.reader.mark" parcelable and gets an empty id. The
        // resulting string is not used afterwards.
        Mark launchMark = (Mark) getIntent().getParcelableExtra("com.qq.reader.mark");
        String obtain = launchMark == null ? "" : launchMark.getBookId() + "";
    }

    private void initReadDayBanner() {
        // The banner runs only on a read day and only for a book opened from the read-day entry.
        if (ReadDayManager.getInstance().isReadDay(this) && isReadDayBook()) {
            isReadDayShown = true;
            ReadDayManager.getInstance().startReadTask(this,
                    new ReadDayManager.ReadTickListener() {
                        @Override
                        public void onReportFail() {
                        }

                        @Override
                        public void onTick() {
                            ReadDayManager.getInstance().showPromptPop(ReaderPageActivity.this, ReadDayManager.TYPE_REST, null);
                        }

                        @Override
                        public void onReportSuccess(String reportJson) {
                            ReadDayManager.getInstance().showPromptPop(ReaderPageActivity.this, ReadDayManager.TYPE_AWARD, reportJson);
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
    private IBook book;
    private String filePath;
    private PageAdvertismentView pushAdView;

    /**
     * Sets bookType from the launch intent: 1 for .teb/.epub/.trial/.qteb, 4 for .umd, 2 for
     * anything else or for marks of type 1. Matching is case-insensitive because the name is
     * lower-cased first.
     */
    private void handleLaunchIntent() {
        Intent intent = getIntent();
        // A VIEW intent opens a file by path; any other intent must carry a Mark under
        // "com.qq.reader.mark" in its extras.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            filePath = intent.getData().getPath();
            // An empty or null path leaves bookType at its previous value.
            if (filePath != null && !filePath.equals("")) {
                String fileNameLower = filePath.toLowerCase();
                if (fileNameLower.endsWith(".teb") ||
                    fileNameLower.endsWith(".epub") || fileNameLower.endsWith(".trial") || fileNameLower.endsWith(".qteb")) {
                    bookType = 1;
                } else if (fileNameLower.endsWith(".umd")) {
                    bookType = 4;
                } else {
                    bookType = 2;
                }
            }
        } else {
            Mark mark = (Mark) getIntent().getExtras().getParcelable("com.qq.reader.mark");
            // The download queue is initialised lazily before a mark-based open so later chapter
            // downloads have a context.
            if (!downloadManager.isInitialized()) {
                downloadManager.init(this);
            }
            // If mark is null this check fails and the else branch calls mark.getName(), so a
            // non-VIEW launch needs a non-null mark.
            if (mark != null && mark.getType() == 1) {
                bookType = 2;
            } else {
                String fileNameLower = mark.getName().toLowerCase();
                if (fileNameLower.endsWith(".teb") ||
                    fileNameLower.endsWith(".epub") || fileNameLower.endsWith(".trial") || fileNameLower.endsWith(".qteb")) {
                    bookType = 1;
                } else if (fileNameLower.endsWith(".umd")) {
                    bookType = 4;
                } else {
                    bookType = 2;
                }
            }
        }
        // Only type-1 books switch the animation mode when view mode is 1, and record the first
        // start by raising a start count of 0 to 1.
        if (bookType == 1) {
            int spacing = AppSettings.getViewMode(getApplicationContext());
            if (spacing == 1) {
                ReaderSettings.setAnimMode(2);
            }
            int startCount = AppSettings.getStartCount(getApplicationContext());
            if (startCount == 0) {
                AppSettings.setStartCount(getAppContext(), 1);
            }
        }
    }

    /**
     * Builds the flip container around the reader layout, wires the page switcher, footer and page
     * event handler, and queues the free-traffic tip if the intent asks for it.
     */
    public void initView() {
        ReaderSettings.currentFontId = ReaderSettings.getFontUsedId();

        flipContainer = new FlipContainerLayout(this);
        final View content = getLayoutInflater().inflate(R.layout.readerpage, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        // In landscape the right flip area is widened by the navigation bar height, e.g. width
        // 1920 plus a bar of 126 gives 2046.
        int rightSize = w;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	rightSize = w + DeviceUtils.getNavigationBarHeight(this);
        }
        
        flipContainer.setIsSideFlip(false);
        flipContainer.setRightViewFilpEnable(true);
        flipContainer.setRightSize(rightSize);
        flipContainer.setCurrentView(new FlipContainerLayout.PageProvider() {
            @Override
            public View getContentView() {
                return content;
            }

            @Override
            public boolean isFlipEnabled() {
                return true;
            }

            @Override
            public boolean isFlipConsumed() {
                // flipHandled turns true after the first completed flip; after that the flip
                // counts as consumed and taps are refused, see canTap.
                return flipHandled;
            }
        });
        flipContainer.setFlipListener(new FlipLayout.FlipListener() {
            @Override
            public void onFlipIdle() {

            }

            @Override
            public void onFlipProgress(float f) {

            }

            @Override
            public void onLeftProgress(float f) {

            }

            @Override
            public void onRightProgress(float f) {

            }

            @Override
            public void onFlipStart() {
                EventLogger.logEvent("event_B229", null);
            }

            @Override
            public void onFlipCancel() {

            }

            @Override
            public void onFlipEnd() {
                // Set before initViews so the provider and the tap listener see the consumed state
                // at once.
                flipHandled = true;
                initView();
            }

            @Override
            public void onOpened() {

            }

            @Override
            public void onClosed() {

            }
        });
        flipContainer.setOnTapListener(new FlipLayout.TapListener() {
            @Override
            public boolean canTap() {
                return !flipHandled;
            }
        });
        setContentView(flipContainer);

        pageSwitcher = (ReaderPageSwither) findViewById(R.id.pagetext);
        if (AppSettings.debugEnabled) {
            pageSwitcher.enableDebug();
        }
        pageSwitcher.setFactory(new TextPageViewCreator(getApplicationContext(), this));
        pageSwitcher.setViewMode(AppSettings.getViewMode(getApplicationContext()));
        pageSwitcher.setTurnPageListener(this);
        pageHeader = (PageHeader) findViewById(R.id.page_header);

        // 页面底部设置
        pageFooter = (PageFooter) findViewById(R.id.pagefooter);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The footer gets the real display size from the window manager, not the resource metrics
        // used above, along with the book core, header and handler it updates.
        pageFooter.init(getApplicationContext(), metric.widthPixels, metric.heightPixels, pageSwitcher
            .getBookCore(), pageHeader, messageHandler);
        pageSwitcher.setPageChangeListener(pageFooter);

        // Event 1000 marks the book active and is consumed (true); 1001 shows the finger guide
        // once; 1002 reinitialises from the event bundle. Every event except 1000 returns false.
        pageSwitcher.getmPageContext().setPageEventHandler(new PageEventHandler() {
            @Override
            public boolean onEvent(int eventCode, Bundle data) {
                if (eventCode == 1000) {
                    onActiveEvent();
                    Log.d("reader", " EVENT_ACTIVE ");
                    return true;
                } else if (eventCode == 1001) {
                    Log.d("reader", " EVENT_ACTIVETEXT_APPEAR ");
                    try {
                        // autoTurning guards the guide so the finger view is added only once;
                        // adding the same view twice would throw, which the catch below would
                        // swallow.
                        if (!autoTurning) {
                            float x = data.getFloat("x");
                            float y = data.getFloat("y");
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.TOP | Gravity.LEFT;
                            lp.leftMargin = (int) x;
                            lp.topMargin = (int) y;
                            // fingerImage is created only when ActionConstants.enableFingerGuide
                            // is set, and only after this handler is registered.
                            addContentView(fingerImage, lp);
                            AlphaAnimation animation = new AlphaAnimation(0.1F,
                                1.0F);
                            animation.setDuration(500);
                            // Pulses the finger between 10% and full opacity every 500 ms,
                            // reversing without end, until the view is removed.
                            animation.setRepeatCount(Animation.INFINITE);
                            animation.setRepeatMode(Animation.REVERSE);
                            fingerImage.setAnimation(animation);
                            animation.start();
                            autoTurning = true;
                            AppSettings.setTipShown(getApplicationContext());
                        }
                    } catch (Throwable e) {
                        Log.printErrStackTrace(
                            "ReaderPageActivity", e, null, null);
                    }
                } else if (eventCode == 1002) {
                    Log.d("reader", " EVENT_PAGE_PAINT_CONTEXT_ONCLICK ");
                    restoreInstanceState(data);
                }
                return false;
            }
        });

        pushAdView = (PageAdvertismentView) findViewById(R.id.push_msg);
        pushAdView.setActivity(this);
        if (ActionConstants.enableFingerGuide) {
            fingerImage = new ImageView(this);
            fingerImage.setImageResource(R.drawable.finger);
        }

        // 是否需要显示提示免流量框
        Bundle bundle = getIntent().getExtras();
        // The tip shows only when the extra's value equals its own key string; it is posted to the
        // handler as 10001001 with the whole bundle.
        if (bundle != null && "com.qq.reader.show_tip_free".equals(bundle.getString("com.qq.reader.show_tip_free"))) {
            Message msg = messageHandler.obtainMessage();
            msg.what = 10001001;
            msg.obj = bundle;
            messageHandler.sendMessage(msg);
        }

    }

    private void onActiveEvent() {

        eventCode = 10001;
        EventLogger.logEvent("event_B119", null);
        showBookStatus();
    }

    private void onInactiveEvent() {
        eventCode = 10002;

        showBookStatus();
    }

    /**
     * Opens the book described by the intent mark. A call with sync false is skipped while a
     * chapter rebuild is pending, so only the login callback (sync true) can reopen it.
     */
    public void openBook(boolean sync)
    {
        if(chapterNeedsRebuild && !sync)
        {
            return;
        }
        getIntent();
        EventLogger.logEvent("event_readbook", null);
        StatisticsManager.getInstance().logEvent("event_readbook", null);
        final Mark originalMark = (Mark) getIntent().getParcelableExtra("com.qq.reader.mark");
        // The login callback is built once. Result 1 reopens the book, or launches the online
        // launcher when an online mark has no book id; results 2 and 3 finish if no book is open.
        if (loginCallback == null)
        {
            loginCallback = new IntCallback() {

                @Override
                public void accept(int value) {
                    switch (value) {
                    case 1:
                    {
                        // A local file (its mark of type 1) is a book without a book id.
                        if (originalMark == null || originalMark.getBookId() == 0 && originalMark.isNotLocalType()) {
                            OnlineBookLauncher launcher = new OnlineBookLauncher(OnlineBookLauncher.instance);
                            launcher.launch(ReaderPageActivity.this);
                            // 10004023 is posted one second after the launcher starts.
                            messageHandler.sendEmptyMessageDelayed(10004023, 1000);
                        } else if (bookParser == null) {
                            // The first opening waited for this login: the focus pass that puts the text on the page runs now.
                            checkReadState();
                        } else {
                            openBook(true);
                        }
                        break;
                    }
                    case 2:
                    {
                        finishIfNoBook();
                        break;
                    }
                    case 3:
                        finishIfNoBook();
                        break;
                    }
                }

            };
        }
        // Without a login, nothing is opened; goLogin's result comes back through loginCallback.
        if (!LoginManager.isLoggedIn())
        {
            goLogin();
            return;
        }
        Mark mark = originalMark;
        if (mark == null)
        {
            // A missing mark leaves errorCode 1009 and chapterLoaded false for the caller to
            // report.
            errorCode = 1009;
            chapterLoaded = false;
            return;
        }

        // The stored mark, if any, replaces the intent mark so saved progress wins.
        Mark m = MarkDbHandler.getInstance().findMark(mark.getKey(), true);
        if (m != null)
        {
            mark = m;
        }
        // Host progress overrides the mark only when its book id matches. Type 0 is a percent
        // offset; otherwise the chapter index must lie in 0..getDownloadState(). Bad JSON is
        // logged and ignored.
        String res = HostAPI.getReadProcess(mark.getBookId() + "");
        if(!TextUtils.isEmpty(res)){
        	try {
        		MarkPosition info = GsonUtil.fromJson2(res, MarkPosition.class);
                if(!TextUtils.isEmpty(info.getBookId()) && info.getBookId().equals(mark.getBookId() + "")){
                	if(info.getProgressType() == 0){
                		mark.setOffset(info.getPercentOffset());
                		MarkDbHandler.getInstance().saveMark(mark, true);
                	}else{
                		if(info.getChapterIndex() > mark.getDownloadState() || info.getChapterIndex() < 0){
                			Log.e("HostAPI.getReadProcess", "章节信息错误");
                		}else{
                			mark.setCategory(info.getChapterIndex());
                			mark.setOffset(info.getChapterOffset());
                			MarkDbHandler.getInstance().saveMark(mark, true);
                		}
                	}
                }else{
                	Log.e("HostAPI.getReadProcess", "传入bid和当前书籍不匹配");
                }
        	} catch (Exception e) {
        		Log.e("HostAPI.getReadProcess", "获取进度错误,解析json存在问题。");
        		e.printStackTrace();
        	}
        }
        // Type 2 marks are online chapters; every other type opens through openMark.
        if (mark.getType() == 2)
        { // 网络章节
            boolean isWeb = getIntent().getBooleanExtra("com.qq.reader.OnlineTag.web.chapter", false);
            if(null != mark)
            {
                Mark tmpMark = MarkDbHandler.getInstance().findMark(mark.getKey(), true);
                if(null != tmpMark)
                {
                    mark.setReadOnly(tmpMark.isReadOnly());
                    mark.setSelected(tmpMark.isSelectedState());
                }
            } else if(null == mark)
            {
                mark = MarkDbHandler.getInstance().findMark(mark.getKey(), true);
            }
            if(null != mark && mark instanceof Mark)
            {
                fileType = 1;
                saveMonitorRecord(mark.getBookId() + "");
                openOnlineBook(mark, isWeb);
                if(chapterLoaded)
                {
                    if(pageSwitcher.getBookCore().getPayPage().getCurrentState() == 1008)
                    {
                        if(!mark.isNotDownloaded())
                        {
                            pageSwitcher.getBookCore().resetState();
                        }
                    }

                    pageSwitcher.getTopPage().setBook(book,1,fileType);
                }
                else
                {
                    int errorCode = this.errorCode;
                }
            } else
            {
                errorCode = 1008;
                chapterLoaded = false;
            }

        }
        else
        {
            openMark(mark);

        }
    }

    /**
     * Sets up online reading: registers chapter update and free-flow receivers, resolves the
     * working mark, then shows the chapter if its file exists, or starts loading it otherwise.
     */
    protected void openOnlineBook(final Mark mark, boolean forceUpdate) {
        readMode = 1;
        EventLogger.logEvent("event_readBookonline", null);
        StatisticsManager.getInstance().logEvent("event_readBookonline", null);

        if (pageSwitcher.getBookCore().getReadType() == 2)
        {
            pageHeader.setVisibility(View.GONE);
        }
        BroadcastReceiver receiver = getUpdateReceiver();
        // Receivers are registered on every call, so the registrations of an earlier call are
        // dropped first.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(getCorrectBookReceiver());
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(
            "com.qq.reader.chapter.updatecount"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(
            "com.qq.reader.chapter.updatefilelist"));
        
        IntentFilter utilFilter = new IntentFilter(ActionConstants.START_DIALOG_FREE_FLOW);
        utilFilter.addAction(ActionConstants.HIDE_DIALOG_FREE_FLOW);
        utilFilter.addAction(ActionConstants.CANCLE_DIALOG_FREE_FLOW);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver = getActionReceiver(), utilFilter);
        // Chapter sync results, corrected books and pay state changes reach the open book.
        IntentFilter syncFilter = new IntentFilter(com.qq.reader.common.constant.ActionConstants.ACTION_CHAPTER_SYNC_RESULT);
        syncFilter.addAction(com.qq.reader.common.constant.ActionConstants.ACTION_CORRECT_ERROR_BOOK);
        syncFilter.addAction(com.qq.reader.common.constant.ActionConstants.ACTION_UPDATE_PAY_STATE);
        LocalBroadcastManager.getInstance(this).registerReceiver(getCorrectBookReceiver(), syncFilter);
        
        Mark newMark = null;
        // With forceUpdate the passed mark is used as is; otherwise the stored mark is preferred,
        // falling back to the passed one.
        if (forceUpdate || (newMark = MarkDbHandler.getInstance().findMark(mark.getKey(), true)) == null)
        {
            newMark = mark;
        }
        // Category 0 is logged as a chapter id check and changed to 1 on the passed mark only, not
        // on newMark.
        if (mark.getCategory() == 0)
        {
            EventLogger.logEvent("event_online_chapterid_check", false, 0, 0, null);
            mark.setCategory(1);
        }

        onlineReadHelper = ensureOnlineReadHelper(newMark);
        onlineReadHelper.setCurMark(newMark);
        loadBook(newMark);
        StatCounter.count(newMark.getKey(), newMark.getCategory());
        currentMark = MarkDbHandler.getInstance().findMark(mark.getKey(), true);

        // A null file gives error 1001; an existing non-empty file is read now; otherwise the
        // chapter has to be fetched or shown as pending.
        File file = onlineReadHelper.resolveFile(-12);
        if (file == null) {
            errorCode = 1001;
            chapterLoaded = false;
        } else if (file.exists() && file.length() > 0) {
            chapterLoaded = loadMarkContent(newMark);
            applyReadState(mark);
            if (chapterLoaded) {
                pageFooter.setmFootInfo(getChapterTitle(newMark.getCategory()));
                loadChaptersAndNotify(onlineReadHelper.getCurMark());
            }
        } else {
            if (forceUpdate)
            {
                loginCallback = new IntCallback() {

                    @Override
                    public void accept(int value) {
                        switch (value) {
                        case 1:
                        {
                            updateMark(mark);
                            break;
                        }
                        case 2:
                        {
                            finishIfNoBook();
                            break;
                        }
                        case 3:
                            finishIfNoBook();
                            break;
                        }
                    }

                };
            }
            // A source category past the book's file count on a new book shows a 1004 state page,
            // refreshes the book info and sets chapterNeedsRebuild, which blocks non-sync openBook
            // calls.
            if ((newMark.getSourceCategory() > book.getFileCount()) && newMark.isNewBook()) {
                loadChapterFile(null, newMark.getSourceCategory(), PageIndex.current, 1004);
                loadOnlineChapters(onlineReadHelper.getCurMark());
                chapterNeedsRebuild = true;
            } else {
                // A current mark that has an access time disables the new mark before it is shown.
                if (currentMark != null && currentMark.hasAccessTime()) {
                    newMark.setEnabled(false);
                }
                loadChapterPage(newMark, PageIndex.current);
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            // A non-empty "book_activate" extra posts 1229 after 500 ms instead of the usual 1221;
            // only one of the two is ever sent.
            String activeKey = intent.getStringExtra("book_activate");
            if (activeKey != null && activeKey.length() > 0) {
                EventLogger.logEvent("event_A148", null);
                Message msg = Message.obtain();
                msg.what = 1229;
                msg.obj = activeKey;
                messageHandler.sendMessageDelayed(msg, 500);
                return;
            }
        }
        messageHandler.sendEmptyMessageDelayed(1221, 500);
    }

    /**
     * One shared receiver, created on first use. An update count is forwarded as 100002 (count in
     * arg1, id in obj); a file list is applied only when its book id is non-zero and matches the
     * current mark.
     */
    public BroadcastReceiver getUpdateReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("com.qq.reader.chapter.updatecount".equals(action)) {
                        // A missing count arrives as -1 and a missing id as 0.
                        int curChapterCount = intent.getIntExtra("book_max_chapter", -1);
                        long bookId = intent.getLongExtra("book_id", 0);
                        Message message = Message.obtain();
                        message.what = 100002;
                        message.arg1 = curChapterCount;
                        message.obj = bookId;
                        getHandler().sendMessage(message);
                        return;
                    }
                    if ("com.qq.reader.chapter.updatefilelist".equals(action)) {
                        long bookId = intent.getLongExtra("book_id", 0);
                        if (onlineReadHelper != null) {
                            long tempMark = onlineReadHelper.getCurMark().getBookId();
                            if ((bookId != 0) && (bookId == tempMark)) {
                                List<ReadOnline.ReadOnlineFile> list = (List<ReadOnline.ReadOnlineFile>) intent
                                    .getExtras().getSerializable("chapter_file_list");
                                for (ReadOnline.ReadOnlineFile onlineFile : list) {
                                    book.getMulitFile().findNewFile(
                                        onlineFile.getChapterId());
                                }
                            }
                        }

                        return;
                    }
                }
            };
        }
        return networkReceiver;
    }
    private ImageView imageView;
    private ReadModeDialog readModeDialog;

    /**
     * Built once and reused, so registering and unregistering always use the same instance.
     */
    private BroadcastReceiver getCorrectBookReceiver() {
        if (batteryReceiver == null) {
            batteryReceiver = new BroadcastReceiver() {
                @SuppressWarnings("unchecked")
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Any failure while handling a broadcast is logged and swallowed so the
                    // receiver never throws.
                    try {
                        String action = intent.getAction();
                        if (action != null)
                            Log.w("ChapterSync", "correctErrBookReceiver action : " + action);
                        if (com.qq.reader.common.constant.ActionConstants.ACTION_CORRECT_ERROR_BOOK.equals(action)) {
                            final HashMap<Long, Integer> errorbookmap = (HashMap<Long, Integer>) intent.getSerializableExtra("errorbookmap");
                            Long bookID = null;
                            final Mark currentMark = onlineReadHelper == null ? null : onlineReadHelper.getCurMark();
                            if (currentMark != null) {
                                bookID = currentMark.getBookId();
                            }

                            // Only reacts when the corrected book is the one open; the file list
                            // is rebuilt off the UI thread, then pages are reset and reading jumps
                            // to the start of the new chapter.
                            if (bookID != null && errorbookmap != null && errorbookmap.containsKey(bookID)) {
                                final int newChapterId = errorbookmap.get(bookID);
                                ReaderTaskManager.getInstance().submit(new ReaderShortTask() {
                                    @Override
                                    public void run() {
                                        IBook book = ReaderPageActivity.this.book;
                                        book.initFileList(onlineReadHelper.getCurMark(), true);
                                        ReaderPageActivity.this.messageHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ReaderPageSwither pageSwitcher = ReaderPageActivity.this.pageSwitcher;
                                                pageSwitcher.resetPages();
                                                pageSwitcher.getTopPage().invalidate();
                                                MarkPosition position = new MarkPosition();
                                                position.setPosition(newChapterId, 0L);
                                                ReaderPageActivity.this.jumpWithPoint(position, false, true, false);
                                            }
                                        });
                                    }
                                });
                            }
                        } else if (com.qq.reader.common.constant.ActionConstants.ACTION_CHAPTER_SYNC_RESULT.equals(action)) {
                            final OnlineCacheVerifyResult result = (OnlineCacheVerifyResult) intent.getSerializableExtra("syncresult");

                            if (result != null) {
                                if (onlineChapterLoader != null) {
                                    final long newTime = result.mChapterListTimeStamp;
                                    long oldTime = onlineChapterLoader.getChapterOperator().getChapterListTimeStamp();

                                    // Both timestamps must be positive; when they differ the
                                    // chapter list is reloaded first and the sync result is posted
                                    // 500 ms after the list update, so the list is refreshed
                                    // before the result is handled.
                                    if (newTime > 0 && oldTime > 0) {
                                        if (oldTime != newTime) {
                                            ReaderIOTask syncChapterTask = new ReaderIOTask() {
                                                @Override
                                                public void run() {
                                                    super.run();
                                                    if (onlineChapterLoader != null) {
                                                        onlineChapterLoader.getChapterOperator().refreshChapters();
                                                        if (messageHandler != null) {
                                                            Message message1 = Message.obtain();
                                                            message1.what = BookChapterSyncer.MSG_CHAPTER_SYNC_COMPLETE;
                                                            message1.obj = onlineChapterLoader.getChapterOperator();
                                                            messageHandler.sendMessage(message1);

                                                            Message message2 = Message.obtain();
                                                            message2.what = 21102;
                                                            message2.obj = result;
                                                            messageHandler.sendMessageDelayed(message2, 500);
                                                        }
                                                    }
                                                }
                                            };

                                            ReaderTaskManager.getInstance().submit(syncChapterTask);
                                        } else {
                                            Message message = Message.obtain();
                                            message.what = 21102;
                                            message.obj = result;
                                            messageHandler.sendMessageDelayed(message, 500);
                                        }
                                    }
                                }
                            }
                        } else if (com.qq.reader.common.constant.ActionConstants.ACTION_UPDATE_PAY_STATE.equals(action)) {
                            final HashSet<Long> bids = (HashSet<Long>) intent.getSerializableExtra("bidset");

                            // Skips sending MSG_CHAPTER_ENTER_READER when one is already queued, so
                            // repeated broadcasts cause a single refresh.
                            if (bids != null && onlineChapterLoader != null && bids.contains(onlineChapterLoader.getChapterOperator().getBookId()) && messageHandler != null && !messageHandler.hasMessages(ChapterSyncCleaner.MSG_CHAPTER_ENTER_READER)) {
                                messageHandler.sendEmptyMessage(ChapterSyncCleaner.MSG_CHAPTER_ENTER_READER);
                            }
                        }
                    } catch (Throwable e) {
                        Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                    }

                }
            };
        }
        return batteryReceiver;
    }

    // Returns 0 on failure, 1 when the chapter was shown from its local file, 2 when it still has to be loaded.
	public int loadMarkFile(Mark mark, int nextState) {
        OnlineReadProvider helper = this.onlineReadHelper = ensureOnlineReadHelper(mark);
        if (nextState == -12) {
            helper.setCurMark(mark);
        }

        helper.getCurMark().setVisible(true);
        File file = helper.resolveFile(nextState);
        if (file == null) {
            return 0;
        }
        if (file.exists() && file.length() > 0) {
            // A chapter counts as fully loaded unless we are moving backwards (-11); moving
            // forward (-10) is always full, otherwise only when the saved offset is not exactly
            // the file length. Example: offset 4096 on a 4096-byte file with state -12 gives
            // isFull false.
            boolean isFull = nextState != -11
                    && (nextState == -10
                            || mark.getOffset() != file.length());
            // Work on a copy so the caller's mark keeps its chapter and offset while content
            // loads; category is then copied back only on success.
            Mark mark2 = mark.copy();
            mark2.setCategory(mark.getChapterId());
            if (!mark.isReadFromStart()) {
                mark2.setOffset(mark.getOffset());
            } else {
                mark2.setOffset(0);
            }
            boolean isSucc = loadMarkContent(mark2);
            // Re-enabled after the load attempt, whether or not it succeeded, so a mid-chapter
            // mark is never left disabled.
            if (!mark.isReadFromStart()) {
                mark2.setEnabled(true);
                mark.setEnabled(true);
            }
            if (isSucc) {
                try {
                    mark.setCategory(mark2.getCategory());
                    mark.setTagAlt(mark2.getTagAlias());
                    // After a forward move the following chapter is preloaded from its start,
                    // using a copy so the current mark's offset is untouched.
                    if (nextState == -10) {
                        Mark mark3 = mark.copy();
                        mark3.setOffset(0);
                        helper.preloadNext(mark3);
                    }
                    // Only a plain load (not -12, -10 or -11) updates the helper's current mark
                    // and resets all pages; the three navigation states keep the existing page
                    // set.
                    boolean updateCache = nextState != -12
                            && nextState != -10
                            && nextState != -11;
                    if (updateCache) {
                        helper.getCurMark().setCategory(mark2.getCategory());
                        helper.getCurMark().setTagAlt(mark2.getTagAlias());
                        pageSwitcher.resetPages();
                    }
                    PageFooter pageFooter = this.pageFooter;
                    String chapterTitle = getChapterTitle(mark.getCategory());
                    pageFooter.setmFootInfo(chapterTitle);
                    pageSwitcher.setText((TextChapter) this.bookParser, isFull,
                            updateCache);
                    // Stale bitmaps for the affected side are dropped before pages are rebuilt,
                    // otherwise the old chapter's image would be drawn.
                    if (pageSwitcher.getTopPage().needsCacheRefresh()) {
                        refreshPageCache(nextState);
                        pageSwitcher.getBookCore().reloadPages();
                    }
                    if (pageSwitcher.getTopPage().isPayPageShown()) {
                        pageSwitcher.getBookCore().onPayPageLoaded();
                    }
                    pageSwitcher.getTopPage().postInvalidate();
                    return 1;
                } catch (UnsupportedEncodingException e) {
                    Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                    Log.e("readOnlineBook", "UnsupportedEncodingException", e);
                    return 0;
                }
            } else {
                return 0;
            }
        } else {
            PageIndex pos = PageIndex.current;
            if (nextState == -11) {
                pos = PageIndex.previous;
            } else if (nextState == -10) {
                pos = PageIndex.next;
            }
            // A chapter past the known file count of a finished book means the end was reached, so
            // book info is reloaded rather than requesting a missing chapter.
            if (mark.getChapterId() <= this.book.getFileCount() || !mark.isFinished()) {
                loadChapterPage(mark, pos);
            } else {
                loadOnlineChapters(onlineReadHelper.getCurMark());
                if (pageSwitcher.getTopPage().isPayPageShown()) {
                    pageSwitcher.getBookCore().setPayPageState(1);
                }
            }
            return 2;
        }
    }

    /**
     * Records the time of the request and shows a loading page while the helper fetches the
     * current chapter.
     */
    private void loadChapterPage(final Mark mark, PageIndex state) {
        lastBuyTime = System.currentTimeMillis();
        if (mark.isReadFromStart()) {
            onlineReadHelper.getCurMark().setOffset(0L);
        } else {
            onlineReadHelper.getCurMark().setOffset(mark.getOffset());
            onlineReadHelper.getCurMark().setEnabled(false);
        }
        loadChapterFile(null, mark.getChapterId(), state, 1000);
        // Marks that the chapter must be rebuilt once the fetched content arrives.
        chapterNeedsRebuild = true;
        onlineReadHelper.loadCurrent();
    }

    /**
     * Each state clears only the left/right bitmaps of the page it affects; other states leave the
     * cache untouched.
     */
    private void refreshPageCache(int nextState) {
        PageBitmapCache cache = pageSwitcher.getTopPage().getmPageCache();
        if (nextState == -12) {
            cache.removePage(PageIndex.current_left);
            cache.removePage(PageIndex.current_right);
            pageSwitcher.invalidatePages(false, PageIndex.current_left, PageIndex.current_right);
        } else if (nextState == -11) {
            cache.removePage(PageIndex.previous_left);
            cache.removePage(PageIndex.previous_right);
            pageSwitcher.invalidatePages(false, PageIndex.previous_left, PageIndex.previous_right);
        } else if (nextState == -10) {
            cache.removePage(PageIndex.next_left);
            cache.removePage(PageIndex.next_right);
            pageSwitcher.invalidatePages(false, PageIndex.next_left, PageIndex.next_right);
        }
    }

    /**
     * Created once and reused; later calls ignore the given mark.
     */
    private OnlineReadProvider ensureOnlineReadHelper(Mark mark) {
        if (onlineReadHelper == null) {
            onlineReadHelper = new OnlineReadProvider(getApplicationContext(), mark);
            onlineReadHelper.setCallback(getReadOnlineListener());
        }
        return onlineReadHelper;
    }

    /**
     * The listener turns network callbacks into handler messages so all UI work happens on the
     * handler's thread.
     */
    public ReadOnlineListener getReadOnlineListener() {
        final Context context = getApplicationContext();
        if (readOnlineListener == null) {
            readOnlineListener = new ReadOnlineListener() {
                @Override
                public void onReadResult(Mark mark, ReadOnline.ReadOnlineResult rlt, ReadTask task) {
                    Message message = new Message();
                    message.what = 1111;
                    message.obj = rlt;
                    ReaderPageActivity.this.getHandler().sendMessage(message);
                }

                @Override
                public void onChapterReady(Mark mark, ReadTask task) {
                    Message.obtain(ReaderPageActivity.this.getHandler(), 1110, mark).sendToTarget();
                }

                @Override
                public Context getContext() {
                    return context;
                }

                @Override
                public void onResult(Mark mark, ReadOnline.ReadOnlineResult rlt) {
                    Message message = ReaderPageActivity.this.getHandler().obtainMessage();
                    message.what = 1207;
                    message.arg1 = rlt.getResultCode();
                    message.obj = rlt;
                    ReaderPageActivity.this.getHandler().sendMessage(message);
                }

                @Override
                public void onNeedVipOrPay(Mark mark, ReadOnline.ReadOnlineResult rlt) {
                    // A chapter to buy or to read as VIP: its pay page is shown (1112).
                    ReaderPageActivity.this.getHandler().obtainMessage(1112, rlt.getResultCode(),
                            mark.getTotalChapterCount(), rlt).sendToTarget();
                }

                // Before a read starts, a logged-out session is switched to auto-login.
                @Override
                public void onStart() {
                    LoginSessionBase cm = LoginManager.getCurrentState();
                    if (cm != null && !cm.isLoggedIn()) {
                        cm.setAutoLogin(true);
                    }
                }

                @Override
                public void onMessage(final String msg) {
                    ReaderPageActivity app = ReaderPageActivity.this;
                    app.messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ReaderToast.makeText(context, msg, 1500).show();
                        }
                    });
                }

                @Override
                public void onMarkUpdated(Mark mark) {
                    Message msg = Message.obtain();
                    msg.what = 100002;
                    msg.arg1 = mark.getTotalChapterCount();
                    msg.obj = mark.getBookId();
                    getHandler().sendMessage(msg);
                }

                // Tells the multi-file book about each newly downloaded chapter so it can be found
                // by chapter id.
                @Override
                public void onFilesLoaded(List<ReadOnline.ReadOnlineFile> fileList) {
                    for (ReadOnline.ReadOnlineFile file : fileList) {
                        ReaderPageActivity.this.book.getMulitFile().findNewFile(file.getChapterId());
                    }
                }
            };
        }
        return readOnlineListener;
    }

    /**
     * Compares the local chapter MD5 with the server value; on mismatch the cached file is deleted
     * and a reload message (1250) is posted one second later. An empty server value leaves the
     * file alone, and a differing case is not a mismatch.
     */
    private void checkChapterMd5(final Mark tag) {
        ReaderIOTask task = new ReaderIOTask() {
            @Override
            public void run() {
                try {
                    OnlineBookOperator operator = new OnlineBookOperator(tag);
                    final int chapterNum = tag.getChapterId();
                    final String localMd5 = operator.getChapterMd5(chapterNum);
                    Log.d("chapterMD5", "local:" + localMd5);
                    final long bookId = tag.getBookId();
                    QueryChapterMD5Task protocol = new QueryChapterMD5Task(bookId, chapterNum);
                    protocol.registerNetTaskListener(new NetTaskListener() {
                        @Override
                        public void onSuccess(ReaderProtocolTask protocolTask,
                                String jsonString, long time) {
                            Log.d("chapterMD5", "net:" + jsonString);
                            JSONObject json;
                            String md5;
                            try {
                                json = new JSONObject(jsonString);
                                JSONObject md5Json = json.optJSONObject("md5");
                                if (md5Json != null) {
                                    md5 = md5Json.optString(String.valueOf(chapterNum));
                                    if (md5 != null && md5.trim().length() > 0) {
                                        if (!md5.equalsIgnoreCase(localMd5)) {
                                            File file = BookPathUtil.getBookFile(tag);
                                            if (file != null) {
                                                Log.d("chapterFile", file.getPath());
                                            }
                                            if (file != null && file.exists()) {
                                                file.delete();
                                            }
                                            tag.setEnabled(true);
                                            Message msg = Message.obtain();
                                            msg.what = 1250;
                                            msg.arg1 = chapterNum;
                                            messageHandler.sendMessageDelayed(msg, 1000);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ReaderProtocolTask protocolTask, Exception e) {
                            e.printStackTrace();
                        }
                    });
                    ReaderTaskManager.getInstance().submit(protocol);
                } catch (IOException e) {
                    Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                    e.printStackTrace();
                }
            }
        };
        ReaderTaskManager.getInstance().submit(task);
    }

    /**
     * The parser is replaced on the UI thread right away while the file list is built on an IO
     * task, which posts 1214 when done.
     */
    private void loadBook(final Mark tag) {
        book = new BookTxt(tag, 4);
        IBook txtBook = book;
        txtBook.setEncodingStr(txtBook.getEncodingStr());
        txtBook.setReadType(1);
        book.createMulitFile(tag.getTotalChapterCount());
        ReaderTaskManager.getInstance().submit(new ReaderIOTask() {
            @Override
            public void run() {
                if (OnlineBookDb.getInstance().contains(tag.getBookId())) {
                    OnlineBookDb.getInstance().updateReadChapter(tag.getBookId(), tag.getCategory());
                }
                IBook book = ReaderPageActivity.this.book;
                book.initFileList(tag);
                Message message = Message.obtain();
                message.what = 1214;
                message.obj = tag;
                ReaderPageActivity.this.getHandler().sendMessage(message);
            }
        });

        // The old parser is released before being dropped so its resources are not held by two
        // parsers.
        if (bookParser != null) {
            bookParser.release();
            bookParser = null;
        }
        bookParser = new NonTextChapter(book);
        pageSwitcher.setInput(bookParser);
        queryVoteInfo();
    }

    /**
     * Sets the current mark to the chapter, loads it into the parser and shows a status page
     * chosen by loadingState: 1001 fetching, 1000 loading or buying, 1004 end of book or waiting
     * for updates.
     */
    private void loadChapterFile(String fileName, int chapterId, PageIndex pos, int loadingState) {
        Mark tag = onlineReadHelper.getCurMark();
        tag.setCategory(chapterId);
        tag.setSourceCategory(chapterId);

        try {
            ((NonTextChapter) bookParser).loadChapter(fileName, chapterId);
        } catch (FileNotFoundException e) {
            Log.printErrStackTrace("ReaderPageActivity", e, null, null);
            e.printStackTrace();
        }
        updateFootInfo();
        if (loadingState == 1001) {
            updateReadState(loadingState, chapterId, "", 0, getString(R.string.paypage_getchapter), "", pos, "", null);
        } else if (loadingState == 1000) {
            ReadOnline.ReadOnlineResult result = null;
            PayPageController buyMgr = pageSwitcher.getBookCore().getPayPageController();
            if (buyMgr != null) {
                result = buyMgr.getState().getReadOnlineResult();
            }
            String tip;
            if (isAutoBuying) {
                tip = getString(R.string.paypage_buying);
            } else {
                tip = getString(R.string.paypage_loading);
                if (result != null)
                	result.setTipText("");
            }
            updateReadState(loadingState, chapterId, "", 0, tip, "", pos, "", result);
        } else if (loadingState == 1004) {
            String mExtStr = "";
            String tip;
            if (tag.isFinished()) {
                mExtStr = getString(R.string.paypage_comment);
                tip = getResources().getString(R.string.paypage_title_endpage);
            } else {
                tip = getString(R.string.paypage_title_wait);
            }
            updateReadState(loadingState, tag.getChapterId(),
                    "", -1, mExtStr, "", pos,
                    tip, null);
        }

    }
	
	/**
	 * Returns false and sets errorCode on failure: 1008 for a null mark, 1002 when no page could
	 * be laid out, 1003 for a missing file, 1004 for any other error.
	 */
	protected boolean loadMarkContent(Mark mark) {
	    try {
	        if (mark == null) {
	            errorCode = 1008;
	            return false;
	        }
	        String text = "";
	
	        File realFile = BookPathUtil.getBookFile(mark);
	        // A missing file leaves the text empty; the parser still gets a chapter so the page
	        // can be laid out.
	        if (realFile != null && realFile.exists())
	            text = ChapterContentReader.readChapterText(getApplicationContext(), mark);
	
	        ((NonTextChapter) bookParser).loadChapter(text, mark.getCategory());
	        boolean loadMoreRlt = false;
	        // A saved offset is only used when it lies inside the file; an offset at or past the
	        // end falls back to the chapter start.
	        if (mark.hasReadPosition() && realFile.length() > mark.getOffset()) {
	            MarkPosition position = new MarkPosition();
	            position.setPosition(mark.getCategory(), mark.getOffset());
	            if (!mark.isReadFromStart()) {
	                loadMoreRlt = ((TextChapter) bookParser).loadFromPosition(position, true);
	            } else {
	                loadMoreRlt = ((TextChapter) bookParser).loadFromPosition(position, false);
	            }
	        } else {
	            loadMoreRlt = ((TextChapter) bookParser).loadFromStart();
	        }
	
	        // A successful layout saves a read record for the chapter.
	        if (loadMoreRlt) {
	            updateReadState(999, 0, "", 0, "", "", PageIndex.current, "", null);
	
	            int chapterId = mark.getCategory();
	            ChapterDb.getInstance().saveChapterRecord("" + mark.getBookId(), chapterId, getChapterUuid(chapterId), false, messageHandler);
	        } else {
	            errorCode = 1002;
	
	            return false;
	        }
	    } catch (FileNotFoundException e) {
            Log.printErrStackTrace("ReaderPageActivity", e, null, null);
	        Log.e("ReadFile:", "read failed!", e);
	        e.printStackTrace();
	        errorCode = 1003;
	        ExceptionReporter.report(e);
	        return false;
	    } catch (Exception e) {
            Log.printErrStackTrace("ReaderPageActivity", e, null, null);
	        Log.e("ReadFile:", "read failed!", e);
	        e.printStackTrace();
	        errorCode = 1004;
	        ExceptionReporter.report(e);
	        return false;
	    }
	    return true;
	}
	private BookmarkView mBookmarkView;
	private int bookmarkLeftMargin;
	private boolean isEmptyBook;
	private NoteDialog bookmarkPanel;
	private boolean mAddedToShelf;
	boolean activityOnTop;

	private class PageChangeFlags {
		boolean changedFlag, autoReadEnabled;
	}

	private void openMark(Mark mark) {
		this.readMode = 0;
		openBook(mark);
	}

	protected void openBook(Mark mark) {
		try {
			// The stored mark for this key is preferred; the mark passed in the intent is used
			// only when the database has none.
			currentMark = MarkDbHandler.getInstance().queryMark(mark.getKey(), true);
			if (currentMark == null) {
				currentMark = (Mark) getIntent().getParcelableExtra("com.qq.reader.mark");
			}

			String name = currentMark.getName();
			String path = currentMark.getFilePath();
			String author = currentMark.getAuthor();
			if (author == null) {
				author = "匿名";
			}
			int type = currentMark.getFileType();
			// When the caller gives no "fileencrypt" extra, the flag defaults to 2, which skips
			// the license check below (only 0 triggers it).
			int fileEncrypt = this.getIntent().getIntExtra("fileencrypt", 2);
			if (currentMark != null) {
				type = currentMark.getFileType();
			} else {
				if (getIntent().getBooleanExtra("detailpage_trial_read", false)) {
					if (MarkUtils.isTrialCandidate(name)) {
						name = name.substring(0, name.lastIndexOf(".")) + ".trial";
						currentMark = MarkDbHandler.getInstance().queryMark(name, true);
					}
				}
			}
			// A type of -1 means the mark never recorded one, so the type is worked out from the
			// file name.
			if (-1 == type) {
				type = MarkUtils.detectFileType(name);
			}

			// fileType defaults to 1 and only the layout branch changes it to 2. Remarks are
			// matched against this value in saveRemarks.
			fileType = 1;
			if (100 == type) { // umd
				book = new BookUmd(path, name, author);
				bookParser = new LocalBook((BookUmd) book);
				initReadMode();
			} else if (101 == type) { // layout
				long bookId = currentMark.getBookId();
				bookParser = new LayoutBookSource(path, bookId);
				book = bookParser.getBook();
				fileType = 2;
				// A downloadable layout book whose content is not yet present has no IBook. Hand
				// over to the download flow and return before the switcher is given any input.
				if (currentMark != null && currentMark.isDownloadBook()) {
					if (null == book) {
						checkDownloadState();
						return;
					}
				}

			} else {
				long oPoint = 0;
				if (currentMark != null) {
					oPoint = currentMark.getBookId();
				}
				// initReader runs before the TxtBookSource is built, while the UMD branch builds
				// its parser first. Keep this order if either branch is changed.
				book = new BookTxt(path, name, author, type, "", oPoint);
				initReadMode();
				bookParser = new TxtBookSource((BookTxt) book);
			}
			book.setEncrypted_flag(fileEncrypt);
			book.setBookLocalId(currentMark.getBookId() + "");
			book.setReadType(0);

			pageSwitcher.setInput(bookParser);
			if (bookParser != null) {
				if (bookParser instanceof TextChapter) {
					// A zero-length text book is only flagged as empty. No jump is made and the
					// chapter state is left unchanged.
					if (book.getLength() == 0) {
						isEmptyBook = true;
					} else if (null != currentMark) {
						if (book.getLength() > 0) {
							long offset = currentMark.getOffset();
							MarkPosition position = new MarkPosition();
							// A saved offset at or past the current length means the file no
							// longer matches the mark. Reading restarts at 0 and bookChanged is
							// set.
							if (offset < book.getLength()) {
								// 有阅读位置
								position.setPackedPosition(offset);
							} else { // 无阅读位置
								bookChanged = true;
								position.setPackedPosition(0);
							}
							jumpWithPoint(position, true, false, true);
							// If the mark had no saved position yet, the engine's position is
							// written back so the next open resumes here.
							if (!currentMark.isPositionSaved()) {
								pageSwitcher.getBookCore().syncPosition();
							}

						} else {
							chapterLoaded = false;
						}

					} else if (((TextChapter) bookParser).hasContent()) {
						chapterLoaded = true;
					} else {
						chapterLoaded = false;
					}
					if (currentMark != null) {
						// Updating the last read time runs on a plain background thread so the UI
						// thread does not block on it.
						new Thread(new Runnable() {
							@Override
							public void run() {
								ReaderPageActivity.this.updateLastReadTime((Object) currentMark);
							}
						}).start();
						if (book.getBookNetId() > 0)
							saveMonitorRecord(String.valueOf(book.getBookNetId()));
					}
				} else {
					if (bookParser.getBook() == null) {
						if (null == currentMark || !currentMark.isDownloadBook()) {
							chapterLoaded = false;
						}
					} else {
						// 处理权限验证
						if (book.getEncrypted_flag() == 0) {
							DrmCallbacks drm = new DrmCallbacks(this, book.getBookPath());
							int ret = drm.checkLicense();
							if (ret == 0) {
								checkDownloadState();
							} else if (ret == 1 || ret == -2) {
								drm.setListener(this);
								// Guard against stacking a second progress dialog if openBook runs
								// again while one is already showing.
								if (null == progressDialog || !progressDialog.isShowing()) {
									progressDialog = ProgressDialog.show(this, null, "正在联网鉴权中，请稍候...", true, false);
								}
								boolean isTrial = MarkUtils.isTrialBook(currentMark.getName());
								drm.requestAuthorization(String.valueOf(book.getBookNetId()), isTrial);
							} else if (ret == -3) {
								Message message = messageHandler.obtainMessage();
								message.what = 1123;
								messageHandler.sendMessage(message);
							} else if (ret == 2) {
								Message message = messageHandler.obtainMessage();
								message.what = 1124;
								messageHandler.sendMessage(message);
								// The login outcome drives the retry: state 1 reopens the same
								// mark, states 2 and 3 close the reader if no book is open, and
								// other states are ignored.
								loginCallback = new IntCallback() {
									@Override
									public void accept(int state) {
										switch (state) {
										case 1:
											openBook(currentMark);
											break;
										case 2:
											finishIfNoBook();
											break;
										case 3:
											finishIfNoBook();
											break;
										default:
											break;
										}
									}
								};
							}
						} else {
							checkDownloadState();
						}
					}
				}
				// The top page gets the book only after the branch above has settled book and
				// fileType.
				pageSwitcher.getTopPage().setBook(book, 0, fileType);
				onBookInputReady();
			}

		} catch (FileNotFoundException e) {
			// Any load failure leaves chapterLoaded false and is logged, so the activity stays
			// open instead of crashing.
			Log.printErrStackTrace("ReaderPageActivity", e, null, null);

			chapterLoaded = false;
			e.printStackTrace();
			Log.e("ReadFile:", e.toString());
		} catch (Exception e) {
			Log.printErrStackTrace("ReaderPageActivity", e, null, null);

			chapterLoaded = false;
			e.printStackTrace();
			Log.e("ReadFile:", e.toString());
		}
	}

	/**
	 * Remarks that hold only a packed start and end position, with every chapter and offset field
	 * at 0, are unpacked into chapter and offset form and written back. The return value is the
	 * sum of the updateRemark results.
	 */
	private int fixRemarkPositions() {
		int numFixed = 0;
		// Books without a net id are keyed by the absolute hash of their path, so the same path
		// always maps to the same id.
		int mIndexBookInfoId = Math.abs(book.getBookPath().hashCode());
		// This only applies in readMode 0 and once marks has been loaded.
		if (readMode == 0 && marks != null) {
			for (ChapterInfo info : IBook.mRemarksList) {
				try {
					if (info.getStartChapter() == 0 && info.getStartOffset() == 0 && info.getEndChapter() == 0
							&& info.getEndOffset() == 0 && info.getStartPosition().length() > 0
							&& info.getEndPosition().length() > 0) {
						int[] start = locatePage(Long.parseLong(info.getStartPosition()), false);
						int[] end = locatePage(Long.parseLong(info.getEndPosition()), false);
						long bookId = book.getBookNetId() != 0 ? book.getBookNetId() : mIndexBookInfoId;
						int startChapterId = start[0];
						long startOffset = start[1];
						int endChapterId = end[0];
						long endOffset = end[1];
						info.setBookId(bookId);
						info.setStartChapter(startChapterId);
						info.setStartOffset(startOffset);
						info.setEndChapter(endChapterId);
						info.setEndOffset(endOffset);
						numFixed += BookDbManager.getInstance().updateRemark(bookId, startChapterId, startOffset,
								endChapterId, endOffset, info.getStartPosition(), info.getEndPosition(),
								info.getContent());
					}
				} catch (Exception e) {
					Log.printErrStackTrace("ReaderPageActivity", e, null, null);
				}
			}
		}

		return numFixed;
	}

	/**
	 * This is the reverse of fixRemarkPositions. Remarks of this fileType whose packed positions
	 * are empty or "0" get positions filled in from chapter and offset. A null list returns 0.
	 */
	private int saveRemarks(List<ChapterInfo> remarks) {
		int numFixed = 0;
		int mIndexBookInfoId = Math.abs(book.getBookPath().hashCode());
		if (remarks == null) {
			return numFixed;
		}

		for (ChapterInfo info : remarks) {
			try {
				// Remarks of another file type, or with a real packed position already, are left
				// alone.
				if (info.getFileType() != fileType
						|| (!info.getStartPosition().equals("0") && info.getStartPosition().length() > 0)
						|| (!info.getEndPosition().equals("0") && info.getEndPosition().length() > 0)) {
					continue;
				}
				if (readMode == 0) {
					long startOffset = toPagePosition(info.getStartChapter(), (int) info.getStartOffset());
					long endOffset = toPagePosition(info.getEndChapter(), (int) info.getEndOffset());
					long bookId = book.getBookNetId() != 0 ? book.getBookNetId() : mIndexBookInfoId;
					info.setStartPosition(startOffset + "");
					info.setEndPosition(endOffset + "");
					info.setBookId(bookId);
					numFixed += BookDbManager.getInstance().updateRemark(bookId, info.getStartChapter(),
							info.getStartOffset(), info.getEndChapter(), info.getEndOffset(), startOffset + "",
							endOffset + "", info.getContent());
				} else {
					info.setStartPosition(info.getStartOffset() + "");
					info.setEndPosition(info.getEndOffset() + "");
					info.setBookId(book.getBookNetId());
					numFixed += BookDbManager.getInstance().updateRemark(book.getBookNetId(), info.getStartChapter(),
							info.getStartOffset(), info.getEndChapter(), info.getEndOffset(),
							info.getStartOffset() + "", info.getEndOffset() + "", info.getContent());
				}
			} catch (Exception e) {
				Log.printErrStackTrace("ReaderPageActivity", e, null, null);
			}
		}
		return numFixed;
	}

	/**
	 * chapterLoaded is set before any branch runs. For a download book, loading is retried only
	 * while the task is installing or installed. Other states resume, activate or just show
	 * progress and wait.
	 */
	private void checkDownloadState() {
		boolean bookReTryLoad = true;
		chapterLoaded = true;
		if (null != currentMark && currentMark.isDownloadBook()) {
			DownloadBookTask task = currentMark.getDownloadTask();
			if (null == task) {
				// If the mark carries no task, the queue is looked up by book id.
				task = this.downloadManager.getTask(currentMark.getBookId());
			}
			bookReTryLoad = false;
			if (null != task) {
				switch (task.getState()) {
				case Installing:
				case InstallCompleted:
					bookReTryLoad = true;
					break;
				case Paused:
				case Failed:
					task.setIsOnlyDownLoadIcon(false);
					updateReadState(1000, -1, "", 10000, "0%", "", PageIndex.current, currentMark.getDisplayName(),
							null);
					downloadManager.resumeTask(task);
					break;
				case DeactiveStarted:
				case DeactivePrepared:
					task.setIsOnlyDownLoadIcon(false);
					downloadManager.activateTask(task);
					updateReadState(1001, -1, "", 10000, getString(R.string.paypage_reget), "", PageIndex.current,
							"", null);
					break;
				case Started:
				case Prepared:
					updateReadState(1000, -1, "", 10000, "0%", "", PageIndex.current, currentMark.getDisplayName(),
							null);
					break;
				default:
					break;
				}
				// The mark's path is pointed at the task's file and saved, so a later open finds
				// the downloaded file.
				currentMark.setFilePath(task.getFilePath());
				MarkDbHandler.getInstance().saveMark(currentMark, true);
			}
		}
		if (bookReTryLoad) {
			// Without a mark, one is built from the book itself with mark type 3, so the loading
			// page has a display name.
			if (null == currentMark) {
				currentMark = MarkFactory.createMark(Long.valueOf(book.getBookNetId())).setName(book.getBookName())
						.setFilePath(book.getBookPath()).setFileLength(book.getLength()).setType(3);
			}

			updateReadState(1000, -1, "", 10000, "加载中...", "", PageIndex.current, currentMark.getDisplayName(),
					null);
			// loadBook runs on an IO task, off the UI thread.
			ReaderTaskManager.getInstance().submit(new ReaderIOTask() {
				@Override
				public void run() {
					pageSwitcher.getBookCore().loadBook(currentMark);
				}
			});
		}
		// The chapter list is requested on every path, whether or not the book load was retried.
		loadChapterList();
	}

	private void loadChapterList() {
		if (null == currentMark || TextUtils.isEmpty(String.valueOf(currentMark.getBookId())))
			return;
		if (null == chapterLoader) {
			chapterLoader = new ChapterLoader(getApplicationContext(), currentMark);
		}
		chapterLoader.setHandler(messageHandler);
		chapterLoader.setListener(new NetTaskListener() {

			@Override
			public void onError(ReaderProtocolTask task, Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onSuccess(ReaderProtocolTask task, String result, long size) {
				// On result, only the latest chapter and update time are copied into the mark.
				// Errors are only printed.
				if (chapterLoader != null && chapterLoader.getResult() != null) {
					currentMark.setLatestChapterTitle(chapterLoader.getResult().getLatestChapter());
					currentMark.setUpdateTime(chapterLoader.getResult().getUpdateTime());
				}
			}

		});
	}

	/**
	 * The menu is created once and reused. Its action opens the read settings view, then dismisses
	 * itself.
	 */
	protected BottomMenuView getMenuDialog2() {
		if (null == footerView) {
			footerView = new BottomMenuView(this);
			footerView.setMenuListener(this);
			footerView.setActionListener(new BottomMenuView.ActionListener() {

				@Override
				public void onAction() {
					getReadSettingView().show();
					footerView.dismiss();
					StatCounter.onEvent(12, 1);
				}

			});
		}
		return footerView;
	}

	/**
	 * The global settings are refreshed from storage first, and EngineConfig.reload runs last so
	 * it sees the new values.
	 */
	protected void applyReadSettings() {
		Context context = getApplicationContext();
		ReaderSettings.initialized = ReaderSettings.isNightMode();
		int style = ReaderSettings.getReadingStyle();
		pageSwitcher.setReadingStyle(style);
		float size = ReaderSettings.getTextSize();
		pageSwitcher.setTextSize(size);

		AppSettings.pageTurnMode = AppSettings.loadPageTurnMode(context);
		AppSettings.screenOrientation = AppSettings.loadScreenOrientation(context);
		AppSettings.volumeKeyPaging = AppSettings.loadVolumeKeyPaging(context);
		EngineConfig.reload();
	}

	private ColorPickerDialog getReadSettingView() {
		if (colorPickerDialog == null) {
			colorPickerDialog = new ColorPickerDialog(this, pageSwitcher);
		}
		return colorPickerDialog;
	}

	/**
	 * Each call creates a new dialog and replaces the previous reference. The key is passed back
	 * unchanged with the entered text.
	 */
	public void showInputDialogWithCallback(final String key, String defaultValue, final InputCallback callback) {
		bookmarkPanel = new NoteDialog(this);
		bookmarkPanel.setRemarkText(defaultValue);
		bookmarkPanel.setSaveListener(new NoteDialog.NoteSaveListener() {
			@Override
			public void onSave(String value) {
				callback.onKeyedInput(key, value);
			}
		});
		bookmarkPanel.show();
	}

	public void showInputDialog(String defaultValue, final InputCallback callback) {
		bookmarkPanel = new NoteDialog(this);
		bookmarkPanel.setRemarkText(defaultValue);
		bookmarkPanel.setSaveListener(new NoteDialog.NoteSaveListener() {
			@Override
			public void onSave(String value) {
				callback.onInput(value);
			}
		});
		bookmarkPanel.show();
	}

	/**
	 * The search key opens menu item 1, and returning true consumes the request.
	 */
	@Override
	public boolean onSearchRequested() {
		handleMenuAction(1);
		return true;
	}
    private boolean mActive;
    private long mLastPauseTime;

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
                            // page cache by hand. Every other mode, and a jump into another
                            // chapter of an online book (loaded by the screen), goes through
                            // jumpWithPoint.
                            if ((readMode != 1 || isSameChapter(current, ps)) && AppSettings.getPageMode(getApplicationContext()) == 0 && AppSettings.isPageFlipEnabled(getApplicationContext())) {
                                try {
                                    pageSwitcher.getBookCore().jumpToPosition(ps, true, false, false);
                                    pageSwitcher.refreshPages();
                                    // The position is committed early only when the requested
                                    // offset reaches the total length and the resolved position
                                    // lands exactly on it.
                                    if (moveTo >= targetCharPos && ps.getPackedPosition() == moveTo) {
                                        pageSwitcher.getBookCore().commitPosition();
                                    }
                                    PageBitmapCache cache = pageSwitcher.getTopPage().getmPageCache();
                                    // The left pages are always rebuilt. The right pages are
                                    // rebuilt only in layout modes 0 and 1 and cleared in every
                                    // other mode, so no stale right page stays visible.
                                    cache.clearIndexes();
                                    cache.removePage(PageIndex.previous_left);
                                    cache.removePage(PageIndex.current_left);
                                    cache.removePage(PageIndex.next_left);
                                    int scrollMode = pageSwitcher.getBookCore().getLayoutMode();
                                    if (scrollMode == 0 || scrollMode == 1) {
                                        cache.removePage(PageIndex.previous_right);
                                        cache.removePage(PageIndex.current_right);
                                        cache.removePage(PageIndex.next_right);
                                    } else {
                                        cache.removePage(PageIndex.previous_right);
                                        cache.removePage(PageIndex.current_right);
                                        cache.removePage(PageIndex.next_right);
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
                                    ret = switchChapter(current, ps);
                                }
                                if (ret) {
                                    if (book != null) {
                                        book.mTurePageCmd = 101;
                                    }
                                    jumpWithPoint(ps, false, true, false);
                                    // Inside the same chapter, seeking to 100% that resolves
                                    // exactly to the end offset commits and resets the pages.
                                    // Otherwise a seek to 100% moves the reader to the
                                    // targetCharPos offset unless the core already reports its end.
                                    if (isSameChapter(current, ps)) {
                                        if (progress >= 1.0 && ps.getPackedPosition() == moveTo) {
                                            pageSwitcher.getBookCore().commitPosition();
                                            pageSwitcher.resetPages();
                                        } else if (progress >= 1.0 && !pageSwitcher.getBookCore().isAtEnd()) {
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
                            if (pageSwitcher.getBookCore().getPayPage().getCurrentState() == 1000) {
                                return;
                            }
                            // Chapter indexes are treated as 1-based: getFileCount() is the last
                            // index and 1 is the first.
                            if (book.getCurIndex() >= book.getFileCount()) {
                                showToast("已到最后一章");
                                return;
                            } else {
                                to.setLocation(book.getCurIndex() + 1, 0L);
                                boolean ret = switchChapter(from, to);
                                if (ret) {
                                    jumpWithPoint(to, false, false, false);
                                } else {
                                    // When the switch is refused without loading the chapter, the
                                    // page switcher advances one page instead; a chapter being
                                    // loaded shows once it arrives.
                                    if (book.getCurIndex() != to.getChapterIndex()) {
                                        pageSwitcher.moveForward();
                                    }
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
                            if (pageSwitcher.getBookCore().getPayPage().getCurrentState() == 1000) {
                                return;
                            }
                            if (book.getCurIndex() <= 1) {
                                showToast("已到第一章");
                                return;
                            } else {
                                to.setLocation(book.getCurIndex() - 1, 0L);
                                boolean ret = switchChapter(from, to);
                                if (ret) {
                                    jumpWithPoint(to, false, false, false);
                                } else {
                                    if (book.getCurIndex() != to.getChapterIndex()) {
                                        pageSwitcher.turnPage(true, 0);
                                    }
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
        OnlineChapter ci = book.getMulitFile().getChapterInfo(index);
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
        long readDaytime = ReadDayManager.getInstance().getNextTime(this);
        if (readDaytime == 0) {
            return;
        }
        ReadDayManager.ReadDayRequestListener listener = new ReadDayManager.ReadDayRequestListener() {
            @Override
            public void onRequestFailed() {

            }

            @Override
            public void onRequestSuccess(boolean isReadDay, String url, String banner) {
                ReaderPageActivity readerPageActivity = ReaderPageActivity.this;
                // The broadcast goes through the application context, so it reaches receivers
                // outside this activity.
                if (readerPageActivity != null && isReadDay) {
                    readerPageActivity.initReadDayBanner();
                    Intent intent = new Intent();
                    intent.setAction(com.qq.reader.common.constants.ActionConstants.ACTION_READ_DAY_CHANGED);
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
            onlineReadHelper.setCallback(getReadOnlineListener());
        }
        Mark mark = (Mark) getIntent().getParcelableExtra("com.qq.reader.mark");
        String bookId = mark != null ? mark.getName() : null;
        // A paid mark with a name fixes the orientation. All other books use the default
        // orientation from the settings.
        if (bookId != null && mark.isPaid()) {
            setScreenOrientation(1);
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
    PopupMenuDialog popupView;
    private ChapterLoader localChapterLoader;
    private BottomBarView bottomBarView;
    private boolean paused;
    private boolean reloadNeeded;

    @Override
    protected void onPause() {
        paused = true;
        // Reporting is paused and then resumed right away. Swapping these two calls would leave
        // reporting paused while the reader is in the background.
        ReadMonitor.getInstance().pauseReporting();
        ReadMonitor.getInstance().resumeReporting();
        // A negative result from the context-level call makes it fall back to setting brightness
        // on the window. Otherwise the keep-screen-on flag is cleared.
        if (ChannelUtils.getBrightnessMode(this, false) < 0) {
            ChannelUtils.setSystemBrightness(getWindow(), false);
        } else {
            clearScreenKeepOn();
        }
        super.onPause();
        ReaderSettings.setBrightnessNightType(ReaderSettings.defaultNightBrightness);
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
        if (pushAdView.getVisibility() == View.VISIBLE) {
            pushAdView.setVisibility(View.INVISIBLE);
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
        TipController currentTip = this.currentTip;
        if (currentTip != null && currentTip.isShown()) {
            this.currentTip.dismiss();
        }
        ReadDayManager.getInstance().pauseReadTask();
        PayPageAdv.clearCurrent();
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
        if (readTimeReporter == null) {
            readTimeReporter = new ReadTimeReporter();
        }
        // Read-time reporting starts only when the intent carries a mark. Without one,
        // readTimeReporter is created but never started.
        Mark readMark = (Mark) getIntent().getParcelableExtra("com.qq.reader.mark");
        if (readMark != null) {
            readTimeReporter.start(this);
            readTimeReporter.setBid(readMark.getBookId());
        }
        if (pageTaskManager == null) {
            // Created once and kept across later starts. The read-day flag is fixed when it is
            // first created.
            pageTaskManager = new ReaderPageTaskManager(this, isReadDayBook());
        }
        pageTaskManager.onStart();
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
        // Assumes onStart has already run, since readTimeReporter and pageTaskManager are created
        // there.
        readTimeReporter.onStop();
        pageTaskManager.onStop();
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
            ChapterLoader localChapterLoader = this.localChapterLoader;
            if (localChapterLoader != null && localChapterLoader.getResult() != null) {
                this.currentMark.setTotalChapterCount(this.localChapterLoader.getResult().getChapterCount());
                this.currentMark.setLatestChapterTitle(this.localChapterLoader.getResult().getLatestChapter());
            }
            if (pageSwitcher.getBookCore() != null && pageSwitcher.getBookCore().getCurrentPosition() != null) {
                // Reloads the stored mark first, so the fields set below land on the latest saved
                // copy.
                this.currentMark = MarkDbHandler.getInstance().getMark(this.currentMark.getId(), true);
                this.currentMark.setFileLength(book.getLength())
                        .setOffset(pageSwitcher.getBookCore().getCurrentPosition().getPackedPosition())
                        .setProgress(ChannelUtils.formatPercent(pageSwitcher.getBookCore().getReadPercent().doubleValue()))
                        .setReadTime(System.currentTimeMillis());
                MarkDbHandler.getInstance().saveMark(this.currentMark, true);
                // Local books report chapter index 0 and chapter offset 0. Only the text offset
                // carries the position.
                HostAPI.uploadReadProgress("{\"bid\":\"" + this.currentMark.getBookId()
                        + "\",\"mChapterIndex\":\"0\",\"mChapterOffset\":\"0\",\"mTextOffset\":\""
                        + pageSwitcher.getBookCore().getCurrentPosition().getOffset() + "\",\"mPosType\":0}");
            }
            Mark currentMark = this.currentMark;
            // Sync is posted only when the last-read time has not yet been synced.
            if (currentMark != null && !MarkHelper.isSynced(currentMark.getReadTime())) {
                runMarkUpdateTask((Object) this.currentMark);
            }
        } else if (readMode == 1 && onlineReadHelper != null && bookParser != null
                && bookParser instanceof OnlineBookSource) {
            Mark mark = MarkDbHandler.getInstance().getMark(this.currentMark.getId(), true);
            // Online progress is saved only for a mark already in storage, and only when a current
            // position exists.
            if (mark == null) {
                return;
            }
            MarkPosition position = pageSwitcher.getBookCore().getCurrentPosition();
            if (position == null) {
                return;
            }
            HostAPI.uploadReadProgress(new Gson().toJson(position));
            mark.setChapterIndex(position.getChapterIndex());
            mark.setOffset(position.getOffset());
            // The cloud mark's chapter is kept within the book's chapters.
            mark.setTotalChapterCount(book.getFileCount());
            mark.setProgress(ChannelUtils.formatPercent(pageSwitcher.getBookCore().getReadPercent().doubleValue()));
            // The chapter name is optional. If there is no info for that chapter, the name from
            // before is kept.
            OnlineChapter chapterInfo = book.getMulitFile().getChapterInfo(position.getChapterIndex());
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
                    if (onlineChapterLoader != null && onlineChapterLoader.getChapterOperator().getBookInfo().isLoaded()) {
                        currentMark.setTotalChapterCount(this.onlineChapterLoader.getChapterOperator().getBookInfo().getChapterCount());
                        currentMark.setLatestChapterTitle(this.onlineChapterLoader.getChapterOperator().getBookInfo().getLatestChapter());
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
                    runMarkUpdateTask((Object) mark);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Chapter loading is cancelled before the shared instance is released, so work still
        // running sees the cancel flag.
        ChapterParser.getInstance().setCancelled(true);
        ChapterParser.reset();
        HTTPCacheManager.clear();
        ReadDayManager.getInstance().stopReadTask();
        ReadDayManager.getInstance().release();
        readTimeReporter.release();
        pageTaskManager.onDestroy();
        BookChapterSyncer onlineChapterLoader = this.onlineChapterLoader;
        if (onlineChapterLoader != null) {
            onlineChapterLoader.clearCallbackHandler();
        }
        OnlineReadProvider onlineReadHelper = this.onlineReadHelper;
        if (onlineReadHelper != null) {
            onlineReadHelper.setListener((ReadOnlineListener) null);
            this.onlineReadHelper.release();
        }
        // Network, battery and free-flow receivers are unregistered only in online mode, through
        // LocalBroadcastManager.
        if (readMode == 1) {
            try {
                if (networkReceiver != null) {
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
                }
                if (broadcastReceiver != null) {
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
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
            pageSwitcher.getTopPage().getmPageCache().clearIndexes();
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
        if (this.pageSwitcher.getTopPage().getTtsModeController().ttsRunning) {
            releaseTts();
        }
        TtsPluginInstaller.release();
        AppSettings.apply(getApplicationContext(), AppSettings.defaultState);
        OnlinePayOption.autoPay = false;
        ChapterParser.reset();
        // Clears all pending messages and callbacks, including the delayed redraw posted in
        // onStart.
        messageHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(buyDialogReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newUserRewardReceiver);
        deleteBookFiles();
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
                ReaderToast.makeText(this, "自动阅读已关闭", Toast.LENGTH_SHORT).show();
            }
            if (pageSwitcher.getTopPage().getTtsModeController().ttsRunning) {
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
                ReaderPageTaskManager pageTaskManager = this.pageTaskManager;
                if (pageTaskManager == null || !pageTaskManager.showRewardIfAvailable(new RewardDialog.RewardListener() {
                    @Override
                    public void onRewardDismissed() {
                        ReaderPageActivity.this.exitReader(pageActive);
                    }
                })) {
                    pageSwitcher.getTopPage().onExit();
                    IBook.mSearchList.clear();
                    // A book that is not on the shelf keeps the reader open and may show prompt
                    // 304. Only a book already on the shelf clears state and finishes. A VIEW
                    // launch has no mark in the intent and passes an empty id.
                    Mark launchMark = (Mark) getIntent().getParcelableExtra("com.qq.reader.mark");
                    if (!HostAPI.alreadyAddedToBookShelf(launchMark == null ? "" : ""
                            + launchMark.getBookId())) {
                        if (!supportsFullScreen()) {
                            showReaderDialog(304);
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
        if (flipContainer != null && flipContainer.getCurrentState() != FlipLayout.STATE_CLOSED) {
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
            TipController currentTip = this.currentTip;
            if (currentTip != null && currentTip.isShown()) {
                this.currentTip.dismiss();
                return true;
            }
        }
        if (handleFlipKey(keyCode)) {
            EventLogger.onEvent("event_B119", null);
            return true;
        }
        // The book core's key handler gets the key before TTS and the default handling.
        if (pageSwitcher.getBookCore().getKeyHandler().onKeyEvent(keyCode, event)) {
            return true;
        }
        // If the TTS controller handles the key, it is still passed to the superclass.
        if (pageSwitcher.getTopPage().getTtsModeController().handleKeyEvent(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }

        // Computed before the selection check. Only the back key goes on to use it.
        boolean buttonState = closeHelpLayout(keyCode == KeyEvent.KEYCODE_MENU);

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
                TipController currentTip = this.currentTip;
                if (currentTip != null && currentTip.handleMenuKey()) {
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
                if (this.pageSwitcher.getTopPage().getTtsModeController().ttsRunning) {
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
    private boolean switchChapter(MarkPosition from, MarkPosition to) {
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
                updateReadState(999, 0, "", 0, "", "", PageIndex.current, "", null);
                return true;
            }
            pageSwitcher.getBookCore().clearContent();
            loadChapterFile(null, toChapter, PageIndex.current, 1001);
            // The missing chapter is fetched; it shows from the offset asked for once it arrives.
            onlineReadHelper.getCurMark().setOffset(to.getOffset());
            onlineReadHelper.loadCurrent();
        }
        return false;
    }
    public static boolean isActive;

    private BroadcastReceiver broadcastReceiver;

    private void jumpWithPoint(MarkPosition markPosition, boolean lockProgress, boolean adjustIntroOffset, boolean saveProgress) {
        // Reopens through the online mark when reading mode is 1 and either the target chapter is
        // not the current one or the parser has not readied it. The cast to TextChapter assumes
        // the parser in online mode is one, otherwise the catch below swallows the
        // ClassCastException and no jump happens.
        try {
            // online chapters that are not loaded yet are reopened through the online mark
            boolean flag = readMode == 1
                    && (markPosition.getChapterIndex() != book.getCurIndex()
                    || !((TextChapter) bookParser).isChapterReady(markPosition.getChapterIndex()));
            // Any running flip animation is stopped and cached pages dropped before moving, so the
            // old page images are not drawn over the new position.
            pageSwitcher.abortAnimation();
            pageSwitcher.resetPages();
            if (!flag) {
                pageSwitcher.getBookCore().jumpTo(markPosition, adjustIntroOffset, saveProgress, lockProgress);
            } else {
                // The book core is reset instead of jumped, because the chapter content must be
                // fetched first and locatePage drives that load from the online mark.
                pageSwitcher.getBookCore().reset();
                Mark mark = onlineReadHelper.getMark();
                mark.setOffset(markPosition.getOffset());
                mark.setChapterIndex(markPosition.getChapterIndex());
                // A chapter-start position clears the chapter-start flag on the online mark, so
                // the load lands on the given offset rather than being treated as a fresh chapter
                // opening.
                if (markPosition.isChapterStart()) {
                    mark.setChapterStart(false);
                }
                loadMarkFile(mark, mark.getPageIndex());
            }
            // Refresh runs for both branches, after the position change, so the visible page
            // reflects the new location.
            pageSwitcher.refresh();
        } catch (Exception exception) {
            Log.printErrStackTrace("ReaderPageActivity", exception, null,
                    null);
            Log.e("ReaderPage", "jumpWithPoint", exception);
        }
    }

    private boolean isSameChapter(MarkPosition markPosition, MarkPosition other) {
        return markPosition.getChapterIndex() == other.getChapterIndex();
    }

    private int bookmarkHeight;
    private BookmarkView getBookmarkView() {
        if (bookmarkView == null) {
            Display display = getWindowManager().getDefaultDisplay();
            int i = display.getWidth();
            int j = display.getHeight();
            // Orientation value 2 is landscape. There the marker sits at 60% of the width and a
            // third of the height, and the width is passed as the second size. For example, with a
            // 1920x1080 display that gives left margin 1152, height 360, and j becomes 1920.
            if (getResources().getConfiguration().orientation == 2) {
                bookmarkLeftMargin = i * 60 / 100;
                bookmarkHeight = j / 3;
                j = i;
            } else {
                // In portrait, for example on 1080x1920, this gives left margin 864 and height
                // 480, and j stays 1920.
                bookmarkLeftMargin = i * 80 / 100;
                bookmarkHeight = j / 4;
            }
            bookmarkView = new BookmarkView(this, bookmarkLeftMargin, bookmarkHeight, i, j);
            // The layout height is capped at j, so an image taller than the display is clipped to
            // it. The view is created and added only once, which means the sizes are fixed by the
            // orientation at first use.
            addContentView(bookmarkView, new LinearLayout.LayoutParams(bookmarkView.getImgWidth(),
                    bookmarkView.getImgHeight() <= j ? bookmarkView.getImgHeight() : j));
        }
        return bookmarkView;
    }

    public void refreshReaderViews() {
        EventLogger.onEvent("event_B2", null);

        if (toast != null) toast.cancel();

        if (pageSwitcher != null) pageSwitcher.prepareForMenu();

        ReaderMenuDialog menuDialog1;
        menuDialog1 = getMenuDialog();
        boolean flag;
        // The menu state is told whether a tip is currently visible, together with whether the
        // book changed.
        if (currentTip != null && currentTip.isShown())
            flag = true;
        else
            flag = false;
        menuDialog1.updateAwards(flag, bookChanged);
        getMenuDialog().show();
        getTopBarDialog().show();
    }

    private void showLeftPopup() {
        if (currentTip != null && currentTip.isShown())
            currentTip.dismiss();
        // Any showing tip is dismissed before being replaced, because currentTip holds only one
        // tip and the old one would otherwise stay on screen unreachable.
        currentTip = TipFactory.create(1, this);
        currentTip.addItem(topBarDialog);
        currentTip.setListener(this);
        currentTip.show();
    }

    private void showRightPopup() {
        if (currentTip != null && currentTip.isShown())
            currentTip.dismiss();
        currentTip = TipFactory.create(2, this);
        currentTip.addItem(topBarDialog);
        currentTip.setListener(this);
        currentTip.show();
    }

    @Override
    public void onShow(int menuType) {
        switch (menuType) {
            case 0:
            default:
                break;

            // Types 1 and 2 behave the same; 0 and any unknown type do nothing.
            case 1:
                hideBookmarkAndRefresh();
                getTopBarDialog().show();
                break;

            case 2:
                hideBookmarkAndRefresh();
                getTopBarDialog().show();
                break;
        }
    }

    @Override
    public void onHide(int menuType) {
        closePanelsAndMenu();
    }

    private void hideBookmarkAndRefresh() {
        // Visibility 0 is View.VISIBLE. The page is invalidated only when a visible marker was
        // actually hidden.
        if (bookmarkView != null && bookmarkView.getVisibility() == View.VISIBLE) {
            bookmarkView.hide();
            pageSwitcher.invalidate();
        }
        // Text selection on the top page is cleared before a menu shows, so selection handles do
        // not remain above the menu.
        if (pageSwitcher != null) {
            pageSwitcher.getTopPage().getSelectionHelper().clearSelection();
            pageSwitcher.getTopPage().getSelectionHelper().hide();
        }
    }

    private void closePanelsAndMenu() {
        getWindow().closeAllPanels();
        getMenuDialog().hideMenu();
    }

    private void dismissMenuAndJump() {
        menuDialog.dismiss();
        handleMenuAction(1);
    }

    private void toggleBookmark() {
        // Mark type 21 is used in reading mode 0 and 22 otherwise. The same mapping is used in
        // getTopBarMenu, and the two must stay in step so the "is marked" check matches what gets
        // stored.
        Mark bookmark = pageSwitcher.getBookCore().createMark(readMode == 0 ? 21 : 22);
        if (bookmark == null) {
            showToast("添加书签失败");
            return;
        }
        if (readMode == 0) {
            // In reading mode 0 the mark also carries the chapter id and the offset inside the
            // chapter. The result is expected as [chapterId, offset]. The cast to UserMark assumes
            // createMark returns one for these types.
            int[] offsets = locatePage(bookmark.getPosition(), false);
            ((UserMark) bookmark).setChapterId(offsets[0]);
            ((UserMark) bookmark).setOffset((long) offsets[1]);
        }
        // The bookmark acts as a toggle. An existing mark at this position is deleted, otherwise a
        // new one is added and the marker is shown.
        if (com.qq.reader.common.db.handle.MarkDbHandler.getInstance().isMarked((UserMark) bookmark)) {
            com.qq.reader.common.db.handle.MarkDbHandler.getInstance().deleteMark((UserMark) bookmark);
            showToast("书签已取消");
        } else {
            com.qq.reader.common.db.handle.MarkDbHandler.getInstance().addMark((UserMark) bookmark);
            getBookmarkView().show();
            menuDialog.dismiss();
        }
        StatCounter.onEvent(5, 1);
    }

    private void openCommentFromMenu() {
        menuDialog.dismiss();
        StatCounter.onEvent(17, 1);
        exitReader(false);
    }

    private void showSettingsMenu() {
        menuDialog.dismiss();
        handleMenuAction(1);
    }

    private void showTypeMenu() {
        menuDialog.dismiss();
        handleMenuAction(10);
    }

    private void applyNightModeSettings() {
        ChannelUtils.applyBrightness(this);
        pageSwitcher.setTheme(ReaderSettings.getReadTheme());
        updateFooterBottomMargin(isTailPage());
        // Day mode is the inverse of the night flag.
        ChannelUtils.setDayMode(this, !ReaderSettings.initialized);
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
        // This dereferences pageSwitcher before the null check below, so pageSwitcher must already
        // be set when applyNightModeSettings runs.
        if (pageSwitcher.getmPageContext().needsRedraw()) {
            pageSwitcher.resetPages();
            pageSwitcher.getTopPage().invalidate();
        }
        if (pageSwitcher != null && pageSwitcher.getmPageContext() != null) {
            pageSwitcher.getmPageContext().onThemeChanged();
        }
    }

    private void showToast(String msg) {
        if (msg == null)
            return;
        // One toast is reused; later calls only swap its message, so rapid messages replace each
        // other rather than queueing.
        if (toast == null) {
            toast = ReaderToast.makeText(getApplicationContext(), msg, 1500);
        }
        if (toast != null) {
            toast.setMessage(msg);
            toast.show();
        }
    }

    private PopupMenuDialog getTopBarMenu() {
        if (pageMenu == null) {
            // The menu is built once. Later calls take the else branch and only refresh the
            // bookmark item's label and icon.
            pageMenu = new PopupMenuDialog(this, R.layout.readpage_topbar_popup_menu, R.id.readpage_topbar_popup, R.id.menulist, 7);
            Mark bookmark = pageSwitcher.getBookCore().createMark(readMode == 0 ? 21 : 22);
            if (bookmark != null && com.qq.reader.common.db.handle.MarkDbHandler.getInstance().isMarked((UserMark) bookmark)) {
                pageMenu.addMenuItem(getString(R.string.readpage_topbar_bookmark_cancel), R.drawable.readpage_topbar_cancel_bookmark, 1000);
            } else {
                pageMenu.addMenuItem(getString(R.string.readpage_topbar_bookmark), R.drawable.readpage_topbar_bookmark, 1000);
            }

            pageMenu.addMenuItem(getString(R.string.readpage_topbar_search), R.drawable.readpage_topbar_search, 1001);
            // Outside reading mode 1, share is offered only for a book with a positive id. In mode
            // 1 it is always offered.
            if (readMode != 1) {
                if (currentMark != null && currentMark.getBookId() > 0L) {
                    pageMenu.addMenuItem(getString(R.string.readpage_topbar_share), R.drawable.readpage_topbar_share, 1003);
                }
            } else {
                pageMenu.addMenuItem(getString(R.string.readpage_topbar_share), R.drawable.readpage_topbar_share, 1003);
            }
            pageMenu.setOnItemListener(new ItemClickListener() {
                @Override
                public boolean onItemClick(int keyCode) {
                    if (menuDialog != null) {
                        menuDialog.dismiss();
                    }
                    switch (keyCode) {
                        // Note that 1001 (search) opens menu item 1 through showSettingsMenu.
                        case 1000: //书签
                            toggleBookmark();
                            break;

                        case 1001: //搜索
                            showSettingsMenu();
                            break;

                        case 1003: //分享书籍
                            StatCounter.onEvent(41, 1);
                            String qurl = "";
                            if (readMode == 0) {
                                // In mode 0, local books and books without a positive id share an
                                // empty string; only online books share their id.
                                if ((currentMark != null && !currentMark.isOnlineBook()) || (currentMark == null || currentMark.getBookId() <= 0L)) {
                                    qurl = "";
                                } else
                                    qurl = String.valueOf(currentMark.getBookId());
                            } else {
                                qurl = String.valueOf(onlineReadHelper.getMark().getBookId());
                            }
                            HostAPI.shareBook(qurl);
                            break;
                    }
                    return false;
                }
            });
        } else {
            Mark bookmark = pageSwitcher.getBookCore().createMark(readMode == 0 ? 21 : 22);
            // In mode 0 the chapter id and offset are filled in before the lookup, so the "is
            // marked" check compares the same fields toggleBookmark stores. The first-build branch
            // above skips this step.
            if ((readMode == 0) && (bookmark != null)) {
                int[] pos = locatePage(bookmark.getPosition(), false);
                ((UserMark) bookmark).setChapterId(pos[0]);
                ((UserMark) bookmark).setOffset((long) pos[1]);
            }
            if (bookmark != null && com.qq.reader.common.db.handle.MarkDbHandler.getInstance().isMarked((UserMark) bookmark)) {
                pageMenu.updateMenuItem(getString(R.string.readpage_topbar_bookmark_cancel), R.drawable.readpage_topbar_cancel_bookmark, 1000);
            } else {
                pageMenu.updateMenuItem(getString(R.string.readpage_topbar_bookmark), R.drawable.readpage_topbar_bookmark, 1000);
            }
            pageMenu.refresh();
        }
        return pageMenu;
    }

    public ReaderTopBarDialog getTopBarDialog() {
        if (topBarDialog == null) {
            // The panel captures readMode, the loaded state and currentMark only on first
            // creation; later changes to them are not seen by an existing panel.
            topBarDialog = new ReaderTopBarDialog(this, readMode, pageSwitcher.getBookCore().isLoaded(), currentMark);
            topBarDialog.setListener(new ReaderTopBarDialog.TopBarListener() {

                @Override
                public void onTopBarClick(int type, View v) {
                    switch (type) {
                        case 1000:
                            try {
                                openCommentFromMenu();
                            } catch (Exception e) {
                                Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                                e.printStackTrace();
                            }
                            break;
                        case 1004:
                            showTypeMenu();
                            break;
                        // Case 1008 returns early but does the same as a break, since nothing
                        // follows the switch.
                        case 1008:
                            getTopBarMenu().show();
                            menuDialog.dismiss();
                            EventLogger.onEvent("event_B81", null);
                            StatCounter.onEvent(80, 1);
                            return;
                        case 1003:
                            // Case 1003 toggles the popup menu. getTopBarMenu also refreshes the
                            // bookmark item each time it is called.
                            PopupMenuDialog topBarMenu = getTopBarMenu();
                            if (topBarMenu.isShowing()) {
                                getTopBarMenu().dismiss();
                            } else {
                                getTopBarMenu().show();
                            }
                            break;
                    }
                }
            });
            topBarDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                }
            });
        }
        if (isVoteLoaded) {
            EventLogger.onEvent("event_C229", null);
        }
        return topBarDialog;
    }

    public ReaderMenuDialog getMenuDialog() {
        // This is reset on every access, including getter calls made only to update state.
        isReadDayShown = false;
        if (menuDialog == null) {
            menuDialog = new ReaderMenuDialog(this, 4);
            // An unloaded book gets only a back item. The full item set is decided on first
            // creation, so a dialog built before loading stays in its reduced form.
            if (pageSwitcher.getBookCore().isLoaded()) {
                if (readMode == 0) {
                    menuDialog.addMenuItem(0, "目录", R.drawable.menu_icon_catalog, false);
                } else if (readMode == 1) {
                    menuDialog.addMenuItem(11, "目录", R.drawable.menu_icon_catalog, false);
                }
                if (ReaderSettings.initialized) {
                    menuDialog.addMenuItem(13, "日间模式", R.drawable.commonsetting_opt_0_daymode_selector, false);
                } else {
                    menuDialog.addMenuItem(13, "夜间模式", R.drawable.commonsetting_opt_0_nightmode_selector, false);
                }
                nightModeListener = new NightModeListener();
                menuDialog.addMenuItem(2, "进度", R.drawable.menu_icon_jump, false, 0);
                menuDialog.addMenuItem(9, "设置", R.drawable.menu_icon_setting, false);
            } else {
                menuDialog.addMenuItem(4, "返回", R.drawable.readpage_topbar_back, false);
                menuDialog.hideExtraItems();
            }

            menuDialog.setListener(new ReaderMenuDialog.MenuItemListener() {
                @Override
                public boolean onMenuItemClick(int keyCode) {
                    return handleMenuAction(keyCode);
                }
            });
            menuDialog.setMenuItemProvider(new ReaderMenuDialog.MenuItemFactory() {
                @Override
                public com.qq.reader.view.MenuItem createMenuItem(int menuId) {
                    return null;
                }
            });

            menuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    // Cancelling the menu also closes the tip, the popup menu and the bottom
                    // panel, so no orphan overlay remains. Calling the getters here may create
                    // those objects if they were never built.
                    if (currentTip != null && currentTip.isShown()) {

                        currentTip.dismiss();
                    }

                    if (getTopBarMenu().isShowing()) {

                        getTopBarMenu().dismiss();
                    }

                    if (getTopBarDialog().isShowing()) {

                        getTopBarDialog().dismiss();
                    }
                    getWindow().closeAllPanels();
                }
            });

            if (PlatformUtils.isPad()) {
                menuDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // On pads, back while only the bottom panel is open either prompts with
                        // dialog 304 (if the book is not yet on the shelf and full screen is
                        // unsupported) or finishes. This assumes the intent carries a Mark extra;
                        // without it, getBookId is called on null.
                        if (getTopBarDialog().isShowing() && !getTopBarMenu().isShowing()) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                if (!HostAPI.alreadyAddedToBookShelf("" + ((Mark) getIntent().getParcelableExtra("com.qq.reader.mark")).getBookId())) {
                                    menuDialog.dismiss();
                                    if (!supportsFullScreen()) {
                                        showReaderDialog(304);
                                    }
                                    StatCounter.onEvent(5, 2);
                                } else {
                                    menuDialog.dismiss();
                                    finish();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }

        } else {
            if (ReaderSettings.initialized) {
                menuDialog.updateMenuItem(13, "日间模式", R.drawable.commonsetting_opt_0_daymode_selector, false);
            } else {
                menuDialog.updateMenuItem(13, "夜间模式", R.drawable.commonsetting_opt_0_nightmode_selector, false);
            }
            DisplayMetrics dl = getResources().getDisplayMetrics();

            // The orientation item's label names the orientation to switch to: a landscape display
            // offers portrait.
            if (dl.widthPixels > dl.heightPixels) {
                menuDialog.updateMenuItem(12, "竖屏", R.drawable.menu_icon_landscape, false);
            } else {
                menuDialog.updateMenuItem(12, "横屏", R.drawable.menu_icon_landscape, false);
            }
            if (readMode != 1) {
                if (currentMark != null && currentMark.getBookId() > 0L) {
                    // The comment count falls back to 0 until online book info is available.
                    int comment = (onlineChapterLoader == null || onlineChapterLoader.getChapterOperator().getBookInfo() == null) ? 0 : onlineChapterLoader.getChapterOperator().getBookInfo().getCommentInfo().getCommentCount();
                    menuDialog.updateMenuItem(14, "评论", R.drawable.readerpage_comment_icon_selector, false, comment);
                }
            } else {
                int comment = (onlineChapterLoader == null || onlineChapterLoader.getChapterOperator().getBookInfo() == null) ? 0 : onlineChapterLoader.getChapterOperator().getBookInfo().getCommentInfo().getCommentCount();
                menuDialog.updateMenuItem(14, "评论", R.drawable.readerpage_comment_icon_selector, false, comment);
            }

            menuDialog.refresh();
        }

        return menuDialog;
    }
    com.qq.reader.view.PopupMenuDialog readerPopup;
    boolean pendingRefresh;
    PageContainerView pageContainerView;
    private ReaderMenuDialog readerMenuDialog;
    private ImageView helpImageView;
    private ReadSettingDialog settingsDialog;
    private com.qq.reader.module.readpage.PayPageController pageController;
    private PageAdvertismentView advertisementView;
    private int savedProgress;
    private com.qq.reader.view.DisplayMenuDialog displayMenu;
    private ReaderLayerView layerView;
    private boolean openedChapterList;
    public boolean pageLayoutChanged;
    private boolean menuEnabled;
    private boolean returnedFromBuy;
    private DownloadBookQueue downloadQueue;
    private int viewWidth;
    private int viewHeight;
    private String pendingChapterKey;
    private com.qq.reader.module.bookchapter.online.BookTailInfo bookDetail;
    public String entrance;
    private boolean waitingForResult;

    /**
     * Builds the dialog lazily, once. Its style is fixed at that moment: 3 when the current mark
     * is fixed-layout, otherwise 0. A later change of mark does not rebuild it. The listen state
     * below is reapplied on every call, including for the cached instance.
     */
    private com.qq.reader.view.DisplayMenuDialog getDisplayMenu() {
        if (displayMenu == null) {
            Mark currentMark = this.currentMark;
            int style = currentMark != null && currentMark.isFixedLayout() ? 3 : 0;
            displayMenu = new com.qq.reader.view.DisplayMenuDialog(this, style);
            displayMenu.setMenuCallback(new NightModeListener());
            displayMenu.setZoomListener(new com.qq.reader.view.DisplayMenuDialog.ZoomListener() {
                @Override
                public void onZoom(float scale) {
                    Log.d("test", "zoom == " + scale);
                    if (ReaderPageActivity.this.book != null) {
                        // Sets the page command to 102 before zooming, the same value
                        // toggleOrientation uses before a relayout.
                        ReaderPageActivity.this.book.mTurePageCmd = 102;
                    }
                    ReaderPageActivity.this.pageSwitcher.setZoom(scale);
                    com.qq.reader.common.monitor.StatCounter.onEvent(32, 1);
                }

                @Override
                public void onZoomReset() {
                    ReaderPageActivity.this.messageHandler.sendEmptyMessage(1201);
                }
            });
            displayMenu.setItemClickListener(new com.qq.reader.view.DisplayMenuDialog.ItemClickListener() {
                @Override
                public void onItemClick(int item) {
                    // Item 9 is first passed through handleMenuItem as 8. Then the brightness
                    // panel opens and this dialog is dismissed. Every other item is forwarded
                    // unchanged.
                    if (item == 9) {
                        ReaderPageActivity.this.handleMenuAction(8);
                        ReaderPageActivity.this.getMenuDialog2().show();
                        ReaderPageActivity.this.displayMenu.dismiss();
                        com.qq.reader.common.monitor.StatCounter.onEvent(12, 1);
                    } else {
                        ReaderPageActivity.this.handleMenuAction(item);
                    }
                }
            });
            displayMenu.setActionListener(new com.qq.reader.view.DisplayMenuDialog.ActionListener() {
                @Override
                public void onAction(int action) {
                    // Action 1 toggles orientation, 2 opens comments, 3 starts auto-read, 4 opens
                    // settings and 5 picks the page-turn mode. Any other action is ignored.
                    if (action != 1) {
                        if (action != 2) {
                            if (action != 3) {
                                if (action != 4) {
                                    if (action == 5) {
                                        // Maps the stored turn mode to a list index: mode 2 → 0,
                                        // mode 1 → 1, mode 0 → 2, and any unknown mode → 0.
                                        // onItemSelected applies the reverse of this mapping.
                                        int turnMode = com.qq.reader.common.utils.ReaderSettings.getAnimMode();
                                        int selection;
                                        if (turnMode != 2) {
                                            if (turnMode == 1) {
                                                selection = 1;
                                            } else if (turnMode == 0) {
                                                selection = 2;
                                            } else {
                                                selection = 0;
                                            }
                                        } else {
                                            selection = 0;
                                        }
                                        // A copy of the index before the dialog opens. The success
                                        // toast appears only when the user picks a different row.
                                        int previousSelection = selection;
                                        new ReaderListDialog(ReaderPageActivity.this, R.array.pageturning_title, selection,
                                                new ReaderListDialog.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(int which) {
                                                int currentMode = com.qq.reader.common.utils.ReaderSettings.getAnimMode();
                                                // The mode is written only when it differs from the
                                                // current one. The statistic is recorded even when
                                                // the same row is picked again.
                                                if (which != 0) {
                                                    if (which != 1) {
                                                        if (which == 2) {
                                                            if (currentMode != 0) {
                                                                com.qq.reader.common.utils.ReaderSettings.setAnimMode(0);
                                                            }
                                                            com.qq.reader.common.monitor.StatCounter.onEvent(50, 1);
                                                        }
                                                    } else {
                                                        if (currentMode != 1) {
                                                            com.qq.reader.common.utils.ReaderSettings.setAnimMode(1);
                                                        }
                                                        com.qq.reader.common.monitor.StatCounter.onEvent(49, 1);
                                                    }
                                                } else {
                                                    if (currentMode != 2) {
                                                        com.qq.reader.common.utils.ReaderSettings.setAnimMode(2);
                                                    }
                                                    com.qq.reader.common.monitor.StatCounter.onEvent(47, 1);
                                                }
                                                // This flag is set for every pick, including an
                                                // unchanged one, so the layout is rebuilt either
                                                // way.
                                                ReaderPageActivity.this.pageLayoutChanged = true;
                                                ReaderTextPageView topPage = ReaderPageActivity.this.pageSwitcher.getTopPage();
                                                if (!topPage.isDoublePage()) {
                                                    // In single-page mode the cached bitmap is dropped,
                                                    // and setSize is called with the page's current size
                                                    // to force a relayout. Double pages are left alone.
                                                    topPage.cachedBitmap = null;
                                                    topPage.setSize(topPage.getWidth(), topPage.getHeight());
                                                }
                                                if (which >= 0 && which <= 2 && previousSelection != which) {
                                                    com.qq.reader.core.widget.ReaderToast.makeText(ReaderPageActivity.this,
                                                            "\u7ffb\u9875\u65b9\u5f0f\u5207\u6362\u6210\u529f", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, new ReaderListDialog.OnCancelListener() {
                                            @Override
                                            public void onCancel() {}
                                        }).show();
                                    }
                                } else {
                                    // Layout options are reset only for a LayoutParser. Other
                                    // parsers open settings with their options unchanged.
                                    if (ReaderPageActivity.this.bookParser != null
                                            && ReaderPageActivity.this.bookParser instanceof com.qq.reader.readengine.kernel.layout.LayoutBookSource) {
                                        ReaderPageActivity.this.getSettingsDialog().resetLayoutOptions();
                                    }
                                    ReaderPageActivity.this.getSettingsDialog().setOpenFromMenu(true);
                                    ReaderPageActivity.this.getSettingsDialog().getDialog().show();
                                    com.qq.reader.common.monitor.StatCounter.onEvent(14, 1);
                                }
                            } else {
                                ReaderPageActivity.this.startAutoRead();
                                com.qq.reader.common.monitor.StatCounter.onEvent(15, 1);
                            }
                        } else {
                            ReaderPageActivity.this.openCommentFromMenu();
                            com.qq.reader.common.monitor.StatCounter.onEvent(72, 1);
                        }
                    } else {
                        ReaderPageActivity.this.toggleOrientation();
                    }
                }
            });
        }
        // Refreshed every time the menu is fetched, because listening can become available or
        // unavailable between calls.
        if (isListenEnabled()) {
            displayMenu.enableListen();
        } else {
            displayMenu.disableListen();
        }
        return displayMenu;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false stops the system menu from showing while menus are disabled.
        if (!chapterLoaded) {
            return false;
        }
        // A visible bookmark view and any text selection are cleared first, so they do not sit on
        // top of the reader menu.
        BookmarkView view = bookmarkView;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            bookmarkView.hide();
            this.pageSwitcher.invalidate();
        }
        ReaderPageSwither pageSwitcher = this.pageSwitcher;
        if (pageSwitcher != null) {
            pageSwitcher.getTopPage().getSelectionHelper().clearSelection();
            this.pageSwitcher.getTopPage().getSelectionHelper().hidePopup();
        }
        // When delayed menus are on, message 1215 shows the menu 200 ms later instead of right
        // away.
        if (com.qq.reader.common.config.CommonConfig.menuDelayed) {
            messageHandler.sendEmptyMessageDelayed(1215, 200L);
        } else {
            refreshReaderViews();
        }
        com.qq.reader.common.monitor.StatCounter.onEvent(0, 1);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return handleMenuAction(item.getItemId());
    }

    /**
     * Returns true when the item was fully handled. Cases 9 and 10 break instead and return false
     * even though they act. Unknown ids return false.
     */
    protected boolean handleMenuAction(int itemId) {
        switch (itemId) {
            case 0:
            case 11:
                {
                    // Needs a non-null book. An online book (readMode 1) also reads onlineReadHelper
                    // and bookParser, so both must be set.
                    Intent intent = new Intent();
                    intent.setClass(this, NewChapterViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resultBook",
                            new NewChapterViewActivity.TabViewBookInfo(bookType, book.getBookNetId(), book.getBookPath(),
                            book.getBookName(), book.getEncoding(), book.getFileCount(), false));
                    if (readMode == 1) {
                        bundle.putParcelable("resultOnlinetag", onlineReadHelper.getMark());
                        bundle.putLong("bookFileLength", bookParser.getFileLength());
                    }
                    // Sends the current offset when a parser exists, otherwise -1 as the "no
                    // position" value.
                    if (bookParser != null) {
                        bundle.putLong("resultMarkP", pageSwitcher.getBookCore().getCurrentPosition().getOffset());
                    } else {
                        bundle.putLong("resultMarkP", -1L);
                    }
                    intent.putExtras(bundle);
                    // Set before launching, so the code handling the return can tell the chapter
                    // list was opened.
                    openedChapterList = true;
                    startActivityForResult(intent, 0);
                    com.qq.reader.common.monitor.StatCounter.onEvent(4, 1);
                    return true;
                }
            case 1:
                com.qq.reader.common.monitor.StatCounter.onEvent(31, 1);
                // The layer view is created once and keeps the parser it was given at creation.
                if (layerView == null) {
                    layerView = new ReaderLayerView(this);
                    layerView.setBookParser(bookParser);
                    layerView.setListener(this);
                }
                layerView.show();
                return true;
            case 2:
                {
                    // The read percent is a fraction, scaled here for the panel; for example,
                    // 0.375 becomes 37.5.
                    double doubleValue = pageSwitcher.getBookCore().getReadPercent();
                    getTurnSeekPanel().setProgress(doubleValue * 100.0);
                    if (bookType == 1) {
                        getTurnSeekPanel().setChapterCount(book.getFileCount());
                    }
                    // Fills the previous/next flags so the chapter buttons match what exists
                    // around the current chapter.
                    PageChangeFlags state = new PageChangeFlags();
                    onSearchResult(state);
                    getTurnSeekPanel().setChapterButtonsEnabled(state.autoReadEnabled, state.changedFlag);
                    getTurnSeekPanel().show();
                    com.qq.reader.common.monitor.StatCounter.onEvent(8, 1);
                    return true;
                }
            case 4:
                finish();
                return true;
            case 5:
                getTopBarDialog().show();
                com.qq.reader.common.monitor.StatCounter.onEvent(11, 1);
                return true;
            case 7:
                getReadModeDialog().show();
                return true;
            case 8:
                // Brightness: the display menu's listener opens its panel.
                return true;
            case 9:
                getDisplayMenu().show();
                com.qq.reader.common.monitor.StatCounter.onEvent(38, 1);
                break;
            case 10:
                {
                    com.qq.reader.common.monitor.StatCounter.onEvent(33, 1);
                    // Online books download through their provider's mark. Otherwise the current
                    // local mark is used.
                    OnlineReadProvider provider = onlineReadHelper;
                    if (provider != null) {
                        downloadOnlineBook(provider.getMark());
                        break;
                    }
                    downloadLocalBook(currentMark);
                    break;
                }
            case 12:
                toggleOrientation();
                return true;
            case 13:
                nightModeListener.toggleNightMode();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Flips between portrait and landscape based on the current screen shape, not on any stored
     * setting.
     */
    private void toggleOrientation() {
        IBook book = this.book;
        if (book != null) {
            book.mTurePageCmd = 102;
        }
        pageLayoutChanged = true;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Width greater than height means landscape (for example 1920 × 1080). That gives
        // orientation 0, which requests 1 and persists 1. Portrait requests and persists 0.
        int orientation = displayMetrics.widthPixels > displayMetrics.heightPixels ? 0 : 1;
        Message message = messageHandler.obtainMessage();
        message.what = 1114;
        if (orientation == 0) {
            message.arg1 = 1;
            com.qq.reader.ReaderPreferences.setOrientation(getAppContext(), 1);
        } else {
            message.arg1 = 0;
            com.qq.reader.ReaderPreferences.setOrientation(getAppContext(), 0);
        }
        messageHandler.sendMessage(message);
        com.qq.reader.common.monitor.StatCounter.onEvent(9, 1);
    }

    private ReadModeDialog getReadModeDialog() {
        if (readModeDialog == null) {
            readModeDialog = new ReadModeDialog(this);
            readModeDialog.setListener(this);
        }
        return readModeDialog;
    }

    public void startAutoRead() {
        // Auto-read is refused on double pages, and on pages whose first line type is not 999.
        // Only the remaining case starts it.
        if (pageSwitcher.getTopPage().isDoublePage() && pageSwitcher.getTopPage().isDoublePage()) {
            // One toast is created lazily and then reused through setText, so repeated refusals do
            // not stack toasts.
            com.qq.reader.core.widget.ReaderToast toast = this.toast;
            if (toast == null) {
                this.toast = com.qq.reader.core.widget.ReaderToast.makeText(getApplicationContext(),
                        "\u53cc\u7ffb\u9875\u6a21\u5f0f\u4e0b\u65e0\u6cd5\u5f00\u542f\u81ea\u52a8\u9605\u8bfb\u6a21\u5f0f",
                        1500);
            } else {
                toast.setMessage("\u53cc\u7ffb\u9875\u6a21\u5f0f\u4e0b\u65e0\u6cd5\u5f00\u542f\u81ea\u52a8\u9605\u8bfb\u6a21\u5f0f");
            }
            this.toast.show();
        } else if (pageSwitcher.getBookCore().getCurrentPage().getState() != 999) {
            com.qq.reader.core.widget.ReaderToast toast = this.toast;
            if (toast == null) {
                this.toast = com.qq.reader.core.widget.ReaderToast.makeText(getApplicationContext(),
                        "\u5f53\u524d\u9875\u9762\u4e0b\u65e0\u6cd5\u5f00\u542f\u81ea\u52a8\u9605\u8bfb\u6a21\u5f0f",
                        1500);
            } else {
                toast.setMessage("\u5f53\u524d\u9875\u9762\u4e0b\u65e0\u6cd5\u5f00\u542f\u81ea\u52a8\u9605\u8bfb\u6a21\u5f0f");
            }
            this.toast.show();
        } else {
            pageSwitcher.startAutoRead();
        }
    }

    public void stopAutoRead() {
        pageSwitcher.stopAutoRead(true);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any exception here is logged and reported, not rethrown, so a bad result cannot crash
        // the reader.
        try {
            // The page is refreshed for every request code before any result-specific handling.
            pageSwitcher.refresh();
            pageSwitcher.getTopPage().invalidate();
            if (requestCode == 0) {
                if (readMode == 1) {
                    // For online books, the file list is rebuilt on a background task after the
                    // chapter list closes, whatever the result.
                    com.qq.reader.core.readertask.ReaderTaskManager.getInstance().submit(new ReaderShortTask() {
                        @Override
                        public void run() {
                            ReaderPageActivity.this.book.initFileList(ReaderPageActivity.this.onlineReadHelper.getMark());
                        }
                    });
                }
                // -1 is Activity.RESULT_OK. A cancelled chapter list skips the jump.
                if (-1 == resultCode && intent != null) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        if (readMode == 0) {
                            // A partially downloaded book with a non-free chosen chapter starts a
                            // download instead of jumping. A missing flag counts as free. The
                            // early return also skips the flip-state reset below.
                            if (currentMark != null && currentMark.getBookId() > 0L
                                    && com.qq.reader.common.mark.MarkUtils.isPartialDownload(currentMark.getFilePath())
                                    && !extras.getBoolean("resultChapterFree", true)) {
                                downloadLocalBook(currentMark);
                                return;
                            }
                            long offset = extras.getLong("resultBookmark");
                            com.qq.reader.common.mark.MarkPosition position = new com.qq.reader.common.mark.MarkPosition();
                            position.setOffset(offset);
                            if (book != null) {
                                // Command 101 is set before the offset jump.
                                book.mTurePageCmd = 101;
                            }
                            jumpWithPoint(position, false, false, true);
                            if (pageSwitcher.getTopPage().isDoublePage()) {
                                pageSwitcher.getTopPage().refreshDoublePage();
                            }
                        } else {
                            Mark mark = (Mark) extras.getParcelable("resultOnlinetag");
                            if (mark != null) {
                                // after login, jump again to the chosen chapter
                                loginCallback = new com.qq.reader.common.callback.IntCallback() {
                                    @Override
                                    public void accept(int result) {
                                        if (result == 1) {
                                            com.qq.reader.common.mark.MarkPosition retryPosition = new com.qq.reader.common.mark.MarkPosition();
                                            retryPosition.setOnline(true);
                                            retryPosition.setPosition(mark.getChapterId(), mark.getChapterOffset());
                                            ReaderPageActivity.this.jumpWithPoint(retryPosition, false, true, false);
                                        }
                                    }
                                };
                                mark.setNeedUpdate(false);
                                com.qq.reader.common.mark.MarkPosition position = new com.qq.reader.common.mark.MarkPosition();
                                position.setPosition(mark.getChapterId(), mark.getChapterOffset());
                                position.setOnline(true);
                                jumpWithPoint(position, false, true, false);
                            }
                        }
                        // The reset is posted, so it runs after the current result handling
                        // finishes. State 101 needs no reset.
                        if (flipContainer.getCurrentState() != FlipLayout.STATE_CLOSED) {
                            messageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ReaderPageActivity.this.flipContainer.resetState();
                                }
                            });
                        }
                    }
                }
            } else if (10 == requestCode) {
                if (resultCode == -1) {
                    messageHandler.sendEmptyMessage(1200);
                }
            } else if (100 == requestCode) {
                if (intent != null) {
                    String role = intent.getStringExtra("selected_role");
                    // The voice is switched only for a non-empty role that differs from the saved
                    // one, ignoring case, and that the TTS engine reports as available.
                    if (role != null && role.length() > 0
                            && !com.qq.reader.ReaderPreferences.getTtsRole(getApplicationContext()).equalsIgnoreCase(role)
                            && com.qq.reader.plugin.tts.TtsManager.getInstance().isRoleAvailable(role)) {
                        com.qq.reader.ReaderPreferences.setTtsRole(getApplicationContext(), role);
                        com.qq.reader.plugin.tts.TtsManager.getInstance().applyRole();
                    }
                    // The voice panel refreshes whenever data came back, even if the role did not
                    // change.
                    getReadModeDialog().refreshVoice();
                }
            } else if (requestCode == 20001) {
                // Clears the waiting flag, whatever the result code. Request 20002 is deliberately
                // ignored.
                waitingForResult = false;
            } else if (requestCode != 20002) {
                if (requestCode == 1000) {
                    // This is set for both purchase requests, so later code knows the user is
                    // returning from a purchase screen.
                    returnedFromBuy = true;
                    if (resultCode == 1001) {
                        refreshAfterPurchase();
                    }
                } else if (requestCode == 1002) {
                    returnedFromBuy = true;
                    if (onlineReadHelper != null) {
                        Mark mark = onlineReadHelper.getMark();
                        // The chapter is updated in the database and the switcher is told about
                        // the same chapter index.
                        int chapterIndex = mark.getChapterIndex();
                        com.qq.reader.common.db.handle.ChapterDb.getInstance().updateChapter("" + mark.getBookId(),
                                chapterIndex, getChapterTitle(chapterIndex), false, messageHandler);
                        Message message = Message.obtain();
                        message.arg1 = mark.getChapterIndex();
                        pageSwitcher.onChapterUpdated(message);
                    }
                }
            }
        } catch (Exception e) {
            Log.printErrStackTrace("ReaderPageActivity", e, null, null);
            com.qq.reader.common.monitor.ExceptionReporter.report(e);
        }
    }

    private boolean handleHelpTouch(View view, float touchX, float touchY) {
        HelpScrollLayout layout = helpLayout;
        boolean refreshMenu = false;
        if (layout != null && layout.getVisibility() == View.VISIBLE) {
            // The menu is refreshed only when the touch falls in region 2. Any touch on a visible
            // help layout closes it.
            return closeHelpLayout(com.qq.reader.module.readpage.ReadActionHelper.getAreaAction(view, touchX, touchY) == 2 ? true : refreshMenu);
        }
        return false;
    }

    /**
     * Teardown order: release the bitmap, hide, release the layout, remove its children, detach it
     * from the window root, then drop both references. Returns true only if a visible layout was
     * closed.
     */
    private boolean closeHelpLayout(boolean refreshMenu) {
        HelpScrollLayout layout = helpLayout;
        if (layout != null && layout.getVisibility() == View.VISIBLE) {
            if (refreshMenu) {
                invalidateOptionsMenu();
            }
            coverImage.setImageBitmap(null);
            coverImage = null;
            helpLayout.setVisibility(View.GONE);
            helpLayout.release();
            helpLayout.removeAllViews();
            ((ViewGroup) getWindow().getDecorView().getRootView()).removeView(helpLayout);
            helpLayout = null;
            return true;
        }
        return false;
    }

    protected boolean isTailPage() {
        try {
            // State 1000 marks the tail page. Any failure while checking counts as "not tail".
            if (pageSwitcher.getBookCore().getCurrentPage().getState() == 1000) {
                return true;
            }
        } catch (Exception e) {
            Log.printErrStackTrace("ReaderPageActivity", e, null, null);
        }
        return false;
    }

    private boolean isNotInBookshelf() {
        // Requires the launching intent to carry the mark extra. The book is "not in bookshelf"
        // when no stored mark matches its key.
        Mark parcelableExtra = (Mark) getIntent().getParcelableExtra("com.qq.reader.mark");
        return com.qq.reader.common.db.handle.MarkDbHandler.getInstance().getMark(parcelableExtra.getKey()) == null;
    }

    private void downloadCurrentBook() {
        OnlineReadProvider provider = onlineReadHelper;
        if (provider == null) {
            return;
        }
        // Without a mark, neither the download task nor the statistics event is created.
        Mark mark = provider.getMark();
        if (mark != null) {
            String url = mark.getDownloadUrl();
            String path = mark.getDownloadPath();
            ReaderDownloadTask task = new ReaderDownloadTask(getApplicationContext(), url, path);
            com.qq.reader.core.readertask.ReaderTaskManager.getInstance().submit(task);
        }
        if (mark != null) {
            String statId = com.qq.reader.common.monitor.StatHelper.buildBookStat("" + mark.getBookId());
            StatisticsManager.getInstance().newEvent(mark.getKey()).setBookId(statId).setType(8).commit();
        }
    }

    private void obtainDownloadUrl(String key) {
        // The progress dialog appears only once a mark is found. The URL result comes back through
        // this activity as the listener.
        Mark mark = com.qq.reader.common.db.handle.MarkDbHandler.getInstance().queryMark(key, true);
        if (mark != null) {
            showLoadingDialog();
            BookDownloadManager.getInstance().requestDownloadUrl(mark, this);
        } else {
            Log.e("obtainDownloadUrl", "error: mark == null");
        }
    }

    /**
     * When not logged in, a retry is stored for the same mark, and it runs only on login result 1.
     * Nothing is downloaded until then.
     */
    public void downloadOnlineBook(Mark mark) {
        if (!com.qq.reader.common.login.LoginManager.isLoggedIn()) {
            loginCallback = new com.qq.reader.common.callback.IntCallback() {
                @Override
                public void accept(int result) {
                    if (result == 1) {
                        ReaderPageActivity.this.downloadOnlineBook(mark);
                    }
                }
            };
            goLogin();
            return;
        }
        BookDownloadManager.getInstance().startDownload(mark, this, null);
        long bookId = mark.getBookId();
        // After the download starts, the stored path for this book id is set to the open book's
        // path, so the book must be non-null.
        com.qq.reader.common.db.handle.MarkDbHandler.getInstance().updateFilePath(bookId, book.getBookPath());
    }

    /**
     * Same login-then-retry flow as downloadOnlineBook, for local marks.
     */
    public void downloadLocalBook(Mark mark) {
        if (!com.qq.reader.common.login.LoginManager.isLoggedIn()) {
            loginCallback = new com.qq.reader.common.callback.IntCallback() {
                @Override
                public void accept(int result) {
                    if (result == 1) {
                        ReaderPageActivity.this.downloadLocalBook(mark);
                    }
                }
            };
            goLogin();
            return;
        }
        BookDownloadManager.getInstance().startDownload(mark, this, null);
        long bookId = mark.getBookId();
        com.qq.reader.common.db.handle.MarkDbHandler.getInstance().updateFilePath(bookId, book.getBookPath());
    }
    public String bookTitle;

    
    @Override
    protected Dialog createDialog(int id, Bundle args)
    {
        // Every id starts from the factory dialog. Ids 701 and 901 throw it away and build their
        // own, so buttons set on the factory dialog never show for those two ids.
        DialogHandle dialog = GuideDialogFactory.createDialog(this, id, null);
        switch (id)
        {
            // The only button closes the reader, so this dialog leaves no way to keep reading.
            case 601:
            {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.readerpage_ok), new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        finish();
                    }
                });                
                break;
            }

            case 612:{
            	// The id is read into a final local before the listener is built, because the
            	// listener runs after this method returns and must not read the Bundle again.
            	final int changeChapterId = args.getInt("changeChapterid");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                				R.string.alert_dialog_ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								deleteChapterFile(changeChapterId, true);
							}
						});
                break;
            }
            // Confirming the book change clears the stored cache, the stored record and the
            // changed flag for this mark key, then reloads the text. Clearing comes first so the
            // reload does not pick up stale chapter data.
            case 400:
            {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.dialog_change_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dlg, int which)
                    {
                        // The flag is cleared before the database calls. If a later step throws,
                        // the prompt still counts as answered.
                        bookChanged = false;
                        MarkDbHandler.getInstance().clearBookCache(currentMark.getKey());
                        MarkDbHandler.getInstance().clearBookRecord(currentMark.getBookId(), currentMark.getKey());
                        MarkDbHandler.getInstance().setBookChanged(currentMark.getKey(), false);
                        EpubChapter.clear(currentMark.getKey());
                        try {
                        	pageSwitcher.setText(bookParser);
                			// The chapter is marked for rebuild only after setText succeeds. An
                			// encoding failure is logged and the flag keeps its old value.
                			chapterNeedsRebuild = true;
                        	if (pageSwitcher.getTopPage().needsResize()) {
                				resizeTopPage();
                			}
						} catch (UnsupportedEncodingException e) {
							 Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                			Log.e("DIALOG_BOOK_CHANGE", "setText:", e);
						} 
                    }
                });
                break;
            }
            case 600:
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.dialog_readfailed_but), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dlg, int which)
                    {
                        finish();
                    }
                });
                break;

            // OK calls initData to try the load again and Cancel leaves the reader, so the user
            // must pick one of the two.
            case 602:
            {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        openBook(currentMark);
                    }

                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        finish();
                    }

                });

                break;

            }
            // The callback is stored before goLogin so the login result can reach it. A result of
            // 1 reopens the book with a forced reload, and 2 or 3 closes the screen unless a book
            // is already loaded. Any other value does nothing.
            case 603:
            {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.readerpage_changeaccount), new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                    	loginCallback = new IntCallback() {
                            @Override
                            public void accept(int i) {
                                if(i==1){
                                    openBook(true);
                                }else if(i==2||i==3){
                                    finishIfNoBook();
                                }
                            }
                        };
                        goLogin();
                    }

                });
                break;
            }
            case 604:
            {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.login_string), new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                    	loginCallback = new IntCallback() {
                            @Override
                            public void accept(int i) {
                                if(i==1){
                                    openBook(true);
                                }else if(i==2||i==3){
                                    finishIfNoBook();
                                }
                            }
                        };
                        goLogin();
                    }

                });

                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        // Cancel leaves the screen unless the parser is a TextChapter, whose
                        // content can still be read without logging in.
                        if (bookParser == null || !(bookParser instanceof TextChapter))
                        {
                            finish();
                        }
                    }

                });
                break;
            }
            case 301:
            {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        goLogin();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        if (!hasTextLoaded())
                            finish();
                    }
                });
                break;
            }
            case 701:
            {

                // With no args the id falls back to 0. openBookByMarkId then finds no mark for it
                // in the usual case and opens nothing.
                final long bid;
                if (args != null)
                {
                    bid = args.getLong("com.qq.reader.mark.bid", 0);
                } else
                {
                    bid = 0;
                }
                dialog = new AlertDialogWrapper.DialogBuilderWrapper(this)
                        .setIconId(R.drawable.alert_dialog_icon)
                        .setTitleId(R.string.readerpage_download_complete_title)
                        .setMessageId(R.string.readerpage_download_complete_msg)
                        .setButtonId(R.string.readerpage_download_complete_positive,
                                new DialogInterface.OnClickListener()
                                {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // finish comes before the launch, so the new reader
                                        // replaces this one in place of stacking on top of it.
                                        finish();
                                        openBookByMarkId(bid);
                                    }
                                })
                        .setCancelListener(new DialogInterface.OnCancelListener()
                        {

                            @Override
                            public void onCancel(DialogInterface dialog)
                            {
                                finish();
                                openBookByMarkId(bid);
                            }
                        })
                        .create();
                break;
            }
            case 502:
            {
                dialog.setMessage(getString(R.string.dialog_epubfile_error_msg));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.dialog_change_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        finish();
                    }
                });
                break;
            }
            // This case reads args without a null check, so callers must always pass a Bundle that
            // holds "read_error_type". An unknown type falls back to the generic read-failed text.
            case 500:
                int errorType = args.getInt("read_error_type");
                String errorMsg = ReadErrorTypes.getMessage(errorType);
                if (errorMsg == null)
                {
                    errorMsg = getString(R.string.dialog_readfailed_msg);
                }

                // The failure is reported once each time the dialog is built, not each time a
                // button is clicked.
                ExceptionRecord record = new ExceptionRecord();
                record.setMessage(errorMsg).setTime(System.currentTimeMillis()).setSource("bookstand_open")
                        .setUserId(UserManager.getUserId()).setDetail("").setRemark("");
                ExceptionReporter.getInstance().report(record);

                // errorCode is set to -1 so later code can tell that the error dialog has already
                // been shown.
                errorCode = -1;
                dialog.setMessage(errorMsg);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.dialog_readfailed_but), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        finishIfNoBook();
                    }
                });
                break;
            // OK only dismisses. Cancel also closes the screen when no text has loaded, so the
            // user is never left on an empty page.
            case 300:
            case 302:
                dialog.setMessage(args.getString("message"));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        if (!hasTextLoaded())
                            finish();
                    }
                });
                break;
            case 303:
                dialog.setMessage(args.getString("message"));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        // The user is logged out before the login prompt opens, so the new login
                        // starts with no old session.
                        LoginManager.clearLoginState();
                        goLogin();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        if (!hasTextLoaded())
                            finish();
                    }
                });
                break;
            case 306:
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        goLogin();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        // Cancel closes the screen only if there is no text and the parser is not
                        // a TextChapter.
                        if (!hasTextLoaded() && (bookParser == null || !(bookParser instanceof TextChapter)))
                        {
                            finish();
                        }
                    }
                });
                break;
            case 307:
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                		R.string.dialog_drm_font_download_positive_button), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                    	// The font download needs a login. When logged out, the download runs from
                    	// the login callback on any result code, even a failed login.
                    	final TtsPluginInstaller tts = new TtsPluginInstaller(getApplicationContext(),messageHandler);
                    	if (!LoginManager.isLoggedIn()){
                    		setLoginCallback(new IntCallback() {
								@Override
								public void accept(int i) {
									tts.startDownload();
								}
							});
                    		goLogin();
                    	}else
                    	    tts.startDownload();
                    	// The preference is set right away on click, before the download has
                    	// finished and whether or not it succeeds.
                    	AppSettings.setDrmFontDownload(getApplicationContext(), true);
                    }
                });
                break;
            case 803:
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.chapter_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Without an online helper there is no mark to update, so OK only
                        // dismisses.
                        if(onlineReadHelper != null){
                            updateMark(onlineReadHelper.getCurMark());
                        }else {
                            dialogInterface.dismiss();
                        }
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dont_update_chapter), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                break;
            case 501:
            {
                dialog.setMessage(args.getString("message"));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.dialog_change_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        finishIfNoBook();
                    }
                });
                break;
            }

            // Ids 304, 305 and 309 share one dialog. Adding to the shelf saves the mark, starts
            // the download, tells the host app and then closes. Only 305 uses closeActivity on
            // Cancel, and the other two use finish.
            case 304:
            case 305:
            case 309:
            {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE,"加入书架",
                        new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1)
                            {
                            	addedToShelf = true;
                            	MarkDbHandler.getInstance().saveMark(currentMark);
                            	downloadCurrentBook();
                            	// The book id comes from the launch Intent's mark, not from
                            	// currentMark, so this needs the "com.qq.reader.mark" extra to be
                            	// present.
                            	HostAPI.addToBookShelf(""+((Mark) getIntent().getParcelableExtra("com.qq.reader.mark")).getBookId());
                            	finish();
                            }
                        });

                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        StatCounter.onEvent(15, 2);
                        EventLogger.log("event_C16", null);
                        StatisticsManager.getInstance().onEvent("event_C16", null);
                        if (id == 305)
                        {
                            closeActivity();
                        } else
                        {
                            finish();
                        }
                    }
                });
                // This event is logged once each time the dialog is built.
                EventLogger.log("event_C6", null);
                break;


            }
            case 901:
            {
            	String info = args.getString("message");
                dialog = new AlertDialogWrapper.DialogBuilderWrapper(this)
                .setIconId(android.R.drawable.ic_dialog_alert)
                .setTitleId(R.string.dialog_shortcut_title)
                .setMessage(info)
                .setButtonId(R.string.alert_dialog_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
					}
				})
                .create();    
                break;
            }
            case 605:{
            	// The keys are taken from instance fields, so those fields must be set before this
            	// dialog is shown.
            	final long bidValue = args.getLong(bidKey);
            	final int chapterId  = args.getInt(chapterIdKey);
            	final int offset = args.getInt(offsetKey);
            	
            	
            	dialog.setMessage(args.getString("message"));
            	dialog.setTitle("进度跳转");
            	dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
            			R.string.alert_dialog_cloud_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    	/*-----云同步弹框确定-------*/
                    	if (readMode == 1) {
                    		Mark mark;
                    		if(onlineReadHelper == null) {
                                mark = MarkDbHandler.getInstance().findMark(String.valueOf(bidValue),true);
                            }else {//用户在阅读本书的在线书
                            	// The online mark is copied so that changing the chapter and
                            	// offset does not change the mark in use until updateMark applies
                            	// it.
                            	mark = onlineReadHelper.getCurMark().copy();
                            }
                    		if(mark!=null){
                    			mark.setCategory(chapterId);
                        		mark.setOffset(offset);
                        		// A null mark means the book is not stored, and then nothing
                        		// happens.
                        		mark.setEnabled(false);
                        		updateMark(mark);
                    		}
                    		Log.d("TPush", "TYPE_ONLINE  chapter id = "+chapterId+" /  offset = "+ offset);
                    	} else if (readMode == 0) {
                    		long fromPosition = toPagePosition(chapterId,offset);
                    		Log.d("TPush", "TYPE_LOCAL  chapter id = " + chapterId + " /  offset = " + offset);
                    		MarkPosition markPosition = new MarkPosition();
                    		markPosition.setPackedPosition(fromPosition);
                    		// The page-turn command is set before the jump so the book treats this
                    		// move as a jump and not as a normal page turn.
                    		if(book!=null)
                    		book.mTurePageCmd = 102;
                    		jumpWithPoint(markPosition, false, true, false);
                    	}
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        /*
                    	 *-----云同步弹框取消
                    	 */
                    }
                });
            	
            	break;
            }
            case 607:
            {
                dialog.setMessage(args.getString("message"));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                    }
                });
                break;
            }
        }
        // Every case must leave a DialogHandle in dialog, because this line reads it for all ids,
        // known or not.
        return dialog.getDialog();
    }

    /**
     * 改书的mark信息，开始改书
     * 
     * @param target
     */
    public void updateMark(final Mark target)
    {

        // The body is posted to the UI thread because this method is also called from background
        // callbacks.
        runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                if (onlineReadHelper != null)
                {
                    // 在线阅读中改书
                    target.setSourceCategory(target.getCategory());
                    onlineReadHelper.getCurMark().setVisible(true);
                    openOnlineBook(target, target.getCategory() > 0);
                } else
                {
                    // 离线阅读中改书
                    openMark(target);
                }
            }
        });
        
    }

    /**
     * A book opens only if its mark exists, its file is on disk and its type is 3. Otherwise the
     * call does nothing.
     */
    private void openBookByMarkId(long bid) {
		Mark mark = MarkDbHandler.getInstance().queryMark("" + bid);
		if (mark != null) { 
			String path = mark.getFilePath();
			if (new File(path).exists() && 3 == mark.getType()) {
				// The mark is saved before launching so the new reader finds it in the database.
				MarkDbHandler.getInstance().saveMark(mark);
				Intent intent = new Intent();
				intent.putExtra("com.qq.reader.mark", mark);
				IntentLauncher.launch(intent, this);
			}
		}
	}

    @Override
    protected void onDialogCancel(DialogInterface dialog) {
        // Cancelling any dialog, for example with back, closes the screen only when no book is
        // loaded.
        finishIfNoBook();
    }
    private int chapterPrice;
    private BatchDownloadDialog batchDownloadDialog;
    private int pendingEduAmount;
    private boolean resumed;
    private boolean hasShownTtsHint;

    @Override
    protected boolean dispatchMessage(Message msg) {
        Message message = msg;
        switch (msg.what) {
            case 10001000: {
                if (this.helpLayout == null || this.helpLayout.getVisibility() != View.VISIBLE) {
                    if (this.currentTip == null || !this.currentTip.isShown()) {
                        final Bundle bundle = (Bundle) msg.obj;
                        new ReadTipPopup(this).setTitle("恭喜你").setSubtitle(bundle.getString("com.qq.reader.show_tip_text")).setContent(bundle.getString("com.qq.reader.show_tip_content")).show();
                        return true;
                    }
                }
                // The tip is shown later, once the help layout and the tips view are gone
                final Message retry = this.messageHandler.obtainMessage();
                retry.what = 10001001;
                retry.obj = msg.obj;
                this.messageHandler.sendMessage(retry);
                return true;
            }
            // Sets the book's turn command to 102 before jumping to the next chapter. The page is
            // then refreshed, laid out again and invalidated, in that order, so the new chapter
            // gets drawn.
            case 1200: {
                if (this.book != null) {
                    this.book.mTurePageCmd = 102;
                }
                this.pageSwitcher.getBookCore().jumpNextChapter();
                this.pageSwitcher.refreshCurrentPage();
                this.pageSwitcher.refreshPageLayout();
                this.pageSwitcher.getTopPage().invalidate();
                break;
            }
            case 1201: {
                StatCounter.onEvent(13, 1);
                final Intent intent = new Intent();
                intent.setClass(this.getApplicationContext(), PlugInFontsActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("fromActivity", 10);
                bundle.putString("PLUGIN_TYPE", "2");
                intent.putExtras(bundle);
                this.startActivityForResult(intent, 10);
                break;
            }
            // dismissLoadingDialog returning false ends the message as handled, so a URL result
            // that comes back after the loading dialog is already gone is ignored.
            case 1203: {
                if (!this.dismissLoadingDialog()) {
                    return true;
                }
                final ObtainDownloadUrlResult result = (ObtainDownloadUrlResult) msg.obj;
                // The online reader's mark takes priority over currentMark. With no online reader
                // and readMode not 0, the URL is dropped.
                if (this.onlineReadHelper != null) {
                    final Mark mark = this.onlineReadHelper.getMark();
                    mark.setChannel(result.getDownloadUrl());
                    BookDownloadManager.getInstance().startDownload(mark, this, null);
                    break;
                } else if (this.readMode == 0) {
                    this.currentMark.setChannel(result.getDownloadUrl());
                    this.downloadLocalBook(this.currentMark);
                    break;
                } else {
                    break;
                }
            }
            case 1204:
                if (!this.dismissLoadingDialog()) {
                    return true;
                }
                ReaderToast.makeText(this.getApplicationContext(), this.getString(R.string.download_faile), Toast.LENGTH_SHORT).show();
                break;
            // Takes the price fields from the online chapter loader in readMode 1 and from the
            // local loader otherwise. In local mode a null currentMark ends the message with no
            // dialog.
            case 1205: {
                if (!this.dismissLoadingDialog()) {
                    return true;
                }
                final String bookId;
                final String filePath;
                int price;
                int originalPrice;
                String priceText;
                int discount;
                String discountText;
                if (this.readMode == 1) {
                    final Mark currentMark = this.onlineReadHelper.getMark();
                    filePath = currentMark.getFilePath();
                    bookId = "" + currentMark.getBookId();
                    price = this.onlineChapterLoader.getChapterOperator().getPrice();
                    originalPrice = this.onlineChapterLoader.getChapterOperator().getOriginalPrice();
                    priceText = this.onlineChapterLoader.getChapterOperator().getPriceText();
                    discount = this.onlineChapterLoader.getChapterOperator().getDiscount();
                    discountText = this.onlineChapterLoader.getChapterOperator().getDiscountText();
                } else {
                    if (this.currentMark == null) {
                        return true;
                    }
                    bookId = "" + this.currentMark.getBookId();
                    filePath = this.currentMark.getBaseName();
                    price = this.chapterLoader.getChapterOperator().getPrice();
                    originalPrice = this.chapterLoader.getChapterOperator()
                            .getOriginalPrice();
                    priceText = this.chapterLoader.getChapterOperator()
                            .getPriceText();
                    discount = this.chapterLoader.getChapterOperator()
                            .getDiscount();
                    discountText = this.chapterLoader.getChapterOperator()
                            .getDiscountText();
                }
                (this.bottomMenu = new BookBuyDialog(this, this.messageHandler, bookId, filePath, price, originalPrice, priceText, discount, discountText, null, 0)).show();
                break;
            }
            case 1206:
                ProgressDialogUtil.updateProgress(msg.arg1);
                break;
            // Code -3 marks the book as new and shows the pay-page recommendation. Code -11 hides
            // it and queues one chapter-update check (1248), skipping that if one is already
            // pending.
            case 1207: {
                if (!this.isOnlineBook()) {
                    return true;
                }
                this.refreshReadPage();
                final int eventcode = msg.arg1;
                if (eventcode == -3) {
                    this.onlineReadHelper.getMark().setNewBookByCode(1);
                    this.pageSwitcher.setBookChanged(true);
                    this.showRecommendPage(true);
                } else if (eventcode == -11) {
                    this.showRecommendPage(false);
                    if (this.messageHandler != null && !this.messageHandler.hasMessages(ChapterSyncCleaner.MSG_CHAPTER_ENTER_READER)) {
                        this.messageHandler.sendEmptyMessage(ChapterSyncCleaner.MSG_CHAPTER_ENTER_READER);
                    }
                }
                // Passes false as the first argument only for code -3.
                this.loadOnlineChapters(this.onlineReadHelper.getCurMark());
                break;
            }
            case 1208: {
                try {
                    final AdvData advData = (AdvData) msg.obj;
                    this.pushAdView.setAdData(advData);
                    this.pushAdView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                }
                break;
            }
            case 1209: {
                if (this.pushAdView.getVisibility() == View.VISIBLE) {
                    this.pushAdView.setVisibility(View.INVISIBLE);
                    break;
                } else {
                    break;
                }
            }
            case 1210: {
                this.pageSwitcher.refreshCurrentPage();
                this.pageSwitcher.getTopPage().invalidate();
                break;
            }
            // arg1 100 opens the chapter with auto-buy on. arg1 101 opens it with auto-buy off and
            // a loading status. Otherwise, a per-chapter pay result or a positive read duration
            // buys through openChapter; anything else starts a BuyTask of type 1.
            case 1212: {
                final PayPageController.PayPageState clickedPage = (PayPageController.PayPageState) msg.obj;
                if (clickedPage == null || this.onlineReadHelper == null) {
                    break;
                }
                final ReadOnline.ReadOnlineResult payResult = clickedPage.getReadOnlineResult();
                boolean backgroundBuy = payResult != null && payResult.isChapterPay();
                final PayPageController.PayPageState payPageAdv = this.pageSwitcher.getBookCore().getPayPageController()
                        .getState();
                // Uses the chapter id of the controller's current pay page, not of the clicked
                // page in msg.obj.
                int category = payPageAdv.getChapterId();
                if (msg.arg1 == 100) {
                    this.onlineReadHelper.getMark().setSourceCategory(category);
                    this.isAutoBuying = true;
                    this.loadMarkFile(this.onlineReadHelper.getMark(), category);
                } else if (msg.arg1 == 101) {
                    this.onlineReadHelper.getMark().setSourceCategory(category);
                    this.isAutoBuying = false;
                    payPageAdv.setPayMessage(this.getString(R.string.paypage_loading));
                    this.loadMarkFile(this.onlineReadHelper.getMark(), category);
                } else if (backgroundBuy || this.onlineReadHelper.getMark().getReadDuration() > 0L) {
                    // The checked flag and isAutoBuying are set only around the openChapter call
                    // and cleared right after it, so they only affect that one call.
                    final Mark chapterMark = this.onlineReadHelper.getMark();
                    chapterMark.setChecked(true);
                    chapterMark.setSourceCategory(category);
                    this.isAutoBuying = true;
                    this.loadMarkFile(chapterMark, category);
                    payPageAdv.setPayMessage(this.getString(R.string.paypage_buying));
                    this.onlineReadHelper.getMark().setChecked(false);
                    this.isAutoBuying = false;
                    EventLogger.log("event_B125", null);
                } else {
                    // BuyTask reports back to this activity through BuyCallback. Type 1 is the
                    // pay-page buy that case 1219 handles on its own branch.
                    final BuyTask buyTask = new BuyTask(this.getApplicationContext(), this.onlineReadHelper
                            .getMark().getKey());
                    buyTask.setBuyType(1);
                    buyTask.setCallback(this);
                    buyTask.start();
                    final String string = this.getString(R.string.paypage_buying);
                    // Sets pay state 1000 with the buying text on the current page right away,
                    // before the buy result comes in.
                    this.updateReadState(1000, category, "", 0, string, "",
                            PageIndex.current, "", payResult);
                    payPageAdv.setPayMessage(string);
                    EventLogger.log("event_B126", null);
                }
                break;
            }
            case 1214: {
                this.loadOnlineChapters((Mark) msg.obj);
                this.pageSwitcher.refreshPageLayout();
                break;
            }
            case 1215: {
                this.refreshReaderViews();
                break;
            }
            // Mirror of 1200 for the previous chapter, with the same 102 turn command and the same
            // refresh order.
            case 1216: {
                if (this.book != null) {
                    this.book.mTurePageCmd = 102;
                }
                this.pageSwitcher.getBookCore().jumpPrevChapter();
                this.pageSwitcher.refreshCurrentPage();
                this.pageSwitcher.refreshPageLayout();
                this.pageSwitcher.getTopPage().invalidate();
                break;
            }
            // Load-finished path. It cancels the progress dialog, clears the pay state to 999,
            // shows both halves in two-page mode and loads chapters for currentMark.
            case 1127: {
                final ProgressDialog dialog = this.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.progressDialog.cancel();
                }
                this.updateReadState(999, 0, "", 0, "", "", PageIndex.current, "", null);
                if (this.pageSwitcher.getTopPage().isTwoPageMode()) {
                    this.pageSwitcher.showPages(PageIndex.current_left, PageIndex.current_right);
                }
                if (this.currentMark != null) {
                    this.loadChaptersAndNotify(this.currentMark);
                }
                // this.book is dereferenced here before the null check on the next lines. For a
                // "teb" name the next chapter index is category - 1, otherwise category + 1. For
                // example, category 4 gives 3 or 5.
                if (this.book.getBookNetId() > 0L && this.getIntent().getBooleanExtra("com.qq.reader.OnlineTag.web.chapter", false)) {
                    Mark[] marks;
                    if (this.book != null) {
                        marks = MarkDbHandler.getInstance().queryMarks(this.book.getBookPath());
                        ChapterParser.getInstance().addMarks(marks);
                    } else {
                        marks = null;
                    }
                    final int nextIndex = (this.currentMark.getName().endsWith("teb") ? this.currentMark.getCategory() - 1 : this.currentMark.getCategory() + 1);
                    // The index must be inside marks. A trial book whose target chapter is not
                    // fully downloaded shows a toast instead of jumping.
                    if (marks != null && marks.length > nextIndex && nextIndex >= 0) {
                        if (MarkUtils.isTrialBook(this.currentMark.getName()) && !marks[nextIndex].isProgressComplete()) {
                            ReaderToast.makeText(this, "当前为试读版，付费章节需要下载完本后阅读", 0).show();
                        } else {
                            final MarkPosition position = new MarkPosition();
                            position.setPosition(marks[nextIndex].getOffset());
                            this.jumpWithPoint(position, false, false, true);
                        }
                    } else {
                        ReaderToast.makeText(this, "解析目录失败", Toast.LENGTH_SHORT).show();
                    }
                }
                this.pageSwitcher.refreshCurrentPage();
                this.pageSwitcher.refreshPageLayout();
                this.pageSwitcher.getTopPage().invalidate();
                // For online books this also schedules the TTS plugin check (1228) 800 ms later.
                if (this.book.getBookNetId() > 0L) {
                    this.checkChapterMd5(this.currentMark);
                    this.messageHandler.sendEmptyMessageDelayed(1228, 800L);
                }
                break;
            }
            case 1128: {
                this.showReaderDialog(502, (Bundle) null);
                break;
            }
            // Results that are not type 1 are skipped when canShowBuyResult is false. After a
            // success in readMode 1, the chapter is opened again unless the pay state is already
            // 999.
            case 1218: {
                this.cancelBuyProgress();
                EventLogger.log("event_B144", null);
                final BuyResult buyResult = (BuyResult) msg.obj;
                if (buyResult.getBuyType() != 1 && !this.canShowBuyResult()) {
                    return true;
                }
                this.onBuyResult(buyResult);
                if (this.readMode == 1 && this.pageSwitcher.getBookCore().getPayPageController().getCurrentState() != 999) {
                    this.loadMarkFile(this.onlineReadHelper.getMark(), this.onlineReadHelper.getMark().getSourceCategory());
                }
                break;
            }
            // Type 1 failures update the pay page itself. Code -6 becomes charge state 1009;
            // anything else becomes retry state 1001 with the tip cleared. Other types show
            // dialogs.
            case 1219: {
                this.cancelBuyProgress();
                final BuyResult buyResult = (BuyResult) msg.obj;
                if (buyResult.getBuyType() == 1) {
                    final int sourceCategory = this.onlineReadHelper.getMark().getSourceCategory();
                    final PageIndex pageIndex = this.pageSwitcher.getBookCore().getPayPageController().getState().getPageIndex();
                    final ReadOnline.ReadOnlineResult readResult = this.pageSwitcher.getBookCore().getPayPageController().getState().getReadOnlineResult();
                    // A pending amount is reported once in dialog 901, then reset to 0 so it is
                    // not shown again.
                    if (this.pendingEduAmount > 0) {
                        final Bundle bundle = new Bundle();
                        bundle.putString("message",
                                String.format(this.getString(R.string.pay_edu_dialog_buy_failed),
                                        Integer.valueOf(this.pendingEduAmount)));
                        this.showReaderDialog(901, bundle);
                        this.pendingEduAmount = 0;
                    }
                    if (buyResult.getResultCode() == -6) {
                        this.updateReadState(1009, sourceCategory, "", 0, this.getString(R.string.paypage_charge),
                                this.getString(R.string.paypage_tip_needpurchase), pageIndex, "", readResult);
                        EventLogger.log("event_BB100", null);
                    } else {
                        if (readResult != null) {
                            readResult.setTip("");
                        }
                        this.updateReadState(1001, sourceCategory, "", -1, this.getString(R.string.paypage_repay),
                                "购买失败", pageIndex, "", readResult);
                    }
                } else {
                    if (!this.canShowBuyResult()) {
                        return true;
                    }
                    final int resultCode = buyResult.getResultCode();
                    final Bundle bundle = new Bundle();
                    bundle.putString("message", buyResult.getMessage());
                    // For -2 the user is logged out and the dialog is shown only when login
                    // verification fails. For -6 the saved buy dialog is reopened.
                    if (resultCode == -2) {
                        if (!LoginManager.isLoggedIn()) {
                            LoginManager.clearLoginState();
                            bundle.putString("message", "支付出现问题，请重试");
                            this.showReaderDialog(607, bundle);
                        }
                    } else if (resultCode == -6) {
                        final BookBuyDialog buyDialog = this.bottomMenu;
                        if (buyDialog != null) {
                            buyDialog.show();
                        }
                    } else {
                        this.showReaderDialog(607, bundle);
                    }
                }
                break;
            }
            // The late-chapter guide shows at most once: only online, at chapter 10 or later, with
            // a network, no tips or cover showing, and guides allowed. The shown flag is saved
            // right after.
            case 1221: {
                final TipController tips = this.currentTip;
                if ((tips == null || !tips.isShown()) && !this.isFinishing() && this.readMode == 1
                        && this.onlineReadHelper.getMark().getCategory() >= 10
                        && DeviceUtils.isNetworkAvailable() && !AppSettings.hasShownLateGuide(this)
                        && !ActionConstants.hideGuide && this.coverImage == null) {
                    this.closePanelsAndMenu();
                    this.hidePopups();
                    this.showRightPopup();
                    AppSettings.setLateGuideShown(this);
                }
                break;
            }
            // The early-chapter guide needs chapter 5 or lower and, unlike 1221, does not check
            // the network. It is also shown at most once.
            case 1222: {
                final TipController tips = this.currentTip;
                if ((tips == null || !tips.isShown()) && !this.isFinishing() && this.readMode == 1
                        && this.onlineReadHelper.getMark().getCategory() <= 5
                        && !AppSettings.hasShownEarlyGuide(this) && !ActionConstants.hideGuide
                        && this.coverImage == null) {
                    this.closePanelsAndMenu();
                    this.hidePopups();
                    this.showLeftPopup();
                    AppSettings.setEarlyGuideShown(this);
                }
                break;
            }
            case 1224: {
                this.hidePopups();
                this.chapterLoaded = true;
                this.openBook(true);
                break;
            }
            case 1225: {
                this.hidePopups();
                this.errorCode = -1;
                final Bundle bundle = new Bundle();
                bundle.putInt("read_error_type", this.errorCode);
                this.showReaderDialog(500, bundle);
                break;
            }
            case 1115: {
                this.checkReadState();
                this.reportDailyOnlineCount();
                break;
            }
            // Read failed. The progress dialog is cancelled with any exception logged, and
            // errorCode is set to 1010 before the error dialog reads it.
            case 1117:
                try {
                    if (this.progressDialog != null && this.progressDialog.isShowing()) {
                        this.progressDialog.cancel();
                    }
                } catch (Exception e3) {
                    Log.printErrStackTrace("ReaderPageActivity", e3, null, null);
                }
                this.chapterLoaded = false;
                final Bundle bundle4 = new Bundle();
                bundle4.putInt("read_error_type", errorCode = 1010);
                Log.e("ReaderPage", "DIALOG_READ_FAILED111111");
                this.showReaderDialog(500, bundle4);
                break;
            // The chapter-content result resets the pay state first. In readMode 1 the text is set
            // only when checkPayState passes; other modes count as passed.
            case 1110: {
                if (!this.isOnlineBook()) {
                    return true;
                }
                final Mark local_currentMark = (Mark) msg.obj;
                final PageIndex pageIndex = this.pageSwitcher.getBookCore().getPayPageController().getState().getPageIndex();
                this.updateReadState(999, 0, "", 0, "", "", pageIndex, "", null);
                boolean checkResult = false;
                try {
                    if (this.readMode == 1) {
                        final boolean payChecked = this.loadMarkContent(local_currentMark);
                        if (payChecked) {
                            this.pageFooter.setmFootInfo(this.getChapterTitle(local_currentMark.getCategory()));
                            this.pageSwitcher.setText(this.bookParser, local_currentMark.isVisible(), false);
                            // The flags are set before any waiting page continues loading.
                            this.chapterNeedsRebuild = true;
                            this.chapterLoaded = true;
                            if (this.pageSwitcher.getTopPage().isTwoPageMode()) {
                                this.pageSwitcher.showPages(PageIndex.current_left, PageIndex.current_right);
                            }
                            this.pageSwitcher.getTopPage().invalidate();
                            if (this.pageSwitcher.getTopPage().isWaitingContent()) {
                                this.pageSwitcher.getBookCore().continueLoad();
                            }
                        }
                        checkResult = payChecked;
                    } else {
                        checkResult = true;
                    }
                } catch (Exception e4) {
                    Log.printErrStackTrace("ReaderPageActivity", e4, null, null);
                    Log.e("handleMessageImp", "readonline failed!", e4);
                }
                // On failure fromChapterJump is set and the page shows retry state 1001. On
                // success the helper's mark takes over the category and tag, and chapters are
                // loaded only if no current mark is tracked yet.
                if (!checkResult) {
                    this.fromChapterJump = true;
                    this.updateReadState(1001, local_currentMark.getCategory(), "", -1, this.getResources().getString(R.string.paypage_reget), "获取章节失败！", pageIndex, "", null);
                } else {
                    this.onlineReadHelper.getMark().setCategory(local_currentMark.getCategory());
                    this.onlineReadHelper.getMark().setTagAlt(local_currentMark.getTag());
                    if (this.chapterMarkLoader.getCurrentMark() == null) {
                        this.loadChaptersAndNotify(this.onlineReadHelper.getMark());
                    }
                }
                return true;
            }
            // Online load error. It shows retry state 1001 and keeps the buy info only when the
            // previous state was 1003. Code -1 then switches the next page to login state 1005,
            // logging out first if a user was logged in.
            case 1111: {
                if (!this.isOnlineBook()) {
                    return true;
                }
                this.refreshReadPage();
                final ReadOnline.ReadOnlineResult loadResult = (ReadOnline.ReadOnlineResult) msg.obj;
                final int sourceCategory = this.onlineReadHelper.getMark().getSourceCategory();
                final PageIndex currentIndex = this.pageSwitcher.getBookCore().getPayPageController().getState().getPageIndex();
                final PayPageController controller = this.pageSwitcher.getBookCore().getPayPageController();
                final int previousState = controller.getPreviousState();
                final ReadOnline.ReadOnlineResult pageResult = controller.getState().getReadOnlineResult();
                if (pageResult != null
                        && pageResult.hasBuyInfo() && previousState == 1003) {
                    pageResult.setTip("");
                    this.updateReadState(1001, sourceCategory, "", -1, this.getString(R.string.paypage_reget), loadResult.getMessage(), currentIndex, "", pageResult);
                } else {
                    this.updateReadState(1001, sourceCategory, "", -1, this.getString(R.string.paypage_reget), loadResult.getMessage(), currentIndex, "", null);
                }
                if (loadResult != null && loadResult.getCode() == -1) {
                    if (LoginManager.isLoggedIn()) {
                        final Bundle bundle3 = new Bundle();
                        bundle3.putString("message", loadResult.getMessage());
                        LoginManager.clearLoginState();
                        this.updateReadState(1005, sourceCategory, "", -1, this.getString(R.string.paypage_needlogin), loadResult.getMessage(), PageIndex.next, "", loadResult);
                    } else {
                        this.updateReadState(1005, sourceCategory, "", -1, this.getResources().getString(R.string.paypage_needlogin), this.getString(R.string.paypage_tip_needlogin), PageIndex.next, "", loadResult);
                    }
                } else if (this.pageSwitcher.getTopPage().isWaitingContent()) {
                    this.pageSwitcher.getBookCore().notifyState(3);
                }
                return true;
            }
            // Pay-required result. If not logged in, it shows login state 1005. Logged in with
            // arg1 -5, it shows the VIP state 1006.
            case 1112: {
                if (!this.isOnlineBook()) {
                    return true;
                }
                this.refreshReadPage();
                final ReadOnline.ReadOnlineResult payInfo = (ReadOnline.ReadOnlineResult) msg.obj;
                final int sourceCategory = this.onlineReadHelper.getMark().getSourceCategory();
                final String chapterTag = payInfo.getChapterTag();
                this.onlineReadHelper.getMark().setTagAlt(chapterTag);
                final PageIndex currentIndex = this.pageSwitcher.getBookCore().getPayPageController().getState().getPageIndex();
                if (LoginManager.isLoggedIn()) {
                    new Bundle().putString("message", payInfo.getMessage());
                    if (msg.arg1 == -5) {
                        this.updateReadState(1006, sourceCategory, "", -1, this.getString(R.string.paypage_openvip),
                                payInfo.getMessage(), currentIndex, chapterTag, payInfo);
                        break;
                    }
                    // App parameters are added after "&", so payUrl is expected to already have a
                    // query string.
                    final String payUrl = payInfo.getPayUrl() + "&" + AppInfoUtil.getRequestParams(this.getApplicationContext());
                    // A positive balance field counts as enough. Otherwise hasEnoughBalance
                    // decides between charge state 1009 and buy state 1003.
                    final boolean enoughBalance = payInfo.balance > 0L ? true : payInfo.hasEnoughBalance();
                    this.chapterPrice = payInfo.getPrice();
                    if (!enoughBalance) {
                        this.updateReadState(1009, sourceCategory, payUrl, msg.arg2, this.getString(R.string.paypage_charge),
                                this.getString(R.string.paypage_tip_needpurchase), currentIndex, chapterTag, payInfo);
                        EventLogger.log("event_BB100", null);
                        break;
                    }
                    final boolean chapterOnly = payInfo != null && payInfo.isChapterPay();
                    this.updateReadState(1003, sourceCategory, payUrl, msg.arg2,
                            chapterOnly ? this.getString(R.string.paypage_pay_chapter) : this.getString(R.string.paypage_pay_all),
                            this.getString(R.string.paypage_tip_needpurchase), currentIndex, chapterTag, payInfo);
                    break;
                }
                this.updateReadState(1005, sourceCategory, "", -1, this.getString(R.string.paypage_needlogin),
                        this.getResources().getString(R.string.paypage_tip_needlogin), currentIndex, chapterTag, null);
                break;
            }
            case 8000012: {
                this.onObtained((ObtainDownloadUrlResult) msg.obj);
                return true;
            }
            // Shows dialog 803 only when the cached chapter id in arg1 is the chapter being read.
            case 1250: {
                Log.d("cacheChapterId", "" + msg.arg1);
                if (this.onlineReadHelper != null) {
                    final Mark local_mark = this.onlineReadHelper.getMark();
                    Log.d("currentChapter", "" + local_mark.getCategory());
                    if (msg.arg1 == local_mark.getCategory()) {
                        showReaderDialog(803);
                    }
                }
                return true;
            }
            case 1235: {
                hidePopups();
                finish();
                break;
            }
            // Only in readMode 1: arg1 2 hides the page header, and any other value shows it.
            case 1236: {
                int obtain = msg.arg1;
                if (readMode == 1) {
                    if (pageHeader != null) {
                        if (obtain == 2) {
                            pageHeader.setVisibility(View.GONE);
                        } else {
                            pageHeader.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            case 1243: {
                isPanelDismissed();
                return true;
            }
            case 1244: {
                if (pageSwitcher.isAutoReading()) {
                    getContinueReadDialog().dismiss();
                    pageSwitcher.setAutoReading(false);
                    pageSwitcher.stopAutoRead();
                }
                return true;
            }
            case 1245: {
                // Flag 128 is FLAG_KEEP_SCREEN_ON, so the screen can turn off again after this.
                getWindow().clearFlags(128);
                break;
            }
            // Marks the current pay-page ad as used and opens the chapter again unless the pay
            // state is 999.
            case 1246: {
                if (PayPageAdv.current != null) {
                    PayPageAdv.current.shown = true;
                    PayPageAdv.current.hasShown = false;
                }
                if (this.readMode == 1 && this.pageSwitcher.getBookCore().getPayPageController().getCurrentState() != 999) {
                    this.loadMarkFile(this.onlineReadHelper.getMark(), this.onlineReadHelper.getMark().getSourceCategory());
                }
                return true;
            }
            // Source 1 with code -1000 or -1001 marks the ad as shown, and -1000 also refreshes
            // the read-time reporter. Source 2 marks it for codes 1 to 3. A toast is always shown
            // and the page reloaded.
            case 1247: {
                final String rewardMsg = msg.obj == null ? this.getResources().getString(R.string.readtime_exchange_error) : (String) msg.obj;
                final int source = msg.arg2;
                if (source != 1) {
                    if (source == 2 && (msg.arg1 == 1 || msg.arg1 == 2 || msg.arg1 == 3)
                            && PayPageAdv.current != null) {
                        PayPageAdv.current.shown = true;
                    }
                } else if (msg.arg1 == -1000 || msg.arg1 == -1001) {
                    if (PayPageAdv.current != null) {
                        PayPageAdv.current.shown = true;
                    }
                    if (msg.arg1 == -1000) {
                        final ReadTimeReporter reporter = this.readTimeReporter;
                        if (reporter != null) {
                            reporter.resetCalculator();
                        }
                    }
                }
                Toast.makeText(this, rewardMsg, Toast.LENGTH_SHORT).show();
                if (PayPageAdv.current != null) {
                    PayPageAdv.current.hasShown = false;
                }
                this.pageSwitcher.reloadPage();
                this.pageSwitcher.getTopPage().invalidate();
                return true;
            }
            // Together with 10001000 this forms a retry loop that keeps the same Bundle in obj.
            // There is no attempt limit, so it runs until the help layout and the tips view are
            // both hidden.
            case 10001001: {
                // Re-posts the tip message after one second
                final Message delayed = this.messageHandler.obtainMessage();
                delayed.what = 10001000;
                delayed.obj = msg.obj;
                this.messageHandler.sendMessageDelayed(delayed, 1000L);
                return true;
            }
            case ChapterSyncCleaner.MSG_CHAPTER_ENTER_READER: {
                if (this.onlineChapterLoader != null) {
                    this.onlineChapterLoader.syncChapterInfo(this.messageHandler);
                }
                return true;
            }
            // The TTS plugin downloads only when settings allow it (otherwise dialog 307) and a
            // user is logged in.
            case 1228: {
                final TtsPluginInstaller ttsPluginInstaller = new TtsPluginInstaller(this.getApplicationContext(), this.messageHandler);
                if (ttsPluginInstaller.shouldDownload()) {
                    if (!AppSettings.isPluginDownloadAllowed(this.getApplicationContext())) {
                        this.showReaderDialog(307);
                        break;
                    }
                    if (LoginManager.isLoggedIn()) {
                        ttsPluginInstaller.download();
                        break;
                    } else {
                        break;
                    }
                }
                break;
            }
            case 200009:
                this.releaseTts();
                break;
            case 200008:
                this.showToast("请安装TTS插件");
                this.releaseTts();
                this.launchPluginActivity();
                break;
            // exitRequested is cleared before rentBook, so this runs once per request.
            case 400008:
                if (this.exitRequested) {
                    this.exitRequested = false;
                    this.rentBook();
                    break;
                } else {
                    break;
                }
            case 10004001: {
                final Bundle data = (Bundle) msg.obj;
                data.putString("NEW_USER_REWARD_AUTHOR_NAME", this.book.getAuthor());
                data.putString("NEW_USER_REWARD_AUTHOR_AVATOR", this.book.getAuthorIcon());
                data.putString("NEW_USER_REWARD_BID", String.valueOf(this.book.getBookNetId()));
                (this.newUserRewardDialog = new NewUserRewardDialog(this, data)).show();
                return true;
            }
            case 10004022:
                ReaderToast.makeText(this, "登录鉴权失败", Toast.LENGTH_SHORT).show();
                break;
            case 10004023:
                this.finish();
                break;
            // For local trial books in readMode 0, the cloud bookmark prompt is skipped. The
            // bundle keys are the values of the bidKey, chapterIdKey and offsetKey fields.
            case 2000: {
                if (this.readMode == 0 && MarkUtils.isTrialBook(this.currentMark.getName())) {
                    return true;
                }
                final CloudMarkItem cloudMark = (CloudMarkItem) msg.obj;
                final Bundle bundle = new Bundle();
                bundle.putString("message",
                        new StringBuffer()
                                .append(this.getString(R.string.colud_info2))
                                .append(cloudMark.getChapterIndex())
                                .append(this.getString(R.string.colud_info3))
                                .toString());
                bundle.putLong(this.bidKey, cloudMark.getBookId());
                bundle.putInt(this.chapterIdKey, cloudMark.getChapterIndex());
                bundle.putInt(this.offsetKey, cloudMark.getChapterOffset());
                this.showReaderDialog(605, bundle);
                break;
            }
            // The page repaints if saving remarks or syncing notes returns non-zero. Cloud sync
            // needs a login and skips Mark objects whose book id is 0.
            case 2001:
                if (this.saveRemarks(IBook.mRemarksList) != 0 || this.fixRemarkPositions() != 0) {
                    this.pageSwitcher.refreshCurrentPage();
                    this.pageSwitcher.getTopPage().invalidate();
                }
                if (LoginManager.isLoggedIn()
                        && (!(msg.obj instanceof Mark) || ((Mark) msg.obj).getBookId() != 0L)) {
                    this.updateMarks(msg.obj);
                }
                break;
            // Shows download progress as "N%" on the current page's pay state 1000.
            case 8001:
                if (msg != null && msg.obj != null && this.currentMark != null) {
                    this.updateReadState(1000, -1, "", 10000, ((Integer) msg.obj).intValue() + "%",
                            "", PageIndex.current, this.currentMark.getBaseName(), null);
                    this.pageSwitcher.getTopPage().refreshDownloadProgress();
                }
                break;
            // Reloads the mark from the database and opens the book only when it matches the id
            // and the download is finished. A partial version without arg1 1 shows dialog 701 in
            // readMode 1.
            case 8003: {
                final long bookId = (Long) msg.obj;
                this.currentMark = MarkDbHandler.getInstance().queryMark("" + bookId, true);
                Log.e("下载完成了。打开完整的。。。。", "" + this.currentMark);
                final Mark downloadedMark = this.currentMark;
                if (downloadedMark != null && downloadedMark.getBookId() == bookId
                        && this.currentMark.isDownloadFinished()) {
                    if (msg.arg1 != 1 && !this.currentMark.isFullVersion()) {
                        if (this.readMode == 1) {
                            final Bundle bundle = new Bundle();
                            bundle.putLong("com.qq.reader.mark.bid", bookId);
                            this.showReaderDialog(701, bundle);
                        } else {
                            this.updateReadState(999, 0, "", 0, "", "", PageIndex.current, "", null);
                            this.openBook(true);
                            this.menuDialog = null;
                        }
                    } else {
                        this.openBook(true);
                        this.menuDialog = null;
                        this.pageSwitcher.getTopPage().refreshDownloadProgress();
                    }
                }
                break;
            }
            case 8018:
                this.updateReadState(1001, -1, "", 10000, this.getString(R.string.paypage_reget), "",
                        PageIndex.current, "", null);
                break;
            // Chapter list result. In readMode 1, unless arg1 is 3, the file list is rebuilt on a
            // worker thread and the footer refresh is posted back to the handler.
            case BookChapterSyncer.MSG_CHAPTER_SYNC_COMPLETE: {
                if (this.onlineReadHelper == null) {
                    return true;
                }
                if (msg.arg1 != 3 && this.readMode == 1) {
                    // The file list, the page turn (isAtLastChapter) and the footer read the count as the mark's total.
                    this.onlineReadHelper.getMark().setTotalChapterCount(((OnlineBookOperator) msg.obj).getBookInfo().getChapterCount());
                    // The chapter infos (names, uuids) go to the file list under their ids, the chapter numbers.
                    final List<OnlineChapter> chapters = ((OnlineBookOperator) msg.obj).getChapterList();
                    ReaderTaskManager.getInstance().submit(new ReaderShortTask() {
                        @Override
                        public void run() {
                            ReaderPageActivity.this.book.initFileList(ReaderPageActivity.this.onlineReadHelper.getMark(), true);
                            if (chapters != null) {
                                for (OnlineChapter chapter : chapters) {
                                    ReaderPageActivity.this.book.getMulitFile().setChapterInfo(chapter.getChapterId(), chapter);
                                }
                            }
                            ReaderPageActivity.this.messageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ReaderPageActivity.this.updateFootInfo();
                                    ReaderPageActivity.this.pageSwitcher.refreshCurrentPage();
                                    ReaderPageActivity.this.pageSwitcher.getTopPage().invalidate();
                                }
                            });
                        }
                    });
                    if (this.onlineChapterLoader != null && this.onlineChapterLoader.getChapterOperator() != null) {
                        final String iconUrl = this.onlineChapterLoader.getChapterOperator().getBookInfo().getAuthorIconUrl();
                        final String authorId = this.onlineChapterLoader.getChapterOperator().getBookInfo().getAuthorId();
                        if (this.book != null) {
                            this.book.setAuthorId(authorId);
                        }
                        if (!TextUtils.isEmpty(iconUrl)) {
                            ImageLoader.getInstance().loadImage(iconUrl, ImageOptions.getPlainOptions(), new ImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                    if (bitmap != null) {
                                        final RoundBorderDrawable drawable = new RoundBorderDrawable(bitmap, ChannelUtils.dp2px(15.0f), 266724837, 1, true);
                                        if (ReaderPageActivity.this.book != null) {
                                            ReaderPageActivity.this.book.setAuthorIconDrawable(drawable);
                                            ReaderPageActivity.this.book.setAuthorId(authorId);
                                            ReaderPageActivity.this.pageSwitcher.refreshCurrentPage();
                                            ReaderPageActivity.this.pageSwitcher.getTopPage().invalidate();
                                        }
                                    }
                                }

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                }
                            }, 1);
                        }
                    }
                    // The database update is skipped the first time and runs on later results
                    // only, because hasOnlineMenu is set to true after this block.
                    if (this.hasOnlineMenu) {
                        final OnlineBookOperator operator = (OnlineBookOperator) msg.obj;
                        final ReaderDBTask readerDBTask2 = new ReaderDBTask() {
                            @Override
                            public void run() {
                                super.run();
                                if (OnlineBookDb.getInstance().contains(String.valueOf(ReaderPageActivity.this.book.getBookNetId()))) {
                                    final long endTime = operator.getBookInfo().getFreeEndTime();
                                    // Stores the reading chapter when the free period is unset or
                                    // has already ended.
                                    if (endTime <= 0L || endTime < System.currentTimeMillis()) {
                                        final Mark mark = ReaderPageActivity.this.onlineReadHelper.getMark();
                                        if (mark != null) {
                                            OnlineBookDb.getInstance().updateChapter(mark.getBookId(), mark.getCategory());
                                        }
                                    }
                                }
                            }
                        };
                        ReaderTaskManager.getInstance().submit(readerDBTask2);
                    }
                    this.hasOnlineMenu = true;
                }
                final OnlineBookOperator chapterOperator = (OnlineBookOperator) msg.obj;
                try {
                    // Keeps the chapter count in the mark's download state. Errors are logged and
                    // do not stop the rest.
                    final int chapterCount = chapterOperator.getBookInfo().getChapterCount();
                    if (this.onlineReadHelper.getMark().getDownloadState() != chapterCount) {
                        this.onlineReadHelper.getMark().setDownloadState(chapterCount);
                    }
                } catch (Exception ex3) {
                    Log.printErrStackTrace("ReaderPageActivity", ex3, null, null);
                    ex3.printStackTrace();
                }
                final int state = chapterOperator.getState();
                // States 0 and 1 are progress updates that only reach an open batch dialog. Other
                // states need the loading dialog to be dismissed first.
                if (state == 0 || state == 1) {
                    if (this.batchDownloadDialog != null && this.batchDownloadDialog.isShowing()) {
                        this.updateBatchProgress(chapterOperator.getProgress());
                        break;
                    }
                    return true;
                }
                if (!this.dismissLoadingDialog()) {
                    return true;
                }
                // State 3 is caught by this first branch, so the toast branch below is never
                // reached.
                if (state == 2 || state == 3) {
                    final Intent intent = new Intent();
                    intent.putExtra("com.qq.reader.mark", this.onlineReadHelper.getMark());
                    intent.setClass(this.getApplicationContext(), ChapterBatDownloadActivity.class);
                    this.startActivity(intent);
                } else if (state == 3) {
                    ReaderToast.makeText(this, R.string.online_download_error, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Maps the current chapter to its new id after a cache check. A matching UUID keeps
            // its new index, capped at the chapter count. Without one, the id is clamped and the
            // chapter counts as changed.
            case 21102: {
                try {
                    final OnlineCacheVerifyResult onlineCacheVerifyResult = (OnlineCacheVerifyResult) msg.obj;
                    final MarkPosition position = this.pageSwitcher.getBookCore().getCurrentPosition();
                    if (position != null && onlineCacheVerifyResult != null && this.onlineChapterLoader != null) {
                        final String curChapterId = String.valueOf(position.getChapterIndex());
                        final OnlineChapter onlineChapter = onlineCacheVerifyResult.oldNeedDelChapterMap.get(curChapterId);
                        final int lastChapterId = this.onlineChapterLoader.getChapterOperator().getBookInfo().getChapterCount();
                        Log.w("ChapterSync", "curChapterId : [" + curChapterId + "]");
                        if (onlineChapter != null) {
                            final int chapterUuid = onlineChapter.getUUID();
                            int newChapterId = position.getChapterIndex();
                            final SparseArray<Integer> uuidMap = this.onlineChapterLoader.getChapterOperator().getBookInfo().getUUIDSparseArray();
                            boolean uuidFound = false;
                            if (uuidMap != null) {
                                uuidFound = (uuidMap.get(chapterUuid) != null);
                                if (uuidFound) {
                                    newChapterId = uuidMap.get(chapterUuid);
                                }
                            }
                            final boolean chapterChanged;
                            if (uuidFound) {
                                Log.w("ChapterSync", "findUUId : " + chapterUuid);
                                newChapterId = Math.min(newChapterId, lastChapterId);
                                final OnlineChapter newChapter = this.onlineChapterLoader.getChapterOperator().getBookInfo().getChapter(newChapterId);
                                if (!this.onlineChapterLoader.isChapterChanged(onlineChapter, newChapter)) {
                                    Log.w("ChapterSync", "curChapter = newChapter");
                                    chapterChanged = false;
                                } else {
                                    Log.w("ChapterSync", "chapterHasChanged");
                                    chapterChanged = true;
                                }
                            } else {
                                Log.w("ChapterSync", "find no uuid");
                                if (newChapterId > lastChapterId) {
                                    newChapterId = lastChapterId;
                                }
                                chapterChanged = true;
                            }
                            Log.w("ChapterSync", "newChapterId : " + newChapterId);
                            final Mark onlineMark = this.onlineReadHelper.getMark();
                            onlineMark.setCategory(newChapterId);
                            MarkDbHandler.getInstance().saveMark(onlineMark, true);
                            if (this.book != null) {
                                this.book.getMulitFile().setIndex(newChapterId);
                            }
                            // The first change in this session asks the user through dialog 612.
                            // Later changes delete the chapter file with no prompt.
                            if (chapterChanged) {
                                if (!this.hasShownTtsHint) {
                                    this.hasShownTtsHint = true;
                                    final Bundle bundle6 = new Bundle();
                                    bundle6.putInt("changeChapterid", newChapterId);
                                    this.showReaderDialog(612, bundle6);
                                } else {
                                    this.deleteChapterFile(newChapterId, true);
                                }
                            } else if (newChapterId != Integer.parseInt(curChapterId)) {
                                Log.w("ChapterSync", "lastChapterId : " + lastChapterId);
                                if (Integer.parseInt(curChapterId) > lastChapterId) {
                                    this.deleteChapterFile(newChapterId, true);
                                } else {
                                    this.deleteChapterFile(newChapterId, false);
                                }
                            }
                        } else {
                            Log.w("ChapterSync", "find no curchapter");
                        }
                    }
                } catch (Exception ex4) {
                    ex4.printStackTrace();
                }
                return true;
            }
            case BookChapterSyncer.MSG_CHAPTER_SYNC_FAIL:
                if (!this.dismissLoadingDialog()) {
                    return true;
                }
                ReaderToast.makeText(this.getApplicationContext(), this.getString(R.string.download_faile), Toast.LENGTH_SHORT).show();
                break;
            // States 0 and 1 update the batch dialog. Other states only dismiss the loading
            // dialog.
            case 21012: {
                final OnlineBookOperator bookOperator = (OnlineBookOperator) msg.obj;
                final int state = bookOperator.getState();
                if (state != 0 && state != 1) {
                    if (!this.dismissLoadingDialog()) {
                        return true;
                    }
                    break;
                }
                if (this.batchDownloadDialog != null && this.batchDownloadDialog.isShowing()) {
                    this.updateBatchProgress(bookOperator.getProgress());
                    break;
                }
                return true;
            }
            case 21013:
                if (!this.dismissLoadingDialog()) {
                    return true;
                }
                ReaderToast.makeText(this.getApplicationContext(), this.getString(R.string.download_faile), Toast.LENGTH_SHORT).show();
                break;
            // Drops the cached chapter only when it belongs to this online book, then refreshes on
            // a later loop pass.
            case 21014: {
                OnlineChapter chapterInfo = (OnlineChapter) msg.obj;
                if (this.book != null && this.readMode == 1 && chapterInfo != null && String.valueOf(this.book.getBookNetId()).equals(chapterInfo.getBookId())) {
                    this.deleteChapterFile(chapterInfo.getChapterId(), false);
                    if (this.onlineChapterLoader != null) {
                        this.onlineChapterLoader.checkChapterDirSync(chapterInfo, this.messageHandler);
                    }
                }
                if (this.messageHandler != null) {
                    this.messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ReaderPageActivity.this.pageSwitcher.refreshCurrentPage();
                            ReaderPageActivity.this.pageSwitcher.getTopPage().invalidate();
                        }
                    });
                    break;
                }
                break;
            }
            case 21007:
                ReaderToast.makeText(this, "章节下载成功", Toast.LENGTH_SHORT).show();
                break;
            case 21008:
                ReaderToast.makeText(this, "章节下载失败", Toast.LENGTH_SHORT).show();
                break;
            // A follow update for this book with more chapters records the old count, then raises
            // the stored count and looks for new files.
            case 100002: {
                final int chapterCount = msg.arg1;
                final long followedBookId = (Long) msg.obj;
                if (this.onlineReadHelper != null) {
                    final Mark mark = this.onlineReadHelper.getMark();
                    final int oldCount = mark.getDownloadState();
                    final long bookId = mark.getBookId();
                    if (followedBookId != 0L && followedBookId == bookId
                            && oldCount < chapterCount) {
                        new BookFollowHandler(this.getApplicationContext())
                                .updateChapterCount("" + bookId, oldCount);
                        this.onlineReadHelper.getMark().setDownloadState(chapterCount);
                        this.book.getMulitFile().findNewFile(chapterCount);
                    }
                }
                break;
            }
            // TTS errors: 22002 is a missing voice, 21001 needs the plugin installed, and any
            // other code shows the code and releases TTS.
            case 200001:
                switch (msg.arg1) {
                    case 22002: {
                        this.showToast("你选的这个声音还没有下载呢。");
                        break;
                    }
                    case 21001: {
                        this.showToast("请安装最新版讯飞语记");
                        this.launchPluginActivity();
                        this.releaseTts();
                        break;
                    }
                    default: {
                        this.showToast("语音播放出错，错误码：" + msg.arg1);
                        this.releaseTts();
                        break;
                    }
                }
                break;
            case 200003: {
                this.pageSwitcher.getTopPage().getTtsModeController().updateHighlight((TtsRange) msg.obj);
                break;
            }
            case 200004: {
                this.pageSwitcher.getTopPage().getTtsModeController().onTtsPageEnd((TtsRange) msg.obj);
                break;
            }
            case 200006:
                break;
            // Ends the previous range and starts the same range again on the TTS controller.
            case 200007: {
                this.pageSwitcher.getTopPage().getTtsModeController().onTtsPageEnd((TtsRange) msg.obj);
                this.pageSwitcher.getTopPage().getTtsModeController().updateHighlight((TtsRange) msg.obj);
                break;
            }
            case 1240: {
                this.onActiveEvent();
                break;
            }
            // Only 0 and 1 are passed on as screen orientations.
            case 1114: {
                if (msg.arg1 == 0 || msg.arg1 == 1) {
                    this.setScreenOrientation(msg.arg1);
                    break;
                }
                break;
            }
            case 1116: {
                try {
                    if (this.progressDialog != null && this.progressDialog.isShowing()) {
                        this.progressDialog.cancel();
                    }
                } catch (Exception ex5) {
                    Log.printErrStackTrace("ReaderPageActivity", ex5, null, null);
                }
                if (this.pageSwitcher.getTopPage().isTwoPageMode()) {
                    this.pageSwitcher.showPages(PageIndex.current_left, PageIndex.current_right);
                }
                this.pageSwitcher.refreshCurrentPage();
                this.pageSwitcher.refreshPageLayout();
                this.pageSwitcher.getTopPage().invalidate();
                break;
            }
            case 1119: {
                this.pageSwitcher.getTopPage().invalidate();
                break;
            }
            case 1232: {
                message = Message.obtain();
                message.what = 102;
                this.pageSwitcher.handlePageMessage(message);
                break;
            }
            case 200012:
                if (msg.arg1 == 3) {
                    this.getTipsView().expand();
                    break;
                } else if (msg.arg1 == 4) {
                    this.getTipsView().collapse();
                    break;
                } else {
                    break;
                }
            case 1233: {
                this.showBookStatus();
                break;
            }
            case 1120: {
                this.handleExit();
                return true;
            }
            case 1121: {
                this.handleExit();
                return true;
            }
            case 1122: {
                this.showReaderDialog(603);
                return true;
            }
            case 1123: {
                this.showReaderDialog(602);
                return true;
            }
            case 1124: {
                this.handleExit();
                return true;
            }
            default:
                break;
        }
        // Case 1232 replaces message with a new one, so the base class gets that new message
        // instead of the one that arrived. Cases that return early never reach the base class at
        // all.
        return super.dispatchMessage(message);
    }
    private ReadSettingDialog menuView;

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
            // Still logging in: the login callback runs this pass again.
            if (!LoginManager.isLoggedIn()) {
                return;
            }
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
                        this.showReaderDialog(400);
                    } else if (this.isEmptyBook || this.chapterNeedsRebuild) {
                        // chapterNeedsRebuild stays true on both paths, so later passes keep
                        // treating chapter data as pending.
                        this.chapterNeedsRebuild = true;
                        if (this.book != null) {
                            this.sendBookIdMessage(this.book);
                        }
                    } else {
                        // The same source keeps its core and page, so an epub stays at the page its mark opened.
                        this.pageSwitcher.setText(this.bookParser, true, true);
                        if (this.currentMark != null && !this.currentMark.isNotDownloaded()) {
                            this.pageSwitcher.getBookCore().refreshContent();
                        }
                        // The page cache is reset after setText. Pages cached for the previous
                        // source would otherwise be drawn over the new text.
                        this.pageSwitcher.getTopPage().getmPageCache().clearIndexes();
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
                        this.showReaderDialog(500, bd);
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
                this.showReaderDialog(500, bd);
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
            if (payPageState.getCurrentState() == 999) {
                MarkPosition position = pageSwitcher.getBookCore().getCurrentPosition();
                final boolean goBack;
                if (readMode == 1) {
                    goBack = switchChapter(position, position);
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
            pageSwitcher.refreshPages();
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
                    loadChapterPage(mark, PageIndex.previous);
                    return 2;
                }
            } else {
                OnlineReadProvider provider = onlineReadHelper;
                if (provider != null) {
                    // -11 asks loadAdjacentChapter for the chapter before the current mark; the
                    // next-chapter path uses -10. A non-zero result means a load was started, so
                    // the pay-page state is reset to 999 for the previous page slot.
                    int result = loadMarkFile(provider.getCurMark(), -11);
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
                    loadChapterPage(mark, PageIndex.next);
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
                int result = loadMarkFile(mark, -10);
                if (result == 0) {
                    showBookStatus();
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
                        downloadLocalBook(currentMark);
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
                    showToast("\u5168\u4e66\u5b8c");
                } else {
                    showToast("\u4f5c\u8005\u52aa\u529b\u7801\u5b57\u4e2d\uff0c\u540e\u7eed\u7ae0\u8282\u656c\u8bf7\u671f\u5f85");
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
        if (colorPickerDialog != null) {
            if (this.colorPickerDialog.isShowing()) {
                this.colorPickerDialog.dismiss();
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
            this.colorPickerDialog = null;
            if (this.shareDialog != null) {
                if (this.shareDialog.isShowing()) {
                    this.shareDialog.dismiss();
                }
                this.shareDialog = null;
            }
        } catch (Exception e) {
            Log.printErrStackTrace("ReaderPageActivity", e, null, null);
            Log.e("onConfigurationChanged", "error", e);
            this.chapterLoaded = false;
            this.errorCode = 1009;
            Bundle bd = new Bundle();
            bd.putInt("read_error_type", this.errorCode);
            this.showReaderDialog(500, bd);
        }
        // In landscape the navigation bar height is added to the screen width before sizing the
        // flip container. For example, a 1920 px wide screen with a 120 px bar gives 2040.
        int contentSize = getResources().getDisplayMetrics().widthPixels;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentSize += DeviceUtils.getNavigationBarHeight(this);
        }
        this.flipContainer.setRightSize(contentSize);
        // State 101 is left as is. Any other flip state is reset after the resize.
        if (this.flipContainer.getCurrentState() != FlipLayout.STATE_CLOSED) {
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
                    // Each setting change is posted as message 1116 with the new value in arg1, so
                    // the page is laid out and drawn again on the handler's thread.
                    Message msg = new Message();
                    msg.what = 1116;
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
        com.qq.reader.common.search.ChapterInfo info = new com.qq.reader.common.search.ChapterInfo(mResult.getStart(), mResult.getEnd(), book.getBookNetId(), mResult.getChapterId(), mResult.getStart(), mResult.getChapterId(), mResult.getEnd(), mResult.getType());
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
        priCtrl.getState().setPayMessage(serverMsg);
        priCtrl.getState().setAdInfo(adInfo);
        priCtrl.getState().setReadOnlineResult(onlineResult);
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
                    priCtrl.getState().setPageIndex(index);
                    if (chapterName != null && chapterName.length() > 0) {
                        priCtrl.getState().setChapterName(chapterName);
                    }
                } else {
                    OnlineChapter chapterInfo = book.getMulitFile().getChapterInfo(chapterid);
                    priCtrl.getState().setPageIndex(index);
                    // Chapter id 0 is not stored, so the previously stored chapter id is kept.
                    if (chapterid != 0) {
                        priCtrl.getState().setChapterId(chapterid);
                    }
                    if (chapterName != null && chapterName.length() > 0) {
                        priCtrl.getState().setChapterName(chapterName);
                    } else {
                        if (chapterInfo != null) {
                            priCtrl.getState().setChapterName(chapterInfo.getChapterName());
                        } else {
                            priCtrl.getState().setChapterName("第" + chapterid + "章");
                        }
                    }
                }
                priCtrl.setStateCode(code);
                break;
            case 1003:
            case 1009:
                priCtrl.getState().setUuid(uuid);
                priCtrl.getState().setChapterTotal(chapterTotal);
                if (chapterName != null && chapterName.length() > 0) {
                    priCtrl.getState().setChapterName(chapterName);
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
                priCtrl.getState().setPageIndex(index);
                priCtrl.getState().setChapterId(chapterid);
                priCtrl.getState().setChapterName(chapterName);
                priCtrl.setStateCode(code);
                if (this.pageSwitcher.getTopPage().isShowingStatePage()) {
                    this.pageSwitcher.getBookCore().updatePageState(1);
                }
                break;
            case 1005:
                priCtrl.getState().setPageIndex(index);
                priCtrl.setStateCode(code);
                if (this.pageSwitcher.getTopPage().isShowingStatePage()) {
                    this.pageSwitcher.getBookCore().updatePageState(2);
                }
                break;
            case 1006:
                priCtrl.getState().setPageIndex(index);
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
            downloadOnlineBook(loadMark);
        } else if (readMode == 0){
            this.downloadLocalBook(currentMark);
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
    HelpScrollLayout guideView;
    private HelpScrollLayout helpScrollLayout;
    private int firstPosition;
    private int secondPosition;
    private TipController tipView;
    private NightModeListener menuActionHandler;
    private int pendingState;
    private boolean isViewInitialized;
    volatile boolean isBookLoaded;
    private int readFrom;
    private ReaderPageTaskManager moduleController;
    private boolean menuVisible;
    private boolean toolVisible;
    private boolean loadStarted;
    private boolean exitPending;
    boolean isForeground;

    /**
     * The dialog is built once and reused. Cancelling it also cancels the online chapter loader,
     * so the pending chapter load does not finish behind a closed dialog.
     */
    private void showLoadingDialog()
    {
        if (batchDownloadDialog == null)
        {
            batchDownloadDialog = new BatchDownloadDialog(this);
            batchDownloadDialog.setCancelable(true);
            batchDownloadDialog.setMessage(getResources().getString(R.string.get_book_music_feed_loading));
            batchDownloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    if (onlineChapterLoader != null)
                        onlineChapterLoader.clearCallbackHandler();
                }

            });
        }
        if (!batchDownloadDialog.isShowing())
            batchDownloadDialog.show();
    }

    /**
     * Returns true only when a visible dialog was actually dismissed. Exceptions from dismiss are
     * logged and reported as false.
     */
    private boolean dismissLoadingDialog()
    {
        try
        {
            if (batchDownloadDialog != null && batchDownloadDialog.isShowing())
            {
                batchDownloadDialog.dismiss();
                return true;
            }
        } catch (Exception e)
        {
            Log.printErrStackTrace("ReaderPageActivity", e, null, null);
        }
        return false;
    }

    /**
     * setIntent makes later getIntent calls, such as the one in finish, see the newest intent
     * rather than the one that launched the activity.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        sensor.getType();
    }

    /**
     * Acts only on light readings while the window has focus. The listener unregisters itself
     * after the first such reading, so the value is sampled once per registration.
     */
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT && hasWindowFocus)
        {
            if (event.values[0] < 33.333332F
                && !ReaderSettings.initialized)
            {
                Sensor currentSensor = lightSensor;
            }
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensorManager.unregisterListener(ReaderPageActivity.this, lightSensor);
            lightSensor = null;
        }
    }

    /**
     * Returns the title of the epub's chapter that holds the position; for other books the note
     * of the mark whose range holds pageOffset, or "" when there are no marks or
     * the first mark's note equals the literal in the check below. With mark offsets 0, 500 and
     * 900, an offset of 600 gives the note of the 500 mark, 500 gives that same mark, and 950
     * gives the 900 mark through the fallback after the loop.
     */
    private String chapterNameForPosition(long pageOffset)
    {
        String current = "";
        if (book instanceof BookEPub)
        {
            // An epub's chapters are its documents, each from its first paragraph (a position's high bits).
            for (EpubChapter chapter : EpubChapter.get(book.getBookPath()))
                if (chapter.paragraph <= pageOffset >> 32)
                    current = chapter.title;
            return current;
        }
        if (marks != null && marks.length > 0 && !marks[0].getNote().equalsIgnoreCase("首页"))
        {
            // Starts at 1 because each step compares against marks[i] and reports marks[i - 1]. An
            // offset below marks[1] therefore lands in the first chapter.
            for (int i = 1; i < this.marks.length; i++)
            {
                if (pageOffset < marks[i].getOffset())
                {
                    // the offset lies inside the previous chapter
                    current = marks[i - 1].getNote();
                    break;
                } else if (pageOffset == marks[i].getOffset())
                {
                    // the offset is the start of this chapter
                    current = marks[i].getNote();
                    break;
                }
            }
            // The loop finds nothing when the offset lies past the last mark's offset, so that
            // case is handled here. An offset equal to the last mark is already caught in the
            // loop. A single-mark array skips the loop and comes here, so an offset at or before
            // that one mark returns "".
            if (current.equalsIgnoreCase("") && pageOffset > marks[marks.length - 1].getOffset())
            {
                return marks[marks.length - 1]
                    .getNote();
            } else
            {
                return current;
            }
        } else
        {
            return current;
        }
    }

    /**
     * Synchronized so that two callers cannot both install a parse listener or start parsing for
     * the same book. Every path ends by delivering message 2001 with obj. It is sent immediately,
     * after a parse finishes, or after 500 ms when readMode is 1. For any other readMode nothing
     * is sent.
     */
    private synchronized void loadChaptersAndNotify(Object obj)
    {
        if (readMode == 1)
        {// online book: retry later
            messageHandler.sendMessageDelayed(
                messageHandler.obtainMessage(2001, obj), 500);
        } else if (readMode == 0)
        {
            // Marks already stored for this path are reused, which avoids a full chapter parse. A
            // null result means the book has not been parsed yet.
            marks = MarkDbHandler.getInstance()
                .queryMarks(book.getBookPath());
            if (marks != null)
            {// marks already parsed and saved
                ChapterParser.getInstance().addMarks(marks);
                chapterMarkLoader.setMarks(marks);
                messageHandler.obtainMessage(2001, obj)
                    .sendToTarget();
            } else
            {// no parsed marks, add ParseListener to be notified
                ChapterParser.getInstance().setSecondListener(
                    new ChapterParser.ParseListener()
                    {
                        @Override
                        public void onMark(int type, Mark mark)
                        {
                            // Only type 300 triggers the refresh. Other mark events are ignored,
                            // so the marks array is replaced once, with the parser's full array.
                            if (type == 300)
                            {
                                marks = ChapterParser.getInstance().getMarkArray();
                                chapterMarkLoader.setMarks(marks);
                                messageHandler.obtainMessage(2001, obj).sendToTarget();
                            }
                        }
                    });
                // true when the book lies in the download directory
                boolean isReadFromSDCard = false;
                if (readMode == 0)
                {
                    String bookPath = book.getBookPath();
                    // The flag is passed to the parser as its last argument. It is true only when
                    // the path contains the download directory segment.
                    if (bookPath != null && bookPath.indexOf("/Download/Books/") != -1)
                    {
                        isReadFromSDCard = true;
                    }
                }
                // start parsing the book in ChapterParser
                if (!ChapterParser.getInstance().isParsing())
                    ChapterParser.getInstance().startParsing(book.getEncoding(), book.getBookPath(), book.getBookName(), isReadFromSDCard);
            }
        }
    }

    private void updateMarks(final Object param)
    {
        chapterMarkLoader.syncBook(pageSwitcher.getBookCore(), book, param);
    }

    /**
     * Commits the current mark on the database task thread rather than the UI thread. It reads
     * pageSwitcher and book when the task runs, not when it is submitted.
     */
    private void runMarkUpdateTask(final Object param)
    {
        ReaderDBTask markTask = new ReaderDBTask()
        {

            @Override
            public void run()
            {
                super.run();
                chapterMarkLoader.commitMark(pageSwitcher.getBookCore(), book, param);
            }
        };
        ReaderTaskManager.getInstance().submit(markTask);
    }

    private int[] locatePage(long offset, boolean isPosition)
    {
        int[] index = {1, -1};
        return chapterMarkLoader.computeMarkIndex(pageSwitcher.getBookCore(), book, offset, isPosition);
    }

    private long toPagePosition(int chpt, int page)
    {
        return chapterMarkLoader.computeOffset(pageSwitcher.getBookCore(), book, chpt, page);
    }

    /**
     * Only an existing record that has been synced before is committed, with its file type
     * refreshed. The method stops early when the user is not logged in, when a local book
     * (readMode 0) has no marks yet, or when no first cloud task exists.
     */
    private void syncBookToCloud()
    {
        if (!LoginManager.isLoggedIn()) return;
        if (marks == null && readMode == 0)
        {
            Log.i("CLOUD", "doCloudSynCommitBook mChapterMarks == null");
            return;
        }

        if (chapterMarkLoader.getFirstCloudTask() == null)
        {
            Log.i("CLOUD", "doCloudSynCommitBook theFirstcloudTask == null");
            return;
        }

        BookRecord record = BookDbManager.getInstance()
            .getBookRecord(UserManager.getUserId(), book.getBookNetId());
        // A lastSyncTime of 0 is treated as never synced, and such a record is not committed.
        if (record == null || record.getLastSyncTime() == 0)
        {
            return;
        }
        record.setFileType(fileType);
        List<BookRecord> temp = new ArrayList<BookRecord>();
        temp.add(record);
        CloudSyncManager.getInstance().commitBooks(temp);
    }


    @Override
    public void refreshTopInfo()
    {
        messageHandler.obtainMessage(1212, pageSwitcher.getBookCore().getOnlineLoader().getState())
            .sendToTarget();
    }

    /**
     * A mark whose file is missing is sent to the download queue instead of the pay flow.
     * Otherwise a chapter is reopened only when it is neither bought nor free-limited. A missing
     * read-online result counts as both false.
     */
    @Override
    public void onPayClick()
    {
        if (currentMark != null && currentMark.isMissingFile())
        {
            DownloadBookTask task = bookDbHandler.getTask(currentMark.getBookId());
            downloadManager.startTask(task);
            return;
        }
        PayPageController.PayPageState uiState = pageSwitcher.getBookCore().getOnlineLoader().getState();
        ReadOnline.ReadOnlineResult result = uiState.getReadOnlineResult();
        boolean isBought = false;
        boolean isFreeLimit;
        if (result != null)
        {
            isBought = result.isBought();
            isFreeLimit = result.isFreeLimit();
        } else
        {
            isFreeLimit = false;
        }
        if (!isBought && !isFreeLimit)
        {
            int chapterId = uiState.getChapterId();
            Mark mark = onlineReadHelper.getCurMark();
            // Stamps the current mark with the chapter id from the loader state before opening it,
            // so the reopened chapter matches what the pay page showed.
            mark.setChapterId(chapterId);
            loadMarkFile(mark, chapterId);
        } else
        {
            refreshTopInfo();
        }
    }

    @Override
    public void onReloadClick() {
        final Mark mark = onlineReadHelper.getCurMark();
        onlineReadHelper.getCurMark().getBookId();
        onlineReadHelper.getCurMark().getFilePath();
        if (mark.isNewBook()) {
            loadOnlineChapters(mark);
        } else {
            loadOnlineChapters(mark);
        }
    }

    @Override
    public void onLoginClick()
    {

        // The callback is installed before goLogin so the login result can reach it. Result 1
        // retries the pay click as a chapter jump. Results 2 and 3 both end at finishIfNoBook.
        loginCallback = new IntCallback()
        {

            @Override
            public void accept(int arg)
            {
                switch (arg)
                {
                    case 1:
                        fromChapterJump = true;
                        onPayClick();
                        break;
                    case 2:
                        finishIfNoBook();
                        break;
                    case 3:
                        finishIfNoBook();
                        break;
                }
            }

        };

        goLogin();
    }

    public void reportB122Event()
    {
        EventLogger.log("event_B122", null);
    }

    /**
     * When the user is logged in, the rent dialog (610) is shown at once. Otherwise the user logs
     * in first. On result 1 the profile is refreshed and the server is asked whether the book is
     * rentable and not yet rented. The dialog is shown only in that case.
     */
    public void checkRentBook()
    {
        if (!LoginManager.isLoggedIn())
        {
            loginCallback = new IntCallback()
            {
                @Override
                public void accept(int val)
                {

                    if (val == 1)
                    {
                        ProfileNetTask task = new ProfileNetTask(new NetTaskListener()
                        {
                            @Override
                            public void onSuccess(ReaderProtocolTask task,
                                          String result, long cardid)
                            {

                                try
                                {
                                    final JSONObject json = new JSONObject(result);
                                    UserInfoParser.fillUserInfo(LoginManager.getCurrentState(), json);

                                    new Handler(Looper.getMainLooper()).post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            if (LoginManager.getCurrentState() == null)
                                            {

                                            }
                                        }
                                    });
                                } catch (JSONException e)
                                {
                                    Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(ReaderProtocolTask task,
                                          Exception e)
                            {

                            }
                        });
                        ReaderTaskManager.getInstance().submit(task);

                        RentBookQueryTask task1 = new RentBookQueryTask(new NetTaskListener()
                        {
                            @Override
                            public void onSuccess(ReaderProtocolTask task,
                                          String result, long cardid)
                            {

                                try
                                {
                                    Log.e("RentBookQueryTask", result);
                                    final JSONObject json = new JSONObject(result);

                                    boolean isRentBook = json.optBoolean("isRentBook", false);
                                    boolean isRend = json.optBoolean("isRend", false);
                                    if (isRentBook && (!isRend))
                                    {
                                        // Posted to messageHandler because network callbacks need
                                        // not arrive on the UI thread, and the dialog must be
                                        // shown there.
                                        messageHandler.post(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                showReaderDialog(610);
                                            }
                                        });
                                    }

                                } catch (JSONException e)
                                {
                                    Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(ReaderProtocolTask task,
                                          Exception e)
                            {

                            }
                        }, book.getBookNetId());
                        ReaderTaskManager.getInstance().submit(task1);

                    }
                }
            };
            goLogin();
        } else
        {
            showReaderDialog(610);
        }
    }

    /**
     * The return value is the retry answer. A local book whose current mark has a missing file
     * returns false. Online books (readMode 1) first move to the loading state 1001 for the
     * current category.
     */
    @Override
    public boolean onRetryLoad()
    {

        if (readMode == 1)
        {//在线书支持加载内容
            fromChapterJump = true;
            updateReadState(1001, onlineReadHelper.getCurMark().getCategory(), "", -1, getResources().
                            getString(R.string.paypage_getchapter), "", PageIndex.current,
                    "", null);
            return true;
        } else
        {
            if (currentMark != null && currentMark.isMissingFile())
            {
                return false;
            }
            return true;
        }
    }

    @Override
    public void onPayPageAction(int id)
    {
        switch (id)
        {
            case 1002:
            {
                reportB122Event();
                break;
            }
            case 1003:
            {
                checkRentBook();
                break;
            }

            // Ad types 1 and 2 get a load callback and are shown at most once, guarded by hasShown
            // or shown. After the show, the current page is redrawn. All other types are shown
            // directly on every click with no once-only guard.
            case 1004:
            {
                PayPageAdv payEvent = PayPageAdv.current;
                if (payEvent == null)
                {
                    return;
                }
                int isOpen = checkPayState(payEvent);
                if (isOpen != 0)
                {
                    payEvent.onShow(ReaderPageActivity.this);
                    return;
                }
                if (payEvent.hasShown
                    || payEvent.shown)
                {
                    return;
                }
                // Type 1 routes results with arg2 = 1 and other types with arg2 = 2, so the
                // handler of messages 1246 and 1247 can tell the two ads apart.
                if (payEvent.type == 1)
                {
                    payEvent.setCallback(new LocalLoadCallback());
                } else
                {
                    payEvent.setCallback(new OnlineLoadCallback());
                }
                payEvent.onShow(ReaderPageActivity.this);
                // Set after onShow so a second click while the first load is pending is ignored by
                // the check above.
                payEvent.hasShown = true;
                pageSwitcher.refreshPage();
                pageSwitcher.getTopPage().invalidate();
                break;
            }

            case 1006:
            {
                PayPageAdv payEvent = PayPageAdv.current;
                if (payEvent != null)
                {
                    int isOpen = checkPayState(payEvent);
                    // Here the branching is the reverse of 1004: types 1 and 2 do nothing, type 7
                    // only logs the event, and the rest are shown.
                    if (isOpen == 0) {
                        return;
                    }
                    if (payEvent.type == 7) {
                        reportB122Event();
                    } else {
                        payEvent.onShow(ReaderPageActivity.this);
                    }
                }
                break;
            }

            case 1000:
                pageSwitcher.refreshPage();
                pageSwitcher.getTopPage().invalidate();
                break;
            case 1001:
                Log.e("QQReader", "doBatBuy");
                doBatchBuy();
                break;
            default:
                break;
        }
    }

    // 0 for ad types 1 and 2, which load their content through a callback; 1 otherwise
    private int checkPayState(PayPageAdv advertisement) {
        int type = advertisement.type;
        if (type != 1 && type != 2) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Maps the online loader state code to the page shown on top, then always refreshes the footer
     * and redraws. Unknown codes leave the top page unchanged but still redraw.
     */
    @Override
    public void onPageStateChanged()
    {
        PayPageController onlineLoader = pageSwitcher.getBookCore().getOnlineLoader();
        switch (onlineLoader.getState().getState())
        {
            case 999:
                pageSwitcher.getTopPage().showTextPage();
                break;
            case 1000:
                pageSwitcher.getTopPage().showLoadingPage();
                break;
            case 1001:
                pageSwitcher.getTopPage().showErrorPage();
                break;
            // Codes 1003 and 1009 both show the pay page. Any tip is dismissed so it does not
            // cover that page, and the promotion event is counted only when the state is flagged
            // as a promotion.
            case 1003:
            case 1009:
            {
                pageSwitcher.getTopPage().showPayPage();
                if (tipView != null)
                {
                    tipView.dismiss();
                }
                StatCounter.onEvent(85, 1);
                EventLogger.log("event_B86", null);
                StatisticsManager.getInstance().report("event_B86", null);
                if (onlineLoader.getState().isLimitedResult())
                {
                    StatCounter.onEvent(84, 1);
                    EventLogger.log("event_B85", null);
                    StatisticsManager.getInstance().report("event_B85", null);
                }
                break;
            }
            case 1004:
                pageSwitcher.getTopPage().showLoginPage();
                break;
            case 1005:
                pageSwitcher.getTopPage().showDownloadPage();
                break;
            case 1006:
                pageSwitcher.getTopPage().showRetryPage();
                break;
            case 1008:
                pageSwitcher.getTopPage().showEmptyPage();
                break;
            default:
                break;
        }
        updateFootInfo();
        pageSwitcher.getTopPage().invalidate();
    }

    /**
     * Shows the recommendation state 1004 on the next page. The title differs between a book that
     * has ended and one that is waiting for more chapters.
     */
    private void showRecommendPage(boolean isEnd)
    {
        int category = onlineReadHelper.getCurMark().getCategory();
        book.getFileCount();
        String title = !isEnd ? getString(R.string.paypage_title_wait) : getString(R.string.paypage_title_endpage);
        updateReadState(1004, category, "", -1, getString(R.string.paypage_recommend), "", PageIndex.next, title, null);
    }

    /**
     * The read source is taken from the intent current at finish time, which onNewIntent keeps up
     * to date. When there are no extras or no key, the value defaults to 11000.
     */
    @Override
    public void finish()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            readFrom = bundle.getInt("readfrom", 11000);
        } else
        {
            readFrom = 11000;
        }
        UsageStats.finishCount++;
        UsageStats.finished = true;
        super.finish();
    }

    @Override
    public void onAutoReadClick()
    {
        startAutoRead();
    }

    @Override
    public void onJumpClick()
    {
        dismissMenuAndJump();
    }


    /**
     * Created lazily with this activity as its listener, and then reused until releaseTts releases
     * it.
     */
    public PageDialogView getTipsView()
    {
        if (tipsView == null)
        {
            tipsView = new PageDialogView(this);
            tipsView.setListener(this);
        }
        return tipsView;
    }

    /**
     * Leaves TTS mode on the page switcher first, then hides and releases the tips view and stops
     * the engine and the book's TTS source. The notification and the global book name are cleared
     * last.
     */
    private void releaseTts()
    {
        pageSwitcher.exitTtsMode();
        if (tipsView != null)
        {
            tipsView.hide();
            tipsView.release();
        }
        TtsManager.getInstance()
                .stop();
        pageSwitcher.getBookCore().stopTts();
        cancelTtsNotification();
        ReaderGlobal.ttsBookName = null;
    }

    private void startTtsReading(int typeTts)
    {
        if (pageSwitcher.getBookCore().getOnlineLoader().getState().getState() != 999)
        {
            showToast("当前页面不支持人声朗读");
            return;
        }
        // 版权限制
        if (book != null)
        {
            long bookId = book.getBookNetId();
            if (!TtsCopyrightHandler.getInstance().isTtsAllowed(this, bookId))
            {
                showToast("版权限制，本书不支持人声朗读");
                return;
            }
        }
        final File ttsPluginFile = new File(PathConstants.PLUGIN_DIR +
                "bdttsplugin.zip");
        final File ttsFile = new File(PathConstants.PLUGIN_DIR +
                "libs/bd_etts_speech_female.dat");
        if (!ttsPluginFile.exists() || !ttsFile.exists())
        {
            messageHandler.sendEmptyMessage(200008);
            return;
        }
        try
        {
            if (book != null && book.getBookName() != null)
            {
                ReaderGlobal.ttsBookName = book.getBookName();
            }

            // The book core has to be in TTS mode before its TTS source is handed to the manager,
            // and the activity and handler are set before start, so the engine can report back.
            pageSwitcher.enterTtsMode();

            pageSwitcher.getBookCore().startTts();
            TtsManager.getInstance().setActivity(this);
            TtsManager.getInstance().setHandler(messageHandler);
            TtsManager.getInstance().setSource(pageSwitcher.getBookCore().getTtsSource());
            TtsManager.getInstance().start();

            showTtsNotification();
        } catch (Exception e)
        {
            Log.printErrStackTrace("ReaderPageActivity", e, null, null);
            Log.e("TTS", "TTS error");
            e.printStackTrace();
            // On any startup failure the notification is cancelled, so no ongoing-reading entry is
            // left behind.
            cancelTtsNotification();
            showToast("人声朗读启动出错，请退出重试，或跟客服联系");
        }
    }

    /**
     * Id 123 must match the id used in showTtsNotification, or the notification would not be
     * removed.
     */
    private void cancelTtsNotification()
    {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(123);
    }


    /**
     * Tapping the notification returns to this activity. The text uses ReaderGlobal.ttsBookName,
     * which startTtsReading sets before this is called.
     */
    private void showTtsNotification()
    {
        Intent intent = new Intent(this, ReaderPageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                0, intent, 0);
        NotificationCompat.Builder builder = NotificationHelper.createBuilder(
                getApplicationContext());
        builder.setTicker(getResources().getString(R.string.app_name));
        builder.setContentText(String.format(getResources().
                getString(R.string.tts_notification_text), ReaderGlobal.ttsBookName));
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(123, notification);
    }

    @Override
    public void onTtsExit()
    {
        releaseTts();
    }
	private ProgressDialog buyProgressDialog;
	private PopupMenuDialog popupWindow;
	private IBook.VoteInfo voteInfo;
	private long startReadTime;
	private boolean isShowReadMarkerTip;

	@Override
	public void onTtsModeChanged(int ttsMode) {
		releaseTts();

		if (ttsMode == 1) {
			startTtsReading(1);
		} else {
			messageHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startTtsReading(0);
				}
			}, 500);
		}
	}

	private void launchPluginActivity() {

		Intent intent = new Intent();
		intent.setClass(ReaderPageActivity.this, PlugInDefaultActivity.class);
		intent.putExtra("PLUGIN_TYPE", "7");

		startActivity(intent);
	}

	public void saveMonitorRecord(String channelString) {

		if (ChannelConfig.getConfig(channelString).length() == 0) {
			ChannelProvider channelProvider = ChannelDbHandler.getInstance()
					.query(channelString);
			if (channelProvider != null) {
				ChannelConfig
						.setProvider(new ChannelProvider(channelString,
								channelProvider.getValue()));
			}
		}
	}

	private void updateFootInfo() {
		int status = 999;
		PayPageController.PayPageState currentPage = pageSwitcher.getBookCore().getCurrentPage();
		if (currentPage != null) {
			status = currentPage.getState();
		}
		if (!(status == 1000 || status == 1008 || status == 1001 || status == 1005 || status == 1003 || status == 1004)) {
			if (book != null && book.getReadType() == 1) {
				int chapterCount = onlineReadHelper.getOnlineTag().getTotalChapterCount();
				pageFooter.setmFootInfo(formatChapterCount(chapterCount));
			} else if (book != null && book.getReadType() == 0) {
				String bookShortName = book.getBookShortName();
				if (bookShortName == null || bookShortName.trim().length() == 0) {
					bookShortName = CommonUtils.getFileName(book.getBookPath());
				}
				if (bookShortName == null) {
					bookShortName = "";
				}
				pageFooter.setmFootInfo(bookShortName);
			}
		} else {
			pageFooter.setmFootInfo("");
		}
	}

	private void loadOnlineChapters(Mark mark) {
		if (onlineChapterLoader == null) {
			onlineChapterLoader = new BookChapterSyncer(getApplicationContext(),
					mark);
		}
		onlineChapterLoader.setCallbackHandler(messageHandler);
		onlineChapterLoader.startSyncTask(true);
	}

	@Override
	public void onBuyStart() {
		messageHandler.post(new Runnable() {
			@Override
			public void run() {
				showBuyProgressDialog();
			}
		});
	}

	@Override
	public void onBuySuccess(BuyResult result) {
		if (result != null) {
			Message obtain = Message.obtain();
			obtain.what = 1218;
			obtain.obj = result;
			messageHandler.sendMessage(obtain);
		}
	}

	@Override
	public void onBuyFailed(BuyResult result) {
		Message obtain = Message.obtain();
		obtain.what = 1219;
		obtain.obj = result;
		messageHandler.sendMessage(obtain);
	}

	private void showBuyProgressDialog() {
		if (this.buyProgressDialog == null || (!this.buyProgressDialog.isShowing())) {
			buyProgressDialog = ProgressDialog.show(this, "", "正在购买，请稍候...", true);
			buyProgressDialog.setCanceledOnTouchOutside(false);
		}
	}

	private boolean cancelBuyProgress() {
		try {
			if (buyProgressDialog != null && buyProgressDialog.isShowing()) {
				buyProgressDialog.cancel();
				return true;
			}
		} catch (Exception e) {
			Log.printErrStackTrace("ReaderPageActivity", e, null, null);
		}
		return false;
	}

	public void showShareDialog() {
		if (shareDialog == null) {
			shareDialog = new ShareDialog(this, book.getBookNetId(), book.getAuthorIcon());
		}
		if (!shareDialog.isShowing()) {
			ShareDialog.extraInfo = "";
			ShareHelper.source = "2";
			shareDialog.show();
		}
	}

	public void handleExit() {
		if (readMode == 1) {
			if (isNotInBookshelf()) {
				if (!dismissConfirmDialog()) {
					showReaderDialog(305);
				}
			} else {
				closeActivity();
			}
		} else {
			closeActivity();
		}
	}

	private void closeActivity() {
		finish();
	}

	private boolean dismissConfirmDialog() {
		try {
			if (confirmDialog == null || !confirmDialog.isShowing()) {
				return false;
			}
			confirmDialog.dismiss();
			return true;
		} catch (Exception e) {
			Log.printErrStackTrace("ReaderPageActivity", e, null, null);
			return false;
		}
	}

	private void deleteBookFiles() {
		Mark mark = currentMark;
		if (mark == null || !BookPathHelper.isTempPath(mark.getFilePath())) {
			return;
		}
		ReaderShortTask deleteTask = new ReaderShortTask() {
			@Override
			public void run() {
				String path = BookPathHelper.toFilePath(currentMark.getFilePath());
				if (new File(path).exists()) {
					LocalBookHandle.getInstance().deleteBook(path, false);
					EpubCacheManager.remove(path);
					FileUtils2.deleteFile(new File(path));
					FileUtils2.deleteFile(new File(DrmFileHelper.getKeyPath(path)));
					FileUtils2.deleteFile(new File(DrmFileHelper.getLicensePath(path)));
				}
			}
		};
		ReaderTaskManager.getInstance().submit(deleteTask);
	}

	public void bindBalanceDialog(ReaderAlertDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			TextView tv_user_balance = (TextView) dialog.findViewById(R.id.tv_user_balance);
			if (tv_user_balance != null) {
				tv_user_balance.setText(balanceBase + "" + balanceBonus + "");
			}

			final ProgressBar dialogPb = (ProgressBar) dialog.findViewById(R.id.pb_user_balance);
			if (dialogPb != null) {
				dialogPb.setVisibility(View.GONE);
			}
			final Map<String, String> params = new HashMap<String, String>();
			params.put("origin", "1");
			final Button buttonOK = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			final Button buttonCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			if (buttonOK != null && buttonCancel != null) {
				int needBalance = pageSwitcher.getBookCore().getCurrentPage().getReadOnlineResult().getPrice();
				int curBalance = balanceBase + balanceBonus;
				if (curBalance < 0 || curBalance >= needBalance) {
					buttonOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							rentBook();
							EventLogger.onEvent("event_C224", params);
						}
					});

					buttonOK.setText(getString(R.string.alert_dialog_rent_confirm));
					buttonCancel.setVisibility(View.VISIBLE);
					buttonCancel.setText(getString(R.string.alert_dialog_cancel));
					buttonCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							EventLogger.onEvent("event_C225", params);
						}
					});
				} else {
					pendingPageIndex = needBalance;
					buttonOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							exitRequested = true;
							gotoCharge();
							EventLogger.onEvent("event_C227", params);
						}
					});

					buttonOK.setText(getString(R.string.alert_dialog_buy_balance_insufficient));
					buttonCancel.setVisibility(View.GONE);
					EventLogger.onEvent("event_C226", params);
				}
			}
		}
	}

	public void queryNewUserReward(){
		QueryUserBalanceTask queryUserBalanceTask = new QueryUserBalanceTask(new QueryUserBalanceTask.BalanceCallback() {
			@Override
			public void onBalanceLoaded(int curRedBean, int bonusKb, int bonusTime, int bonusDays, String bonusInfo, int bonusCid, int bonus) {
				Log.d("newUserReward", "onGetResult--------------------"+bonusTime);
				if(bonusTime>0) {
					Bundle bundle = new Bundle();
					bundle.putInt("NEW_USER_REWARD_BILLS",bonusTime);
					bundle.putInt("NEW_USER_REWARD_BILLS_DAYS",bonusDays);
					bundle.putInt("NEW_USER_REWARD_BILLS_CID",bonusCid);
					Message message = new Message();
					message.what = 10004001;
					message.obj = bundle;
					getHandler().sendMessageDelayed(message,500);
					Log.d("newUserReward", "showdialog--------------------");
				}
			}

			@Override
			public void onError() {
				Log.d("newUserReward", "onGetResultFailed--------------------");
			}
		});
		ReaderTaskManager.getInstance().submit(queryUserBalanceTask);
	}

	private void rentBook() {

		RentBookTask rentBookTask = new RentBookTask(new NetTaskListener() {
			@Override
			public void onSuccess(ReaderProtocolTask readerProtocolTask, String str,
					long j) {
				try {
					JSONObject jSONObject = new JSONObject(str);
					Log.e("RentBookTask", str);
					int optInt = jSONObject.optInt("code", 0);
					final String optString = jSONObject.optString("msg", "");
					if (optInt == 0) {
						messageHandler.post(new Runnable() {
							@Override
							public void run() {
								ReaderToast.makeText(ReaderPageActivity.this,
										"", 0)
										.show();
								addedToShelf = true;
								updateFootInfo();
								reloadChapter();
							}
						});

						Message obtain = Message.obtain();
						obtain.what = 1212;
						obtain.obj = pageSwitcher.getBookCore().getCurrentPage();
						obtain.arg1 = 101;
						messageHandler.sendMessageDelayed(obtain, 150);
						return;
					}
					messageHandler.post(new Runnable() {
						@Override
						public void run() {
							ReaderToast.makeText(ReaderPageActivity.this, optString, 0)
									.show();
						}
					});
				} catch (JSONException e) {
					Log.printErrStackTrace("ReaderPageActivity", e, null, null);
					e.printStackTrace();
				}
			}

			@Override
			public void onError(ReaderProtocolTask readerProtocolTask, Exception exc) {
				messageHandler.post(new Runnable() {
					@Override
					public void run() {
						ReaderToast
								.makeText(
										ReaderPageActivity.this,
										"",
										0).show();
					}
				});
			}
		}, book.getBookNetId());
		ReaderTaskManager.getInstance().submit(rentBookTask);
	}

	private void queryVoteInfo() {
		voteInfo = book.getBookVoteInfo();
		if (voteInfo == null) {
			book.setBookVoteInfo(true, true, true);
			voteInfo = book.getBookVoteInfo();
			VoteTypeQueryTask voteTypeQueryTask = new VoteTypeQueryTask(
					book.getBookNetId(), new NetTaskListener() {
						@Override
						public void onSuccess(ReaderProtocolTask readerProtocolTask,
								String result, long size) {
							Log.e("str", result);
							try {
								JSONObject json = new JSONObject(result);
								int code = json.optInt("code");
								if (code == 0) {
									JSONObject results = json
											.getJSONObject("results")
											.getJSONObject("");
									boolean canVote = results
											.optBoolean("first", false);
									boolean canReward = results
											.optBoolean("second", false);
									boolean canTicket = results
											.optBoolean("third", false);
									book.setBookVoteInfo(canVote,
											canReward, canTicket);
									voteInfo = book.getBookVoteInfo();
								} else if (code == 8000) {
									book.setBookVoteInfo(false, false, false);
									voteInfo = book.getBookVoteInfo();
								}
							} catch (JSONException e) {
								Log.printErrStackTrace("ReaderPageActivity", e, null, null);
								e.printStackTrace();
							}
						}

						@Override
						public void onError(ReaderProtocolTask readerProtocolTask,
								Exception exc) {
						}
					});
			ReaderTaskManager.getInstance().submit(voteTypeQueryTask);
		}
	}

	private ReaderAlertDialog getContinueReadDialog() {
		if (continueReadDialog == null) {
			continueReadDialog = new ReaderDialogFactory.Builder(
					this).setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.continue_read_dialog_title)
					.setMessage(R.string.continue_read_dialog_tips)
					.setPositiveButton(R.string.continue_read_dialog_agree,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									if (!(isFinishing() || continueReadDialog.isShowing())) {
										continueReadDialog.dismiss();
									}
									pageSwitcher.setKeepReading(true);
									pageSwitcher.restartReadTimer();
									pageSwitcher.refreshPage();
								}
							})
					.setNegativeButton(R.string.continue_read_dialog_disagree,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									if (!(isFinishing() || continueReadDialog.isShowing())) {
										continueReadDialog.dismiss();
									}
									pageSwitcher.refreshPage();
									messageHandler.removeMessages(1244);
									// ask again after 30 minutes
									messageHandler
											.sendEmptyMessageDelayed(
													1244,
													1800000L);
									Log.e("AUTO", "send msg");
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							if (!(isFinishing() || continueReadDialog.isShowing())) {
								continueReadDialog.dismiss();
							}
							pageSwitcher.setKeepReading(true);
							pageSwitcher.restartReadTimer();
							pageSwitcher.refreshPage();
						}
					})
					.create();
		}
		return continueReadDialog;
	}

	public void updateScreenKeepOn(){
		int remainTime = CommonUtils.getScreenOnMode(getApplicationContext(), false);
		if (remainTime > 0 && ReaderConstant.screenIdleTime < CommonUtils.getScreenOnDuration(this, ReaderSettings.getScreenProtect())) {
			getWindow().addFlags(128);
			messageHandler.sendEmptyMessageDelayed(1245, CommonUtils.getScreenOnDuration(this, ReaderSettings.getScreenProtect()) - ReaderConstant.screenIdleTime);
		}else if (remainTime < 0) {
			CommonUtils.setKeepScreenOn(getWindow(), true);
			messageHandler.removeMessages(1245);
		}
	}

	public void refreshScreenKeepOn(){
		clearScreenKeepOn();
		updateScreenKeepOn();
	}

	public void clearScreenKeepOn(){
		messageHandler.removeMessages(1245);
		getWindow().clearFlags(128);
	}

	private void applyLayoutMode() {
		boolean fullScreen = true;
		boolean addStatusBarPadding = false;
		boolean showStatusBar;
		if (isLandscape()) {
			showStatusBar = false;
			fullScreen = false;
		} else if (ReaderSettings.getStatusBarMode(getApplicationContext()) == 0) {
			if (ReadConfig.isImmersiveMode()) {
				showStatusBar = ReadConfig.isShowStatusBar();
				fullScreen = false;
			} else {
				showStatusBar = true;
				fullScreen = false;
				addStatusBarPadding = true;
			}
		} else if (ReadConfig.isImmersiveMode()) {
			showStatusBar = false;
			if (!ReadConfig.isShowStatusBar()) {
				fullScreen = false;
			}
		} else {
			showStatusBar = false;
			addStatusBarPadding = true;
		}
		applyStatusBarPadding(addStatusBarPadding);
		setFullScreenMode(fullScreen);
		ChannelUtils.refreshStatusBar(this, showStatusBar);
		if (needsLayoutUpdate) {
			refreshReadPage();
		}
	}

	private void applyStatusBarPadding(boolean immersive) {
		if (immersive) {
			ReaderTopBar.setTopPadding(ScreenUtils.getStatusBarHeight(this));
			PageHeader.setPaddingTop(ScreenUtils.getStatusBarHeight(this));
			PageContentLayout.setTopPadding(ScreenUtils.getStatusBarHeight(this));
		} else {
			ReaderTopBar.setTopPadding(0);
			PageHeader.setPaddingTop(0);
			PageContentLayout.setTopPadding(0);
		}
	}

    private void updateFooterBottomMargin(boolean showBookTail) {
        // On devices without immersive support, margins and insets are left exactly as they are.
        if (!ImmersiveUtils.isSupported()) {
            return;
        }
        // The bottom inset applies only when the orientation setting is not 0 and the book tail is
        // shown. The footer margin is then 8dp plus the navigation bar height; for example, at
        // density 2 with a 48px bar it is 16 + 48 = 64px.
        if (AppSettings.getOrientation(this.getApplicationContext()) != 0 && showBookTail) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageFooter.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                    ChannelUtils.dp2px(8.0F) + DeviceUtils.getNavigationBarHeight(this));
            pageFooter.setLayoutParams(layoutParams);

            PageListener.setBottomInset(DeviceUtils.getNavigationBarHeight(this));
            BookTailPainter.setBottomMargin(DeviceUtils.getNavigationBarHeight(this));

        } else {
            // In every other case the footer keeps only the 8dp margin, and both painters are told
            // there is no bottom inset.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageFooter.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                    ChannelUtils.dp2px(8.0F));
            pageFooter.setLayoutParams(layoutParams);

            PageListener.setBottomInset(0);
            BookTailPainter.setBottomMargin(0);
        }
    }

    private void updateFooterRightMargin(boolean showBookTail) {
        if (!ImmersiveUtils.isSupported()) {
            return;
        }

        // This is the counterpart of the bottom-margin rule: the right inset is used only when the
        // orientation setting is 0 and the book tail is shown.
        if (AppSettings.getOrientation(this.getApplicationContext()) == 0 && showBookTail) {

            PageListener.setRightInset(DeviceUtils.getNavigationBarHeight(this));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageFooter.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                    DeviceUtils.getNavigationBarHeight(this), layoutParams.bottomMargin);
            pageFooter.setLayoutParams(layoutParams);
        } else {

            // The right inset is reset to 0 on both the painter and the footer, so a value left
            // over from an earlier orientation is cleared.
            PageListener.setRightInset(0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageFooter.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, 0, layoutParams.bottomMargin);
            pageFooter.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onContentChanged() {

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onDownloadClick() {

    }

    public void refreshReadPage() {
        // Any page context that is not a TextPageContext is cast to EpubPageContext, so another
        // context type throws ClassCastException here.
        if (pageSwitcher.getmPageContext() instanceof TextPageContext) {
            pageSwitcher.getmPageContext().refresh();
        } else {
            ((EpubPageContext) pageSwitcher.getmPageContext()).refresh();
        }
        pageSwitcher.reset();
        pageSwitcher.getTopPage().invalidate();
        // Clears the flag set by markPageInvalid once the page has been refreshed.
        this.needsLayoutUpdate = false;
    }

    public void markPageInvalid() {
        this.needsLayoutUpdate = true;
    }

    @Override
    public int getReadMode() {
        return 1;
    }

    public void updateScreenOrientation() {
        // When ReaderSettings.initialized is true (the flag toggled by night mode), only the
        // status bar style is set, and the navigation bar is left unchanged.
        if (ReaderSettings.initialized) {
            ImmersiveUtils.setStatusBarStyle(ReaderPageActivity.this, true);
        } else {
            // Reading style 8 chooses the bar style from whether theme color index 1 is light.
            if (ReaderSettings.getReadingStyle() == 8) {
                if (TextLayoutUtil
                        .isLightColor(AppSettings.getThemeColors(ReaderPageActivity.this)[1])) {
                    ImmersiveUtils.setStatusBarStyle(ReaderPageActivity.this, false);
                    ImmersiveUtils.setNavigationBarStyle(ReaderPageActivity.this, false);
                } else {
                    ImmersiveUtils.setStatusBarStyle(ReaderPageActivity.this, true);
                    ImmersiveUtils.setNavigationBarStyle(ReaderPageActivity.this, true);
                }
            } else if (ReaderSettings.getReadingStyle() == 0
                    || ReaderSettings.getReadingStyle() == 1
                    || ReaderSettings.getReadingStyle() == 2
                    || ReaderSettings.getReadingStyle() == 4
                    || ReaderSettings.getReadingStyle() == 6) {
                ImmersiveUtils.setStatusBarStyle(ReaderPageActivity.this, false);
                ImmersiveUtils.setNavigationBarStyle(ReaderPageActivity.this, false);
            } else {
                ImmersiveUtils.setStatusBarStyle(ReaderPageActivity.this, true);
                ImmersiveUtils.setNavigationBarStyle(ReaderPageActivity.this, true);
            }
        }
    }

    public OnlineChapter getOnlineChapter(int chapterId) {
        // Chapter id 0 or a missing book yields null without querying the chapter info.
        return chapterId == 0 || book == null ? null : book
                .getMulitFile().getChapterInfo(chapterId);
    }

    public long getChapterUuid(int chapId) {
        // 0 stands for "no uuid", both for chapter id 0 and for a chapter with no info.
        if (chapId == 0) {
            return 0L;
        }

        OnlineChapter chapter = getOnlineChapter(chapId);
        return chapter != null ? chapter.getUUID() : 0L;
    }

    @Override
    public void onBuyProcessing() {

    }

    protected boolean supportOnlineChapterMark() {
        return false;
    }

    private void updateTips(final boolean needTips) {

    }

    private void initPageViews() {

    }

    private void restoreInstanceState(Bundle savedInstanceState) {

    }

    private void initReadMode() {

    }

    private void initListeners() {

    }

    private void initMenus() {

    }

    // Moves the chapter file aside, deletes it in the background and redraws the page.
    private void deleteChapterFile(final int chapterId,
            final boolean isCurrentChapter) {
        // Without an online helper there is no book id to build the chapter path from, so nothing
        // is moved, deleted or redrawn.
        if (onlineReadHelper == null) {
            return;
        }

        String pathName = BookPathUtil.getChapterFilePath(onlineReadHelper
                .getOnlineTag().getBookId(), chapterId);
        final java.io.File file = new java.io.File(pathName);
        final java.io.File delFile = new java.io.File(pathName + "del");
        // Renaming before the background delete frees the chapter path at once, so a chapter file
        // written later under the original name is never hit by the slow delete that runs
        // afterwards.
        file.renameTo(delFile);
        // The delete runs as a reader IO task, off the calling thread, and only ever touches the
        // renamed copy ending in "del".
        ReaderTaskManager.getInstance().submit(new ReaderIOTask() {
            @Override
            public void run() {
                FileUtils2.deleteFile(delFile);
            }
        });

        // The switcher is reset and the top page redrawn after the file is moved aside, so pages
        // cached from the removed chapter are dropped.
        pageSwitcher.reset();
        pageSwitcher.getTopPage().invalidate();
        // For the current chapter, jump to offset 0 of the same chapter id so it is loaded again
        // from its start.
        if (isCurrentChapter) {
            MarkPosition markPosition = new MarkPosition();
            markPosition.setPosition(chapterId, 0L);
            jumpWithPoint(markPosition, false, true, false);
        }
    }

    // Members the pieces call that none of them writes.

    /** The mark was read now: its read time is stored. */
    private void updateLastReadTime(Object mark) {
        ((Mark) mark).setReadTime(System.currentTimeMillis());
        MarkDbHandler.getInstance().updateMark((Mark) mark);
    }

    private void applyReadState(Mark mark) {
        mark.setReadTime(System.currentTimeMillis());
    }

    /** Shows the loading dialog while a free-traffic request runs, and closes it when it ends. */
    private BroadcastReceiver getActionReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ActionConstants.START_DIALOG_FREE_FLOW.equals(intent.getAction())) {
                    showLoadingDialog();
                } else {
                    dismissLoadingDialog();
                }
            }
        };
    }

    private boolean isOnlineBook() {
        return readMode == 1;
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** No prompt is laid over a screen shared with another app. */
    private boolean supportsFullScreen() {
        return isInMultiWindow();
    }

    private String formatChapterCount(int count) {
        return "共" + count + "章";
    }

    private boolean isListenEnabled() {
        return book != null && TtsCopyrightHandler.getInstance().isTtsAllowed(this, book.getBookNetId());
    }

    /** Buy results are told only while the screen is in front. */
    private boolean canShowBuyResult() {
        return hasWindowFocus;
    }

    private void onBookInputReady() {
        sendBookIdMessage(book);
    }

    /** The next chapter is being fetched: its page shows loading. */
    private void onNextChapterLoading(boolean withAnimation) {
        pageSwitcher.getTopPage().showLoadingPage();
        pageSwitcher.getTopPage().invalidate();
    }

    /** Loads the current chapter again, as bought or rented now. */
    private void reloadChapter() {
        if (onlineReadHelper != null) {
            loadChapterPage(onlineReadHelper.getCurMark(), PageIndex.current);
        }
    }

    private void refreshAfterPurchase() {
        reloadChapter();
    }

    /** Buys the chapters in a batch: the batch download screen of the book. */
    private void doBatchBuy() {
        if (onlineReadHelper != null) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), ChapterBatDownloadActivity.class);
            intent.putExtra("com.qq.reader.mark", onlineReadHelper.getMark());
            startActivity(intent);
        }
    }

    private void updateBatchProgress(int progress) {
        batchDownloadDialog.setMessage(getString(R.string.get_book_music_feed_loading) + progress + "%");
    }

    /** Charging is not offered: a toast says so. */
    private void gotoCharge() {
        ReaderToast.makeText(this, "暂不支持充值", 0).show();
    }

    // The pay page's listener: its states are shown, and its buy and coupon choices buy the chapter.

    @Override
    public void onStateChanged() {
        onPageStateChanged();
    }

    @Override
    public void onChargeClick() {
        gotoCharge();
    }

    @Override
    public void onCouponClick() {
        refreshTopInfo();
    }

    @Override
    public void onSubscribeClick() {
        refreshTopInfo();
    }

    @Override
    public void onPayOptionClick(int type) {
        refreshTopInfo();
    }

    @Override
    public boolean onBackKeyPressed() {
        exitReader(false);
        return true;
    }
}
