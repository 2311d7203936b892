/*
 * Image view for book covers that paints a shadow drawable behind the image and a thin stroked
 * border around it. init loads the border colour and stroke, the shadow size and the drawable.
 * onLayout sizes the shadow and border to the laid-out view. onDraw paints the shadow first, then
 * the image, then the border on top.
 */
package com.qq.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qq.reader.core.BaseApplication;
import com.qq.reader.readsdk.R;

public class QRImageView extends ImageView {
    private Drawable shadowDrawable;
    private float shadowHeight;
    private float shadowWidth;

    private Rect bounds = new Rect();
    private Paint borderPaint = new Paint();

    public QRImageView(Context context) {
        super(context);
        init();
    }

    public QRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.borderPaint.setColor(BaseApplication.getContext().getResources()
                .getColor(R.color.common_cover_bound_stroke_color));
        // Stroke style with a 1.2px width, so only the outline of the rectangle is painted.
        this.borderPaint.setStrokeWidth(1.2f);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        shadowWidth = getResources().getDimension(R.dimen.common_cover_shadow_width);
        shadowHeight = getResources().getDimension(R.dimen.common_cover_shadow_height);
        shadowDrawable = getContext().getResources().getDrawable(R.drawable.common_cover_shadow);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Covers the whole view from its own origin and is used as the border rectangle in onDraw.
        this.bounds.set(0, 0, getWidth(), getHeight());
        // Enlarges the shadow by shadowWidth on the left and right and by shadowHeight on the top
        // and bottom. For example, a 100x140 view with a 4 by 6 shadow gets a 108x152 drawable.
        shadowDrawable.setBounds(0, 0,
                (int) (right - left + (shadowWidth * 2)),
                (int) (bottom - top + (shadowHeight * 2)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the shadow up and left by its own margin, so in the 100x140 example it spans
        // -4..104 by -6..146 and stands out evenly around the image.
        canvas.translate(-shadowWidth, -shadowHeight);
        shadowDrawable.draw(canvas);
        // Restores the canvas so the translation does not shift the image or the border drawn
        // next.
        canvas.restore();
        super.onDraw(canvas);
        canvas.drawRect(this.bounds, this.borderPaint);
    }

    private int getBoundColor() {
        if (this.bounds.width() == getPixelDimen(R.dimen.localstore_imgsize_super_bigcover_width)
                && this.bounds.height() == getPixelDimen(R.dimen.localstore_imgsize_super_bigcover_height)) {
            return Color.GREEN;
        }
        if (this.bounds.width() == getPixelDimen(R.dimen.localstore_imgsize_bigcover_width)
                && this.bounds.height() == getPixelDimen(R.dimen.localstore_imgsize_bigcover_height)) {
            return Color.RED;
        }
        if (this.bounds.width() == getPixelDimen(R.dimen.localstore_imgsize_mid_cover_width)
                && this.bounds.height() == getPixelDimen(R.dimen.localstore_imgsize_mid_cover_height)) {
            return Color.BLUE;
        }
        if (this.bounds.width() == getPixelDimen(R.dimen.localstore_imgsize_smallcover_width)
                && this.bounds.height() == getPixelDimen(R.dimen.localstore_imgsize_smallcover_height)) {
            return Color.YELLOW;
        }
        return BaseApplication.getContext().getResources().getColor(R.color.common_cover_bound_stroke_color);
    }

    private int getPixelDimen(int resid) {
        return BaseApplication.getContext().getResources().getDimensionPixelOffset(resid);
    }
}
