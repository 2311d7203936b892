/*
 * Lazily created singleton whose construction also forces the TaskScheduler singleton into
 * existence, and which hands every submitted task straight to that scheduler.
 */
package com.qq.reader.core.readertask;

import com.qq.reader.core.qqreadertask.TaskScheduler;

public class ReaderTaskManager {

    private static ReaderTaskManager instance = null;

    private ReaderTaskManager() {
        // make sure the scheduler is created
        TaskScheduler.getInstance();
    }

    /**
     * Synchronized so concurrent first calls cannot create two managers.
     */
    public synchronized static ReaderTaskManager getInstance() {
        if (instance == null) {

            instance = new ReaderTaskManager();
        }
        return instance;
    }


    public void submit(ReaderTask task) {

        TaskScheduler.getInstance().add(task);

    }
}
