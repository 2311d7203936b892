/*
 * Requests the end-page index for one book by appending endPage/index?bid= and the book ID to the
 * server base URL.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class VoteTypeQueryTask extends ReaderProtocolJSONTask {
    public VoteTypeQueryTask(long bookId, NetTaskListener listener) {
        super(listener);
        // A bookId of 1001 yields endPage/index?bid=1001 after the base URL.
        this.mUrl = AppInfoUtil.SERVER_URL + "endPage/index?bid=" + bookId;
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
