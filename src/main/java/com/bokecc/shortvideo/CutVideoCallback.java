/*
 * Adds nothing to HandleProcessCallback and forwards every ffmpeg event unchanged to the listener.
 */
package com.bokecc.shortvideo;

import com.bokecc.shortvideo.videoedit.HandleProcessListener;

public class CutVideoCallback extends HandleProcessCallback {
    public CutVideoCallback(HandleProcessListener listener) {
        super(listener);
    }
}
