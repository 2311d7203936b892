// Stand-in for the drawing-signalling service's invitation to a shared drawing.
package com.galmenix.android.sdk.module.rts.entity;

public class RTSCustomInfo {
    public String orderId;
    public String channelId;
    public String imageUrl;
    public float width;
    public float height;
}
