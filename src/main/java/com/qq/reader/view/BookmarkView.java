/*
 * Sizes a ribbon image once, at construction, to the given height and the drawable's aspect ratio,
 * and positions it by translation so the parent layout needs no extra rules. It starts hidden;
 * show and hide only toggle visibility, and the computed size is exposed so callers can lay out or
 * hit-test around it.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.reader.readsdk.R;

/**
 * The bookmark ribbon at the top right of the page: a height-scaled ribbon image placed at a left
 * margin, shown while the page has a bookmark.
 */
public class BookmarkView extends ImageView {
    private final int imgWidth;
    private final int imgHeight;

    public BookmarkView(Activity activity, int leftMargin, int height, int screenWidth, int screenHeight) {
        super(activity);
        Drawable ribbon = activity.getResources().getDrawable(R.drawable.readpage_topbar_bookmark);
        setImageDrawable(ribbon);
        setScaleType(ScaleType.FIT_XY);
        // The ribbon is never taller than the screen.
        imgHeight = Math.min(height, screenHeight);
        // Width follows the drawable's aspect ratio with integer division: a 60x120 drawable at
        // height 90 gives 60 * 90 / 120 = 45. A drawable with no intrinsic size (reported as 0 or
        // less) falls back to a third of the height.
        int w = ribbon.getIntrinsicWidth() > 0 && ribbon.getIntrinsicHeight() > 0
                ? ribbon.getIntrinsicWidth() * imgHeight / ribbon.getIntrinsicHeight() : imgHeight / 3;
        // The width is cut to the space right of the margin and kept at least 1, so a margin at or
        // past the screen edge still gives a valid layout size.
        imgWidth = Math.max(1, Math.min(w, screenWidth - leftMargin));
        setTranslationX(leftMargin);
        // Hidden until show is called for a bookmarked page.
        setVisibility(View.GONE);
        setLayoutParams(new FrameLayout.LayoutParams(imgWidth, imgHeight));
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
