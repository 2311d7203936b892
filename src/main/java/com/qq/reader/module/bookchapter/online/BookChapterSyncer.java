/*
 * Keeps one book's online chapter directory in step with the server and reports the outcome to a
 * UI Handler. A caller registers a Handler, either through setCallbackHandler then startSyncTask
 * or directly through syncChapterInfo. The Handler is stored in a static map keyed by book id, so
 * a later sync for the same book from any instance replaces it. SyncCheckTask loads the cached
 * directory off the main thread, may post the cached result at once, and submits a book-intro
 * request when the data is stale or a forced sync is asked for. handleChapterResponse parses the
 * reply, reloads chapters, sends a complete or fail message, and hands old and new lists to
 * ChapterSyncCleaner to drop stale cached files.
 */
package com.qq.reader.module.bookchapter.online;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.common.readertask.protocol.QueryBookIntroTask;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BookChapterSyncer {


    /**
     * All helpers are built from the same Mark, so the operator, loader and cleaner work on one
     * book; the cleaner gets this instance back so it can reach the operator and restart a sync.
     */
    public BookChapterSyncer(Context ctx, Mark curMark) {
        context = ctx;
        bookMark = curMark;
        chapterOperator = new OnlineBookOperator(bookMark);
        chapterLoader = new BookChapterLoader(ctx, curMark);
        cacheCleaner = new ChapterSyncCleaner(this);

    }

    /**
     * Returns -1 when there is no mark or operator, and -2 when book info has loaded but the
     * chapter timestamp is still -1, the same value needSync treats as needing a sync. Otherwise
     * it returns the operator's own sync state. It calls loadBookInfo on every call, so each
     * status check reads storage.
     */
    public int getSyncStatus() {
        if (bookMark == null || chapterOperator == null) {
            return -1;
        }
        chapterOperator.loadBookInfo();
        if (chapterOperator.getChapterTimeStamp() == -1) {

            return -2;
        }
        return chapterOperator.getSyncState();
    }

    public boolean isChapterChanged(OnlineChapter oldMark, OnlineChapter newMark) {
        return ChapterSyncCleaner.isChapterChanged(oldMark, newMark);
    }

    /**
     * A sync is needed when the timestamp is -1, or when fewer chapters are held than the mark's
     * download state or category. For example, stamp 500 with 10 chapters and a download state of
     * 12 gives true. Stamp 500 with 12 chapters, download state 12 and category 8 gives false.
     */
    private boolean needSync(long syncStamp, int curMarks, Mark bookMark) {
        return syncStamp == -1 || curMarks < bookMark.getDownloadState() || curMarks < bookMark.getCategory();
    }

    /**
     * Builds the book-intro request from the current update stamp, chapter count and directory
     * stamp. On success the reply goes to handleChapterResponse. On error the book's Handler is
     * taken out of the map and sent MSG_CHAPTER_SYNC_FAIL, and the book is cleared from
     * syncingBooks.
     */
    private ReaderProtocolTask createIntroTask(final long bid, long updateStamp, long curChapters, final long nowSyncStamp) {
        return new QueryBookIntroTask(new NetTaskListener() {
            @Override
            public void onSuccess(ReaderProtocolTask localReaderTask, String result, long size) {
                handleChapterResponse(localReaderTask, result);
            }

            @Override
            public void onError(ReaderProtocolTask localReaderTask, Exception exception) {
                Handler handler = syncHandlers.remove(bookMark.getBookId());
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_CHAPTER_SYNC_FAIL);
                }
                syncingBooks.remove(bookMark.getBookId());
            }
        }, bid, updateStamp, curChapters, nowSyncStamp);
    }

    /**
     * Moves the Handler set by setCallbackHandler into the shared map for this book and clears the
     * field, so one registration is used by one sync. Calling this again without a new
     * setCallbackHandler registers null, and no message is then sent. The check runs on an
     * AsyncTask whose only argument is forceSync.
     */
    public void startSyncTask(boolean forceSync) {
        if (bookMark == null) {
            return;
        }

        syncHandlers.put(bookMark.getBookId(), callbackHandler);
        callbackHandler = null;
        new SyncCheckTask().execute(forceSync);
    }

    /**
     * Skips the cached-data check and the needSync test and always submits a request, using the
     * directory the operator has already loaded. The chapter count is 0 when no list is loaded.
     */
    public void syncChapterInfo(final Handler mHandler) {
        if (bookMark == null) {
            return;
        }
        Log.w("ChapterSync","syncChapterInfo bid : "+bookMark.getBookId());
        syncHandlers.put(bookMark.getBookId(), mHandler);

        int hasChapters = 0;
        if (chapterOperator.getChapterList() != null) {
            hasChapters = chapterOperator.getChapterList().size();
        }
        ReaderProtocolTask localReaderTask = createIntroTask(bookMark.getBookId(),
                chapterOperator.getUpdateTimeStamp(), hasChapters,
                chapterOperator.getChapterTimeStamp());
        // The sync-chapter-info tag marks a sync started from the foreground. handleChapterResponse
        // uses it to suppress the completion message when the directory has changed.
        localReaderTask.setTid(QueryBookIntroTask.QUERYBOOKINFO_TID_SYNC_CHAPTERINFO);
        ReaderTaskManager.getInstance().submit(localReaderTask);
    }

    public void postCleanMessage(Handler handler) {
        ChapterSyncCleaner.postSyncMessage(handler);

    }

    public void checkChapterDirSync(OnlineChapter chapter, Handler handler) {
        cacheCleaner.checkChapterDirSync(chapter, handler);
    }


    /**
     * Runs on the request's success path. Result codes below zero are failures.
     * SYNC_NET_CHECK_RESULT_NONE makes the loader reload chapters, while
     * SYNC_NET_CHECK_RESULT_NEED_UPDATE skips loading. Any exception, including the one rethrown
     * after a failed load, ends in a fail message, and the book leaves syncingBooks in every case.
     */
    private void handleChapterResponse(ReaderProtocolTask task, String result) {
        try {
            // Read before parsing, since parseChapterResult may store a new version; this is the
            // value a failed load writes back.
            final long beforeSyncStamp = chapterOperator.getChapterTimeStamp();
            int code = chapterOperator.parseChapterResult(result);
            // Books of type 4 are handled as if the server reported no change, whatever code was
            // parsed.
            boolean isOnlineLocal = bookMark.getType() == 4;
            if (isOnlineLocal) {
                //网络本地化 本地的逻辑
                code = BookChapterSyncer.SYNC_NET_CHECK_RESULT_NONE;
            }
            if (code < 0) {
                //同步失败
                Handler handler = syncHandlers.remove(bookMark.getBookId());
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_CHAPTER_SYNC_FAIL);
                }
            } else {
                // Snapshot of the directory taken before the loader runs; it is used later to find
                // chapters whose cache is stale.
                List<OnlineChapter> oldChapterList = new ArrayList<OnlineChapter>();
                //需要清理更新目录后的旧数据
                boolean needCleanCache = false;
                if (forceSync) {
                    //强制同步目录
                    code = BookChapterSyncer.SYNC_NET_CHECK_RESULT_NEED_UPDATE;
                }
                if (code == BookChapterSyncer.SYNC_NET_CHECK_RESULT_NONE) {
                    // Only type 2 books get a snapshot, so only their chapter cache is cleaned
                    // afterwards.
                    if (bookMark.getType() == 2) {
                        List<OnlineChapter> tmpList = chapterOperator.getChapterList();
                        if (tmpList != null) {
                            oldChapterList.addAll(tmpList);
                        }
                        if (oldChapterList.size() > 0) {
                            needCleanCache = true;

                        }
                    }
                    try {
                        chapterLoader.load();
                    } catch (Exception e) {
                        //加载失败恢复目录
                        e.printStackTrace();
                        // For type 2 books, both the tail info and the saved result get the
                        // pre-sync version back, so the next check still sees the old directory as
                        // current. The exception is then rethrown to the outer catch, which sends
                        // the fail message.
                        if (bookMark.getType() == 2) {
                            BookTailInfo tailInfo = chapterOperator.getTailInfo();
                            if (tailInfo != null) {
                                tailInfo.setVersion(beforeSyncStamp);
                            }
                            JSONObject oldResultObj = new JSONObject(result);
                            oldResultObj.put("version", beforeSyncStamp);
                            chapterOperator.saveChapterResult(oldResultObj.toString());
                        }
                        throw e;
                    }

                }

                // 前台主动同步且目录有更新时不通知
                boolean showDialog = false;
                // Every code other than NEED_UPDATE reaches this branch, including a type 4 book.
                // The chapters are refreshed and the Handler is always told.
                if (code != BookChapterSyncer.SYNC_NET_CHECK_RESULT_NEED_UPDATE) {
                    chapterOperator.refreshChapters();
                    showDialog = true;
                } else {

                    // Inside this branch the code is always NEED_UPDATE, so the test reduces to
                    // the task tag: only tasks not started by syncChapterInfo send a message.
                    if (code != BookChapterSyncer.SYNC_NET_CHECK_RESULT_NEED_UPDATE || task.getTid() != QueryBookIntroTask.QUERYBOOKINFO_TID_SYNC_CHAPTERINFO) {
                        showDialog = true;
                    }
                }
                // Removing the Handler here means a later result for the same book cannot reach
                // it. The same Handler, which may be null, is still passed to the cleaner below.
                Handler handler = syncHandlers.remove(bookMark.getBookId());
                if (handler != null) {
                    if (showDialog) {
                        Message msg = Message.obtain();
                        msg.what = MSG_CHAPTER_SYNC_COMPLETE;
                        msg.obj = chapterOperator;
                        // arg1 = 3 is set for tasks tagged with the book-type tag. No task in this
                        // class uses that tag.
                        if (task.getTid() == QueryBookIntroTask.QUERYBOOKINFO_TID_BOOKTYPE) {
                            msg.arg1 = 3;
                        }
                        // arg2 is 2 exactly when the chapters were refreshed above; for a
                        // NEED_UPDATE reply it stays 0.
                        if (code != BookChapterSyncer.SYNC_NET_CHECK_RESULT_NEED_UPDATE) {
                            msg.arg2 = 2;
                        }
                        handler.sendMessage(msg);
                    }
                }

                //清理更新目录后的旧数据
                if (needCleanCache) {
                    // Copied after loading into a list separate from the operator's, so the
                    // cleaner's background task compares two fixed lists.
                    List<OnlineChapter> chapterList = new ArrayList<OnlineChapter>();
                    List<OnlineChapter> tmpList = chapterOperator.getChapterList();
                    if (tmpList != null) {
                        chapterList.addAll(tmpList);
                    }

                    //开始比较目录，清理更新目录的缓存
                    cacheCleaner.cleanStaleChapterCache(chapterOperator, oldChapterList, chapterList, handler);
                }
            }
        } catch (Throwable e) {
            Handler handler = syncHandlers.remove(bookMark.getBookId());
            if (handler != null) {
                handler.sendEmptyMessage(MSG_CHAPTER_SYNC_FAIL);
            }
            e.printStackTrace();
        } finally {
            //同步完成
            syncingBooks.remove(bookMark.getBookId());
        }
    }

    /**
     * AsyncTask whose single argument is the forceSync Boolean; the work runs in checkAndQuery on
     * a background thread.
     */
    public class SyncCheckTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objArr) {
            return checkAndQuery(objArr);
        }

        protected Void checkAndQuery(Object... objArr) {
            boolean forceSync = (Boolean) objArr[0];
            if (bookMark != null) {
                // Loads the stored directory so the cached result can be posted before any network
                // request.
                chapterOperator.loadChapters();
                long syncStamp = chapterOperator.getChapterTimeStamp();
                int chapters = 0;
                if (chapterOperator.getChapterList() != null) {
                    chapters = chapterOperator.getChapterList().size();
                }

                Handler handler = syncHandlers.get(bookMark.getBookId());
                // With a known stamp, the cached directory is posted at once, and the Handler
                // stays in the map for the network result. arg1 set to SYNC_FLAG_FROM_LOAD marks
                // that fewer chapters are held than the mark's download state.
                if (syncStamp != -1 && handler != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_CHAPTER_SYNC_COMPLETE;
                    msg.obj = chapterOperator;
                    if (chapters < bookMark.getDownloadState()) {
                        msg.arg1 = BookChapterSyncer.SYNC_FLAG_FROM_LOAD;
                    }

                    handler.sendMessage(msg);
                }
                // A forced sync sends a request even when needSync is false. Otherwise the Handler
                // and syncing entry are dropped, so the only message the caller gets is the cached
                // one above.
                if (needSync(syncStamp, chapters, bookMark) || forceSync) {
                    ReaderProtocolTask localReaderTask = createIntroTask(bookMark.getBookId(),
                            chapterOperator.getUpdateTimeStamp(), chapters,
                            chapterOperator.getChapterTimeStamp());

                    ReaderTaskManager.getInstance().submit(localReaderTask);
                } else {
                    syncHandlers.remove(bookMark.getBookId());
                    syncingBooks.remove(bookMark.getBookId());
                }
            }
            return null;
        }

    }

    private BookChapterLoader chapterLoader;
    private OnlineBookOperator chapterOperator;
    private Mark bookMark;
    private Context context;
    private Handler callbackHandler;
    private boolean forceSync;
    /**
     * Static and synchronized, so every instance shares it and it can be touched from the
     * AsyncTask, network callbacks and main thread. Entries are removed when a sync ends.
     */
    private static Set<Long> syncingBooks = Collections.synchronizedSet(new HashSet<Long>());
    /**
     * Maps book id to the Handler awaiting that book's result. Each final result path removes the
     * entry before sending, so a Handler gets at most one final message per request.
     */
    private static Map<Long, Handler> syncHandlers = Collections.synchronizedMap((new HashMap<Long, Handler>()));
    /**
     * Result codes from parseChapterResult; values below zero mean failure.
     */
    public static final int SYNC_NET_CHECK_RESULT_NONE = 0;
    public static final int SYNC_NET_CHECK_RESULT_NEED_UPDATE = 1;

    public static final int SYNC_FLAG_FROM_LOAD = 1;

    /**
     * Message.what values sent to the registered Handler; the complete message carries the
     * operator in obj.
     */
    public static final int MSG_CHAPTER_SYNC_COMPLETE = 21000;
    public static final int MSG_CHAPTER_SYNC_FAIL = 21001;
    private ChapterSyncCleaner cacheCleaner;

    public OnlineBookOperator getChapterOperator() {
        return chapterOperator;
    }

    public void setCallbackHandler(Handler handler) {
        callbackHandler = handler;
    }

    /**
     * Drops the book's pending Handler from the shared map, so a result still in flight is not
     * delivered to it.
     */
    public void clearCallbackHandler() {
        syncHandlers.remove(bookMark.getBookId());
        callbackHandler = null;
    }
}
