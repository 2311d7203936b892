/*
 * Points a JSON protocol task at the fixed read-time exchange URL with no query parameters, so
 * every instance uses the same address and differs only in the listener it reports to.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class ReadTimeExchangeTicket extends ReaderProtocolJSONTask {
    public ReadTimeExchangeTicket(NetTaskListener listener) {
        super(listener);
        this.mUrl = AppInfoUtil.READ_TIME_EXCHANGE_TICKET_URL;
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
