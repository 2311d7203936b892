/*
 * Base for short reader tasks whose inherited run() does nothing until a subclass overrides it.
 */
package com.qq.reader.core.readertask.tasks;

import com.qq.reader.core.readertask.ReaderTask;

/** A short piece of background work; subclasses put it in run(). */
public abstract class ReaderShortTask extends ReaderTask {
    @Override
    public void run() {
    }
}
