/*
 * Events are assembled with a MonitorEventBuilder subclass, which collects text values under fixed
 * keys, and are sent with commit through EventLogger.report under the name type_key. The
 * constructor copies the builder's values, so changing the builder afterwards does not alter an
 * event already built. build only delegates to the subclass's buildEvent.
 */
package com.qq.reader.common.monitor.v1;

import com.qq.reader.common.monitor.EventLogger;

import java.util.HashMap;
import java.util.Map;

/** A shown or clicked event of a screen element, committed to the event log. */
public class MonitorEvent {

    private final String name;
    private final Map<String, String> values;

    protected MonitorEvent(MonitorEventBuilder builder) {
        // E.g. type "show" and key "banner" give the name show_banner.
        name = builder.type + "_" + builder.key;
        values = new HashMap<String, String>(builder.values);
    }

    public void commit() {
        EventLogger.report(name, values);
    }

    public abstract static class MonitorEventBuilder {
        private final String type;
        private final String key;
        private final Map<String, String> values = new HashMap<String, String>();

        public MonitorEventBuilder(String type, String key) {
            this.type = type;
            this.key = key;
        }

        public MonitorEventBuilder setBookId(String bookId) {
            return addExtra("bid", bookId);
        }

        public MonitorEventBuilder setActionId(String actionId) {
            return addExtra("actionid", actionId);
        }

        public MonitorEventBuilder setDataType(String dataType) {
            return addExtra("datatype", dataType);
        }

        public MonitorEventBuilder setChapterId(String chapterId) {
            return addExtra("cid", chapterId);
        }

        public MonitorEventBuilder setTime(long time) {
            return addExtra("time", String.valueOf(time));
        }

        public MonitorEventBuilder setStartTime(long time) {
            return addExtra("starttime", String.valueOf(time));
        }

        /** Stamps the event with the time it is sent. */
        public MonitorEventBuilder prepare() {
            // Overwrites any time set earlier, since it writes the same "time" key.
            return setTime(System.currentTimeMillis());
        }

        /**
         * All the named setters end here; a repeated name replaces its earlier value.
         */
        public MonitorEventBuilder addExtra(String name, String value) {
            values.put(name, value);
            return this;
        }

        public MonitorEvent build() {
            return buildEvent();
        }

        public abstract MonitorEvent buildEvent();
    }
}
