package com.qq.reader.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.widget.RelativeLayout;
import com.qq.reader.AppSettings;
import com.qq.reader.common.drm.DrmManager;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.ImmersiveUtils;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.ReaderIOTask;
import com.qq.reader.core.utils.DeviceUtils;
import com.qq.reader.core.utils.FileUtils2;
import com.qq.reader.cservice.buy.handler.BuyCallback;
import com.qq.reader.cservice.download.handler.BookDownloadManager;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.cservice.onlineread.ReadOnlineListener;
import com.qq.reader.notify.TextLayoutUtil;
import com.qq.reader.module.readpage.BookTailPainter;
import com.qq.reader.module.readpage.PageFooter;
import com.qq.reader.module.readpage.PageListener;
import com.qq.reader.module.readpage.PayAdvManager;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.module.readpage.ReadingTimeRecord;
import com.qq.reader.module.readpage.TextPageContext;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.view.BatchDownloadDialog;
import com.qq.reader.view.BottomBarView;
import com.qq.reader.view.BottomMenuView;
import com.qq.reader.view.DialogHandle;
import com.qq.reader.view.PageDialogView;
import com.qq.reader.view.ReadModeDialog;
import com.qq.reader.view.ReaderLayerView;
import com.qq.reader.view.menu.SettingsListener;
import com.qq.reader.view.tip.TipView;
import format.epub.view.EpubPageContext;

import java.io.File;

public class ReaderPageActivity extends ReaderBaseActivity implements
        ServiceConnection, SensorEventListener, DrmManager.DrmCallbackListener,
        BuyCallback, BookDownloadManager.DownloadProgressListener, DownloadUrlListener,
        ReaderPageSwither.PageSwitchListener, PayPageController.PayPageListener, PageDialogView.PageDialogListener,
        TipView.TipCallback, ReadModeDialog.ReadModeListener, ReaderLayerView.LayerListener,
        BottomMenuView.BottomMenuListener {

    private final String LOGTAG;

    public final int buttonStateA;

    public final int buttonStateB;

    public final int buttonStateC;

    public final int buttonStateG;

    public final int buttonStateH;

    public final int buttonStateJ;

    public final int buttonStateL;

    public final int doubleTapAction;

    public ReaderPageSwither pageSwitcher;

    /**
     * volatile makes writes to this flag visible to other threads without locking.
     */
    volatile boolean isRunning;

    private int bookLoaded;

    private final int maxPageCount;

    private ReadingTimeRecord pageLoader;

    private PageFooter pageFooter;

    private boolean needsLayoutUpdate;

    private ProgressDialog buyProgressDialog;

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
                    ChannelUtils.dp2px(8.0F) + DeviceUtils.getNavigationBarHeight((Context) this));
            pageFooter.setLayoutParams(layoutParams);

            PageListener.setBottomInset(DeviceUtils.getNavigationBarHeight((Context) this));
            BookTailPainter.setBottomInset(DeviceUtils.getNavigationBarHeight((Context) this));

        } else {
            // In every other case the footer keeps only the 8dp margin, and both painters are told
            // there is no bottom inset.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageFooter.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                    ChannelUtils.dp2px(8.0F));
            pageFooter.setLayoutParams(layoutParams);

            PageListener.setBottomInset(0);
            BookTailPainter.setBottomInset(0);
        }
    }

    private void updateFooterRightMargin(boolean showBookTail) {
        if (!ImmersiveUtils.isSupported()) {
            return;
        }

        // This is the counterpart of the bottom-margin rule: the right inset is used only when the
        // orientation setting is 0 and the book tail is shown.
        if (AppSettings.getOrientation(this.getApplicationContext()) == 0 && showBookTail) {

            PageListener.setRightInset(DeviceUtils.getNavigationBarHeight((Context) this));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageFooter.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                    DeviceUtils.getNavigationBarHeight((Context) this), layoutParams.bottomMargin);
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

    /**
     * Posts the result to messageHandler with arg2 = 2, which separates online loads from local
     * ones (arg2 = 1).
     */
    class OnlineLoadCallback implements PayAdvManager.PayAdvCallback {

        @Override
        public void onSuccess(int payMode, String msg) {
            Message message = messageHandler
                    .obtainMessage();
            message.arg2 = 2;
            message.obj = msg;
            // what 1246 is the success message and 1247 the failure message; both are shared with
            // LocalLoadCallback.
            message.what = 1246;
            messageHandler.sendMessage(message);
        }

        @Override
        public void onFailure(int errCode, String msg) {
            Message message = messageHandler
                    .obtainMessage();
            // arg1 carries the failure's error code; the success path leaves it unset.
            message.arg1 = errCode;
            message.arg2 = 2;
            message.obj = msg;
            message.what = 1247;
            messageHandler.sendMessage(message);
        }

    }

    /**
     * Same messages as OnlineLoadCallback, but arg2 = 1 marks the local source.
     */
    class LocalLoadCallback implements PayAdvManager.PayAdvCallback {

        @Override
        public void onSuccess(int payMode, String msg) {
            Message message = messageHandler
                    .obtainMessage();
            message.arg2 = 1;
            message.obj = msg;
            message.what = 1246;
            messageHandler.sendMessage(message);
        }

        @Override
        public void onFailure(int errCode, String msg) {
            Message message = messageHandler
                    .obtainMessage();
            message.arg1 = errCode;
            message.arg2 = 1;
            message.obj = msg;
            message.what = 1247;
            messageHandler.sendMessage(message);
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
            ((TextPageContext) pageSwitcher.getmPageContext()).refresh();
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
        return chapterId == 0 || book == null ? null : (OnlineChapter) book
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
            jumpToPosition(markPosition, false, true, false);
        }
    }

    private volatile BookSource bookParser;
    private DialogHandle continueReadDialog;
    private OnlineReadProvider onlineReadHelper;
    private IBook book;
    private ReadOnlineListener chapterLoader2;
    private BottomBarView bottomBar;
    private BatchDownloadDialog batchDownloadDialog;
    private boolean hasOnlineMenu;

    private class NightModeListener implements SettingsListener {

        @Override
        public void openSettings() {
            ChannelUtils.applyBrightness(ReaderPageActivity.this);
        }

        public void toggleNightMode() {
            // The flag is flipped first and then persisted with the same value, so the stored
            // setting and the in-memory flag agree before the settings are applied.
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
    private class PageChangeFlags{
        boolean changedFlag;
        boolean autoReadEnabled;
    }
}
