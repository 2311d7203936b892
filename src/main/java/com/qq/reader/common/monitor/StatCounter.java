/*
 * Keeps named tallies in memory for the life of the process and logs each new total as an event
 * named "stat_" plus the tally name.
 */
package com.qq.reader.common.monitor;

import java.util.HashMap;
import java.util.Map;

/** Counts the reader's numbered actions (menu items, buttons) and logs each count. */
public class StatCounter {

    private static final Map<String, Integer> counts = new HashMap<String, Integer>();

    /** Adds times to the count of action id. */
    public static synchronized void onEvent(int id, int times) {
        // Numeric ids become their decimal text, so onEvent(5, 1) and count("5", 1) add to the
        // same tally.
        count(String.valueOf(id), times);
    }

    public static synchronized void count(String name, int times) {
        Integer old = counts.get(name);
        // A new name starts from 0, e.g. count("x", 2) then count("x", 3) logs 2 then 5; a
        // negative times lowers the tally.
        int now = (old == null ? 0 : old) + times;
        counts.put(name, now);
        Map<String, String> values = new HashMap<String, String>();
        values.put("count", String.valueOf(now));
        EventLogger.onEvent("stat_" + name, values);
    }
}
