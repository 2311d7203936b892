/*
 * Prepares a rent-info request for one book, building the address from the server base URL and the
 * book ID, with header parameters from RequestParams.buildParams.
 */
package com.qq.reader.common.readertask.protocol;

import android.util.Log;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class RentBookQueryTask extends ReaderProtocolJSONTask {
    public RentBookQueryTask(NetTaskListener listener, long bookId) {
        super(listener);
        // A bookId of 42 gives getRentInfo?bid=42 after the base URL, since a long concatenates as
        // plain decimal.
        this.mUrl = AppInfoUtil.SERVER_URL + "getRentInfo?bid=" + bookId;
        Log.e("RentBookQueryTask url", this.mUrl);
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
