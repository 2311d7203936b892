/*
 * Draws grid lines in the gaps it reserves around RecyclerView items. A subclass decides, per
 * adapter position, which of the four sides get a line. getItemOffsets makes room of the line
 * width on those sides, and onDraw fills that room with the colour.
 */
package com.selvobex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Lines of a width (dp) and colour on the sides of each grid item that the subclass names. */
public abstract class GridDecoration extends RecyclerView.ItemDecoration {

    private final int lineWidth;
    private final Paint paint = new Paint();

    public GridDecoration(Context context, int lineWidthDp, int lineColor) {
        // Converts dp to px rounded to nearest: 1 dp at density 2.75 gives 3.25, which is cut to
        // 3.
        lineWidth = (int) (lineWidthDp * context.getResources().getDisplayMetrics().density + 0.5f);
        paint.setColor(lineColor);
    }

    /** For the item at that position: whether its left, top, right and bottom sides get a line. */
    public abstract boolean[] getItemSidesIsHaveOffsets(int itemPosition);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The array must hold at least four flags: left, top, right, bottom. The position can be
        // NO_POSITION here, since unlike onDraw this path does not filter it out.
        boolean[] sides = getItemSidesIsHaveOffsets(parent.getChildAdapterPosition(view));
        outRect.set(sides[0] ? lineWidth : 0, sides[1] ? lineWidth : 0, sides[2] ? lineWidth : 0,
                sides[3] ? lineWidth : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            boolean[] sides = getItemSidesIsHaveOffsets(position);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            if (sides[0]) c.drawRect(l - lineWidth, t, l, b, paint);
            if (sides[1]) c.drawRect(l, t - lineWidth, r, t, paint);
            if (sides[2]) c.drawRect(r, t, r + lineWidth, b, paint);
            // The bottom line is widened over the left and right line widths, so the corners below
            // the item are filled.
            if (sides[3]) c.drawRect(l - (sides[0] ? lineWidth : 0), b, r + (sides[2] ? lineWidth : 0), b + lineWidth, paint);
        }
    }
}
