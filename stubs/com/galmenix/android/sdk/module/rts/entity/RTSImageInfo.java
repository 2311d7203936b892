// Stand-in for the drawing-signalling service's picture to draw on.
package com.galmenix.android.sdk.module.rts.entity;

public class RTSImageInfo {
    public final String url;
    public final float width;
    public final float height;

    public RTSImageInfo(String url, float width, float height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
