/*
 * Requests the getAcctInfo endpoint at a fixed address with no parameters, so the request depends
 * only on the server base URL and the header map RequestParams.buildParams returns for each call.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class VoteTicketQueryTask extends ReaderProtocolJSONTask {
    public VoteTicketQueryTask(NetTaskListener listener) {
        super(listener);
        this.mUrl = AppInfoUtil.SERVER_URL + "getAcctInfo";
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
