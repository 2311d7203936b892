/*
 * Builds a task that sends a type, a progress value and a sign string to the user-task "/set"
 * endpoint, with basic headers from RequestParams.buildParams().
 */
package com.qq.reader.module.usertask;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;

import java.util.HashMap;

public class UserTaskReportReadingTask extends ReaderProtocolJSONTask {
    private int type;
    private long progress;
    private String sign;

    public UserTaskReportReadingTask(int type, long progress, String sign) {
        mUrl = AppInfoUtil.USER_TASK_URL + "/set";
        this.type = type;
        this.progress = progress;
        this.sign = sign;
    }

    @Override
    protected String getRequestContent() {
        // Concatenates the three values into a form-style body as they are, with no encoding; a
        // null sign becomes the text "null".
        return "type=" + type + "&progress=" + progress + "&sign=" + sign;
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        return RequestParams.buildParams();
    }
}
