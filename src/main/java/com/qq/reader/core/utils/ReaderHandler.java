/*
 * A MessageHandler on the main looper that sends each message to the screen's callback.
 */
package com.qq.reader.core.utils;

import android.os.Handler;

/** The message handler of a reader screen. */
public class ReaderHandler extends MessageHandler {

    public ReaderHandler(Handler.Callback screen) {
        super(screen);
    }
}
