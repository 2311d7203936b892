/*
 * Crops the image to a circle through Glide and paints an oval of one colour as the view's
 * background, so the colour shows while loading and around a transparent image.
 */
package com.qq.reader.core.imageloader.core.display;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

/** Shows a loaded image cut to a circle, on a circle of the given colour. */
public class CircleColorDisplayer extends SimpleDisplayer {

    private final int color;

    public CircleColorDisplayer(int color) {
        this.color = color;
    }

    @Override
    public RequestOptions apply(RequestOptions options) {
        return options.circleCrop();
    }

    @Override
    public void prepare(ImageView view) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        // Replaces whatever background the view had.
        view.setBackground(circle);
    }
}
