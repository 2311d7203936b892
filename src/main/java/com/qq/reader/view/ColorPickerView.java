/*
 * Draws a horizontal gradient through HUES and turns the touch position into a pale colour, which
 * is sent to the listener on every touch event, so the page changes colour while the finger moves.
 * Binding to a page records its current colour as the original; restoreColor sends that original
 * back. bindSwitcher must run before restoreColor is useful, or white is restored.
 */
package com.qq.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue bar for the page's background colour: touching it picks a colour and tells the page; the
 * colour the page had when bound can be put back.
 */
public class ColorPickerView extends View {
    /** The page whose colour is picked (the page switcher). */
    public interface OnColorChangeListener {
        void onColorChanged(int color);

        int getCurrentColor();
    }

    /**
     * Spread evenly across the bar's width, because the gradient is built with null positions.
     */
    private static final int[] HUES = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
    private final Paint paint = new Paint();
    private OnColorChangeListener listener;
    /**
     * White until bindSwitcher records the page's colour.
     */
    private int original = Color.WHITE;
    private int selected = Color.WHITE;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the page's colour as the one to put back. */
    public void bindSwitcher(OnColorChangeListener page) {
        // Reads the page once; later changes on the page do not update the colour that
        // restoreColor sends back.
        original = page.getCurrentColor();
        selected = original;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Only notifies the listener; the bound page and the listener can be different objects, and
     * nothing is sent while no listener is set.
     */
    public void restoreColor() {
        if (listener != null) {
            listener.onColorChanged(original);
        }
    }

    public void reset() {
        selected = original;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is rebuilt on each draw so the gradient always spans the current width.
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hue is the touch x as a fraction of the width, clamped to 0..1 and scaled to 360
        // degrees, with fixed low saturation and full value; at width 400, x = 100 gives hue 90.
        // The width is floored at 1 to avoid dividing by zero before layout.
        float[] hsv = {360f * Math.max(0, Math.min(1, event.getX() / Math.max(1, getWidth()))), 0.15f, 1f};
        selected = Color.HSVToColor(hsv);
        if (listener != null) {
            listener.onColorChanged(selected);
        }
        return true;
    }
}
