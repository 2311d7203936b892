/*
 * Checks a protected book's licence by looking for a ".lic" file next to the book. Any
 * authorization request is answered with error -1 on the activity's UI thread, and the listener
 * must be set for anyone to hear it.
 */
package com.qq.reader.common.drm;

import android.app.Activity;

import java.io.File;

/**
 * Licence check of a protected book: its licence file must be on the device. The licence server
 * cannot be had, so an authorization request is always refused.
 */
public class DrmCallbacks {
    /** Hears a refused authorization. */
    public interface DrmListener {
        void handleIdentifyError(int code);
    }

    private final Activity activity;
    private final String bookPath;
    private DrmListener listener;

    public DrmCallbacks(Activity activity, String bookPath) {
        this.activity = activity;
        this.bookPath = bookPath;
    }

    public void setListener(DrmListener listener) {
        this.listener = listener;
    }

    /** 0 when the licence is on the device, 1 when it must be asked for. */
    public int checkLicense() {
        // The path comes from DrmFileHelper, so for "/books/a.epub" this checks
        // "/books/a.epub.lic".
        return new File(DrmFileHelper.getLicensePath(bookPath)).exists() ? 0 : 1;
    }

    public void requestAuthorization(String bookId, boolean trial) {
        // The listener is read when the posted task runs, not when the request is made.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no listener set, the refusal is dropped.
                if (listener != null) {
                    listener.handleIdentifyError(-1);
                }
            }
        });
    }
}
