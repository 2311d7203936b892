/*
 * Fetches a user score for one book, passing the id as the bid query parameter. For example, id 42
 * gives BOOK_USER_SCORE_URL?bid=42. Base headers come from RequestParams.buildParams.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class GetBookUserScoreTask extends ReaderProtocolJSONTask
{

    public GetBookUserScoreTask(long bookId, NetTaskListener listener)
    {
        super(listener);
        mUrl = AppInfoUtil.BOOK_USER_SCORE_URL+"?bid=" + bookId;

    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }

}
