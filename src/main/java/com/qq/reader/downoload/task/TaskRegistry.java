/*
 * Process-wide registry of download queues keyed by id, created lazily, plus the most recent task
 * name per queue. It also cancels the completion notification.
 */
package com.qq.reader.downoload.task;

import android.app.NotificationManager;
import android.content.Context;
import android.util.SparseArray;

import com.qq.reader.core.BaseApplication;
import com.qq.reader.cservice.download.handler.DownloadBookQueue;

/** The download queues by id, and per queue the notification it shows and its latest task's name. */
public class TaskRegistry {
    /**
     * SparseArray is not thread-safe; reads and writes here go through synchronized static
     * methods.
     */
    private static final SparseArray<DownloadBookQueue> MANAGERS = new SparseArray<DownloadBookQueue>();
    private static final SparseArray<String> NAMES = new SparseArray<String>();

    public static synchronized DownloadBookQueue getManager(int queueId) {
        DownloadBookQueue queue = MANAGERS.get(queueId);
        if (queue == null) {
            queue = new DownloadBookQueue(queueId);
            MANAGERS.put(queueId, queue);
        }
        return queue;
    }

    /**
     * The id of the notice a queue shows when a book of it is done: DownloadNotifier posts it under its kind, 1 (a
     * single book, named, whose tap opens it).
     */
    public static int getNotificationId(int queueId) {
        // Every queue shares id 1, so cancelNotification for any queue removes the same notice.
        return 1;
    }

    public static synchronized void setTaskName(int queueId, String name) {
        NAMES.put(queueId, name);
    }

    public static synchronized String getTaskName(int queueId) {
        // Null until setTaskName has been called for that queue.
        return NAMES.get(queueId);
    }

    public static void cancelNotification(int queueId) {
        NotificationManager nm = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, in which case nothing is cancelled.
        if (nm != null) {
            nm.cancel(getNotificationId(queueId));
        }
    }
}
