/*
 * Builds the online chapter URL for one book and chapter from the ONLINE_CHAPTER_URL format
 * string, with base headers from RequestParams.buildParams.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class OnlineChapterTask extends ReaderProtocolJSONTask {
    public OnlineChapterTask(NetTaskListener listener, String bid, long cid, long chapterUuid) {
        super(listener);
        // The format arguments go in this order: bid, then a fixed -1 and 0 for the second and
        // third placeholders, then cid and chapterUuid.
        mUrl = String.format(AppInfoUtil.ONLINE_CHAPTER_URL, bid, -1, Integer.valueOf(0), Long.valueOf(cid), Long.valueOf(chapterUuid));

    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
