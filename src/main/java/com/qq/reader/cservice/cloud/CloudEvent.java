/*
 * Immutable report from CloudRequestManager: the request it answers, the answer's success flag
 * (false on error), and the server's or the exception's message.
 */
package com.qq.reader.cservice.cloud;

import com.qq.reader.cservice.cloud.request.CloudRequest;

/** A cloud request was answered (success) or failed. */
public class CloudEvent {
    public final CloudRequest request;
    public final boolean success;
    public final String message;

    public CloudEvent(CloudRequest request, boolean success, String message) {
        this.request = request;
        this.success = success;
        this.message = message;
    }
}
