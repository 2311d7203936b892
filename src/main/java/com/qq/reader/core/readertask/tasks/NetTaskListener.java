/*
 * ReaderProtocolTask calls exactly one of these per run: onSuccess with the body, otherwise
 * onError.
 */
package com.qq.reader.core.readertask.tasks;

/** Receives the answer of a protocol task, on the task's thread. */
public interface NetTaskListener {
    void onSuccess(ReaderProtocolTask task, String result, long size);

    void onError(ReaderProtocolTask task, Exception e);
}
