/*
 * Carries the fetch type that UserTaskGetTask turns into query parameters, plus an optional
 * callback that UserTaskManager calls with the parsed result.
 */
package com.qq.reader.module.usertask;

public class UserTaskRequest {
    protected int type = 0; // selects the query parameters used by UserTaskGetTask
    /**
     * May stay null, in which case the manager drops the result.
     */
    protected UserTaskCallback callback;

    public UserTaskRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setCallback(UserTaskCallback callback) {
        this.callback = callback;
    }

    public UserTaskCallback getCallback() {
        return callback;
    }
}
