/*
 * Builds the request that fetches user tasks, choosing query parameters from the request type and
 * taking basic headers from RequestParams.buildParams().
 */
package com.qq.reader.module.usertask;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class UserTaskGetTask extends ReaderProtocolJSONTask {
    public UserTaskGetTask(NetTaskListener listener, UserTaskRequest req) {
        super(listener);
        mUrl = AppInfoUtil.USER_TASK_URL;
        // Type 1 adds receiving=true, type 2 adds prev and receiving, and type 3 adds prev only.
        // Any other type, such as 0, leaves the base URL unchanged. req must be non-null, because
        // getType is called on it directly.
        if (req.getType() == 1) {
            mUrl += "?receiving=true";
        } else if (req.getType() == 2) {
            mUrl += "?prev=true&receiving=true";
        } else if (req.getType() == 3) {
            mUrl += "?prev=true";
        }
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
