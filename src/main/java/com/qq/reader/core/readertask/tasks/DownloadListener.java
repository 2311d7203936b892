/*
 * Receives whether a download ended in success or failure.
 */
package com.qq.reader.core.readertask.tasks;

public interface DownloadListener {
    void onFinished(boolean success);
}
