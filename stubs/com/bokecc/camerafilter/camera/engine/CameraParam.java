// Stand-in for the camera filter SDK's camera settings (com.bokecc.camerafilter, not served; no camera here): no flash.
package com.bokecc.camerafilter.camera.engine;

public class CameraParam {
    public static final int DEFAULT_9_16_WIDTH = 720;
    public static final int DEFAULT_9_16_HEIGHT = 1280;
    private static final CameraParam INSTANCE = new CameraParam();
    public boolean supportFlash;

    public static CameraParam getInstance() {
        return INSTANCE;
    }
}
