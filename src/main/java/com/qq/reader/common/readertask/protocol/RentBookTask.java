/*
 * Prepares a rent request for one book by appending rentBook?bid= and the book ID to the server
 * base URL, with header parameters from RequestParams.buildParams; no other query values are sent.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class RentBookTask extends ReaderProtocolJSONTask {
    public RentBookTask(NetTaskListener listener, long bookId) {
        super(listener);
        this.mUrl = AppInfoUtil.SERVER_URL + "rentBook?bid=" + bookId;
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
