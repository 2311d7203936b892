/*
 * Persistence contract for a queue's tasks. DownloadTaskManager loads them once in init and
 * reports saves, replacements, updates and state changes.
 */
package com.qq.reader.downoload.task;

import com.qq.reader.common.download.DownloadTask;

import java.util.List;

/** Where a download queue keeps its tasks between runs. */
public interface DownloadTaskStore {
    List<DownloadTask> loadAll();

    boolean exists(String name);

    boolean save(DownloadTask task);

    void onStateChanged(TaskStateChange stateChange);

    void replace(DownloadTask task);

    void update(DownloadTask task);
}
