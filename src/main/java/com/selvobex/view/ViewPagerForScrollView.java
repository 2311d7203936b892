/*
 * ViewPager that measures the view registered for the current position with unlimited height, then
 * fixes its own height to that result, so inside a scroll view it is as tall as that page. Pages
 * register through setObjectForPosition, and resetHeight picks the position and asks for a new
 * layout. Touches go to ViewPager only while scrolling is allowed.
 */
package com.selvobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager inside a ScrollView that takes the height of the page being shown: each page
 * registers its root view ({@link #setObjectForPosition}), and {@link #resetHeight} refits the
 * pager to the page at that position. Swiping can be turned off.
 */
public class ViewPagerForScrollView extends ViewPager {

    /**
     * Page views keyed by position; registering a position again replaces the older view.
     */
    private final Map<Integer, View> objects = new HashMap<>();
    private int current;
    private boolean scrollble = true;

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        objects.put(position, view);
    }

    public void resetHeight(int position) {
        current = position;
        // current changes only here and not on swipes, so the height follows a page only once this
        // is called for it.
        requestLayout();
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = objects.get(current);
        // With no view registered for current, the given height spec is used unchanged.
        if (child != null) {
            // UNSPECIFIED lets the page report the full height of its content.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = Math.max(child.getMeasuredHeight(), getSuggestedMinimumHeight());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While swiping is off, touches are neither intercepted nor consumed, so they go back to
        // the parents, such as the scroll view.
        return scrollble && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollble && super.onInterceptTouchEvent(ev);
    }
}
