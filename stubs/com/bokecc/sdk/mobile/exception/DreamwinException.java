// Stand-in for the CC video SDK's error (com.bokecc.sdk.mobile, not served).
package com.bokecc.sdk.mobile.exception;

public class DreamwinException extends Exception {
    public DreamwinException(String message) {
        super(message);
    }
}
