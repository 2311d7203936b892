/*
 * Adds public, directly assignable fields to what CloseTimeData holds. The constructor only passes
 * title and id up, so every added field starts null.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * A channel (a page tab, or a reading topic with its books): title and id as in CloseTimeData.
 */
public class ChannelData extends CloseTimeData {
    public String name;
    public String ownerName;
    public String channelImg;
    public String ownerImg;
    public List<ChannelBean> sourceList;

    public ChannelData(String title, String id) {
        super(title, id);
    }
}
