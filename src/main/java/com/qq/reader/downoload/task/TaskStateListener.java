/*
 * Callback that receives each TaskStateChange of a download task.
 */
package com.qq.reader.downoload.task;

public interface TaskStateListener {
    void onTaskStateChanged(TaskStateChange stateChange);
}
