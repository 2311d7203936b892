/*
 * Lets a class handle messages by implementing Handler.Callback instead of subclassing Handler;
 * every message goes to that one callback on the thread of the chosen looper.
 */
package com.qq.reader.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A Handler that passes its messages to a Handler.Callback, on the main looper unless another is given. */
public class MessageHandler extends Handler {

    private final Handler.Callback callback;

    public MessageHandler(Handler.Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    public MessageHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // The boolean the callback returns is not used.
        callback.handleMessage(msg);
    }
}
