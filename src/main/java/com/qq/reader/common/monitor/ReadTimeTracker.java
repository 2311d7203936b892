/*
 * Exposes the shared reading-time total held in ActionConstants, reading it on every call with
 * nothing kept here.
 */
package com.qq.reader.common.monitor;

import com.qq.reader.common.config.ActionConstants;

public class ReadTimeTracker {

    /** Milliseconds read in all so far, as ActionConstants.totalReadTime keeps them. */
    public static long getTotalReadTime() {
        return ActionConstants.totalReadTime;
    }
}
