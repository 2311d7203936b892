/*
 * Full-screen clickable image that turns each finger lift into a callback carrying the touch's
 * screen coordinates. onTouchEvent catches the up event and hands its raw position to
 * notifyInterrupt, which forwards it to the one listener set through setInterruptListener. Every
 * other touch action is left to ImageView's default handling.
 */
package com.qq.reader.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class InterruptView extends ImageView {

    private InterruptListener listener;
    private List<MenuProvider> touchPoints = new ArrayList<>();

    /**
     * Fills its parent in both directions and stretches its image with FIT_XY, so the image covers
     * the whole area meant to catch taps.
     */
    public InterruptView(Context context) {
        super(context);
        setPadding(0, 0, 0, 0);
        setScaleType(ScaleType.FIT_XY);
        setClickable(true);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Empties the list before the view leaves the window.
        this.touchPoints.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are relative to the screen, not this view, so the listener gets
        // positions that do not depend on where the view sits.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // Action 1 is MotionEvent.ACTION_UP; returning true consumes the lift, so ImageView's own
        // click handling never sees it.
        if (event.getAction() == 1) {
            notifyInterrupt(x, y);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void notifyInterrupt(int x, int y) {
        // Reads the field once into a local, so the null check and the call use the same listener.
        InterruptListener listener = this.listener;
        if (listener != null) {
            listener.onInterrupt(x, y);
        }
    }

    public void setInterruptListener(InterruptListener listener) {
        this.listener = listener;
    }

    public static interface InterruptListener {
        void onInterrupt(int x, int y);
    }
}
