// Replacement for net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator:
// a line under the selected title that follows the pager as it scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;

    /**
     * Only two modes exist here, and the line always has square ends; the library also has
     * MODE_EXACTLY with a set line width, an x offset and a round radius.
     */
    private int mode = MODE_MATCH_EDGE;
    private float yOffset;
    private float lineHeight;
    private List<Integer> colors = new ArrayList<>();
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<float[]> positions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left;
    private float right;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    @Override
    public void onPositionDataProvide(List<float[]> positions) {
        this.positions = positions;
        onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        if (positions.isEmpty()) return;
        float[] current = positions.get(Math.min(position, positions.size() - 1));
        float[] next = positions.get(Math.min(position + 1, positions.size() - 1));
        int edge = mode == MODE_WRAP_CONTENT ? 2 : 0;
        left = current[edge] + (next[edge] - current[edge]) * startInterpolator.getInterpolation(positionOffset);
        right = current[edge + 1] + (next[edge + 1] - current[edge + 1]) * endInterpolator.getInterpolation(positionOffset);
        // The line takes this page's colour outright, while the library blends the colours of this
        // page and the next by positionOffset.
        if (!colors.isEmpty()) paint.setColor(colors.get(position % colors.size()));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - yOffset;
        canvas.drawRect(left, bottom - lineHeight, right, bottom, paint);
    }
}
