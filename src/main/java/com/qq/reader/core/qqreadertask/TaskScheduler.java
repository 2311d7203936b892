/*
 * Wraps each ReaderTask in an Entry stamped with a rising sequence number and hands it to a
 * three-thread pool whose queue orders waiting entries by priority, then sequence.
 */
package com.qq.reader.core.qqreadertask;

import com.qq.reader.core.readertask.ReaderTask;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs reader tasks on a small pool of background threads; a task with a higher priority leaves
 * the queue first, tasks of equal priority in the order they were added.
 */
public class TaskScheduler {

    private static TaskScheduler instance;
    private final AtomicLong sequence = new AtomicLong();
    /**
     * Core and maximum are both 3 and the queue is unbounded, so at most three tasks run at once
     * and the queue never fills; threads are daemons and, with core timeout allowed, all end after
     * 30 idle seconds.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "ReaderTask");
                t.setDaemon(true);
                return t;
            });

    private TaskScheduler() {
        executor.allowCoreThreadTimeOut(true);
    }

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public void add(ReaderTask task) {
        // Ordering applies only to waiting tasks: while fewer than three threads exist, execute
        // starts a new thread for the task at once.
        executor.execute(new Entry(task, sequence.incrementAndGet()));
    }

    private static class Entry implements Runnable, Comparable<Entry> {
        final ReaderTask task;
        final long order;

        Entry(ReaderTask task, long order) {
            this.task = task;
            this.order = order;
        }

        @Override
        public void run() {
            task.execute();
        }

        @Override
        public int compareTo(Entry o) {
            // E.g. priority 5 against 1 gives 1 - 5 = -4, so 5 leaves first; equal priorities fall
            // back to the earlier sequence number.
            if (task.getPriority() != o.task.getPriority()) {
                return o.task.getPriority() - task.getPriority();
            }
            return Long.compare(order, o.order);
        }
    }
}
