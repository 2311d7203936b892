/*
 * parseResultCode maps a raw result string to an int code, and onSuccess and onFailure each carry
 * an int code beside the outcome flag.
 */
package com.qq.reader.core.readertask.tasks;

/** Told how a protocol task ended, for statistics. */
public interface TaskStatisticsListener {
    int parseResultCode(String result);

    void onSuccess(boolean success, int code);

    void onFailure(boolean success, Throwable exception, int code);
}
