/*
 * Requests extra information for one chapter of a book and logs the result under
 * event_chapter_over. Both the success and failure logs carry the task's execution time. The
 * statistics listener ignores the response text and reports code 0.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;
import com.qq.reader.core.readertask.tasks.TaskStatisticsListener;

import java.util.HashMap;
import java.util.List;

public class QueryChapterMoreInfoTask extends ReaderProtocolJSONTask {
    public QueryChapterMoreInfoTask(String bookId, List<Integer> chapterIds, long chapterUuid) {
        // Only the first chapter id is sent. An empty list throws on get(0). For example, ids [5,
        // 6] with uuid 9 give bid=<bookId>&cid=5&chapterUuid=9.
        mUrl = (AppInfoUtil.CHAPTER_MORE_INFO_URL + "bid=" + bookId + "&cid=" + chapterIds.get(0) + "&chapterUuid=" + chapterUuid);

        // Uses the same failure type as QueryBookIntroTask's String-id constructor.
        setFailedType(1, 3);
        setTaskStatisticsListener(new TaskStatisticsListener() {

            @Override
            public int parseResultCode(String str) {
                return 0;
            }

            @Override
            public void onSuccess(boolean success, int code) {
                EventLogger.logEvent("event_chapter_over", true, getTaskExecTime(), 0l, null);

            }

            @Override
            public void onFailure(boolean success, Throwable exception, int code) {
                EventLogger.logEvent("event_chapter_over", false, getTaskExecTime(), 0l, null, true, false);
            }

        });
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
