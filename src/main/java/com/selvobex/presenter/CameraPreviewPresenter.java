/*
 * Connects the recording screen to the camera engine and preview recorder singletons. bindSurface
 * stores a surface texture, which is passed to the engine with each size change. Recording starts
 * a self-repeating main-thread task that pushes the recorder's duration to the screen. The task
 * runs only while a screen is attached and the recorder reports recording, and onDestroy stops
 * recording, removes the recorded pieces and detaches the preview, in that order.
 */
package com.selvobex.presenter;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.camerafilter.camera.engine.CameraEngine;
import com.bokecc.camerafilter.camera.recordervideo.PreviewRecorder;
import com.bokecc.camerafilter.glfilter.color.bean.DynamicColor;
import com.selvobex.mine.CreateVideoActivity;

/**
 * Joins the recording screen to the camera SDK: the preview surface, camera switch and colour filter go to the camera
 * engine, recording to the recorder; while it records, the recorded length is reported to the screen every 100 ms.
 */
public class CameraPreviewPresenter {
    private static final long PROGRESS_INTERVAL = 100;

    private final CreateVideoActivity view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private SurfaceTexture surface;

    /**
     * Posts itself again after each report, so it stops by itself once recording ends or the
     * screen detaches.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (activity != null && isRecording()) {
                view.updateRecordProgress(PreviewRecorder.getInstance().getDuration());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public CameraPreviewPresenter(CreateVideoActivity view) {
        this.view = view;
    }

    public void onAttach(Activity activity) {
        this.activity = activity;
    }

    public void onDetach() {
        activity = null;
    }

    /** Stops a recording that still runs; its piece is dropped with the screen. */
    public void onDestroy() {
        destroyRecorder();
        removeAllSubVideo();
        unBindSurface();
    }

    public void bindSurface(SurfaceTexture surfaceTexture) {
        surface = surfaceTexture;
    }

    public void unBindSurface() {
        surface = null;
        CameraEngine.getInstance().setPreview(null, 0, 0);
    }

    public void changePreviewSize(int width, int height) {
        // Uses whatever surface was last bound; before bindSurface or after unBindSurface that
        // surface is null.
        CameraEngine.getInstance().setPreview(surface, width, height);
    }

    public void switchCamera() {
        CameraEngine.getInstance().switchCamera();
    }

    public void changeDynamicFilter(DynamicColor color) {
        CameraEngine.getInstance().setFilter(color);
    }

    public void startRecord(int width, int height, String path) {
        // A second start is ignored, so only one progress loop runs.
        if (isRecording()) {
            return;
        }
        PreviewRecorder.getInstance().startRecord(path, width, height);
        handler.post(progress);
    }

    public void stopRecord() {
        // Pending progress reports are removed before the recorder stops, so no further update
        // arrives for this recording.
        handler.removeCallbacks(progress);
        PreviewRecorder.getInstance().stopRecord();
    }

    public boolean isRecording() {
        return PreviewRecorder.getInstance().isRecording();
    }

    public void destroyRecorder() {
        stopRecord();
    }

    public int getNumberOfSubVideo() {
        return PreviewRecorder.getInstance().getNumberOfSubVideo();
    }

    public void removeAllSubVideo() {
        PreviewRecorder.getInstance().removeAllSubVideo();
    }
}
