package com.qq.reader.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import com.qq.reader.common.config.ReaderGlobal;
import com.qq.reader.common.constant.PathConstants;
import com.qq.reader.common.db.handle.BookDbManager;
import com.qq.reader.common.db.handle.DownloadTaskHandler;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.db.handle.TtsCopyrightHandler;
import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.drm.DrmHelper;
import com.qq.reader.common.entity.BookRecord;
import com.qq.reader.common.callback.IntCallback;
import com.qq.reader.common.account.UserManager;
import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.monitor.StatisticsManager;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.monitor.UsageStats;
import com.qq.reader.common.protocol.ReadOnline;
import com.qq.reader.common.readertask.protocol.ProfileNetTask;
import com.qq.reader.common.readertask.protocol.RentBookQueryTask;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.common.utils.NotificationHelper;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderDBTask;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;
import com.qq.reader.cservice.buy.core.BuyCallback;
import com.qq.reader.cservice.cloud.CloudSyncManager;
import com.qq.reader.cservice.download.handler.BookDownloadManager;
import com.qq.reader.cservice.download.handler.DownloadBookQueue;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.module.user.UserInfoParser;
import com.qq.reader.module.base.ModuleController;
import com.qq.reader.module.bookchapter.ChapterParser;
import com.qq.reader.module.bookchapter.online.OnlineChapterLoader;
import com.qq.reader.module.readpage.BookmarkSyncManager;
import com.qq.reader.module.readpage.OnlineLoader;
import com.qq.reader.module.readpage.PageFooter;
import com.qq.reader.module.readpage.PayPageAdv;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.plugin.tts.TtsManager;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.BatchDownloadDialog;
import com.qq.reader.view.BookmarkView;
import com.qq.reader.view.BottomBarView;
import com.qq.reader.view.BottomMenuView;
import com.qq.reader.view.HelpScrollLayout;
import com.qq.reader.view.PageDialogView;
import com.qq.reader.view.PageHeader;
import com.qq.reader.view.ReadModeDialog;
import com.qq.reader.view.ReaderGuideView;
import com.qq.reader.view.ReaderLayerView;
import com.qq.reader.view.ReaderMenuDialog;
import com.qq.reader.view.menu.MenuCallback;
import com.qq.reader.view.tip.TipView;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderPageActivity extends ReaderBaseActivity implements
    ServiceConnection,
    SensorEventListener, DrmHelper.DrmCallback, BuyCallback,
    BookDownloadManager.DownloadListener, DownloadUrlListener, ReaderPageSwither.SwitchListener,
    OnlineLoader.PayPageListener, PageDialogView.OnActionListener,
    TipView.TipCallback, ReadModeDialog.ReadModeListener, ReaderLayerView.LayerListener,
    BottomMenuView.MenuListener
{
    ReaderGuideView guideView;
    private OnlineReadProvider onlineReadHelper;
    private ReaderMenuDialog menuDialog;
    private PageFooter pageFooter;
    private volatile BookSource bookParser;
    private HelpScrollLayout helpScrollLayout;
    private ImageView coverImage;
    private IBook book;
    private BookmarkView bookmarkView;
    private int firstPosition;
    private int secondPosition;
    private PageHeader pageHeader;
    private BookmarkSyncManager chapterMarkLoader;
    private BottomBarView bottomBar;
    private BatchDownloadDialog batchDownloadDialog;
    private TipView tipView;
    private OnlineChapterLoader onlineChapterLoader;
    private MenuActionHandler menuActionHandler;
    private PageDialogView tipsView;
    public final int firstConstant;
    public final int secondConstant;
    public final int thirdConstant;
    public final int fourthConstant;
    public final int fifthConstant;
    public final int sixthConstant;
    public final int seventhConstant;
    public final int eighthConstant;
    public final int ninthConstant;
    public final int tenthConstant;
    private int pendingState;
    public ReaderPageSwither pageSwitcher;
    private boolean isViewInitialized;
    private Mark currentMark;
    private int fileType;
    volatile boolean isBookLoaded;
    private int readFrom;
    private boolean hasWindowFocus;
    Sensor lightSensor;
    private int readMode;
    private final int fixedValue;
    private DownloadBookQueue downloadManager;
    private ModuleController moduleController;
    private boolean menuVisible;
    private boolean toolVisible;
    private boolean loadStarted;
    private boolean exitPending;
    private long lastPauseTime;
    private DownloadTaskHandler bookDbHandler;
    private boolean fromChapterJump;
    private Mark[] marks;
    boolean isForeground;

    // Forwards results of the second pay page ad to the message handler (arg2 = 2).
    class OnlineLoadCallback implements PayPageAdv.LoadCallback
    {
        @Override
        public void onLoadSuccess(int code, String obj)
        {
            Message message = ReaderPageActivity.this.messageHandler.obtainMessage();
            message.arg2 = 2;
            message.obj = obj;
            message.what = 1246;
            ReaderPageActivity.this.messageHandler.sendMessage(message);
        }

        @Override
        public void onLoadFailed(int code, String obj)
        {
            Message message = ReaderPageActivity.this.messageHandler.obtainMessage();
            message.arg1 = code;
            message.arg2 = 2;
            message.obj = obj;
            message.what = 1247;
            ReaderPageActivity.this.messageHandler.sendMessage(message);
        }
    }

    // Forwards results of the first pay page ad to the message handler (arg2 = 1).
    class LocalLoadCallback implements PayPageAdv.LoadCallback
    {
        @Override
        public void onLoadSuccess(int code, String obj)
        {
            Message message = ReaderPageActivity.this.messageHandler.obtainMessage();
            message.arg2 = 1;
            message.obj = obj;
            message.what = 1246;
            ReaderPageActivity.this.messageHandler.sendMessage(message);
        }

        @Override
        public void onLoadFailed(int code, String obj)
        {
            Message message = ReaderPageActivity.this.messageHandler.obtainMessage();
            message.arg1 = code;
            message.arg2 = 1;
            message.obj = obj;
            message.what = 1247;
            ReaderPageActivity.this.messageHandler.sendMessage(message);
        }
    }

    private class MenuActionHandler implements MenuCallback
    {
        @Override
        public void onSettingClick()
        {
            ChannelUtils.applyBrightness(ReaderPageActivity.this);
        }

        public void onNightModeClick()
        {
            ReaderSettings.initialized ^= true;
            ReaderSettings.setNightMode(ReaderSettings.initialized);
            ReaderPageActivity.this.applyNightModeSettings();
            if (ReaderSettings.initialized)
            {
                StatCounter.onEvent(40, 1);
            } else
            {
                StatCounter.onEvent(40, 1);
            }
        }
    }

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
                        onlineChapterLoader.cancel();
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
     * Returns the note of the mark whose range holds pageOffset, or "" when there are no marks or
     * the first mark's note equals the literal in the check below. With mark offsets 0, 500 and
     * 900, an offset of 600 gives the note of the 500 mark, 500 gives that same mark, and 950
     * gives the 900 mark through the fallback after the loop.
     */
    private String chapterNameForPosition(long pageOffset)
    {
        String current = "";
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
                    ChapterParser.getInstance().start2(book.getEncoding(), book.getBookPath(), book.getBookName(), isReadFromSDCard);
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
        OnlineLoader.State uiState = pageSwitcher.getBookCore().getOnlineLoader().getState();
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
            openChapter(mark, chapterId);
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
            reloadBookInfo(false, false);
        } else {
            reloadBookInfo(true, false);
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
                pageSwitcher.refreshPage(PageIndex.current);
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
                pageSwitcher.refreshPage(PageIndex.current);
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
        OnlineLoader onlineLoader = pageSwitcher.getBookCore().getOnlineLoader();
        switch (onlineLoader.getState().getStateCode())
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
                if (onlineLoader.getState().isPromotion())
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
        enableAutoRead();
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
        if (pageSwitcher.getBookCore().getOnlineLoader().getState().getStateCode() != 999)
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
}
