/*
 * CloudRequestManager calls onMarkResult for each mark in an answer, then onCloudEvent once.
 */
package com.qq.reader.cservice.cloud;

public interface CloudCallback {
    void onCloudEvent(CloudEvent event);

    void onMarkResult(CloudMarkItem item, boolean isLastMark);
}
