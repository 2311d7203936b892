/*
 * Adds no behaviour of its own; both constructors go to SelectableRoundedImageView, so the corners
 * are clipped with that class's fixed radius.
 */
package com.selvobex.version2.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvobex.view.SelectableRoundedImageView;

/**
 * An image drawn with rounded corners: the rounded image of com.selvobex.view under the name the community pages use.
 */
public class RoundImageView extends SelectableRoundedImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
