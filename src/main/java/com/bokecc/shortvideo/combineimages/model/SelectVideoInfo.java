/*
 * Holds the data for one video entry: cover Uri, duration, file size, path, date and a selection
 * flag. The fields are public and are read and written either directly or through the matching
 * getters and setters. Unlike the image entry, this class is not Parcelable.
 */
package com.bokecc.shortvideo.combineimages.model;

import android.net.Uri;

public class SelectVideoInfo {

    /**
     * Stays null until set; the no-arg default leaves numbers 0 and isSelected false.
     */
    public Uri cover;
    /**
     * 媒体时长
     */
    public int videoTime;
    /**
     * 文件大小
     */
    public int videoSize;
    public String path;
    public long date;
    public boolean isSelected;

    public Uri getCover() {
        return cover;
    }

    public long getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCover(Uri cover) {
        this.cover = cover;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }
}
