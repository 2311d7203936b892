/*
 * Immutable pair of a channel and its text; getConfig gives an empty text where getValue would
 * give null.
 */
package com.qq.reader.common.monitor.channel;

/** The channel a book came from and its configuration text. */
public class ChannelProvider {

    private final String channel;
    private final String value;

    public ChannelProvider(String channel, String value) {
        this.channel = channel;
        this.value = value;
    }

    public String getChannel() {
        return channel;
    }

    public String getValue() {
        return value;
    }

    public String getConfig() {
        return value == null ? "" : value;
    }
}
