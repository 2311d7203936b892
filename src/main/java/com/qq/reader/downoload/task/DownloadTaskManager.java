/*
 * Runs one download queue. Each started task gets a DownloadBookWorker, executed on a single
 * daemon thread, and the workers report back through dispatchAction. dispatchAction moves the
 * task's state via StateDispatcher and, on finish, installs the file. init must run before
 * anything that touches the store. Listeners register per state, either directly or wrapped for
 * DownloadTaskListener.
 */
package com.qq.reader.downoload.task;

import android.content.Context;

import com.qq.reader.common.account.PrefKeys;
import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.download.DownloadItem;
import com.qq.reader.common.download.DownloadTask;
import com.qq.reader.common.download.TaskStateEnum;
import com.qq.reader.cservice.download.handler.DownloadBookWorker;
import com.qq.reader.cservice.download.handler.DownloadTaskDbStore;
import com.qq.reader.downoload.task.state.TaskActionEnum;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A download queue: its tasks (kept in a store between runs), one worker at a time fetching them,
 * and the state changes their listeners hear. Prepared -> Started -> Finished -> Installing (the
 * file is moved to its place) -> InstallCompleted; Paused and Failed stop a task.
 */
public class DownloadTaskManager implements TaskManager {
    protected final int queueId;
    /**
     * Copy-on-write, so the loops in getTask and clearTasks walk a snapshot and may remove tasks
     * while iterating.
     */
    protected final List<DownloadTask> tasks = new CopyOnWriteArrayList<DownloadTask>();
    protected final StateDispatcher stateDispatcher = new StateDispatcher();
    /**
     * One running worker per task, guarded by synchronizing on the map itself. stop removes the
     * entry and cancels it.
     */
    private final Map<DownloadTask, TaskWorker> workers = new HashMap<DownloadTask, TaskWorker>();
    private final Map<DownloadTaskListener, TaskStateListener> taskListeners = new HashMap<DownloadTaskListener, TaskStateListener>();
    /**
     * Workers run one after another in the order startTask submits them. The thread is a daemon,
     * so it does not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "download-queue");
        t.setDaemon(true);
        return t;
    });
    /**
     * Handed to every worker this queue creates, so they all share one lock object.
     */
    private final Object sync = new Object();
    /**
     * Null until init. createTask, restartTask, removeTask and the Err action use it, so they need
     * init first.
     */
    private DownloadTaskStore store;
    private Context context;
    private boolean initialized;

    public DownloadTaskManager(int queueId) {
        this.queueId = queueId;
    }

