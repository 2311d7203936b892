// Replacement for mcxtzhang's OverLayCardLayoutManager (com.mcxtzhang.layoutmanager, not served): stacks the first
// CardConfig.MAX_SHOW_COUNT items as cards, item 0 on top and centred, each later one smaller and lower behind it.
package com.mcxtzhang.layoutmanager.swipecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int shown = Math.min(getItemCount(), CardConfig.MAX_SHOW_COUNT);
        for (int position = shown - 1; position >= 0; position--) { // the last one added draws on top
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            int w = getDecoratedMeasuredWidth(card), h = getDecoratedMeasuredHeight(card);
            int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
            layoutDecoratedWithMargins(card, left, top, left + w, top + h);
            float scale = 1 - position * CardConfig.SCALE_GAP;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(position * CardConfig.TRANS_Y_GAP);
        }
    }
}
