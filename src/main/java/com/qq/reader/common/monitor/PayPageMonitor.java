/*
 * Adds one to a tally named after the book, e.g. book 42 counts as "paypage_42".
 */
package com.qq.reader.common.monitor;

/** Counts the pay pages shown, by book. */
public class PayPageMonitor {
    public static void onPayPageShown(long bookId) {
        StatCounter.count("paypage_" + bookId, 1);
    }
}
