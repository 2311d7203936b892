/*
 * Holds download tasks for one queue id and adds book-specific behaviour on top of
 * DownloadTaskManager. Adding or updating a book task posts a progress notification, and reaching
 * Finished posts a completion notification through the notifier created in init. Lookups scan the
 * inherited tasks list by name or by id.
 */
package com.qq.reader.cservice.download.handler;

import android.content.Context;

import com.qq.reader.common.db.handle.DownloadDbHandler;
import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.DownloadTask;
import com.qq.reader.common.download.TaskStateEnum;
import com.qq.reader.downoload.task.DownloadTaskManager;
import com.qq.reader.downoload.task.TaskStateChange;
import com.qq.reader.downoload.task.TaskStateListener;

public class DownloadBookQueue extends DownloadTaskManager implements DownloadTaskQueue {
    private DownloadDbHandler dbHandler = DownloadDbHandler.getInstance();
    
    private DownloadTaskNotifier notifier;
    
    /**
     * Registered for Finished in init; finished events that arrive before init has built the
     * notifier are ignored.
     */
    private final TaskStateListener taskListener = new TaskStateListener() {
        @Override
        public void onTaskStateChanged(final TaskStateChange stateChange) {
            if(notifier == null)
                return;
            notifier.notifyTaskFinished((DownloadBookTask) stateChange.getTask());
        }
    };

    public DownloadBookQueue(int taskQueueId) {
        super(taskQueueId);
    }

	/**
	 * 添加任务，添加成功后发出通知
	 */
    @Override
	public boolean addTask(final DownloadTask task) {
		// The notification is sent only when the base manager accepted the task and it is a book
		// task.
		boolean success = super.addTask(task);
        if (!success) {
            return false;
        }
        if(task instanceof DownloadBookTask) {
            notifyTaskAdded((DownloadBookTask) task);
        }
        return true;
	}

    /**
     * 通知任务更新
     * @param task
     */
    private void notifyTaskAdded(DownloadBookTask task) {
    	if(notifier != null)
        notifier.notifyTaskUpdate(task);
    }
    
    /**
     * 根据书籍名寻找
     * @param bookName
     * @return
     */
    public DownloadBookTask findTaskByName(String bookName) {
        // Linear scan returning the first task with an equal non-null name, or null when none
        // matches.
        DownloadBookTask result = null;
        for (int i = 0; i < this.tasks.size(); i++) {
            DownloadBookTask task = (DownloadBookTask) this.tasks.get(i);
            if ((task != null) && (task.getName() != null) && (task.getName().equals(bookName))) {
                result = task;
                break;
            }
        }

        return result;
    }

    /**
     * 根据书籍id找出任务
     * @param bookId
     * @return
     */
    public DownloadBookTask findTaskById(long bookId) {
        // Returns the first task with the given id, or null. A bookId of 0 never matches because
        // tasks with id 0 are skipped.
        DownloadBookTask result = null;
        for (int i = 0; i < this.tasks.size(); i++) {
            DownloadBookTask task = (DownloadBookTask) this.tasks.get(i);
            if ((task != null) && (0L != task.getId()) && (task.getId() == bookId)) {
                result = task;
                break;
            }
        }
        return result;
    }

    /**
     * 以同名任务的状态重置新任务，并通知更新
     * @param task
     */
    public void updateTask(final DownloadTask task) {
    	// Requires a queued task with the same name, since its state is copied onto the new task.
    	// Progress and current size are reset to zero, the given task object is removed from the
    	// list, and listeners are told of the update.
    	DownloadBookTask oldTask = this.findTaskByName(task.getName());//在该list里面找到此书
    	DownloadBookTask nwTask = (DownloadBookTask) task;
    	nwTask.setState(oldTask.getState());
    	nwTask.setCurrentSize(0L);
    	nwTask.setProgress(0);
        this.tasks.remove(task);//将此书籍从列表里面移除
        stateDispatcher.notifyUpdate(task);
        if(task instanceof DownloadBookTask) {
        	//通知任务更新
            notifyTaskAdded(nwTask);
        }
    }
    
    /**
     * 初始化管理器
     */
    @Override
    public synchronized boolean init(Context context) {
        // The Finished listener is registered before the base init, whatever its result; the
        // notifier is created only on success and is reused on later calls.
        stateDispatcher.register(TaskStateEnum.Finished, taskListener);//注册任务完成 监听器
        boolean success = super.init(context);
        if(success) {
            if(notifier == null) {
                notifier = new DownloadTaskNotifier(context); 
            }
        }
        return success;
    }
    
    /**
     * 主动取消通知显示的书籍
     */
    public void cancelNotification() {
        if(notifier != null) {
            notifier.cancelTaskNotify();
        }
    }
    
}
