/*
 * Clears cached chapter files that a directory sync has made stale and keeps the book's saved
 * reading position valid afterwards. BookChapterSyncer passes itself in, and checkChapterDirSync
 * uses it to start a new directory sync when a chapter's stamp differs from the operator's. After
 * a reload, cleanStaleChapterCache compares old and new lists by position on a background IO task,
 * deletes stale files, moves the saved mark through updateMarkVersion, and broadcasts the stale
 * chapters locally. The static helpers also send a single reader-entry message and report up to
 * two bookmarks that need feedback.
 */
package com.qq.reader.module.bookchapter.online;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qq.reader.common.constant.ActionConstants;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.OnlineChapter;
import com.qq.reader.common.readertask.protocol.ChapterUserFeedBackTask;
import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.ReaderDBTask;
import com.qq.reader.core.readertask.tasks.ReaderIOTask;
import com.tencent.mars.xlog.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 章节同步缓存清理
 */
public class ChapterSyncCleaner {
    private BookChapterSyncer syncHost = null;
    public ChapterSyncCleaner(BookChapterSyncer host) {
        this.syncHost = host;
    }

    /**
     * Resyncs only when both stamps are non-zero and differ; a zero on either side counts as in
     * step. For example, 1000 against 1200 starts a resync, but 0 against 1200 does not. Each call
     * logs one event, with false as its second argument when a resync was started.
     */
    public void checkChapterDirSync(OnlineChapter mark, Handler callbackHandler) {
        long beforeDirStamp = mark.getChapterDirTimeStamp();
        OnlineBookOperator operator = syncHost.getChapterOperator();
        if (operator == null) {
            return;
        }
        long nowDirStamp = operator.getChapterTimeStamp();
        if (beforeDirStamp != 0 && nowDirStamp != 0 && beforeDirStamp != nowDirStamp) {
            //目录有更新要同步新目录。
            syncHost.syncChapterInfo(callbackHandler);
            Map ext = new HashMap();
            if (mark != null) {
                ext.put("bid", mark.getBookId());
            }
            EventLogger.logEvent("event_chapter_over_sync", false, 0, 0, ext);
        } else {
            EventLogger.logEvent("event_chapter_over_sync", true, 0, 0, null);
        }

    }

    /**
     * 判断章节是否更新
     */
    public static boolean isChapterChanged(OnlineChapter oldMark, OnlineChapter newMark) {
        // A chapter counts as changed when both MD5 values are present and differ, or when a free
        // chapter now has a price. A price going from 0 to 5 counts even with equal MD5 values. An
        // empty MD5 on either side never counts on its own.
        return (!TextUtils.isEmpty(oldMark.getChapterMD5())
                && !TextUtils.isEmpty(newMark.getChapterMD5())
                && !oldMark.getChapterMD5().equals(newMark.getChapterMD5()))
                || (oldMark.getPrice() == 0 && newMark.getPrice() > 0);
    }