    /** Loads the stored tasks; an unfinished one stays paused until it is resumed. */
    public synchronized boolean init(Context context) {
        if (initialized) {
            return true;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        store = new DownloadTaskDbStore();
        for (DownloadTask task : store.loadAll()) {
            // No worker exists yet after a load, so a task stored as running or about to run is
            // marked paused instead.
            if (task.getState() == TaskStateEnum.Started || task.getState() == TaskStateEnum.Prepared) {
                task.setState(TaskStateEnum.Paused);
            }
            tasks.add(task);
        }
        // Through this listener the store hears only of InstallCompleted; other states reach it by
        // direct calls.
        stateDispatcher.register(TaskStateEnum.InstallCompleted, new TaskStateListener() {
            @Override
            public void onTaskStateChanged(TaskStateChange stateChange) {
                store.onStateChanged(stateChange);
            }
        });
        initialized = true;
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Adds a task unless one of the same name is queued. */
    public boolean addTask(DownloadTask task) {
        // Only DownloadBookTask entries are matched by name, so another kind of task is never
        // refused as a duplicate.
        if (getTask(task.getName()) != null) {
            return false;
        }
        tasks.add(task);
        return true;
    }

    /** Adds, stores and starts a new task. */
    public boolean createTask(DownloadTask task) {
        if (!addTask(task)) {
            return false;
        }
        store.save(task);
        startTask(task);
        return true;
    }

    public void startTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
        // Listeners of Prepared hear of the task before its worker exists or runs.
        stateDispatcher.notifyChange(task, TaskStateEnum.Prepared);
        TaskWorker worker = new DownloadBookWorker(this, task, sync, context);
        synchronized (workers) {
            workers.put(task, worker);
        }
        executor.execute(worker);
    }

    /** Downloads a task's book again from the start, in place of the queued one of the same name. */
    public void restartTask(DownloadTask task) {
        DownloadTask old = getTask(task.getName());
        // Both the given task and any other queued object of the same name lose their workers;
        // only the other one leaves the list.
        stop(task);
        if (old != null && old != task) {
            stop(old);
            tasks.remove(old);
        }
        if (task instanceof DownloadBookTask) {
            ((DownloadBookTask) task).setCurrentSize(0);
            ((DownloadBookTask) task).setProgress(0);
            // Progress and the partial temp file are cleared, so nothing of the earlier attempt
            // remains.
            new File(((DownloadBookTask) task).getTempFilePath()).delete();
        }
        store.replace(task);
        startTask(task);
    }

    /** Continues the queued task of the same name (or this one). */
    public void resumeTask(DownloadTask task) {
        DownloadTask queued = getTask(task.getName());
        startTask(queued != null ? queued : task);
    }

    /** Starts a task that was waiting (deactivated). */
    public void activateTask(DownloadTask task) {
        // Any other state, such as Started or Finished, leaves the task untouched.
        if (task.getState() == TaskStateEnum.DeactivePrepared || task.getState() == TaskStateEnum.DeactiveStarted
                || task.getState() == TaskStateEnum.Paused) {
            startTask(task);
        }
    }

    public void pauseTask(DownloadTask task) {
        stop(task);
        stateDispatcher.notifyChange(task, TaskStateEnum.Paused);
    }

    /** Drops a task with its stored row and partial file. */
    public void removeTask(DownloadTask task) {
        stop(task);
        tasks.remove(task);
        // The store hears of a change to Prepared, but state listeners are not told of the
        // removal.
        store.onStateChanged(new TaskStateChange(task, task.getState(), TaskStateEnum.Prepared));
    }

    /** Drops the tasks in any of the states, except keep. */
    public void clearTasks(TaskStateEnum[] states, DownloadTask keep) {
        for (DownloadTask task : tasks) {
            for (TaskStateEnum state : states) {
                // keep is compared by identity. break stops after one removal, so a task matching
                // several states is removed only once.
                if (task != keep && task.getState() == state) {
                    removeTask(task);
                    break;
                }
            }
        }
    }

    private void stop(DownloadTask task) {
        synchronized (workers) {
            // Removing before cancelling means the map never holds a cancelled worker.
            TaskWorker worker = workers.remove(task);
            if (worker != null) {
                worker.cancel();
            }
        }
    }

    public DownloadBookTask getTask(long id) {
        for (DownloadTask task : tasks) {
            if (task instanceof DownloadBookTask && ((DownloadBookTask) task).getId() == id) {
                return (DownloadBookTask) task;
            }
        }
        return null;
    }

    public DownloadBookTask getTask(String name) {
        for (DownloadTask task : tasks) {
            // A null name never matches.
            if (task instanceof DownloadBookTask && name != null && name.equals(task.getName())) {
                return (DownloadBookTask) task;
            }
        }
        return null;
    }

    /** A book file of this name is in the books folder. */
    public boolean hasBookFile(String fileName) {
        return new File(PrefKeys.booksDirPath, fileName).exists();
    }

    public void addStateListener(TaskStateEnum[] states, TaskStateListener listener) {
        for (TaskStateEnum state : states) {
            stateDispatcher.register(state, listener);
        }
    }

    public void removeStateListener(TaskStateEnum[] states, TaskStateListener listener) {
        for (TaskStateEnum state : states) {
            stateDispatcher.unregister(state, listener);
        }
    }

    public void addTaskListener(TaskStateEnum[] states, final DownloadTaskListener listener) {
        TaskStateListener wrapper = new TaskStateListener() {
            @Override
            public void onTaskStateChanged(TaskStateChange stateChange) {
                listener.onTaskStateChanged(new DownloadTaskEvent(stateChange));
            }
        };
        // Keyed by listener, so the clearTasks overload that takes a listener can find the wrapper
        // later.
        taskListeners.put(listener, wrapper);
        addStateListener(states, wrapper);
    }

    /** Stops telling listener of the states. */
    public void clearTasks(TaskStateEnum[] states, DownloadTaskListener listener) {
        // The wrapper leaves the map whatever states are given. Pass the same states used in
        // addTaskListener, or it stays registered for the others.
        TaskStateListener wrapper = taskListeners.remove(listener);
        if (wrapper != null) {
            removeStateListener(states, wrapper);
        }
    }

    /** The download queue of this id. */
    public static DownloadTaskManager getQueue(int queueId) {
        return TaskRegistry.getManager(queueId);
    }

    @Override
    public void dispatchAction(DownloadTask task, TaskActionEnum action) {
        switch (action) {
            case Start:
                stateDispatcher.notifyChange(task, TaskStateEnum.Started);
                break;
            case Receive:
                // The first data after Prepared moves the task to Started. Later data keeps it in
                // Started and only sends an update, for example for progress.
                if (task.getState() == TaskStateEnum.Started) {
                    stateDispatcher.notifyUpdate(task);
                } else {
                    stateDispatcher.notifyChange(task, TaskStateEnum.Started);
                }
                break;
            case Pause:
                // The worker is dropped before the state changes to Paused.
                stop(task);
                stateDispatcher.notifyChange(task, TaskStateEnum.Paused);
                break;
            case Err:
                stop(task);
                stateDispatcher.notifyChange(task, TaskStateEnum.Failed);
                // The store records the task only after the Failed listeners have run.
                store.update(task);
                // The failed task's record is final: its listeners hear it once more as it stays failed.
                stateDispatcher.notifyUpdate(task);
                break;
            case Finish:
                synchronized (workers) {
                    // The finished worker is only forgotten, not cancelled.
                    workers.remove(task);
                }
                stateDispatcher.notifyChange(task, TaskStateEnum.Finished);
                // Install runs in this same call, after the Finished listeners have run.
                install(task);
                break;
            default:
                // Any other action is ignored.
                break;
        }
    }

    /** Moves the downloaded temp file to the book's path. */
    private void install(DownloadTask task) {
        stateDispatcher.notifyChange(task, TaskStateEnum.Installing);
        // Tasks that are not DownloadItem have no file to move and go straight to
        // InstallCompleted.
        if (task instanceof DownloadItem) {
            DownloadItem item = (DownloadItem) task;
            File temp = new File(item.getTempFilePath());
            File file = new File(item.getFilePath());
            // Failure needs all three: the temp file exists, the old target is absent or deleted,
            // and renameTo returns false. Any other outcome, including a missing temp file, ends
            // in InstallCompleted.
            if (temp.exists() && (!file.exists() || file.delete()) && !temp.renameTo(file)) {
                Log.e("DownloadTaskManager", "cannot move " + temp + " to " + file);
                // Failed listeners then hear the task once more as an update, as in the Err case.
                stateDispatcher.notifyChange(task, TaskStateEnum.Failed);
                stateDispatcher.notifyUpdate(task);
                return;
            }
        }
        stateDispatcher.notifyChange(task, TaskStateEnum.InstallCompleted);
    }
}
