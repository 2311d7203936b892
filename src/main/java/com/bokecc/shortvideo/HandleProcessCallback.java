/*
 * Adapts the runner's Callback interface to HandleProcessListener, one-for-one, so the subclasses
 * for each edit only choose the listener.
 */
package com.bokecc.shortvideo;

import com.bokecc.shortvideo.videoedit.HandleProcessListener;

/**
 * Passes what the ffmpeg runner reports (start, then finish or fail) on to the caller's HandleProcessListener.
 */
public abstract class HandleProcessCallback implements FfmpegRunner.Callback {
    /**
     * Never reassigned after construction; if it is null, the first event that arrives throws a
     * NullPointerException.
     */
    private final HandleProcessListener listener;

    protected HandleProcessCallback(HandleProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }

    @Override
    public void onFail(int code, String message) {
        listener.onFail(code, message);
    }
}
