/*
 * Video details: rotation, rate, duration, width, height and source path.
 */
package com.selvobex.entity;

public class VideoBean {
    public int rotation;
    public int rate;
    public long duration;
    public int width;
    public int height;
    public String src_path;
}
