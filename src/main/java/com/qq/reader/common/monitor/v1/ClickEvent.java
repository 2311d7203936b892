/*
 * Monitor event tagged with the type "clicked". It can be created only through ClickEventBuilder,
 * whose buildEvent returns build() so generic builder callers also get a ClickEvent.
 */
package com.qq.reader.common.monitor.v1;

public class ClickEvent extends MonitorEvent {
    private ClickEvent(MonitorEvent.MonitorEventBuilder builder) {
        super(builder);
    }

    public static class ClickEventBuilder extends MonitorEvent.MonitorEventBuilder {
        public ClickEventBuilder(String key) {
            super("clicked", key);
        }

        public ClickEvent build() {
            return new ClickEvent(this);
        }

        @Override
        public MonitorEvent buildEvent() {
            return build();
        }
    }
}
