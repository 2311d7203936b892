/*
 * Requests popup info for a book, passing the id and qtype strings unencoded as the bid and qtype
 * query parameters.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class VoteInfoGetTask extends ReaderProtocolJSONTask {
    public VoteInfoGetTask(NetTaskListener listener, String id, String qtype) {
        super(listener);
        // The split literals join to nativepage/popinfo/query?bid=<id>&qtype=<qtype>, and a null
        // argument becomes the text null.
        this.mUrl = AppInfoUtil.SERVER_URL + "nativepage/popinfo/query?" + "bid" + "=" + id + "&" + "qtype" + "=" + qtype;
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
