/*
 * LinearLayout that takes every touch itself and treats each gesture as either a drag or a tap.
 * Down records the raw finger position and where the view starts; moves past the touch slop switch
 * to dragging and shift the view by the finger's offset. Up after a drag animates the button to a
 * side edge; up without a drag calls performClick, so the click listener the screen set runs.
 */
package com.selvobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A floating button that can be dragged and snaps back to the nearest side edge when let go,
 * half hidden there. A tap while half hidden runs it back into view ({@link #startRun()}) and makes
 * the next tap count as "finish" ({@link #isFinish}); the screen reads the flag in its click.
 */
public class DragFloatActionButton extends LinearLayout {

    /**
     * Public, and also set by startRun and snapToSide; click handlers read it to tell the two
     * kinds of tap apart.
     */
    public boolean isFinish;
    /**
     * The platform's distance in pixels a finger may move before a touch counts as a drag.
     */
    private final int touchSlop;
    private float downX, downY, startX, startY;
    private boolean dragging;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    /**
     * Slides the button fully into view at its side and arms the finish tap.
     */
    public void startRun() {
        View parent = (View) getParent();
        if (parent != null) {
            // Clamps x into 0 to parent width minus own width; with parent 1080 and width 100, x
            // -50 animates to 0 and x 1030 to 980. The flag is set even when there is no parent.
            animate().x(Math.max(0, Math.min(getX(), parent.getWidth() - getWidth()))).setDuration(300).start();
        }
        isFinish = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepts, so child views never get touches and every gesture comes to
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once dragging starts it stays on for the rest of the gesture, so small moves
                // after that still follow the finger.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    // Raw screen coordinates are used because the view itself moves; the offset is
                    // applied to where the view stood at down.
                    setX(startX + dx);
                    setY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (dragging) {
                    snapToSide();
                } else {
                    // A touch that never became a drag fires the click, which reads isFinish.
                    performClick();
                }
                return true;
            // A cancelled tap fires no click, while a cancelled drag still snaps to the side.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (dragging) {
                    snapToSide();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Back to the nearest side edge, half hidden, and the finish tap disarmed.
     */
    private void snapToSide() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float centerX = getX() + getWidth() / 2f;
        // Half the width hangs outside the parent: with parent 1080 and width 100, a centre left
        // of 540 goes to x -50, and any other centre goes to 1030.
        float targetX = centerX < parent.getWidth() / 2f ? -getWidth() / 2f : parent.getWidth() - getWidth() / 2f;
        // y is clamped so the whole button stays within the parent's height.
        float y = Math.max(0, Math.min(getY(), parent.getHeight() - getHeight()));
        animate().x(targetX).y(y).setDuration(300).start();
        isFinish = false;
    }
}
