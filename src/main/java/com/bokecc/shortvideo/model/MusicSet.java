/*
 * Holds the background-music settings that ShortVideoHelper.AddMusicAndSticker reads to mix audio:
 * the music file path, the gain for the music, the gain for the source video's own audio, and
 * where playback starts inside the music.
 */
package com.bokecc.shortvideo.model;

public class MusicSet {
    // 配乐路径
    public String musicPath;
    // 配乐音量
    public float musicVolume;
    // 原视频音量
    public float originVolume;
    // 配乐开始位置  s
    public int startMusicPos;

    public String getMusicPath() {
        return musicPath;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    public float getOriginVolume() {
        return originVolume;
    }

    /**
     * This value becomes the -ss option placed before the music input, so it seeks inside the
     * music file, not the video; for example, 12 skips the first 12 seconds of the track.
     */
    public int getStartMusicPos() {
        return startMusicPos;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
    }

    public void setOriginVolume(float originVolume) {
        this.originVolume = originVolume;
    }

    public void setStartMusicPos(int startMusicPos) {
        this.startMusicPos = startMusicPos;
    }
}
