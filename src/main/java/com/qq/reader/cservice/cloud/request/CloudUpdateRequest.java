/*
 * Only the path, cloud/update, differs; the base query carries the chapter, offset and time being
 * sent.
 */
package com.qq.reader.cservice.cloud.request;

/** Sends the reading position of a book to the cloud shelf. */
public class CloudUpdateRequest extends CloudRequest {
    public CloudUpdateRequest(long bookId, int chapter, int offset, long updateTime) {
        super(bookId, chapter, offset, updateTime);
    }

    @Override
    public String getPath() {
        return "cloud/update";
    }
}
