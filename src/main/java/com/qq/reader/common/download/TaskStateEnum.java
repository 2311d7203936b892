/*
 * Lists the states a download task can be in; DownloadTask starts each task at Prepared.
 */
package com.qq.reader.common.download;

/** The states of a download task. */
public enum TaskStateEnum {
    Prepared, Started, Paused, Failed, Finished, Installing, InstallCompleted, DeactivePrepared, DeactiveStarted
}
