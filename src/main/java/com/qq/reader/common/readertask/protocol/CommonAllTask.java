/*
 * Sends its request to COMMON_ALL_URL and passes the answer to the listener given to the base
 * task; no parsing happens here.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

/** Asks the server for its common settings, among them the server IP list ("iplistVIP"). */
public class CommonAllTask extends ReaderProtocolJSONTask {

    public CommonAllTask(NetTaskListener listener) {
        super(listener);
        mUrl = AppInfoUtil.COMMON_ALL_URL;
    }
}
