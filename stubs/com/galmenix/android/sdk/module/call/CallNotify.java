// Stand-in for the call service's missed-call notifications; the stand-in call posts none, so there is nothing to clear.
package com.galmenix.android.sdk.module.call;

public class CallNotify {
    public static void clear() {
    }
}
