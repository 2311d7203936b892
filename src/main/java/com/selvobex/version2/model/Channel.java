/*
 * Pairs a channel's display title with its code; the constructor sets both public fields, which
 * are otherwise read directly.
 */
package com.selvobex.version2.model;

/**
 * A channel (tab) of the community: its title and code; the "推荐" channel has an empty code.
 */
public class Channel {
    public String title;
    public String channelCode;

    public Channel(String title, String channelCode) {
        this.title = title;
        this.channelCode = channelCode;
    }
}
