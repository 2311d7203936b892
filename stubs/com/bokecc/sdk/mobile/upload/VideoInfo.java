// Stand-in for the CC upload SDK's video details (com.bokecc.sdk.mobile.upload, not served).
package com.bokecc.sdk.mobile.upload;

import java.io.File;

public class VideoInfo {
    private String title, tags, description, filePath, userId, notifyUrl, videoId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getFileName() {
        return filePath == null ? null : new File(filePath).getName();
    }
}
