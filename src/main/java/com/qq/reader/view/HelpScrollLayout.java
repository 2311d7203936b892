/*
 * Covers the page with help content, consumes every touch, and closes itself on a finger lift,
 * passing the lift point to the listener. Becoming visible tells the listener once per
 * hidden-to-visible change. release detaches content and listener so the owner can drop it.
 */
package com.qq.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** The first-use help over the page; a tap anywhere closes it and tells where it was tapped. */
public class HelpScrollLayout extends FrameLayout {
    public interface OnHelpActionListener {
        void onDismiss(android.view.View view, float x, float y);

        void onShow();
    }

    private OnHelpActionListener listener;

    public HelpScrollLayout(Context context) {
        super(context);
    }

    public HelpScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHelpActionListener(OnHelpActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // The old visibility is read before the superclass changes it; after the change it would
        // already be VISIBLE.
        boolean shown = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (shown && listener != null) {
            listener.onShow();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Closing on the lift, not the press, means one whole tap closes the help; coordinates are
        // relative to this layout.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onDismiss(this, ev.getX(), ev.getY());
            }
        }
        // Every event is consumed, so while the help is shown it is not passed on as a touch to
        // the view below.
        return true;
    }

    /** Drops the help's views and listener. */
    public void release() {
        removeAllViews();
        listener = null;
    }
}
