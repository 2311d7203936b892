package com.qq.reader.activity;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.qq.reader.common.drm.DrmManager;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.common.mark.UserMark;
import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.PlatformUtils;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.widget.ReaderToast;
import com.qq.reader.cservice.buy.callback.BuyCallback;
import com.qq.reader.cservice.download.handler.BookDownloadManager;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.module.bookchapter.local.BookChapterLoader;
import com.qq.reader.module.bookchapter.online.BookChapterSyncer;
import com.qq.reader.module.readpage.PayPageAdv;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.readengine.fileparse.ReaderPageParser;
import com.qq.reader.readengine.fileparse.TextChapter;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.BookmarkView;
import com.qq.reader.view.BottomBarView;
import com.qq.reader.view.BottomMenuView;
import com.qq.reader.view.FlipContainerLayout;
import com.qq.reader.view.PageDialogView;
import com.qq.reader.view.PopupMenuDialog;
import com.qq.reader.view.ReadModeDialog;
import com.qq.reader.view.ReaderLayerView;
import com.qq.reader.view.ReaderMenuDialog;
import com.qq.reader.view.ReaderTopBarDialog;
import com.qq.reader.view.TipFactory;
import com.qq.reader.view.listener.ActionCallback;
import com.qq.reader.view.listener.ItemClickListener;
import com.qq.reader.view.tip.TipController;
import com.tencent.mars.xlog.Log;
import com.ixlefen.readersdk.host.HostAPI;

