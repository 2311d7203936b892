/*
 * Indeterminate spinner whose start and stop only toggle visibility; setColor tints the spinning
 * drawable.
 */
package com.galmenix.android.sdk.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinner shown while a screen loads.
 */
public class HHLoadingView extends ProgressBar {
    public HHLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void setColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        // INVISIBLE keeps the spinner's space, so the layout doesn't shift when it stops.
        setVisibility(INVISIBLE);
    }
}
