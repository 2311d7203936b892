/*
 * A reading time counts as synced when it is not later than ReaderSettings.lastSyncTime, so a time
 * equal to it is synced too.
 */
package com.qq.reader.common.mark;

import com.qq.reader.common.utils.ReaderSettings;

/** Whether a mark's reading time has reached the cloud. */
public class MarkHelper {
    public static boolean isSynced(long readTime) {
        return readTime <= ReaderSettings.lastSyncTime;
    }
}
