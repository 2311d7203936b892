/*
 * Draws one line of watermark text onto a canvas at a fixed inset plus static offsets that all
 * instances share. Calling setOffsetY moves every drawer's text vertically at once.
 */
package com.qq.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.qq.reader.readsdk.R;

public class WatermarkDrawer {
    private static int offsetX;
    private static int offsetY;
    private Paint paint;
    private String text = "";
    private boolean visible = true;
    private Context context;
    private float ascent = 0;
    private int baseX;
    private int baseY;

    public WatermarkDrawer(Context ctx) {
        this.context = ctx;
        this.baseY = ctx.getResources().getDimensionPixelOffset(R.dimen.common_dp_12);

        if (this.baseX == 0) {
            this.baseX = ctx.getResources().getDimensionPixelOffset(R.dimen.common_dp_20);
        }

        initPaint();
        // ascent() is negative, so subtracting it moves the baseline down by the text's ascent.
        // For example, with a 12dp inset of 36 px and an ascent of -30, baseY is 66, which puts
        // the top of the text about 36 px from the top.
        this.baseY = (int) (this.baseY - this.ascent);
    }

    private void initPaint() {
        this.paint = new TextPaint(1);
        this.paint.setTextSize(this.context.getResources().getDimensionPixelOffset(R.dimen.text_size_class_3));
        this.ascent = this.paint.ascent();
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void draw(Canvas canvas) {
        if (!this.visible) {
            return;
        }
        canvas.drawText(this.text, (float) (this.baseX + offsetX), (float) (offsetY + this.baseY), this.paint);
    }

    public static void setOffsetY(int paramInt) {
        offsetY = paramInt;
    }
}
