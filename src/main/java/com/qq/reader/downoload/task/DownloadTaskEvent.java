/*
 * Read-only view of a TaskStateChange for DownloadTaskListener, giving the task as a
 * DownloadBookTask along with its previous and new states.
 */
package com.qq.reader.downoload.task;

import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.TaskStateEnum;

/** A state change of a book download as its screen listeners see it. */
public class DownloadTaskEvent {
    private final TaskStateChange change;

    public DownloadTaskEvent(TaskStateChange change) {
        this.change = change;
    }

    public DownloadBookTask getTask() {
        // The cast throws ClassCastException if the change concerns another kind of DownloadTask.
        return (DownloadBookTask) change.getTask();
    }

    public TaskStateEnum getPreviousState() {
        return change.getOldState();
    }

    public TaskStateEnum getState() {
        return change.getNewState();
    }
}