public class ReaderPageActivity extends ReaderBaseActivity implements ServiceConnection, SensorEventListener,
        DrmManager.DrmListener, BuyCallback, BookDownloadManager.DownloadProgressListener,
        DownloadUrlListener, ReaderPageSwither.PageStateListener,
        PayPageController.PayPageListener, PageDialogView.PageDialogListener,
        TipController.TipCallback, ReadModeDialog.ReadModeListener,
        ReaderLayerView.LayerListener, BottomMenuView.MenuListener {
    public static boolean isActive;
    public final int leftTapZone;
    public final int rightTapZone;
    public final int topTapZone;
    public final int centerTapZone;
    public final int bottomTapZone;
    public final int longPressAction;
    public final int menuAction;
    public final int volumeUpAction;
    public final int doubleTapAction;
    public final int volumeDownAction;
    public final int searchAction;
    public final int backAction;

    private int bookType;
    private int readMode;
    private int eventCode;

    private final int maxPageCount;
    private final int initialPage;
    private volatile ReaderPageParser bookParser;
    private FlipContainerLayout flipContainer;
    private ImageView fingerImage;
    private boolean flipHandled;
    public boolean isReadDayShown;
    private OnlineReadProvider onlineReadHelper;

    private IBook book;
    private ReaderToast toast;
    private boolean bookChanged;
    private boolean isVoteLoaded;

    private ImageView coverImage;

    private boolean isAutoBuying;
    private BookChapterSyncer onlineChapterLoader;
    private BookChapterLoader chapterLoader;
    private boolean autoTurning;
    volatile boolean isRunning;
    private Mark currentMark;
    public ReaderPageSwither pageSwitcher;
    private boolean autoTurnEnabled;

    Sensor lightSensor;

    private BroadcastReceiver broadcastReceiver;
    private ReaderMenuDialog menuDialog;
    private PopupMenuDialog pageMenu;
    private NightModeListener nightModeListener;
    private TipController payPageView;
    private ReaderTopBarDialog chapterPanel;
    private BottomBarView bottomBar;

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
                locatePage(mark, mark.getPageIndex());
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
    private int bookmarkLeftMargin;
    private BookmarkView bookmarkView;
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
        // The menu state is told whether a pay tip is currently visible, together with whether the
        // book changed.
        if (payPageView != null && payPageView.isVisible())
            flag = true;
        else
            flag = false;
        menuDialog1.updateState(flag, bookChanged);
        getMenuDialog().show();
        getBottomMenu().show();
    }

    private void showLeftPopup() {
        if (payPageView != null && payPageView.isShowing())
            payPageView.dismiss();
        // Any showing tip is dismissed before being replaced, because payPageView holds only one
        // tip and the old one would otherwise stay on screen unreachable.
        payPageView = TipFactory.create(1, this);
        payPageView.setTopBar(chapterPanel);
        payPageView.setCallback(this);
        payPageView.show();
    }

    private void showRightPopup() {
        if (payPageView != null && payPageView.isShowing())
            payPageView.dismiss();
        payPageView = TipFactory.create(2, this);
        payPageView.setTopBar(chapterPanel);
        payPageView.setCallback(this);
        payPageView.show();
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
                getBottomMenu().show();
                break;

            case 2:
                hideBookmarkAndRefresh();
                getBottomMenu().show();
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
        if (bookmarkView != null && bookmarkView.getVisibility() == 0) {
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
        showPanel(1);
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
            int[] offsets = getChapterPosition(bookmark.getPosition(), false);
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
        handleMenuItem(1);
    }

    private void showTypeMenu() {
        menuDialog.dismiss();
        handleMenuItem(10);
    }

    class OnlineLoadCallback implements PayPageAdv.PayAdvCallback {

        @Override
        public void onSuccess(int sample, String result) {
            // Message 1246 reports success; arg2 = 2 tags the online source (the local callback
            // uses 1) so the handler can tell the two apart.
            Message msg = messageHandler.obtainMessage();
            msg.arg2 = 2;
            msg.obj = (String) result;
            msg.what = 1246;
            messageHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // Message 1247 reports failure, with the error code in arg1 and the same source tag in
            // arg2.
            Message msg = messageHandler.obtainMessage();
            msg.arg1 = errorCode;
            msg.arg2 = 2;
            msg.obj = errorMsg;
            msg.what = 1247;
            messageHandler.sendMessage(msg);
        }
    }

    class LocalLoadCallback implements PayPageAdv.PayAdvCallback {

        @Override
        public void onSuccess(int sample, String result) {
            Message msg = messageHandler.obtainMessage();
            msg.arg2 = 1;
            msg.obj = (String) result;
            msg.what = 1246;
            messageHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            Message msg = messageHandler.obtainMessage();
            msg.arg1 = errorCode;
            msg.arg2 = 1;
            msg.obj = errorMsg;
            msg.what = 1247;
            messageHandler.sendMessage(msg);
        }
    }

    private class NightModeListener implements ActionCallback {

        @Override
        public void openSettings() {
            ChannelUtils.applyBrightness(ReaderPageActivity.this);
        }

        public void toggleNightMode() {
            // ReaderSettings.initialized is used here as the night-mode flag. It is flipped,
            // persisted, and then applied. Both branches record the same statistic.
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

    private void applyNightModeSettings() {
        ChannelUtils.applyBrightness(this);
        pageSwitcher.setTheme(ReaderSettings.getReadTheme());
        updateFooterBottomMargin();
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
                pageMenu.addItem(getString(R.string.readpage_topbar_bookmark_cancel), R.drawable.readpage_topbar_cancel_bookmark, 1000);
            } else {
                pageMenu.addItem(getString(R.string.readpage_topbar_bookmark), R.drawable.readpage_topbar_bookmark, 1000);
            }

            pageMenu.addItem(getString(R.string.readpage_topbar_search), R.drawable.readpage_topbar_search, 1001);
            // Outside reading mode 1, share is offered only for a book with a positive id. In mode
            // 1 it is always offered.
            if (readMode != 1) {
                if (currentMark != null && currentMark.getBookId() > 0L) {
                    pageMenu.addItem(getString(R.string.readpage_topbar_share), R.drawable.readpage_topbar_share, 1003);
                }
            } else {
                pageMenu.addItem(getString(R.string.readpage_topbar_share), R.drawable.readpage_topbar_share, 1003);
            }
            pageMenu.setOnItemClickListener(new ItemClickListener() {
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
                                qurl = onlineReadHelper.getMark().getShareUrl();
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
                int[] pos = getChapterPosition(bookmark.getPosition(), false);
                ((UserMark) bookmark).setChapterId(pos[0]);
                ((UserMark) bookmark).setOffset((long) pos[1]);
            }
            if (bookmark != null && com.qq.reader.common.db.handle.MarkDbHandler.getInstance().isMarked((UserMark) bookmark)) {
                pageMenu.updateItem(getString(R.string.readpage_topbar_bookmark_cancel), R.drawable.readpage_topbar_cancel_bookmark, 1000);
            } else {
                pageMenu.updateItem(getString(R.string.readpage_topbar_bookmark), R.drawable.readpage_topbar_bookmark, 1000);
            }
            pageMenu.refreshItems();
        }
        return pageMenu;
    }

    public ReaderTopBarDialog getBottomMenu() {
        if (chapterPanel == null) {
            // The panel captures readMode, the loaded state and currentMark only on first
            // creation; later changes to them are not seen by an existing panel.
            chapterPanel = new ReaderTopBarDialog(this, readMode, pageSwitcher.getBookCore().isLoaded(), currentMark);
            chapterPanel.setTopBarListener(new ReaderTopBarDialog.TopBarListener() {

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
                            performTopBarAction();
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
            chapterPanel.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                }
            });
        }
        if (isVoteLoaded) {
            EventLogger.onEvent("event_C229", null);
        }
        return chapterPanel;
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
                    menuDialog.addItem(0, "目录", R.drawable.menu_icon_catalog, false);
                } else if (readMode == 1) {
                    menuDialog.addItem(11, "目录", R.drawable.menu_icon_catalog, false);
                }
                if (ReaderSettings.initialized) {
                    menuDialog.addItem(13, "日间模式", R.drawable.commonsetting_opt_0_daymode_selector, false);
                } else {
                    menuDialog.addItem(13, "夜间模式", R.drawable.commonsetting_opt_0_nightmode_selector, false);
                }
                nightModeListener = new NightModeListener();
                menuDialog.addBadgeItem(2, "进度", R.drawable.menu_icon_jump, false, 0);
                menuDialog.addItem(9, "设置", R.drawable.menu_icon_setting, false);
            } else {
                menuDialog.addItem(4, "返回", R.drawable.readpage_topbar_back, false);
                menuDialog.hideExtraItems();
            }

            menuDialog.setOnMenuItemClickListener(new ReaderMenuDialog.MenuItemListener() {
                @Override
                public boolean onMenuItemClick(int keyCode) {
                    return handleMenuItem(keyCode);
                }
            });
            menuDialog.setMenuItemFactory(new ReaderMenuDialog.MenuItemFactory() {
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
                    if (payPageView != null && payPageView.isVisible()) {

                        payPageView.dismiss();
                    }

                    if (getTopBarMenu().isShowing()) {

                        getTopBarMenu().dismiss();
                    }

                    if (getBottomMenu().isShowing()) {

                        getBottomMenu().dismiss();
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
                        if (getBottomMenu().isShowing() && !getTopBarMenu().isShowing()) {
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
                menuDialog.updateItem(13, "日间模式", R.drawable.commonsetting_opt_0_daymode_selector, false);
            } else {
                menuDialog.updateItem(13, "夜间模式", R.drawable.commonsetting_opt_0_nightmode_selector, false);
            }
            DisplayMetrics dl = getResources().getDisplayMetrics();

            // The orientation item's label names the orientation to switch to: a landscape display
            // offers portrait.
            if (dl.widthPixels > dl.heightPixels) {
                menuDialog.updateItem(12, "竖屏", R.drawable.menu_icon_landscape, false);
            } else {
                menuDialog.updateItem(12, "横屏", R.drawable.menu_icon_landscape, false);
            }
            if (readMode != 1) {
                if (currentMark != null && currentMark.getBookId() > 0L) {
                    // The comment count falls back to 0 until online book info is available.
                    int comment = (onlineChapterLoader == null || onlineChapterLoader.getBookInfo() == null) ? 0 : onlineChapterLoader.getBookInfo().getCommentInfo().getCommentCount();
                    menuDialog.updateBadgeItem(14, "评论", R.drawable.readerpage_comment_icon_selector, false, comment);
                }
            } else {
                int comment = (onlineChapterLoader == null || onlineChapterLoader.getBookInfo() == null) ? 0 : onlineChapterLoader.getBookInfo().getCommentInfo().getCommentCount();
                menuDialog.updateBadgeItem(14, "评论", R.drawable.readerpage_comment_icon_selector, false, comment);
            }

            menuDialog.refreshItems();
        }

        return menuDialog;
    }
}
