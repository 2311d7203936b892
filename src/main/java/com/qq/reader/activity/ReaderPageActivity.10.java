package com.qq.reader.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.qq.reader.AppSettings;
import com.qq.reader.model.AdvData;
import com.qq.reader.common.config.ActionConstants;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.db.handle.OnlineBookDb;
import com.qq.reader.common.drm.DrmCallbacks;
import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.common.mark.MarkUtils;
import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.protocol.ReadOnline;
import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.ImageOptions;
import com.qq.reader.common.utils.ProgressDialogUtil;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.imageloader.core.ImageLoader;
import com.qq.reader.core.imageloader.core.assist.FailReason;
import com.qq.reader.core.imageloader.core.listener.ImageLoadingListener;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.ReaderDBTask;
import com.qq.reader.core.readertask.tasks.ReaderShortTask;
import com.qq.reader.core.widget.ReaderToast;
import com.qq.reader.core.utils.DeviceUtils;
import com.qq.reader.cservice.bookfollow.BookFollowHandler;
import com.qq.reader.cservice.buy.task.BuyCallback;
import com.qq.reader.cservice.buy.task.BuyResult;
import com.qq.reader.cservice.buy.task.BuyTask;
import com.qq.reader.cservice.cloud.CloudMarkItem;
import com.qq.reader.cservice.download.handler.BookDownloadManager;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.cservice.download.handler.ObtainDownloadUrlResult;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.downoload.task.BookDownloadTask;
import com.qq.reader.module.bookchapter.ChapterParser;
import com.qq.reader.module.bookchapter.local.LocalChapterLoader;
import com.qq.reader.module.bookchapter.online.BookChapterSyncer;
import com.qq.reader.module.bookchapter.online.OnlineBookOperator;
import com.qq.reader.module.bookchapter.online.OnlineCacheVerifyResult;
import com.qq.reader.module.readpage.BookmarkSyncManager;
import com.qq.reader.module.readpage.PageFooter;
import com.qq.reader.module.readpage.PayPageAdv;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.module.readpage.ReadTimeReporter;
import com.qq.reader.module.readpage.ReadTipPopup;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.module.readpage.voteview.RoundBorderDrawable;
import com.qq.reader.plugin.PlugInFontsActivity;
import com.qq.reader.plugin.TtsPluginInstaller;
import com.qq.reader.plugin.tts.model.TtsRange;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.BatchDownloadDialog;
import com.qq.reader.view.BookBuyDialog;
import com.qq.reader.view.BottomBarView;
import com.qq.reader.view.BottomMenuView;
import com.qq.reader.view.ContinueReadDialog;
import com.qq.reader.view.DialogHandle;
import com.qq.reader.view.HelpScrollLayout;
import com.qq.reader.view.NewUserRewardDialog;
import com.qq.reader.view.PageAdvertismentView;
import com.qq.reader.view.PageContainerView;
import com.qq.reader.view.PageDialogView;
import com.qq.reader.view.PageHeader;
import com.qq.reader.view.ReadModeDialog;
import com.qq.reader.view.ReaderLayerView;
import com.qq.reader.view.ReaderMenuDialog;
import com.qq.reader.view.menu.NightModeToggleListener;
import com.qq.reader.view.tip.TipController;
import com.tencent.mars.xlog.Log;

/**
 * Reader screen that routes loader, buy, download, TTS and tip events through one message handler;
 * dispatchMessage handles each code and passes the rest to the base class.
 */
