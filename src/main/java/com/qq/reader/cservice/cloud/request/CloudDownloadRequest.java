/*
 * Only the path, cloud/download, differs; the base query with the position and time is sent
 * unchanged.
 */
package com.qq.reader.cservice.cloud.request;

/** Tells the cloud shelf a book was downloaded. */
public class CloudDownloadRequest extends CloudRequest {
    public CloudDownloadRequest(long bookId, int chapter, int offset, long updateTime) {
        super(bookId, chapter, offset, updateTime);
    }

    @Override
    public String getPath() {
        return "cloud/download";
    }
}