    /**
     * Chapters are matched by list index, not by id, and the work runs on a ReaderIOTask off the
     * calling thread.
     */
    public void cleanStaleChapterCache(final OnlineBookOperator opt, final List<OnlineChapter> oldChapters,
                                       final List<OnlineChapter> newChapters,
                                       final Handler callbackHandler) {
        ReaderIOTask readerIOTask = new ReaderIOTask() {
            @Override
            public void run() {
                try {
                    int ololdMarkSize = oldChapters.size();
                    int lastedMarkSize = newChapters.size();
                    OnlineCacheVerifyResult result = new OnlineCacheVerifyResult();
                    // A null tail info sends the whole pass to the catch below, so nothing is
                    // deleted or broadcast.
                    result.mChapterListTimeStamp = opt.getTailInfo().getChapterListTimeStamp();
                    result.oldNeedDelChapterMap = new HashMap<>(ololdMarkSize);
                    result.newUUIDSparseArray = opt.getTailInfo().getUUIDSparseArray();
                    Log.w("ChapterSync","compareChapter ChapterListTimeStamp : "+result.mChapterListTimeStamp);
                    List<Integer> delIDs = new ArrayList<>();
                    String bid = opt.getBookId();
                    int bookTailId = opt.getTailInfo().getTailChapterId();
                    for (int i = 0; i < ololdMarkSize; ++i) {
                        OnlineChapter oldMark = oldChapters.get(i);
                        int oldChapterId = oldMark.getChapterId();
                        // Old chapters past the end of the new list, or with an id above the new
                        // tail chapter id, are stale. For example, with 120 old chapters, 100 new
                        // and a tail of 100, indices 100 to 119 are stale whatever their content.
                        // Stale chapters go into the map even without a cached file; only existing
                        // files are queued for deletion.
                        if (i >= lastedMarkSize || oldMark.getChapterId() > bookTailId) {
                            String path = BookPathUtil.getChapterFilePath(bid, oldChapterId);
                            File file = new File(path);
                            if (file.exists()) {
                                delIDs.add(oldMark.getChapterId());
                            }
                            result.oldNeedDelChapterMap.put("" + oldChapterId, oldMark);
                        } else {
                            OnlineChapter lastestMark = newChapters.get(i);
                            // Unlike isChapterChanged, this only checks the new MD5 for emptiness,
                            // so an old chapter with a null MD5 counts as changed.
                            if ((!TextUtils.isEmpty(lastestMark.getChapterMD5())
                                    && !lastestMark.getChapterMD5().equals(oldMark.getChapterMD5()))
                                    || (oldMark.getPrice() == 0 && lastestMark.getPrice() > 0)) {
                                String path = BookPathUtil.getChapterFilePath(bid, oldChapterId);
                                File file = new File(path);
                                if (file.exists()) {
                                    delIDs.add(oldMark.getChapterId());
                                }
                                result.oldNeedDelChapterMap.put("" + oldChapterId, oldMark);
                            }
                        }
                    }
                    // All collected files are deleted in one call after the scan.
                    BookPathUtil.deleteChapters(opt.getBookId(), delIDs);

                    // The mark is read again from the database, and it is moved only when some
                    // chapter went stale.
                    if (result.oldNeedDelChapterMap.size() > 0) {
                       final Mark bookMark = MarkDbHandler.getInstance().getMark(bid, true);
                        if (bookMark != null) {
                            updateMarkVersion(opt, bookMark, result);
                        }
                    }
                    // Receivers get the whole result: the stale-chapter map keyed by chapter id
                    // string, the new UUID table and the list timestamp.
                    if (result.oldNeedDelChapterMap.size() > 0) {
                        Intent intent = new Intent();
                        intent.setAction(ActionConstants.ACTION_CHAPTER_SYNC_RESULT);
                        intent.putExtra("syncresult", result);
                        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getContext());

                        mLocalBroadcastManager.sendBroadcast(intent);
                    }
                    // The event's second argument is false when files were deleted and true
                    // otherwise.
                    if (delIDs.size() > 0) {
                        Map<String, String> ext = new HashMap<String, String>();
                        if (opt != null) {
                            ext.put("bid", opt.getBookId());
                        }
                        EventLogger.logEvent("event_chapter_sync_clean_cache", false, 0, 0, ext);
                    } else {
                        EventLogger.logEvent("event_chapter_sync_clean_cache", true, 0, 0, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ReaderTaskManager.getInstance().submit(readerIOTask);
    }

    /**
     * The mark's category is used as a chapter id; if that chapter is in the stale map, the mark
     * is moved and saved. If the chapter's UUID still appears in the new table, the mark moves to
     * the new id, capped at the tail, and isRenew says whether the content there differs.
     * Otherwise the mark keeps its category when it is within the tail, falls back to the tail
     * when it is not, and isRenew is true. For example, category 110, tail 100 and an unknown UUID
     * give 100. Returns false when the mark's chapter is not stale or on any exception.
     */
    public static boolean updateMarkVersion(final OnlineBookOperator opt, Mark mark, OnlineCacheVerifyResult result) {
        boolean isRenew = false;
        try {
            int category = mark.getCategory();
            OnlineChapter chapter = result.oldNeedDelChapterMap.get("" + category);
            int bookTailId = opt.getTailInfo().getTailChapterId();
            int targetChapterId = bookTailId;
            if (chapter != null) {
                int oldChapterUUID = chapter.getUUID();
                SparseArray<Integer> newUUIDSparseArray = opt.getTailInfo().getUUIDSparseArray();
                boolean contains = false;
                if (newUUIDSparseArray != null) {
                    if (newUUIDSparseArray.get(oldChapterUUID) != null) {
                        contains = true;
                    }
                }
                if (contains) {
                    int newChapterId = newUUIDSparseArray.get(oldChapterUUID);
                    targetChapterId = Math.min(newChapterId, bookTailId);
                    //判断旧章节是否与新的相同位置的章节有差异
                    isRenew = ChapterSyncCleaner.isChapterChanged(chapter, opt.getTailInfo().getChapter(targetChapterId));
                } else {
                    if (category <= bookTailId)
                        targetChapterId = category;
                    isRenew = true;
                }
                mark.setCategory(targetChapterId);
                MarkDbHandler.getInstance().saveMark(mark, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRenew;
    }

    /**
     * Does nothing while an MSG_CHAPTER_ENTER_READER is still queued on the handler, so repeated
     * calls leave at most one pending.
     */
    public static void postSyncMessage(Handler handler) {
        if (handler != null && !handler.hasMessages(MSG_CHAPTER_ENTER_READER)) {
            handler.sendEmptyMessage(MSG_CHAPTER_ENTER_READER);
        }
    }

    /**
     * Runs on a DB task and takes up to two bookmarks that need feedback. For each it reads the
     * mark again, loads its book info and sends bid, category (lc), download state (mc), chapter
     * timestamp (cts) and the tag alias in one request. The counter rises before the null check,
     * so a mark that cannot be read again still uses a slot. The request is sent even when no mark
     * qualifies, with an empty data array.
     */
    public static void reportChapterFeedback() {
        ReaderTaskManager.getInstance().submit(new ReaderDBTask() {
            @Override
            public void run() {
                super.run();
                try {
                    List<Mark> markList = MarkDbHandler.getInstance().getMarkList();
                    int tn = 0;
                    JSONObject jsonObject = new JSONObject();
                    JSONArray ary = new JSONArray();
                    for (Mark mark : markList) {
                        if (tn >= 2) {
                            break;
                        }
                        if (mark.needFeedback()) {
                            ++tn;
                            final Mark bookMark = MarkDbHandler.getInstance().getMark(String.valueOf(mark.getBookId()), true);
                            if (bookMark == null) {
                                continue;
                            }
                            long bid = mark.getBookId();
                            int tail = bookMark.getCategory();
                            int downLoadState = bookMark.getDownloadState();

                            OnlineBookOperator opt = new OnlineBookOperator(bookMark);
                            opt.loadBookInfo();

                            long chapterEetTime = opt.getChapterTimeStamp();
                            JSONObject data = new JSONObject();
                            data.put("bid", bid);
                            data.put("lc", tail);
                            data.put("mc", downLoadState);
                            data.put("cts", chapterEetTime);
                            data.put("lastcname",mark.getTagAlias());
                            ary.put(data);
                        }
                    }
                    jsonObject.put("data", ary);
                    final ChapterUserFeedBackTask task = new ChapterUserFeedBackTask(null, jsonObject);
                    ReaderTaskManager.getInstance().submit(task);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Message.what for the reader-entry message posted by postSyncMessage.
     */
    public static final int MSG_CHAPTER_ENTER_READER = 1248;
}