public class ReaderPageActivity extends ReaderBaseActivity implements ServiceConnection, SensorEventListener,
        DrmCallbacks.Listener,
        BuyCallback,
        BookDownloadManager.DownloadListener,
        DownloadUrlListener,
        ReaderPageSwither.Callback,
        PayPageController.Callback,
        PageDialogView.Listener,
        TipController.Listener,
        ReadModeDialog.Listener, ReaderLayerView.Listener, BottomMenuView.Listener {
    public static boolean activityLaunched;
    BookBuyDialog bottomMenu;
    boolean needsRefresh;
    PageContainerView adView;
    private OnlineReadProvider onlineReadHelper;
    private ReaderMenuDialog menuDialog;
    private PageFooter pageFooter;
    private volatile BookSource bookParser;
    private HelpScrollLayout helpLayout;
    private ImageView coverImage;
    private IBook book;
    private int bookmarkLeftMargin;
    private PageHeader pageHeader;
    private LocalChapterLoader chapterLoader;
    private boolean isAutoBuying;
    private BookmarkSyncManager chapterMarkLoader;
    private int chapterPrice;
    private boolean hasOnlineMenu;
    private BottomBarView bottomBar;
    private ProgressDialog progressDialog;
    private BatchDownloadDialog batchDownloadDialog;
    private BroadcastReceiver networkReceiver;
    private PageAdvertismentView adView2;
    private int pendingReadMode;
    private TipController payPageView;
    private BookChapterSyncer onlineChapterLoader;
    private NightModeListener nightModeListener;
    private ContinueReadDialog bookmarkDialog;
    public final int pageModeFlag;
    public final int layoutModeFlag;
    public final int fontModeFlag;
    public final int themeModeFlag;
    public final int bottomTapZone;
    public final int lightModeFlag;
    public final int eventCode;
    public final int menuShowState;
    public final int menuHideState;
    public final int doubleTapAction;
    public final int menuLockState;
    public final int kernelEventCode;
    public final int chapterBatchSize;
    public final int dialogCode;
    public final int backAction;
    public boolean autoTurnEnabled;
    private int errorCode;
    public ReaderPageSwither pageSwitcher;
    private boolean chapterLoaded;
    private boolean chapterNeedsRebuild;
    private Mark currentMark;
    volatile boolean isRunning;
    private int pendingEduAmount;
    private boolean addedToShelf;
    private NewUserRewardDialog newUserRewardDialog;
    Sensor lightSensor;
    private int lastEvent;
    public int readMode;
    private ReadTimeReporter pageLoader;
    private boolean resumed;
    private boolean activeFlag;
    private boolean hasShownTtsHint;
    private long lastBuyTime;
    private BookDownloadTask downloadTask;
    private boolean fromChapterJump;
    private ReaderToast toast;
    public String bookTitle;
    public String bidKey;
    public String chapterIdKey;
    int pendingPageIndex;
    boolean exitRequested;

    /**
     * Relays pay-page ad results to the handler with arg2 = 2. Success goes as 1246, failure as
     * 1247 with the error code in arg1.
     */
    class OnlineLoadCallback implements PayPageAdv.PayAdvCallback {
        @Override
        public void onSuccess(int code, String message) {
            Message msg = ReaderPageActivity.this.messageHandler.obtainMessage();
            msg.arg2 = 2;
            msg.obj = message;
            msg.what = 1246;
            ReaderPageActivity.this.messageHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(int code, String errMsg) {
            Message msg = ReaderPageActivity.this.messageHandler.obtainMessage();
            msg.arg1 = code;
            msg.arg2 = 2;
            msg.obj = errMsg;
            msg.what = 1247;
            ReaderPageActivity.this.messageHandler.sendMessage(msg);
        }
    }

    /**
     * Same relay as OnlineLoadCallback, but tagged arg2 = 1. Case 1247 reads arg2 to tell the two
     * sources apart.
     */
    class LocalLoadCallback implements PayPageAdv.PayAdvCallback {
        @Override
        public void onSuccess(int code, String message) {
            Message msg = ReaderPageActivity.this.messageHandler.obtainMessage();
            msg.arg2 = 1;
            msg.obj = message;
            msg.what = 1246;
            ReaderPageActivity.this.messageHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(int code, String errMsg) {
            Message msg = ReaderPageActivity.this.messageHandler.obtainMessage();
            msg.arg1 = code;
            msg.arg2 = 1;
            msg.obj = errMsg;
            msg.what = 1247;
            ReaderPageActivity.this.messageHandler.sendMessage(msg);
        }
    }

    private class NightModeListener implements NightModeToggleListener {
        @Override
        public void openSettings() {
            ChannelUtils.applyBrightness(ReaderPageActivity.this);
        }

        /**
         * Flips the global night-mode flag and saves the new value before repainting, so the
         * stored setting always matches what is shown.
         */
        public void toggleNightMode() {
            ReaderSettings.initialized ^= true;
            ReaderSettings.setNightMode(ReaderSettings.initialized);

            ReaderPageActivity.this.applyNightMode();

            // Both branches record the same counter, so the night-mode stat does not tell the two
            // directions apart.
            if (ReaderSettings.initialized) {
                StatCounter.onEvent(40, 1);
            } else {
                StatCounter.onEvent(40, 1);
            }
        }
    }

    private class PageChangeFlags {
        boolean changedFlag;
        boolean autoReadEnabled;
    }

    @Override
    protected boolean dispatchMessage(Message msg) {
        Message message = msg;
        switch (msg.what) {
            case 10001000: {
                if (this.helpLayout == null || this.helpLayout.getVisibility() != View.VISIBLE) {
                    if (this.payPageView == null || !this.payPageView.isShowing()) {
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
                    this.downloadBook(this.currentMark);
                    break;
                } else {
                    break;
                }
            }
            case 1204:
                if (!this.dismissLoadingDialog()) {
                    return true;
                }
                ReaderToast.makeText(this.getApplicationContext(), this.getString(R.string.download_faile), 0).show();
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
                (this.bottomMenu = new BookBuyDialog(this, this.messageHandler, bookId, filePath, price, originalPrice, priceText, discount, discountText, null, 0)).open();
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
                this.reloadPages();
                final int eventcode = msg.arg1;
                if (eventcode == -3) {
                    this.onlineReadHelper.getMark().setNewBookByCode(1);
                    this.pageSwitcher.setBookChanged(true);
                    this.showPayPageRecommend(true);
                } else if (eventcode == -11) {
                    this.showPayPageRecommend(false);
                    if (this.messageHandler != null && !this.messageHandler.hasMessages(1248)) {
                        this.messageHandler.sendEmptyMessage(1248);
                    }
                }
                // Passes false as the first argument only for code -3.
                this.refreshBookInfo(eventcode != -3, true);
                break;
            }
            case 1208: {
                try {
                    final AdvData advData = (AdvData) msg.obj;
                    this.adView2.setAdvData(advData);
                    this.adView2.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                }
                break;
            }
            case 1209: {
                if (this.adView2.getVisibility() == View.VISIBLE) {
                    this.adView2.setVisibility(View.INVISIBLE);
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
                final PayPageController.PayPage clickedPage = (PayPageController.PayPage) msg.obj;
                if (clickedPage == null || this.onlineReadHelper == null) {
                    break;
                }
                final ReadOnline.ReadOnlineResult payResult = clickedPage.getResult();
                boolean backgroundBuy = payResult != null && payResult.isChapterPay();
                final PayPageController.PayPage payPageAdv = this.pageSwitcher.getBookCore().getPayPageController()
                        .getPayPage();
                // Uses the chapter id of the controller's current pay page, not of the clicked
                // page in msg.obj.
                int category = payPageAdv.getChapterId();
                if (msg.arg1 == 100) {
                    this.onlineReadHelper.getMark().setSourceCategory(category);
                    this.isAutoBuying = true;
                    this.openChapter(this.onlineReadHelper.getMark(), category);
                } else if (msg.arg1 == 101) {
                    this.onlineReadHelper.getMark().setSourceCategory(category);
                    this.isAutoBuying = false;
                    payPageAdv.setStatusText(this.getString(R.string.paypage_loading));
                    this.openChapter(this.onlineReadHelper.getMark(), category);
                } else if (backgroundBuy || this.onlineReadHelper.getMark().getReadDuration() > 0L) {
                    // The checked flag and isAutoBuying are set only around the openChapter call
                    // and cleared right after it, so they only affect that one call.
                    final Mark chapterMark = this.onlineReadHelper.getMark();
                    chapterMark.setChecked(true);
                    chapterMark.setSourceCategory(category);
                    this.isAutoBuying = true;
                    this.openChapter(chapterMark, category);
                    payPageAdv.setStatusText(this.getString(R.string.paypage_buying));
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
                    payPageAdv.setStatusText(string);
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
                        ChapterParser.getInstance().setMarks(marks);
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
                            this.jumpToPosition(position, false, false, true);
                        }
                    } else {
                        ReaderToast.makeText(this, "解析目录失败", 0).show();
                    }
                }
                this.pageSwitcher.refreshCurrentPage();
                this.pageSwitcher.refreshPageLayout();
                this.pageSwitcher.getTopPage().invalidate();
                // For online books this also schedules the TTS plugin check (1228) 800 ms later.
                if (this.book.getBookNetId() > 0L) {
                    this.onOnlineBookOpened();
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
                EventLogger.log("event_B144", null);
                final BuyResult buyResult = (BuyResult) msg.obj;
                if (buyResult.getBuyType() != 1 && !this.canShowBuyResult()) {
                    return true;
                }
                this.handleBuyResult(buyResult);
                if (this.readMode == 1 && this.pageSwitcher.getBookCore().getPayPageController().getState() != 999) {
                    this.openChapter(this.onlineReadHelper.getMark(), this.onlineReadHelper.getMark().getSourceCategory());
                }
                break;
            }
            // Type 1 failures update the pay page itself. Code -6 becomes charge state 1009;
            // anything else becomes retry state 1001 with the tip cleared. Other types show
            // dialogs.
            case 1219: {
                final BuyResult buyResult = (BuyResult) msg.obj;
                if (buyResult.getBuyType() == 1) {
                    final int sourceCategory = this.onlineReadHelper.getMark().getSourceCategory();
                    final PageIndex pageIndex = this.pageSwitcher.getBookCore().getPayPageController().getPayPage().getPageIndex();
                    final ReadOnline.ReadOnlineResult readResult = this.pageSwitcher.getBookCore().getPayPageController().getPayPage().getResult();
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
                            buyDialog.open();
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
                final TipController tips = this.payPageView;
                if ((tips == null || !tips.isShowing()) && !this.isFinishing() && this.readMode == 1
                        && this.onlineReadHelper.getMark().getCategory() >= 10
                        && DeviceUtils.isNetworkAvailable() && !AppSettings.hasShownLateGuide(this)
                        && !ActionConstants.hideGuide && this.coverImage == null) {
                    this.closeMenu();
                    this.closePopups();
                    this.showLateChapterGuide();
                    AppSettings.setLateGuideShown(this);
                }
                break;
            }
            // The early-chapter guide needs chapter 5 or lower and, unlike 1221, does not check
            // the network. It is also shown at most once.
            case 1222: {
                final TipController tips = this.payPageView;
                if ((tips == null || !tips.isShowing()) && !this.isFinishing() && this.readMode == 1
                        && this.onlineReadHelper.getMark().getCategory() <= 5
                        && !AppSettings.hasShownEarlyGuide(this) && !ActionConstants.hideGuide
                        && this.coverImage == null) {
                    this.closeMenu();
                    this.closePopups();
                    this.showEarlyChapterGuide();
                    AppSettings.setEarlyGuideShown(this);
                }
                break;
            }
            case 1224: {
                this.dismissPopupIfShowing();
                this.chapterLoaded = true;
                this.openBook(true);
                break;
            }
            case 1225: {
                this.dismissPopupIfShowing();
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
                final PageIndex pageIndex = this.pageSwitcher.getBookCore().getPayPageController().getPayPage().getPageIndex();
                this.updateReadState(999, 0, "", 0, "", "", pageIndex, "", null);
                boolean checkResult = false;
                try {
                    if (this.readMode == 1) {
                        final boolean payChecked = this.checkPayState(local_currentMark);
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
                this.reloadPages();
                final ReadOnline.ReadOnlineResult loadResult = (ReadOnline.ReadOnlineResult) msg.obj;
                final int sourceCategory = this.onlineReadHelper.getMark().getSourceCategory();
                final PageIndex currentIndex = this.pageSwitcher.getBookCore().getPayPageController().getPayPage().getPageIndex();
                final PayPageController controller = this.pageSwitcher.getBookCore().getPayPageController();
                final int previousState = controller.getPreviousState();
                final ReadOnline.ReadOnlineResult pageResult = controller.getPayPage().getResult();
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
                this.reloadPages();
                final ReadOnline.ReadOnlineResult payInfo = (ReadOnline.ReadOnlineResult) msg.obj;
                final int sourceCategory = this.onlineReadHelper.getMark().getSourceCategory();
                final String chapterTag = payInfo.getChapterTag();
                this.onlineReadHelper.getMark().setTagAlt(chapterTag);
                final PageIndex currentIndex = this.pageSwitcher.getBookCore().getPayPageController().getPayPage().getPageIndex();
                if (LoginManager.isLoggedIn()) {
                    new Bundle().putString("message", payInfo.getMessage());
                    if (msg.arg1 == -5) {
                        this.updateReadState(1006, sourceCategory, "", -1, this.getString(R.string.paypage_openvip),
                                payInfo.getMessage(), currentIndex, chapterTag, payInfo);
                        break;
                    }
                    // App parameters are added after "&", so payUrl is expected to already have a
                    // query string.
                    final String payUrl = payInfo.getPayUrl() + "&" + AppInfoUtil.getAppParams(this.getApplicationContext());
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
                this.onObtained((DialogHandle) msg.obj);
                return true;
            }
            // Shows dialog 803 only when the cached chapter id in arg1 is the chapter being read.
            case 1250: {
                Log.d("cacheChapterId", "" + msg.arg1);
                if (this.onlineReadHelper != null) {
                    final Mark local_mark = this.onlineReadHelper.getMark();
                    Log.d("currentChapter", "" + local_mark.getCategory());
                    if (msg.arg1 == local_mark.getCategory()) {
                        showSimpleDialog(803);
                    }
                }
                return true;
            }
            case 1235: {
                dismissPopupIfShowing();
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
                    getContinueReadDialog().close();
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
                if (this.readMode == 1 && this.pageSwitcher.getBookCore().getPayPageController().getState() != 999) {
                    this.openChapter(this.onlineReadHelper.getMark(), this.onlineReadHelper.getMark().getSourceCategory());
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
                        final ReadTimeReporter reporter = this.pageLoader;
                        if (reporter != null) {
                            reporter.refresh();
                        }
                    }
                }
                Toast.makeText(this, rewardMsg, 0).show();
                if (PayPageAdv.current != null) {
                    PayPageAdv.current.hasShown = false;
                }
                this.pageSwitcher.reloadPage(PageIndex.current);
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
            case 1248: {
                if (this.onlineChapterLoader != null) {
                    this.onlineChapterLoader.checkUpdate(this.messageHandler);
                }
                return true;
            }
            // The TTS plugin downloads only when settings allow it (otherwise dialog 307) and a
            // user is logged in.
            case 1228: {
                final TtsPluginInstaller ttsPluginInstaller = new TtsPluginInstaller(this.getApplicationContext(), this.messageHandler);
                if (ttsPluginInstaller.shouldDownload()) {
                    if (!AppSettings.isPluginDownloadAllowed(this.getApplicationContext())) {
                        this.showSimpleDialog(307);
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
                (this.newUserRewardDialog = new NewUserRewardDialog(this, data)).open();
                return true;
            }
            case 10004022:
                ReaderToast.makeText(this, "登录鉴权失败", 0).show();
                break;
            case 10004023:
                this.finish();
                break;
            // For local trial books in readMode 0, the cloud bookmark prompt is skipped. The
            // bundle keys are the values of the bookTitle, bidKey and chapterIdKey fields.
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
                bundle.putLong(this.bookTitle, cloudMark.getBookId());
                bundle.putInt(this.bidKey, cloudMark.getChapterIndex());
                bundle.putInt(this.chapterIdKey, cloudMark.getChapterOffset());
                this.showReaderDialog(605, bundle);
                break;
            }
            // The page repaints if saving remarks or syncing notes returns non-zero. Cloud sync
            // needs a login and skips Mark objects whose book id is 0.
            case 2001:
                if (this.saveRemarks(IBook.mRemarksList) != 0 || this.syncLocalNotes() != 0) {
                    this.pageSwitcher.refreshCurrentPage();
                    this.pageSwitcher.getTopPage().invalidate();
                }
                if (LoginManager.isLoggedIn()
                        && (!(msg.obj instanceof Mark) || ((Mark) msg.obj).getBookId() != 0L)) {
                    this.syncMarks(msg.obj);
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
            case 21000: {
                if (this.onlineReadHelper == null) {
                    return true;
                }
                if (msg.arg1 != 3 && this.readMode == 1) {
                    ReaderTaskManager.getInstance().submit(new ReaderShortTask() {
                        @Override
                        public void run() {
                            ReaderPageActivity.this.book.initFileList(ReaderPageActivity.this.onlineReadHelper.getMark(), true);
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
                    ReaderToast.makeText(this, R.string.online_download_error, 0).show();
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
                            final int chapterUuid = (int) onlineChapter.getUUID();
                            int newChapterId = position.getChapterId();
                            final SparseArray<Integer> uuidMap = this.onlineChapterLoader.getChapterOperator().getBookInfo().getUuidChapterMap();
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
            case 21001:
                if (!this.dismissLoadingDialog()) {
                    return true;
                }
                ReaderToast.makeText(this.getApplicationContext(), this.getString(R.string.download_faile), 0).show();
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
                ReaderToast.makeText(this.getApplicationContext(), this.getString(R.string.download_faile), 0).show();
                break;
            // Drops the cached chapter only when it belongs to this online book, then refreshes on
            // a later loop pass.
            case 21014: {
                OnlineChapter chapterInfo = (OnlineChapter) msg.obj;
                if (this.book != null && this.readMode == 1 && chapterInfo != null && this.book.getBookNetId() == chapterInfo.getBookId()) {
                    this.pageSwitcher.getBookCore().getChapterCache().removeChapter(chapterInfo.getChapterId());
                    if (this.onlineChapterLoader != null) {
                        this.onlineChapterLoader.onChapterLoaded(chapterInfo, this.messageHandler);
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
                ReaderToast.makeText(this, "章节下载成功", 0).show();
                break;
            case 21008:
                ReaderToast.makeText(this, "章节下载失败", 0).show();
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
                this.pageSwitcher.getTopPage().getTtsModeController().onRangeStart((TtsRange) msg.obj);
                break;
            }
            case 200004: {
                this.pageSwitcher.getTopPage().getTtsModeController().onRangeEnd((TtsRange) msg.obj);
                break;
            }
            case 200006:
                break;
            // Ends the previous range and starts the same range again on the TTS controller.
            case 200007: {
                this.pageSwitcher.getTopPage().getTtsModeController().onRangeEnd((TtsRange) msg.obj);
                this.pageSwitcher.getTopPage().getTtsModeController().onRangeStart((TtsRange) msg.obj);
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
                this.showBookStatus(true);
                break;
            }
            case 1120: {
                this.closeReader();
                return true;
            }
            case 1121: {
                this.closeReader();
                return true;
            }
            case 1122: {
                this.showSimpleDialog(603);
                return true;
            }
            case 1123: {
                this.showSimpleDialog(602);
                return true;
            }
            case 1124: {
                this.closeReader();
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
}
