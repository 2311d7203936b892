package com.qq.reader.core.readertask.tasks;

public interface ReaderTaskListener {
    void onResult(boolean success);
}
