package com.qq.reader.module.bookchapter.online;

import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.readertask.protocol.ChapterUserFeedBackTask;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.ReaderDBTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a feedback report from at most two marks that ask for feedback. A mark that cannot be
 * reloaded still counts toward the limit of two.
 */
final class ChapterSyncCleaner$2 extends ReaderDBTask {
    @Override
    public void run() {
        super.run();
        try {
            List<Mark> markList = MarkDbHandler.getInstance().getMarkList();
            int tn = 0;
            JSONObject jsonObject = new JSONObject();
            JSONArray ary = new JSONArray();
            for (Mark mark : markList) {
                // The counter increases before the reload check, so missing marks also use up the
                // two slots.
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
                    // The book info must be loaded before its chapter timestamp is read. Otherwise
                    // "cts" would carry the operator's unloaded value.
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
            // The report is submitted even when the array is empty.
            jsonObject.put("data", ary);
            final ChapterUserFeedBackTask task = new ChapterUserFeedBackTask(null, jsonObject);
            ReaderTaskManager.getInstance().submit(task);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
