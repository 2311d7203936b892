/*
 * Looks up a download queue by id through TaskRegistry, which creates it on first request.
 */
package com.qq.reader.downoload.task;

import com.qq.reader.cservice.download.handler.DownloadBookQueue;

/** The download queue of an id (see TaskRegistry). */
public class DownloadTaskHolder {
    public static DownloadBookQueue getTaskQueue(int queueId) {
        return TaskRegistry.getManager(queueId);
    }
}
