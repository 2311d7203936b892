package com.qq.reader.core.readertask.tasks;

import com.qq.reader.core.readertask.ReaderTask;

/** A task that works on a database off the main thread. */
public abstract class ReaderDBTask extends ReaderTask {
}
