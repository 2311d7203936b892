// Stand-in for the camera filter SDK's camera engine (com.bokecc.camerafilter, not served; a device): keeps the flash,
// focus, facing, colour filter and preview settings it is given (no frames reach the preview surface); getFocusArea
// maps a tap on the preview to the camera's -1000..1000 area.
package com.bokecc.camerafilter.camera.engine;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;

import com.bokecc.camerafilter.glfilter.color.bean.DynamicColor;

public class CameraEngine {
    private static final CameraEngine INSTANCE = new CameraEngine();
    private boolean flashLight;
    private Rect focusArea;
    private boolean front;
    private DynamicColor filter;
    private SurfaceTexture preview;
    private int previewWidth, previewHeight;

    public static CameraEngine getInstance() {
        return INSTANCE;
    }

    public void setFlashLight(boolean on) {
        flashLight = on;
    }

    public void setFocusArea(Rect area) {
        focusArea = area;
    }

    public void switchCamera() {
        front = !front;
        flashLight = false;
    }

    public void setFilter(DynamicColor color) {
        filter = color;
    }

    /** Shows the preview on the surface (null stops it) at the given size. */
    public void setPreview(SurfaceTexture surface, int width, int height) {
        preview = surface;
        previewWidth = width;
        previewHeight = height;
    }

    public static Rect getFocusArea(int x, int y, int width, int height, int size) {
        int cx = width > 0 ? x * 2000 / width - 1000 : 0;
        int cy = height > 0 ? y * 2000 / height - 1000 : 0;
        int half = width > 0 ? size * 1000 / width : 100;
        return new Rect(clamp(cx - half), clamp(cy - half), clamp(cx + half), clamp(cy + half));
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }
}
