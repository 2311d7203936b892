/*
 * Builds a task aimed at the user-task base URL with "/receive" appended, using basic headers from
 * RequestParams.buildParams().
 */
package com.qq.reader.module.usertask;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class UserTaskGetRewardTask extends ReaderProtocolJSONTask {
    public UserTaskGetRewardTask(){
        mUrl = AppInfoUtil.USER_TASK_URL + "/receive";
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
