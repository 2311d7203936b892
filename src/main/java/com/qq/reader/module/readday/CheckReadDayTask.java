/*
 * Builds a protocol JSON request to the read-day check URL. It returns the shared parameter map
 * from RequestParams as its basic header.
 */
package com.qq.reader.module.readday;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class CheckReadDayTask extends ReaderProtocolJSONTask {
    public CheckReadDayTask() {
        this.mUrl = AppInfoUtil.READ_DAY_CHECK_URL;
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
