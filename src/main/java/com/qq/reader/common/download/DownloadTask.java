/*
 * Base of every queued download: a display name that subclasses set, and a state that starts at
 * Prepared and changes only through setState.
 */
package com.qq.reader.common.download;

/** Something the download queue fetches; its name is what notices show. */
public abstract class DownloadTask {

    protected String name;
    private TaskStateEnum state = TaskStateEnum.Prepared;

    public String getName() {
        return name;
    }

    public TaskStateEnum getState() {
        return state;
    }

    public void setState(TaskStateEnum state) {
        this.state = state;
    }
}
