/*
 * Actions a worker reports through TaskManager.dispatchAction, as TaskWorker does with Start.
 */
package com.qq.reader.downoload.task.state;

/** What happened to a running download: it started, received data, was paused, finished or failed. */
public enum TaskActionEnum {
    Start, Receive, Pause, Finish, Err
}
