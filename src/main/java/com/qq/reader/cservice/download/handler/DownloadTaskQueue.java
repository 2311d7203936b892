/*
 * One method with no arguments or result; implementers decide what cancelling removes.
 */
package com.qq.reader.cservice.download.handler;

/** A download queue whose finished-download notice can be taken away (DownloadBookQueue). */
public interface DownloadTaskQueue {
    void cancelNotification();
}
