/*
 * A single callback through which a task request reports its result once the request completes.
 */
package com.qq.reader.module.usertask;

/**
 * Answer of UserTaskManager.requestUserTask: the parsed tasks and true, or null and false when the
 * request or its parsing failed.
 */
public interface UserTaskCallback {
    void onTaskGetDone(UserTaskBean userTask, boolean fromCache);
}
