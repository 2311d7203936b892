/*
 * Reserves height px below every item, the last one included, and paints that strip in the divider
 * colour.
 */
package com.selvobex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.shiyou.R;

/** A divider line (height in px) under each row of a vertical list, inset from the left and right (px). */
public class MyDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final int marginLeft;
    private final int marginRight;
    private final Paint paint = new Paint();

    public MyDecoration(Context context, int height, int marginLeft, int marginRight) {
        this.height = height;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        paint.setColor(ContextCompat.getColor(context, R.color.core_divider));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the bottom gets room, so the first row has no line above it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The line spans the list's content width less the margins, the same for every row.
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Drawn into the reserved gap, from each child's bottom edge downward.
            int top = parent.getChildAt(i).getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
