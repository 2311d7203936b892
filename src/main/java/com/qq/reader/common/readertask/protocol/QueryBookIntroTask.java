/*
 * Queries book information from the QUERY_BOOK_INFO_URL format string through two constructors.
 * Both fill the format's four slots and install a statistics listener that ignores the response
 * text. The String-id form zeroes the last three slots, uses failure type (1, 3) and logs
 * event_query_bookinfo with the task's execution time. The numeric form fills all four slots from
 * its arguments, uses failure type (1, 2) and logs under event_chapter_user_feed_back with zero
 * times. On failure, the numeric form also attaches the exception text.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;
import com.qq.reader.core.readertask.tasks.TaskStatisticsListener;

import java.util.HashMap;
import java.util.Map;

public class QueryBookIntroTask extends ReaderProtocolJSONTask {
    public static final int QUERYBOOKINFO_TID_BOOKTYPE = -100;
    public static final int QUERYBOOKINFO_TID_SYNC_CHAPTERINFO = -101;

    public QueryBookIntroTask(NetTaskListener listener, String id) {
        super(listener);
        // For example, id "55" fills the slots with 55, 0, 0, 0.
        mUrl = String.format(AppInfoUtil.QUERY_BOOK_INFO_URL, new Object[] { id, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) });
        setFailedType(1, 3);
        setTaskStatisticsListener(new TaskStatisticsListener() {

            @Override
            public int parseResultCode(String str) {
                return 0;
            }

            @Override
            public void onSuccess(boolean success, int code) {
                // The measured execution time goes in the first time slot; the second stays 0.
                EventLogger.logEvent("event_query_bookinfo", true, getTaskExecTime(), 0l, null);

            }

            @Override
            public void onFailure(boolean success, Throwable exception, int code) {
                EventLogger.logEvent("event_query_bookinfo", false, getTaskExecTime(), 0l, null, true, false);
            }

        });
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }


    public QueryBookIntroTask(NetTaskListener listener, long id, long updateid, long chapterid, long chapterUuid) {
        super(listener);
        // Each argument fills its slot in order: id, updateid, chapterid, chapterUuid.
        mUrl = String.format(AppInfoUtil.QUERY_BOOK_INFO_URL, new Object[] { Long.valueOf(id), Long.valueOf(updateid), Long.valueOf(chapterid), Long.valueOf(chapterUuid) });
        // The second argument differs from the String-id constructor's 3.
        setFailedType(1, 2);
        setTaskStatisticsListener(new TaskStatisticsListener() {

            @Override
            public int parseResultCode(String str) {
                return 0;
            }

            @Override
            public void onSuccess(boolean success, int code) {
                // Logs under the same event name that ChapterUserFeedBackTask uses.
                EventLogger.logEvent("event_chapter_user_feed_back", true, 0l, 0l, null, false, true);

            }

            @Override
            public void onFailure(boolean success, Throwable exception, int code) {
                Map<String, String> values = new HashMap<>();
                if (exception != null) {
                    // Both toString and getMessage are kept, joined by " || ".
                    values.put("Exception", exception.toString() + " || " + exception.getMessage());
                }
                EventLogger.logEvent("event_chapter_user_feed_back", false, 0l, 0l, values, true, true);

            }

        });

    }

}
