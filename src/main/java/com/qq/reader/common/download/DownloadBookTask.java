/*
 * Holds the state of one book download on top of DownloadItem's id, format and file path. The
 * constructor fixes the author, cover path, source and version, while the download updates the
 * size, bytes received, percent progress and the cover-only fields as it runs. The cover address
 * is derived from the book id on each request, and whether the task is finished is read from the
 * state kept in DownloadTask.
 */
package com.qq.reader.common.download;

import com.qq.reader.common.utils.ChannelUtils;

/** The download of a book file and its cover. */
public class DownloadBookTask extends DownloadItem {

    private final String author;
    private String netChannel;
    private final String imagePath;
    private final int fromType;
    private final int version;
    private int size;
    private long currentSize;
    private int progress;
    private boolean onlyIcon;
    private int iconDownloadedTimes;

    /**
     * @param imagePath where the cover is kept
     * @param fromType  where the download comes from (a hash of the book's source key, or 0)
     * @param format    the book's file format
     * @param size      the file's size in bytes, -1 while unknown
     */
    public DownloadBookTask(long id, String name, String author, String channel, String imagePath, int fromType,
                            String format, int version, long size) {
        this.id = id;
        this.name = name;
        this.author = author;
        // The channel is the only constructor value that can change later, through setNetChannel.
        this.netChannel = channel;
        this.imagePath = imagePath;
        this.fromType = fromType;
        this.bookFormat = format;
        this.version = version;
        this.size = (int) size;
    }

    public String getAuthor() {
        return author;
    }

    public String getNetChannelId() {
        return netChannel;
    }

    public void setNetChannel(String channel) {
        netChannel = channel;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Computed by ChannelUtils from the book id on every call rather than stored, so it depends on
     * id alone and not on imagePath.
     */
    public String getImageURI() {
        return ChannelUtils.getBookCoverUrl(id);
    }

    public int getFromType() {
        return fromType;
    }

    public int getVersion() {
        return version;
    }

    public int getSize() {
        return size;
    }

    /** The file's size once the download learns it. */
    public void setSize(long bytes) {
        size = (int) bytes;
    }

    public float getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long bytes) {
        currentSize = bytes;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int percent) {
        progress = percent;
    }

    public boolean hasFinish() {
        // Both a finished download and a completed install count as finished. Installing does not,
        // so a task that is still installing reports false.
        return getState() == TaskStateEnum.Finished || getState() == TaskStateEnum.InstallCompleted;
    }

    public boolean getIsOnlyDownLoadIcon() {
        return onlyIcon;
    }

    public void setIsOnlyDownLoadIcon(boolean only) {
        onlyIcon = only;
    }

    public int getIconDownloadedTimes() {
        return iconDownloadedTimes;
    }

    public void setIconDownloadedTimes(int times) {
        iconDownloadedTimes = times;
    }
}
