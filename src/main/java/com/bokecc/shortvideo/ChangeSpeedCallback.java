/*
 * Adds nothing to HandleProcessCallback and forwards every ffmpeg event unchanged to the given
 * listener.
 */
package com.bokecc.shortvideo;

import com.bokecc.shortvideo.videoedit.HandleProcessListener;

public class ChangeSpeedCallback extends HandleProcessCallback {
    public ChangeSpeedCallback(HandleProcessListener listener) {
        super(listener);
    }
}
