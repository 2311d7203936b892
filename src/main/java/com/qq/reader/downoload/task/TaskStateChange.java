/*
 * Value object that pairs a download task with its state before and after one change, as
 * TaskStateListener.onTaskStateChanged receives it; all three fields are final and set only here.
 */
package com.qq.reader.downoload.task;

import com.qq.reader.common.download.DownloadTask;
import com.qq.reader.common.download.TaskStateEnum;

/** A task went from one state to another; both are the same for a progress update. */
public class TaskStateChange {
    private final DownloadTask task;
    private final TaskStateEnum oldState;
    private final TaskStateEnum newState;

    /**
     * Arguments are stored as given, nulls included, and the two states are never compared here.
     */
    public TaskStateChange(DownloadTask task, TaskStateEnum oldState, TaskStateEnum newState) {
        this.task = task;
        this.oldState = oldState;
        this.newState = newState;
    }

    public DownloadTask getTask() {
        return task;
    }

    public TaskStateEnum getOldState() {
        return oldState;
    }

    public TaskStateEnum getNewState() {
        return newState;
    }
}
