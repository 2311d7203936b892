/*
 * Callback for book download state changes, registered per state through
 * DownloadTaskManager.addTaskListener.
 */
package com.qq.reader.downoload.task;

public interface DownloadTaskListener {
    void onTaskStateChanged(DownloadTaskEvent event);
}
