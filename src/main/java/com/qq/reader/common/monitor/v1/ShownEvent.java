/*
 * Monitor event tagged with the type "shown". It can be created only through ShownEventBuilder,
 * whose buildEvent returns build() so generic builder callers also get a ShownEvent.
 */
package com.qq.reader.common.monitor.v1;

public class ShownEvent extends MonitorEvent {
    private ShownEvent(MonitorEvent.MonitorEventBuilder builder) {
        super(builder);
    }

    public static class ShownEventBuilder extends MonitorEvent.MonitorEventBuilder {
        public ShownEventBuilder(String key) {
            super("shown", key);
        }

        public ShownEvent build() {
            return new ShownEvent(this);
        }

        @Override
        public MonitorEvent buildEvent() {
            return build();
        }
    }
}
