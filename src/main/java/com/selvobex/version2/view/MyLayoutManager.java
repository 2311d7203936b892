/*
 * Passes both constructors straight to LinearLayoutManager; the one-argument form keeps the
 * default vertical, non-reversed layout, and the other lets callers choose.
 */
package com.selvobex.version2.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The lists' linear layout manager (vertical by default, or in the given orientation).
 */
public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context) {
        super(context);
    }

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
