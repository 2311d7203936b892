/*
 * Base for network tasks; subclasses set mUrl before the task runs, and getUrl reads it back.
 */
package com.qq.reader.core.readertask.tasks;

import com.qq.reader.core.readertask.ReaderTask;

/** A task that reaches the network; mUrl is the address it requests. */
public abstract class ReaderNetTask extends ReaderTask {

    protected String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
