/*
 * Base for runnables that each perform one download while holding a lock object shared with other
 * workers. run reports Start to the manager, lets the subclass resolve the address in prepareUrl,
 * and calls execute only if shouldContinue agrees and no cancel has arrived. cancel may be called
 * from any thread, because the flag is volatile.
 */
package com.qq.reader.downoload.task;

import android.content.Context;

import com.qq.reader.common.download.DownloadItem;
import com.qq.reader.common.download.DownloadTask;
import com.qq.reader.downoload.task.state.TaskActionEnum;

/** Runs one download: finds its address, checks whether to go on, then fetches the file. */
public abstract class TaskWorker implements Runnable {
    protected final TaskManager manager;
    protected final DownloadItem task;
    protected final Context context;
    private final Object sync;
    private volatile boolean cancelled;

    public TaskWorker(TaskManager manager, DownloadTask task, Object sync, Context context) {
        this.manager = manager;
        // A task that is not a DownloadItem makes this cast throw ClassCastException at
        // construction.
        this.task = (DownloadItem) task;
        this.sync = sync;
        this.context = context;
    }

    protected abstract void prepareUrl();

    protected abstract boolean shouldContinue();

    protected abstract void execute(DownloadItem task);

    public String getTag() {
        return getClass().getSimpleName() + ":" + task.getName();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // Workers given the same sync object run one at a time; checking the flag inside the lock
        // lets a cancel made while waiting skip all work, including the Start dispatch.
        synchronized (sync) {
            if (cancelled) {
                return;
            }
            manager.dispatchAction(task, TaskActionEnum.Start);
            prepareUrl();
            // cancelled is read again around shouldContinue because prepareUrl and that check may
            // take time, and a cancel during either must keep execute from running.
            if (!cancelled && shouldContinue() && !cancelled) {
                execute(task);
            }
        }
    }
}
