/*
 * Intercepts a leftward drag that starts near the right edge, then slides the first child left by
 * up to rightSize while reporting progress. On release past halfway the content stays shifted and
 * the state becomes open; otherwise it snaps back. Touches outside a drag go to the children as
 * usual, and closeFlip, settle or resetState return the content from code.
 */
package com.qq.reader.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layout whose content can be flipped aside by a horizontal drag from the right edge, opening the
 * view behind it. State 101 closed, 102 dragging, 103 open.
 */
public class FlipLayout extends FrameLayout {
    public static final int STATE_CLOSED = 101;
    public static final int STATE_DRAGGING = 102;
    public static final int STATE_OPENED = 103;

    public interface FlipListener {
        void onFlipIdle();

        void onFlipProgress(float progress);

        void onLeftProgress(float progress);

        void onRightProgress(float progress);

        void onFlipStart();

        void onFlipCancel();

        void onFlipEnd();

        void onOpened();

        void onClosed();
    }

    public interface TapListener {
        boolean canTap();
    }

    protected FlipListener flipListener;
    protected TapListener tapListener;
    /**
     * Moves closed to dragging in onInterceptTouchEvent, dragging to open or closed on release,
     * and back to closed only through closeFlip.
     */
    protected int state = STATE_CLOSED;
    /**
     * Distance the content slides when fully open; progress is measured against it, and canFlip
     * refuses to start while it is 0.
     */
    protected int rightSize;
    /**
     * When true, a drag may start anywhere across the width instead of only from the right third.
     */
    protected boolean sideFlip;
    protected boolean rightFlipEnabled = true;
    /**
     * Where the current gesture went down; both the start check and the drag progress are measured
     * from it.
     */
    private float downX;

    public FlipLayout(Context context) {
        super(context);
    }

    /** Whether a drag may flip the content now: only when a view stands behind it to open. */
    protected boolean canFlip() {
        return rightFlipEnabled && rightSize > 0 && getChildCount() > 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recording the down point and returning false lets children handle the gesture until it
        // turns into a flip.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        // A drag leftward from the right third of the content starts a flip.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && state == STATE_CLOSED && canFlip()
                && (sideFlip || downX > getWidth() * 2 / 3f) && downX - ev.getX() > getWidth() / 10f) {
            // Returning true from here sends the rest of the gesture to onTouchEvent; at width
            // 1080 that needs a down past x = 720 and a leftward move of more than 108 pixels.
            state = STATE_DRAGGING;
            if (flipListener != null) {
                flipListener.onFlipStart();
            }
            // Listeners hear onFlipStart before any progress event.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != STATE_DRAGGING) {
            // Outside a drag, a release is swallowed when the tap listener forbids taps, so the
            // base view never sees it.
            if (ev.getAction() == MotionEvent.ACTION_UP && tapListener != null && !tapListener.canTap()) {
                return true;
            }
            return super.onTouchEvent(ev);
        }
        // Progress is the leftward distance from the down point over rightSize, clamped to 0..1:
        // rightSize 300, down at 900 and finger at 720 give 0.6.
        float progress = Math.max(0f, Math.min(1f, (downX - ev.getX()) / rightSize));
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only the first child moves; it must be the content, with whatever it uncovers behind
            // it.
            getChildAt(0).setTranslationX(-progress * rightSize);
            if (flipListener != null) {
                flipListener.onFlipProgress(progress);
                flipListener.onRightProgress(progress);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // A release exactly at 0.5 still snaps back; in that case listeners get onFlipCancel,
            // then onClosed and onFlipIdle from closeFlip.
            if (progress > 0.5f) {
                open();
            } else {
                if (flipListener != null) {
                    flipListener.onFlipCancel();
                }
                closeFlip();
            }
        }
        return true;
    }

    /**
     * Jumps the content to the fully open offset regardless of the release position, then reports
     * onFlipEnd before onOpened.
     */
    private void open() {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationX(-rightSize);
        }
        state = STATE_OPENED;
        if (flipListener != null) {
            flipListener.onFlipEnd();
            flipListener.onOpened();
        }
    }

    /** Puts the content back in place. */
    public void closeFlip() {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationX(0);
        }
        // Listeners hear onClosed and onFlipIdle only when the state actually changes, so repeated
        // calls on a closed layout stay silent.
        boolean wasOpen = state != STATE_CLOSED;
        state = STATE_CLOSED;
        if (flipListener != null && wasOpen) {
            flipListener.onClosed();
            flipListener.onFlipIdle();
        }
    }

    public int getCurrentState() {
        return state;
    }

    /** Ends a drag where it is: an open flip stays open, any other goes back. */
    public void settle() {
        // An open or closed layout is left as it is; only a drag in progress is returned.
        if (state == STATE_DRAGGING) {
            closeFlip();
        }
    }

    public void resetState() {
        closeFlip();
    }

    public void setFlipListener(FlipListener listener) {
        this.flipListener = listener;
    }

    public void setOnTapListener(TapListener listener) {
        this.tapListener = listener;
    }

    public void setIsSideFlip(boolean sideFlip) {
        this.sideFlip = sideFlip;
    }

    public void setRightSize(int rightSize) {
        this.rightSize = rightSize;
    }

    public void setRightViewFilpEnable(boolean enabled) {
        this.rightFlipEnabled = enabled;
    }
}
