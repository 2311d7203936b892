/*
 * RecyclerView set up as a vertical pager: a vertical linear layout manager plus a snap helper
 * that settles each fling on a single item.
 */
package com.selvobex.view.videoplay;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The short-video feed: one full-screen video a page, flipped up and down.
 */
public class VideoPlayRecyclerView extends RecyclerView {

    public VideoPlayRecyclerView(Context context) {
        // Delegates so that both constructors get the same layout manager and snapping.
        this(context, null);
    }

    public VideoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        // When items are the size of the view, each snap shows exactly one whole page.
        new PagerSnapHelper().attachToRecyclerView(this);
    }
}
