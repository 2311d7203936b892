/*
 * Adds only the two standard constructors; all measuring and drawing comes from NoScrollGridView,
 * and layouts can inflate it by this name.
 */
package com.selvobex.version2.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvobex.widget.NoScrollGridView;

/**
 * A grid inside a list row, shown at its full height.
 */
public class MyGridView extends NoScrollGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
