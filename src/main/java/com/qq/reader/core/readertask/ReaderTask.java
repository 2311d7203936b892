/*
 * Base task that records wall-clock start and end times around run, so its running time can be
 * read during or after execution.
 */
package com.qq.reader.core.readertask;

/**
 * A unit of work that ReaderTaskManager hands to the TaskScheduler; subclasses put their work in
 * run().
 */
public class ReaderTask implements Runnable {

    private int priority;
    private long startTime;
    private long endTime;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void run() {
    }

    /** Called by the scheduler around run(). */
    public final void execute() {
        startTime = System.currentTimeMillis();
        try {
            run();
        } finally {
            endTime = System.currentTimeMillis();
        }
    }

    /** Milliseconds the task has run so far, or ran in total once finished. */
    public long getTaskExecTime() {
        // Before execute, 0; while running, endTime is older than startTime, so now is used; e.g.
        // start 1000 and end 1250 give 250.
        if (startTime == 0) {
            return 0;
        }
        return (endTime >= startTime ? endTime : System.currentTimeMillis()) - startTime;
    }
}
