/*
 * Requests account information by appending "/getAcctInfo", leading slash included, to
 * ACCOUNT_SERVER_URL. Headers come from RequestParams.buildParams.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class ProfileNetTask extends ReaderProtocolJSONTask {

    public ProfileNetTask(NetTaskListener listener) {
        super(listener);
        mUrl = AppInfoUtil.ACCOUNT_SERVER_URL + "/getAcctInfo";
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
