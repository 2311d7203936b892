package com.qq.reader.activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.monitor.StatisticsManager;
import com.qq.reader.core.readertask.tasks.ReaderDownloadTask;
import com.qq.reader.core.readertask.tasks.ReaderShortTask;
import com.qq.reader.cservice.download.handler.BookDownloadManager;
import com.qq.reader.cservice.download.handler.DownloadBookQueue;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.module.readpage.ReaderTextPageView;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.BookmarkView;
import com.qq.reader.view.BottomBarView;
import com.qq.reader.view.BottomMenuView;
import com.qq.reader.view.FlipContainerLayout;
import com.qq.reader.view.HelpScrollLayout;
import com.qq.reader.view.PageAdvertismentView;
import com.qq.reader.view.PageContainerView;
import com.qq.reader.view.PageDialogView;
import com.qq.reader.view.PageHeader;
import com.qq.reader.view.ReadModeDialog;
import com.qq.reader.view.ReaderLayerView;
import com.qq.reader.view.ReaderListDialog;
import com.qq.reader.view.ReaderMenuDialog;
import com.qq.reader.view.ReaderSettingsDialog;
import com.tencent.mars.xlog.Log;

public class ReaderPageActivity extends ReaderBaseActivity implements ServiceConnection, SensorEventListener,
        com.qq.reader.common.drm.DrmManager.DrmCallback, com.qq.reader.cservice.buy.handler.BuyCallback,
        BookDownloadManager.DownloadProgressListener, DownloadUrlListener, ReaderPageSwither.PageSwitchListener,
        com.qq.reader.module.readpage.PayPageController.PayPageListener, PageDialogView.Callback,
        com.qq.reader.view.tip.TipController.TipCallback, ReadModeDialog.ReadModeListener,
        ReaderLayerView.LayerListener, BottomMenuView.MenuListener {
    com.qq.reader.view.ReaderPopup readerPopup;
    boolean pendingRefresh;
    PageContainerView pageContainerView;
    private OnlineReadProvider onlineReadHelper;
    private ReaderMenuDialog readerMenuDialog;
    private volatile com.qq.reader.readengine.fileparse.BookFileParser bookParser;
    private HelpScrollLayout helpLayout;
    private ImageView helpImageView;
    private IBook book;
    private BookmarkView bookmarkView;
    private PageHeader pageHeader;
    private ReaderSettingsDialog settingsDialog;
    private FlipContainerLayout flipContainer;
    private com.qq.reader.module.readpage.PageController pageController;
    private BottomBarView bottomBarView;
    private PageAdvertismentView advertisementView;
    private int savedProgress;
    private NightModeListener nightModeListener;
    private com.qq.reader.view.DisplayMenuDialog displayMenu;
    private ReaderLayerView layerView;
    private boolean openedChapterList;
    private ReadModeDialog readModeDialog;
    public final int menuCatalog;
    public final int menuLayer;
    public final int menuProgress;
    public final int menuExit;
    public final int menuSettings;
    public final int menuReadMode;
    public final int menuBack;
    public final int menuDisplay;
    public final int menuDownload;
    public final int menuChapterList;
    public final int menuOrientation;
    public final int menuNightMode;
    public boolean pageLayoutChanged;
    public ReaderPageSwither pageSwitcher;
    private Mark currentMark;
    volatile boolean bookLoaded;
    private boolean menuEnabled;
    private int bookType;
    private final int maxPageCount;
    private boolean returnedFromBuy;
    private DownloadBookQueue downloadQueue;
    private int viewWidth;
    private int viewHeight;
    private String pendingChapterKey;
    private com.qq.reader.module.bookdetail.BookDetailInfo bookDetail;
    private com.qq.reader.core.widget.ReaderToast toast;
    public String entrance;
    private boolean waitingForResult;

    /**
     * Reports chapter-load results as handler messages, so results are handled on the handler's
     * thread. arg2 = 2 marks this as the secondary load. PrimaryLoadCallback sends the same "what"
     * codes with arg2 = 1.
     */
    class SecondaryLoadCallback implements com.qq.reader.module.readpage.ChapterLoadManager.LoadCallback {
        @Override
        public void onSuccess(int code, String obj) {
            Message message = ReaderPageActivity.this.handler.obtainMessage();
            message.arg2 = 2;
            message.obj = obj;
            // 1246 is the success code and 1247 the failure code, the same for both callbacks. The
            // receiver tells the two loads apart only by arg2.
            message.what = 1246;
            ReaderPageActivity.this.handler.sendMessage(message);
        }

        @Override
        public void onFailed(int arg1, String obj) {
            Message message = ReaderPageActivity.this.handler.obtainMessage();
            // The failure code from the loader travels in arg1. The success path leaves arg1
            // unset.
            message.arg1 = arg1;
            message.arg2 = 2;
            message.obj = obj;
            message.what = 1247;
            ReaderPageActivity.this.handler.sendMessage(message);
        }
    }

    /**
     * Same message shape as SecondaryLoadCallback, but with arg2 = 1. The two classes must keep
     * the same "what" codes or the receiver will mix them up.
     */
    class PrimaryLoadCallback implements com.qq.reader.module.readpage.ChapterLoadManager.LoadCallback {
        @Override
        public void onSuccess(int code, String obj) {
            Message message = ReaderPageActivity.this.handler.obtainMessage();
            message.arg2 = 1;
            message.obj = obj;
            message.what = 1246;
            ReaderPageActivity.this.handler.sendMessage(message);
        }

        @Override
        public void onFailed(int arg1, String obj) {
            Message message = ReaderPageActivity.this.handler.obtainMessage();
            message.arg1 = arg1;
            message.arg2 = 1;
            message.obj = obj;
            message.what = 1247;
            ReaderPageActivity.this.handler.sendMessage(message);
        }
    }

    private class NightModeListener implements com.qq.reader.view.menu.MenuCallback {
        @Override
        public void onOpenSettings() {
            com.qq.reader.common.utils.ChannelUtils.applyBrightness(ReaderPageActivity.this);
        }

        public void toggleNightMode() {
            // XOR with true flips the static flag in place. The new value is then persisted, and
            // only after that is the page redrawn, so applyNightMode sees the updated flag.
            com.qq.reader.common.utils.ReaderSettings.initialized ^= true;
            com.qq.reader.common.utils.ReaderSettings.setNightMode(com.qq.reader.common.utils.ReaderSettings.initialized);
            ReaderPageActivity.this.applyNightMode();
            if (com.qq.reader.common.utils.ReaderSettings.initialized) {
                com.qq.reader.common.monitor.StatCounter.onEvent(40, 1);
            } else {
                com.qq.reader.common.monitor.StatCounter.onEvent(40, 1);
            }
        }
    }

    private class ChapterNavigationState {
        boolean hasPrevious;
        boolean hasNext;
    }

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
                    ReaderPageActivity.this.handler.sendEmptyMessage(1201);
                }
            });
            displayMenu.setItemClickListener(new com.qq.reader.view.DisplayMenuDialog.ItemClickListener() {
                @Override
                public void onItemClick(int item) {
                    // Item 9 is first passed through handleMenuItem as 8. Then the brightness
                    // panel opens and this dialog is dismissed. Every other item is forwarded
                    // unchanged.
                    if (item == 9) {
                        ReaderPageActivity.this.handleMenuItem(8);
                        ReaderPageActivity.this.getBrightnessPanel().show();
                        ReaderPageActivity.this.displayMenu.dismiss();
                        com.qq.reader.common.monitor.StatCounter.onEvent(12, 1);
                    } else {
                        ReaderPageActivity.this.handleMenuItem(item);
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
                                        int turnMode = com.qq.reader.common.utils.ReaderConfig.getPageTurnMode();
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
                                                int currentMode = com.qq.reader.common.utils.ReaderConfig.getPageTurnMode();
                                                // The mode is written only when it differs from the
                                                // current one. The statistic is recorded even when
                                                // the same row is picked again.
                                                if (which != 0) {
                                                    if (which != 1) {
                                                        if (which == 2) {
                                                            if (currentMode != 0) {
                                                                com.qq.reader.common.utils.ReaderConfig.setPageTurnMode(0);
                                                            }
                                                            com.qq.reader.common.monitor.StatCounter.onEvent(50, 1);
                                                        }
                                                    } else {
                                                        if (currentMode != 1) {
                                                            com.qq.reader.common.utils.ReaderConfig.setPageTurnMode(1);
                                                        }
                                                        com.qq.reader.common.monitor.StatCounter.onEvent(49, 1);
                                                    }
                                                } else {
                                                    if (currentMode != 2) {
                                                        com.qq.reader.common.utils.ReaderConfig.setPageTurnMode(2);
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
                                                            "\u7ffb\u9875\u65b9\u5f0f\u5207\u6362\u6210\u529f", 0).show();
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
                                            && ReaderPageActivity.this.bookParser instanceof com.qq.reader.readengine.kernel.layout.LayoutParser) {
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
                            ReaderPageActivity.this.openBookComments();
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
        if (!menuEnabled) {
            return false;
        }
        // A visible bookmark view and any text selection are cleared first, so they do not sit on
        // top of the reader menu.
        BookmarkView view = bookmarkView;
        if (view != null && view.getVisibility() == 0) {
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
            handler.sendEmptyMessageDelayed(1215, 200L);
        } else {
            showReaderMenu();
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
                    // Needs a non-null book. For bookType 1 it also reads onlineReadHelper and
                    // bookParser, so both must be set.
                    Intent intent = new Intent();
                    intent.setClass(this, NewChapterViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resultBook",
                            new NewChapterViewActivity.TabViewBookInfo(bookType, book.getBookNetId(), book.getBookPath(),
                            book.getBookName(), book.getEncoding(), book.getFileCount(), false));
                    if (bookType == 1) {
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
                    getProgressPanel().setProgress(doubleValue * 100.0);
                    if (bookType == 1) {
                        getProgressPanel().setChapterCount(book.getFileCount());
                    }
                    // Fills the previous/next flags so the chapter buttons match what exists
                    // around the current chapter.
                    ChapterNavigationState state = new ChapterNavigationState();
                    fillChapterNavigation(state);
                    bottomBarView.setChapterButtonsEnabled(state.hasPrevious, state.hasNext);
                    com.qq.reader.common.monitor.StatCounter.onEvent(8, 1);
                    return true;
                }
            case 4:
                finish();
                return true;
            case 5:
                getBottomMenu().show();
                com.qq.reader.common.monitor.StatCounter.onEvent(11, 1);
                return true;
            case 7:
                getReadModeDialog().show();
                return true;
            case 8:
                finish();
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
        Message message = handler.obtainMessage();
        message.what = 1114;
        if (orientation == 0) {
            message.arg1 = 1;
            com.qq.reader.ReaderPreferences.setOrientation(getAppContext(), 1);
        } else {
            message.arg1 = 0;
            com.qq.reader.ReaderPreferences.setOrientation(getAppContext(), 0);
        }
        handler.sendMessage(message);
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
        } else if (pageSwitcher.getBookCore().getCurrentPage().getFirstLine().getType() != 999) {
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
                if (bookType == 1) {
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
                        if (bookType == 0) {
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
                            com.qq.reader.common.mark.ReadPosition position = new com.qq.reader.common.mark.ReadPosition();
                            position.setOffset(offset);
                            if (book != null) {
                                // Command 101 is set before the offset jump.
                                book.mTurePageCmd = 101;
                            }
                            gotoPosition(position, false, false, true);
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
                                            com.qq.reader.common.mark.ReadPosition retryPosition = new com.qq.reader.common.mark.ReadPosition();
                                            retryPosition.setOnline(true);
                                            retryPosition.setChapterPosition(mark.getChapterId(), mark.getChapterOffset());
                                            ReaderPageActivity.this.gotoPosition(retryPosition, false, true, false);
                                        }
                                    }
                                };
                                mark.setNeedUpdate(false);
                                com.qq.reader.common.mark.ReadPosition position = new com.qq.reader.common.mark.ReadPosition();
                                position.setChapterPosition(mark.getChapterId(), mark.getChapterOffset());
                                position.setOnline(true);
                                gotoPosition(position, false, true, false);
                            }
                        }
                        // The reset is posted, so it runs after the current result handling
                        // finishes. State 101 needs no reset.
                        if (flipContainer.getCurrentState() != 101) {
                            handler.post(new Runnable() {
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
                    handler.sendEmptyMessage(1200);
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
                    getTtsPanel().refreshVoice();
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
                        com.qq.reader.common.db.handle.ChapterHandle.getInstance().updateChapter("" + mark.getBookId(),
                                chapterIndex, getChapterTitle(chapterIndex), false, handler);
                        Message message = Message.obtain();
                        message.arg1 = mark.getChapterIndex();
                        pageSwitcher.onChapterUpdated(message);
                    }
                }
            }
        } catch (Exception e) {
            Log.printErrStackTrace("ReaderPageActivity", e, null, null);
            com.qq.reader.common.monitor.ErrorReporter.report(e);
        }
    }

    private boolean handleHelpTouch(View view, float touchX, float touchY) {
        HelpScrollLayout layout = helpLayout;
        boolean refreshMenu = false;
        if (layout != null && layout.getVisibility() == 0) {
            // The menu is refreshed only when the touch falls in region 2. Any touch on a visible
            // help layout closes it.
            return closeHelpLayout(com.qq.reader.module.readpage.TouchRegion.locate(view, touchX, touchY) == 2 ? true : refreshMenu);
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
        if (layout != null && layout.getVisibility() == 0) {
            if (refreshMenu) {
                invalidateOptionsMenu();
            }
            helpImageView.setImageBitmap(null);
            helpImageView = null;
            helpLayout.setVisibility(8);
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
            String statId = com.qq.reader.common.monitor.StatIdHelper.convert("" + mark.getBookId());
            StatisticsManager.getInstance().newEvent(mark.getKey()).setBookId(statId).setType(8).commit();
        }
    }

    private void obtainDownloadUrl(String key) {
        // The progress dialog appears only once a mark is found. The URL result comes back through
        // this activity as the listener.
        Mark mark = com.qq.reader.common.db.handle.MarkDbHandler.getInstance().queryMark(key, true);
        if (mark != null) {
            showProgressDialog();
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
            startLogin();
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
            startLogin();
            return;
        }
        BookDownloadManager.getInstance().startDownload(mark, this, null);
        long bookId = mark.getBookId();
        com.qq.reader.common.db.handle.MarkDbHandler.getInstance().updateFilePath(bookId, book.getBookPath());
    }
}
