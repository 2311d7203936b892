/*
 * Drives page movement with a Scroller that slows toward the end. startAnimation sets a mode and
 * starts the scroll, and the page view then calls computeOffset on each frame, reading
 * getCurrentX/Y until it returns false. setStartPoint records a touch and switches to
 * ManualScrolling, which stops computeOffset from advancing even a scroll that is running.
 */
package com.qq.reader.view.animation;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Moves a page from a start point by a distance over a time; the page view asks computeOffset() on
 * each frame for where the page is.
 */
public class AnimationProvider {
    public enum Mode {
        NoScrolling, ManualScrolling, AnimatedScrolling, ForceScrolling
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }

    private final Scroller scroller;
    private AnimationListener listener;
    private Mode mode = Mode.NoScrolling;
    private float startX;
    private float startY;

    public AnimationProvider(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Where a finger put the page down, for a drag that follows. */
    public void setStartPoint(float x, float y) {
        startX = x;
        startY = y;
        mode = Mode.ManualScrolling;
    }

    public void startAnimation(int x, int y, int dx, int dy, Mode mode, int duration) {
        this.mode = mode;
        // For example, startScroll(0, 0, -720, 0, 300) moves getCurrentX from 0 to -720 over 300
        // ms.
        scroller.startScroll(x, y, dx, dy, duration);
        if (listener != null) {
            listener.onAnimationStart();
        }
    }

    public boolean isAnimating() {
        // Manual dragging does not count as animating, even if the scroller has not finished.
        return mode != Mode.NoScrolling && mode != Mode.ManualScrolling && !scroller.isFinished();
    }

    /** Advances the animation to now; false once it has ended (the end is told once). */
    public boolean computeOffset() {
        // This check also covers a startAnimation call given NoScrolling or ManualScrolling: the
        // scroll runs but is never read, and no end is reported.
        if (mode == Mode.NoScrolling || mode == Mode.ManualScrolling) {
            return false;
        }
        if (scroller.computeScrollOffset()) {
            return true;
        }
        // The mode returns to NoScrolling before the listener runs, so later calls return false at
        // the first check and the end is reported only once.
        mode = Mode.NoScrolling;
        if (listener != null) {
            listener.onAnimationEnd();
        }
        return false;
    }

    public int getCurrentX() {
        return scroller.getCurrX();
    }

    public int getCurrentY() {
        return scroller.getCurrY();
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public Mode getMode() {
        return mode;
    }
}
