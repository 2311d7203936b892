/*
 * Grid layout manager that turns auto-measure on in its constructor, so every instance built with
 * a context and span count measures its content that way.
 */
package com.selvobex.version2.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid layout manager for lists inside a scroll view: with wrap_content the list is measured at
 * the full height of all its rows (RecyclerView's auto-measure), so the outer view scrolls it.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
