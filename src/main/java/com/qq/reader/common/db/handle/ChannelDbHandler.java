/*
 * Reads channel configurations from the preference file channel_providers, one string per channel
 * key, through a lazily made single instance.
 */
package com.qq.reader.common.db.handle;

import com.qq.reader.common.monitor.channel.ChannelProvider;
import com.qq.reader.core.utils.PreferenceHelper;

/** The configuration of each channel the reader was opened from, kept as the channel's provider. */
public class ChannelDbHandler {
    private static final String FILE = "channel_providers";
    private static ChannelDbHandler instance;

    public static synchronized ChannelDbHandler getInstance() {
        if (instance == null) {
            instance = new ChannelDbHandler();
        }
        return instance;
    }

    /** The provider kept for the channel, or null. */
    public ChannelProvider query(String channel) {
        // A missing key gives null and so a null provider. A stored string is wrapped together
        // with its channel, and nothing is cached between calls.
        String value = PreferenceHelper.getValue(FILE, channel, (String) null);
        return value == null ? null : new ChannelProvider(channel, value);
    }
}
