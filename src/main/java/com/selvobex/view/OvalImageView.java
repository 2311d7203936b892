/*
 * ImageView that clips its drawing to an oval filling its bounds, rebuilding the path on each draw
 * so size changes are followed.
 */
package com.selvobex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image drawn as an oval filling the view.
 */
public class OvalImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The bounds are the whole view, so a square view gives a circle and a 200x100 view a flat
        // ellipse.
        rect.set(0, 0, getWidth(), getHeight());
        path.addOval(rect, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        // Restoring drops the clip, so it applies only to the image drawing.
        canvas.restore();
    }
}
