/*
 * Targets the payingGuide/newUserGift path under GUIDE_SERVER_URL, using headers from
 * RequestParams.buildParams.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class ObtainNewUserBenefitTask extends ReaderProtocolJSONTask {

    /**
     * Passes no listener, so callers cannot hand this task a NetTaskListener through the
     * constructor.
     */
    public ObtainNewUserBenefitTask() {
        mUrl = AppInfoUtil.GUIDE_SERVER_URL + "payingGuide/newUserGift";
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
