/*
 * Channel through which a download worker reports its task's actions to the queue that runs it.
 */
package com.qq.reader.downoload.task;

import com.qq.reader.common.download.DownloadTask;
import com.qq.reader.downoload.task.state.TaskActionEnum;

/** What a worker reports its task's progress to. */
public interface TaskManager {
    void dispatchAction(DownloadTask task, TaskActionEnum action);
}
