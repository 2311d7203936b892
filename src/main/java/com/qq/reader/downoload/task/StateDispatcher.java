/*
 * Routes task state changes to listeners registered per TaskStateEnum. Only listeners of the state
 * being entered hear a change, never those of the state left. Listeners run on the thread that
 * calls notifyChange or notifyUpdate, in registration order.
 */
package com.qq.reader.downoload.task;

import com.qq.reader.common.download.DownloadTask;
import com.qq.reader.common.download.TaskStateEnum;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the listeners of a state when a task enters it (or is updated in it). */
public class StateDispatcher {
    /**
     * Guarded by this. Each list is a CopyOnWriteArrayList, so dispatch can iterate it outside the
     * lock while others register.
     */
    private final Map<TaskStateEnum, List<TaskStateListener>> listeners =
            new EnumMap<TaskStateEnum, List<TaskStateListener>>(TaskStateEnum.class);

    public synchronized void register(TaskStateEnum state, TaskStateListener listener) {
        List<TaskStateListener> list = listeners.get(state);
        if (list == null) {
            list = new CopyOnWriteArrayList<TaskStateListener>();
            listeners.put(state, list);
        }
        // A listener is held at most once per state.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(TaskStateEnum state, TaskStateListener listener) {
        List<TaskStateListener> list = listeners.get(state);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Moves the task to state and tells that state's listeners. */
    public void notifyChange(DownloadTask task, TaskStateEnum state) {
        TaskStateEnum old = task.getState();
        // The state is set before any listener runs, so listeners see the task already in the new
        // state.
        task.setState(state);
        dispatch(new TaskStateChange(task, old, state));
    }

    /** Tells the listeners of the task's state that the task changed within it. */
    public void notifyUpdate(DownloadTask task) {
        dispatch(new TaskStateChange(task, task.getState(), task.getState()));
    }

    private void dispatch(TaskStateChange change) {
        List<TaskStateListener> list;
        synchronized (this) {
            list = listeners.get(change.getNewState());
        }
        if (list != null) {
            for (TaskStateListener l : list) {
                l.onTaskStateChanged(change);
            }
        }
    }
}
