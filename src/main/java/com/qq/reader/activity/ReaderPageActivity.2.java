package com.qq.reader.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.qq.reader.AppSettings;
import com.qq.reader.common.config.ActionConstants;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.drm.DrmHelper;
import com.qq.reader.common.json.GsonUtil;
import com.qq.reader.common.callback.IntCallback;
import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.monitor.StatisticsManager;
import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.protocol.ReadOnline;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.utils.DeviceUtils;
import com.qq.reader.cservice.buy.handler.BuyCallback;
import com.qq.reader.cservice.download.handler.BookDownloadManager;
import com.qq.reader.cservice.download.handler.DownloadBookQueue;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.cservice.onlineread.OnlineBookLauncher;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.module.readpage.PageEventHandler;
import com.qq.reader.module.readpage.PageFooter;
import com.qq.reader.module.readpage.PayAdvLoader;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.module.readpage.TextPageViewCreator;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.BookmarkView;
import com.qq.reader.view.FlipContainerLayout;
import com.qq.reader.view.FlipLayout;
import com.qq.reader.view.PageAdvertismentView;
import com.qq.reader.view.PageHeader;
import com.qq.reader.view.PageDialogView;
import com.qq.reader.view.PageContainerView;
import com.qq.reader.view.DialogHandle;
import com.qq.reader.view.ReadModeDialog;
import com.qq.reader.view.ReaderMenuDialog;
import com.qq.reader.view.ReaderLayerView;
import com.qq.reader.view.BottomBarView;
import com.qq.reader.view.BottomMenuView;
import com.qq.reader.view.setting.SettingMenuListener;
import com.qq.reader.view.tip.TipDialog;
import com.tencent.mars.xlog.Log;
import com.ixlefen.readersdk.host.HostAPI;

import java.io.File;
import java.util.List;

/**
 * 阅读页面
 */
