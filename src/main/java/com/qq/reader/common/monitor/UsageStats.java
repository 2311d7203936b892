/*
 * Plain static fields shared process-wide, with no locking.
 */
package com.qq.reader.common.monitor;

/** How often the reading screen was closed in this run. */
public class UsageStats {
    public static int finishCount;
    public static boolean finished;
}
