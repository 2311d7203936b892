/*
 * Describes one image overlay for ShortVideoHelper.AddMusicAndSticker: the image file, the time
 * window in which it is shown, and the pixel position of its top-left corner on the video frame.
 * Fields are public but also have getters and setters, and the class is Serializable so instances
 * can go through Java serialization.
 */
package com.bokecc.shortvideo.model;

import java.io.Serializable;

public class StickerSet implements Serializable {
    // 贴纸图片路径
    public String stickerPath;
    // 贴纸在视频中出现的时间
    public int startShowTime;
    // 贴纸在视频中消失的时间
    public int endShowTime;
    // 贴纸左上角在视频画面中的 x 轴坐标 
    public int xOffSet;
    // 贴纸左上角在视频画面中的 y 轴坐标 
    public int yOffSet;

    public int getEndShowTime() {
        return endShowTime;
    }

    /**
     * Start and end go into the overlay expression enable=between(t,start,end), so they are
     * compared with the FFmpeg timestamp t in whole seconds.
     */
    public int getStartShowTime() {
        return startShowTime;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public int getxOffSet() {
        return xOffSet;
    }

    public int getyOffSet() {
        return yOffSet;
    }

    public void setEndShowTime(int endShowTime) {
        this.endShowTime = endShowTime;
    }

    public void setStartShowTime(int startShowTime) {
        this.startShowTime = startShowTime;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    public void setxOffSet(int xOffSet) {
        this.xOffSet = xOffSet;
    }

    public void setyOffSet(int yOffSet) {
        this.yOffSet = yOffSet;
    }
}
