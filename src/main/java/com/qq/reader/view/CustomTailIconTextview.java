/*
 * A TextView subclass with only the code and XML-inflation constructors, adding no behaviour of
 * its own.
 */
package com.qq.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A title line that ends with an icon (set as its end drawable). */
public class CustomTailIconTextview extends TextView {
    public CustomTailIconTextview(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from a layout file.
     */
    public CustomTailIconTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