public class ReaderPageActivity extends ReaderBaseActivity implements ServiceConnection, SensorEventListener,
    DrmHelper.DrmListener, BuyCallback, BookDownloadManager.DownloadProgressListener, DownloadUrlListener,
    ReaderPageSwither.TurnPageListener, PayPageController.PayPageListener, PageDialogView.DialogListener,
    TipDialog.TipCallback, ReadModeDialog.ReadModeListener, ReaderLayerView.LayerListener,
    BottomMenuView.MenuListener {
    PageContainerView adView;
    private OnlineReadProvider onlineReadHelper;
    private ReaderMenuDialog menuDialog;
    private PageFooter pageFooter;
    private ImageView coverImage;
    private IBook book;
    private BookmarkView bookmarkView;
    private PageHeader pageHeader;
    private FlipContainerLayout flipContainer;
    private ImageView fingerImage;
    private boolean autoTurning;
    private DialogHandle continueReadDialog;
    private String filePath;
    private BottomBarView bottomBar;
    private BroadcastReceiver batteryChangeReceiver;
    private BroadcastReceiver networkReceiver;
    private IntentFilter intentFilter;
    private PageAdvertismentView adView2;
    public final int actionShowMenu;
    public final int actionShowCatalog;
    public final int actionPrevPage;
    public final int actionNextPage;
    public final int backAction;
    public final int actionShowSettings;
    public final int actionAutoRead;
    public final int actionBookmark;
    public final int actionSearch;
    public final int doubleTapAction;
    public final int actionShare;
    public final int actionExit;
    public final int actionVolume;
    private int errorCode;
    public ReaderPageSwither pageSwitcher;
    private boolean chapterLoaded;
    private boolean chapterNeedsRebuild;
    private Mark currentMark;
    private int fileType;
    volatile boolean isRunning = false;
    private int lastEvent;
    Sensor lightSensor;
    private int bookType;
    private int readMode;
    private int eventCode;
    private final int initialState;
    private boolean flipHandled;
    private DownloadBookQueue downloadManager;
    public String chapterIdKey = null;
    boolean exitRequested = false;

    /**
     * Sends pay/ad load results for an online book to the message handler; arg2 = 2 tags the
     * source as online, so the handler can tell it apart from LocalLoadCallback, which uses arg2 =
     * 1.
     */
    class OnlineLoadCallback implements PayAdvLoader.PayAdvCallback {

        @Override
        public void onSuccess(int type, final String info) {
            Message msg = messageHandler.obtainMessage();
            msg.arg2 = 2;
            msg.obj = info;
            // What 1246 carries a success; the matching failure path below uses 1247 with the
            // error code in arg1.
            msg.what = 1246;
            messageHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(int errorCode, final String errorMessage) {
            Message msg = messageHandler.obtainMessage();
            msg.arg1 = errorCode;
            msg.arg2 = 2;
            msg.obj = errorMessage;
            msg.what = 1247;
            messageHandler.sendMessage(msg);
        }

    }

    /**
     * Same message shape as OnlineLoadCallback but tagged arg2 = 1, so both callbacks can share
     * message codes 1246 and 1247.
     */
    class LocalLoadCallback implements PayAdvLoader.PayAdvCallback {

        @Override
        public void onSuccess(int type, final String info) {
            Message msg = messageHandler.obtainMessage();
            msg.arg2 = 1;
            msg.obj = info;
            msg.what = 1246;
            messageHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(int errorCode, final String errorMessage) {
            Message msg = messageHandler.obtainMessage();
            msg.arg1 = errorCode;
            msg.arg2 = 1;
            msg.obj = errorMessage;
            msg.what = 1247;
            messageHandler.sendMessage(msg);
        }

    }

    /**
     * Menu callbacks for the day/night toggle and the settings page.
     */
    private class NightModeListener implements SettingMenuListener {
        public void toggleNightMode() {
            // ReaderSettings.initialized is the night-mode flag here: it is flipped, persisted,
            // then applied, so the saved value and the drawn theme always match.
            ReaderSettings.initialized = !ReaderSettings.initialized;
            ReaderSettings.setNightMode(ReaderSettings.initialized);

            applyNightModeSettings();
            // Both branches count the same stat (40, 1), so the stat does not record which mode
            // was chosen.
            if (ReaderSettings.initialized) {
                StatCounter.onEvent(40, 1);
            } else {
                // 切换到日间模式
                StatCounter.onEvent(40, 1);
            }
        }

        @Override
        public void openSettings() {
            ChannelUtils.applyBrightness(ReaderPageActivity.this);
        }

    }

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
                AppSettings.setStartCount(getContext(), 1);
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
                initViews();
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
                    initFromBundle(data);
                }
                return false;
            }
        });

        adView2 = (PageAdvertismentView) findViewById(R.id.push_msg);
        adView2.attach(this);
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
        showBookStatus(true);
    }

    private void onInactiveEvent() {
        eventCode = 10002;

        showBookStatus(false);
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
        // launcher when there is no book id; results 2 and 3 finish if no book is open.
        if (loginCallback == null)
        {
            loginCallback = new IntCallback() {

                @Override
                public void accept(int value) {
                    switch (value) {
                    case 1:
                    {
                        if (originalMark == null || originalMark.getBookId() == 0) {
                            OnlineBookLauncher launcher = new OnlineBookLauncher(OnlineBookLauncher.instance);
                            launcher.launch(ReaderPageActivity.this);
                            // 10004023 is posted one second after the launcher starts.
                            messageHandler.sendEmptyMessageDelayed(10004023, 1000);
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
                    if(pageSwitcher.getBookCore().getChapterState().getCode() == 1008)
                    {
                        if(!mark.isNotDownloaded())
                        {
                            pageSwitcher.getBookCore().resetState();
                        }
                    }

                    pageSwitcher.getTopPage().bindBook(book,1,fileType);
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
        // Receivers are registered on every call, so each call adds another registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(
            "com.qq.reader.chapter.updatecount"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(
            "com.qq.reader.chapter.updatefilelist"));
        
        IntentFilter utilFilter = new IntentFilter(ActionConstants.START_DIALOG_FREE_FLOW);
        utilFilter.addAction(ActionConstants.HIDE_DIALOG_FREE_FLOW);
        utilFilter.addAction(ActionConstants.CANCLE_DIALOG_FREE_FLOW);
        LocalBroadcastManager.getInstance(this).registerReceiver(getActionReceiver(), utilFilter);
        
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

        onlineReadHelper = createOnlineProvider(newMark);
        onlineReadHelper.setCurMark(newMark);
        applyMarkToReader(newMark);
        StatCounter.count(newMark.getKey(), newMark.getCategory());
        currentMark = MarkDbHandler.getInstance().findMark(mark.getKey(), true);

        // A null file gives error 1001; an existing non-empty file is read now; otherwise the
        // chapter has to be fetched or shown as pending.
        File file = onlineReadHelper.resolveFile(-12);
        if (file == null) {
            errorCode = 1001;
            chapterLoaded = false;
        } else if (file.exists() && file.length() > 0) {
            chapterLoaded = isChapterReady(newMark);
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
                showChapterAt(null, newMark.getSourceCategory(), PageIndex.current, 1004);
                refreshBookInfo(false, true);
                chapterNeedsRebuild = true;
            } else {
                // A current mark that has an access time disables the new mark before it is shown.
                if (currentMark != null && currentMark.hasAccessTime()) {
                    newMark.setEnabled(false);
                }
                showMarkPage(newMark, PageIndex.current);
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
}
