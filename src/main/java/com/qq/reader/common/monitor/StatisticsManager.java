/*
 * Hands statistics events to EventLogger, either directly by name and value map or through Event,
 * a small builder that gathers text values and reports them under a name joined from its kind and
 * its type value. The single instance holds no state; each Event owns its own map.
 */
package com.qq.reader.common.monitor;

import java.util.HashMap;
import java.util.Map;

/** Builds and reports the reader's statistics events (through EventLogger). */
public class StatisticsManager {

    private static StatisticsManager instance;

    public static synchronized StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    public void onEvent(String name, Map<String, String> values) {
        EventLogger.onEvent(name, values);
    }

    public void logEvent(String name, Map<String, String> values) {
        EventLogger.logEvent(name, values);
    }

    /**
     * Goes through the same EventLogger.report call as report, so the two behave alike.
     */
    public void commit(String name, Map<String, String> values) {
        EventLogger.report(name, values);
    }

    public void report(String name, Map<String, String> values) {
        EventLogger.report(name, values);
    }

    /** Starts an event with a value. */
    public Event put(String key, Long value) {
        // A null value is stored as the text null, since Event.put uses String.valueOf.
        return new Event("stat").put(key, value);
    }

    /** Starts an event about a book. */
    public Event newEvent(String bookKey) {
        return new Event("book").put("key", bookKey);
    }

    public static class Event {
        private final String name;
        private final Map<String, String> values = new HashMap<String, String>();

        Event(String name) {
            this.name = name;
        }

        /**
         * Values are kept as text and a repeated key replaces the earlier value; returning this
         * lets calls chain.
         */
        public Event put(String key, Object value) {
            values.put(key, String.valueOf(value));
            return this;
        }

        public Event setStat(String stat) {
            return put("stat", stat);
        }

        public Event setBookId(String bookId) {
            return put("bid", bookId);
        }

        public Event setType(int type) {
            return put("type", type);
        }

        public void report() {
            // E.g. a "book" event with setType(3) reports as "book_3"; with no type set the name
            // ends in "_null".
            EventLogger.report(name + "_" + values.get("type"), values);
        }

        public void commit() {
            report();
        }
    }
}
