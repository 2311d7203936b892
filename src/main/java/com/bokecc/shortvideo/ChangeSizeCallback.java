/*
 * Adds nothing to HandleProcessCallback and forwards every ffmpeg event unchanged to the given
 * listener.
 */
package com.bokecc.shortvideo;

import com.bokecc.shortvideo.videoedit.HandleProcessListener;

public class ChangeSizeCallback extends HandleProcessCallback {
    public ChangeSizeCallback(HandleProcessListener listener) {
        super(listener);
    }
}
