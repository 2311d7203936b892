package com.qq.reader.core.readertask.tasks;

import com.qq.reader.core.readertask.ReaderTask;

/** A task that reads or writes files off the main thread. */
public abstract class ReaderIOTask extends ReaderTask {
}
