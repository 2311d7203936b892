/*
 * Page transformer that scales each page by its distance from the pager's center.
 */
package com.selvobex.view.convenientbanner.holder;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages beside the current one are drawn smaller (down to 85%), growing as they move to the
 * middle.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale;
        // Pages more than one page width away stay at the minimum scale.
        if (position < -1 || position > 1) {
            scale = MIN_SCALE;
        } else {
            // Scale runs linearly from 0.85 at offset ±1 to 1 at offset 0; for example, position
            // 0.5 gives 0.85 + 0.15 × 0.5 = 0.925.
            scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
