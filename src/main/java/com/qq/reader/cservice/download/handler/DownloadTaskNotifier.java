package com.qq.reader.cservice.download.handler;

import android.content.Context;

import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.downoload.task.TaskRegistry;
import com.qq.reader.notify.DownloadNotifier;

/**
 * 下载通知
 */
public class DownloadTaskNotifier {
    private String filePath;

    private Context context;
    
    public DownloadTaskNotifier(Context context) {
        this.context = context;
    }

    /**
     * 下载中
     * @param task
     */
    public void notifyTaskUpdate(DownloadBookTask task) {
        // Tasks with from type 1 get no progress notification; every other task shows the
        // in-progress kind (0).
        if (task.getFromType() == 1) {
        } else {
            DownloadNotifier.showDownloadNotification(context, (byte) 0, 1, task);
        }
    }
    
    /**
     * 下载成功的通知
     * @param task
     */
    public void notifyTaskFinished(DownloadBookTask task) {
        if (task.getFromType() == 1) {
        } else {
            // This uses the same from-type 1 exclusion as the update path. The finished
            // notification (kind 1) takes the id that TaskRegistry holds for this queue.
            filePath = task.getFilePath();
            TaskRegistry.setTaskName(1001, task.getName());
            DownloadNotifier.showDownloadNotification(context, (byte) 1, TaskRegistry.getNotificationId(1001), task);
        }
    }
    
    /**
     * 取消下载通知
     */
    public void cancelTaskNotify() {
        // This clears whatever notification TaskRegistry holds for queue 1001.
        TaskRegistry.cancelNotification(1001);
    }
}
