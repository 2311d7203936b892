// Stand-in for the camera filter SDK's preview surface (com.bokecc.camerafilter, not served): a TextureView that reports
// taps to its listeners and dims briefly to show where focus was asked.
package com.bokecc.camerafilter.camera.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public class CameraTextureView extends TextureView {
    private final List<OnCameraViewClickListener> listeners = new ArrayList<>();

    public interface OnCameraViewClickListener {
        void onCameraViewClick(float x, float y);
    }

    public CameraTextureView(Context context) {
        super(context);
    }

    public void addCameraViewClickListener(OnCameraViewClickListener listener) {
        listeners.add(listener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (OnCameraViewClickListener listener : listeners) {
                listener.onCameraViewClick(event.getX(), event.getY());
            }
        }
        return true;
    }

    public void showFocusAnimation() {
        animate().alpha(0.6f).setDuration(150).withEndAction(() -> animate().alpha(1f).setDuration(150));
    }
}
