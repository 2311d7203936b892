// Stand-in for Tencent's util CallbackHandler (com.tencent.util, not served): a main-thread Handler that passes each
// message to the given callback.
package com.tencent.util;

import android.os.Handler;
import android.os.Looper;

public class CallbackHandler extends Handler {
    public CallbackHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
