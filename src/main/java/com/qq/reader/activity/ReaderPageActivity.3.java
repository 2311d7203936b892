package com.qq.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.widget.ImageView;
import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.login.LoginSessionBase;
import com.qq.reader.common.constant.ActionConstants;
import com.qq.reader.common.db.handle.ChapterDb;
import com.qq.reader.common.db.handle.OnlineBookDb;
import com.qq.reader.common.drm.DrmHelper;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.common.monitor.ExceptionReporter;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.protocol.ReadOnline;
import com.qq.reader.common.readertask.protocol.QueryChapterMD5Task;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderIOTask;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;
import com.qq.reader.core.readertask.tasks.ReaderShortTask;
import com.qq.reader.core.utils.charset.CharsetUtils;
import com.qq.reader.core.widget.ReaderToast;
import com.qq.reader.cservice.buy.handler.BuyCallback;
import com.qq.reader.cservice.download.handler.DownloadTaskHandler;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.cservice.onlineread.ChapterContentReader;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.cservice.onlineread.ReadOnlineListener;
import com.qq.reader.cservice.onlineread.ReadTask;
import com.qq.reader.module.bookchapter.online.BookChapterSyncer;
import com.qq.reader.module.bookchapter.online.OnlineBookOperator;
import com.qq.reader.module.bookchapter.online.OnlineCacheVerifyResult;
import com.qq.reader.module.readpage.PageBitmapCache;
import com.qq.reader.module.readpage.PageFooter;
import com.qq.reader.module.readpage.PayPageAdv;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.fileparse.NonTextChapter;
import com.qq.reader.readengine.fileparse.TextChapter;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readengine.model.BookTxt;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.BottomBarView;
import com.qq.reader.view.BottomMenuView;
import com.qq.reader.view.FlipContainerLayout;
import com.qq.reader.view.PageContainerView;
import com.qq.reader.view.PageDialogView;
import com.qq.reader.view.ReadModeDialog;
import com.qq.reader.view.ReaderLayerView;
import com.qq.reader.view.ReaderMenuDialog;
import com.qq.reader.view.setting.SettingMenuListener;
import com.qq.reader.view.tip.TipController;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderPageActivity extends ReaderBaseActivity implements ServiceConnection,
    SensorEventListener,
    DrmHelper.DrmCallback,
    BuyCallback,
    DownloadTaskHandler.DownloadProgressListener,
    DownloadUrlListener,
    ReaderPageSwither.PageSwitchListener,
    PayPageController.PayPageListener,
    ReaderLayerView.LayerListener,
    TipController.TipCallback,
    PageDialogView.DialogListener,
    BottomMenuView.MenuListener,
    PageContainerView.ContainerListener {

    ReaderMenuDialog menuDialog;
    private OnlineReadProvider onlineReadHelper;
    private BottomBarView bottomBar;
    private PageFooter pageFooter;
    private volatile BookSource bookParser;
    private IBook book;
    private boolean isAutoBuying;
    private FlipContainerLayout flipContainer;
    private ImageView imageView;
    private BroadcastReceiver batteryReceiver;
    private ReadModeDialog readModeDialog;
    private ReadOnlineListener chapterLoader2;
    private BookChapterSyncer onlineChapterLoader;
    private NightModeListener nightModeListener;
    public final int buttonStateA;
    public final int buttonStateB;
    public final int buttonStateC;
    public final int buttonStateD;
    public final int buttonStateF;
    public final int eventCodeG;
    public final int buttonStateH;
    public final int buttonStateI;
    public final int backAction;
    public final int buttonStateL;
    public final int eventCodeR;
    public final int fixedCodeS;
    public final int doubleTapAction;
    public boolean autoTurnEnabled;
    private int errorCode;
    public ReaderPageSwither pageSwitcher;
    private boolean chapterNeedsRebuild;
    volatile boolean isRunning;
    private int pageState;
    private final int initialPage;
    private long lastBuyTime;
    private boolean isVoteLoaded;
    public String chapterIdKey;

    /**
     * Posts results as 1246 or 1247 with arg2 2, marking the online source; LocalLoadCallback does
     * the same with arg2 1.
     */
    class OnlineLoadCallback implements PayPageAdv.PayAdvCallback {

        @Override
        public void onSuccess(int cid, String content) {
            Message message = ReaderPageActivity.this.messageHandler.obtainMessage();
            message.arg2 = 2;
            message.obj = content;
            message.what = 1246;
            ReaderPageActivity.this.messageHandler.sendMessage(message);
        }

        @Override
        public void onFailure(int errorCode, String content) {
            Message message = ReaderPageActivity.this.messageHandler.obtainMessage();
            message.arg1 = errorCode;
            message.arg2 = 2;
            message.obj = content;
            message.what = 1247;
            ReaderPageActivity.this.messageHandler.sendMessage(message);
        }

    }

    class LocalLoadCallback implements PayPageAdv.PayAdvCallback {

        @Override
        public void onSuccess(int cid, String content) {
            Message message = ReaderPageActivity.this.messageHandler.obtainMessage();
            message.arg2 = 1;
            message.obj = content;
            message.what = 1246;
            ReaderPageActivity.this.messageHandler.sendMessage(message);
        }

        @Override
        public void onFailure(int errorCode, String content) {
            Message message = ReaderPageActivity.this.messageHandler.obtainMessage();
            message.arg1 = errorCode;
            message.arg2 = 1;
            message.obj = content;
            message.what = 1247;
            ReaderPageActivity.this.messageHandler.sendMessage(message);
        }

    }

    private class NightModeListener implements SettingMenuListener {
        @Override
        public void openSettings(){
            ChannelUtils.applyBrightness(ReaderPageActivity.this);
        }
        /**
         * Flips the stored night-mode flag, saves it and reapplies the theme; both branches count
         * the same statistic.
         */
        public void toggleNightMode(){
            ReaderSettings.initialized = !ReaderSettings.initialized;
            ReaderSettings.setNightMode( ReaderSettings.initialized );
            applyNightModeSettings();
            if( ReaderSettings.initialized )
                StatCounter.onEvent(40, 1);
            else 
                StatCounter.onEvent(40, 1);
        }
    }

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
                        if (ActionConstants.ACTION_CORRECT_ERROR_BOOK.equals(action)) {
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
                        } else if (ActionConstants.ACTION_CHAPTER_SYNC_RESULT.equals(action)) {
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
                                                        onlineChapterLoader.getChapterOperator().reloadChapterList();
                                                        if (messageHandler != null) {
                                                            Message message1 = Message.obtain();
                                                            message1.what = 21000;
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
                        } else if (ActionConstants.ACTION_UPDATE_PAY_STATE.equals(action)) {
                            final HashSet<Long> bids = (HashSet<Long>) intent.getSerializableExtra("bidset");

                            // Skips sending 1248 when one is already queued, so repeated
                            // broadcasts cause a single refresh.
                            if (bids != null && onlineChapterLoader != null && bids.contains(onlineChapterLoader.getChapterOperator().getBookId()) && messageHandler != null && !messageHandler.hasMessages(1248)) {
                                messageHandler.sendEmptyMessage(1248);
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
                reloadBookInfo(false, true);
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
        if (chapterLoader2 == null) {
            chapterLoader2 = new ReadOnlineListener() {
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
        return chapterLoader2;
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
        txtBook.setEncodingStr(CharsetUtils.getEncodingName(txtBook.getEncoding()));
        txtBook.setReadType(1);
        book.createMulitFile(tag.getTotalChapters());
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
                result = buyMgr.getPayPage().getReadOnlineResult();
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
	
}
