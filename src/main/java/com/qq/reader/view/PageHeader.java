/*
 * Draws a chapter name as a single line of text at the top of a page. The constructor sets the
 * margins and the text paint, then turns the 12dp offset into a text baseline. onDraw clips the
 * right margin and draws the name offset by two padding values that are static and shared by every
 * header. Callers set the colour, the name and the visibility, then the view is redrawn.
 */
package com.qq.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.qq.reader.readsdk.R;

public class PageHeader
        extends View {

    private Paint paint;
    private Context context;
    private String chapterName = "";
    private boolean show = true;

    private int baseline;
    private float ascent = 0;

    private int width;
    private int height;

    /**
     * Static, so a value set through setPaddingTop or setPaddingLeft moves the text of every
     * header at its next draw.
     */
    private static int paddingTop;
    private static int paddingLeft;

    private int leftMargin;
    private int rightMargin;

    public PageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        baseline = context.getResources().getDimensionPixelOffset(R.dimen.common_dp_12);
        // The margins are still 0 at this point in construction, so these checks always load the
        // 20dp defaults.
        if (leftMargin == 0) {
            leftMargin = getResources().getDimensionPixelOffset(R.dimen.common_dp_20);
        }
        if (rightMargin == 0) {
            rightMargin = getResources().getDimensionPixelOffset(R.dimen.common_dp_20);
        }
        // Must run before the next line, because it sets ascent, and the paint must exist before
        // setColor is called.
        initPaint();

        // Ascent is negative, so this moves the baseline down by the text's height above it. For
        // example, 36px minus an ascent of -30 gives a baseline of 66px.
        baseline -= ascent;
    }

    private void initPaint() {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(
                context.getResources().getDimensionPixelOffset(
                        R.dimen.text_size_class_3));
        ascent = paint.ascent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes as given, whatever the mode, and keeps them for the clip and text
        // position in onDraw.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setChapterName(String chapterName) {
        // Stores only the name; nothing is drawn until the view is redrawn.
        this.chapterName = chapterName;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When hidden, nothing is drawn, not even the superclass content.
        if (!show) {
            return;
        }
        super.onDraw(canvas);
        // Clips off the right margin, so a name too long to fit is cut at width minus rightMargin.
        canvas.clipRect(0, 0, width - rightMargin, height);
        canvas.drawText(chapterName, leftMargin + paddingLeft, baseline + paddingTop, paint);
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public static void setPaddingTop(int paddingTop) {
        PageHeader.paddingTop = paddingTop;
    }

    public static void setPaddingLeft(int paddingLeft) {
        PageHeader.paddingLeft = paddingLeft;
    }
}
