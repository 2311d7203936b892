/*
 * Reports an earned read-day award to the award report URL. The constructor captures type,
 * increment and sign, and the request body sends them as form-style text.
 */
package com.qq.reader.module.readday;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class ReportAwardTask extends ReaderProtocolJSONTask {
    private long increment;
    private String sign;
    private int type;

    public ReportAwardTask(int type, long increment, String sign) {
        this.mUrl = AppInfoUtil.READ_DAY_REPORT_AWARD_URL;
        this.type = type;
        this.increment = increment;
        this.sign = sign;
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }

    @Override
    protected String getRequestContent() {
        // For type 1, increment 5 and sign s this yields type=1&increment=5&sign=s, and a null
        // sign appears as the text null.
        return "type=" + this.type + "&increment=" + this.increment + "&sign=" + this.sign;
    }
}
