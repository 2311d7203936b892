/*
 * Only the path, cloud/add, differs from CloudRequest; the query still carries the position, time,
 * book type and flag.
 */
package com.qq.reader.cservice.cloud.request;

/** Puts a book on the cloud shelf; the answer gives the cloud's reading position of it. */
public class CloudAddRequest extends CloudRequest {
    public CloudAddRequest(long bookId, int chapter, int offset, long updateTime) {
        super(bookId, chapter, offset, updateTime);
    }

    @Override
    public String getPath() {
        return "cloud/add";
    }
}
