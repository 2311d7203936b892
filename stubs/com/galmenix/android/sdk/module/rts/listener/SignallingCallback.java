// Stand-in for the drawing-signalling service's channel join and leave.
package com.galmenix.android.sdk.module.rts.listener;

public interface SignallingCallback {
    void doJoin(String channelId, String json);

    void leave(String channelId, String json);
}
