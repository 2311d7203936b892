/*
 * Wraps the throwable behind a failed image load, for the listener's onLoadingFailed.
 */
package com.qq.reader.core.imageloader.core.assist;

/** Why an image did not load. */
public class FailReason {

    private final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
