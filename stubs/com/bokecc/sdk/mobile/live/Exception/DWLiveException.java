// Stand-in for the CC live SDK's error (com.bokecc.sdk.mobile.live, not served).
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
