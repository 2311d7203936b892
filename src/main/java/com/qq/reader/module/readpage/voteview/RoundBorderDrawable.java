/*
 * Paints a bitmap scaled to the drawable's bounds, cut to a rounded rectangle, and then strokes a
 * border along the same outline. The constructor sets up the shader and the border paint once.
 * draw() works out the shader matrix and the corner radius from whatever bounds are current, so
 * the drawable fits any size it is given.
 */
package com.qq.reader.module.readpage.voteview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** A bitmap drawn with round corners (or as a circle) inside a border of the given colour and width. */
public class RoundBorderDrawable extends Drawable {
    private final Bitmap bitmap;
    private final float radius;
    private final boolean circle;
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundBorderDrawable(Bitmap bitmap, float radius, int borderColor, int borderWidth, boolean circle) {
        this.bitmap = bitmap;
        this.radius = radius;
        this.circle = circle;
        // CLAMP repeats the bitmap's edge pixels wherever the mapped image does not reach the
        // rounded rectangle.
        imagePaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        Matrix shaderMatrix = new Matrix();
        // Each axis is stretched on its own, because FILL keeps no aspect ratio: a 200x100 bitmap
        // in 100x100 bounds is squashed to half its width.
        shaderMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), bounds, Matrix.ScaleToFit.FILL);
        imagePaint.getShader().setLocalMatrix(shaderMatrix);
        // In circle mode the radius is half the shorter side. Bounds of 100x60 give r = 30, so the
        // shape is a true circle only when the bounds are square.
        float r = circle ? Math.min(bounds.width(), bounds.height()) / 2 : radius;
        canvas.drawRoundRect(bounds, r, r, imagePaint);
        // The border is drawn after the image so that it covers the image's edge. A stroke
        // straddles its outline, so half of its width falls outside the bounds.
        canvas.drawRoundRect(bounds, r, r, borderPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    /**
     * Alpha and the colour filter reach only the image paint; the border keeps its own colour.
     */
    @Override
    public void setAlpha(int alpha) {
        imagePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        imagePaint.setColorFilter(filter);
    }

    /**
     * Translucent because the rounded corners leave some pixels uncovered.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
