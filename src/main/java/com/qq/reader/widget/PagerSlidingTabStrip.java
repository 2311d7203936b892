/*
 * Keeps a horizontal row of tabs in step with a ViewPager. setViewPager rebuilds one tab per
 * adapter page and registers a page listener. Scrolling updates current and offset and redraws,
 * and onDraw slides an underline from the current tab toward the next by that offset. A selected
 * page is scrolled toward the middle of the strip, and every page event is passed on to the title
 * listener after the strip has handled it.
 */
package com.qq.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A row of tabs over a ViewPager, with a line under the selected tab. */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** Gives the view of each tab; adapters without it get their page titles as text. */
    public interface TabViewProvider {
        View getTabView(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint linePaint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener titleListener;
    /**
     * Tabs read this when they are made, so it must be set before setViewPager to take effect.
     */
    private boolean shouldExpand;
    private int lineLeftPadding;
    private int lineRightPadding;
    /**
     * This is the page index the underline starts from; offset is the fraction, from 0 to 1, of
     * the way to the next tab.
     */
    private int current;
    private float offset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to the strip's width when the tabs are narrower than the strip.
        setFillViewport(true);
        // Needed so that onDraw runs and the underline is drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linePaint.setColor(0xFF1E88E5);
    }

    public void setShouldExpand(boolean expand) {
        shouldExpand = expand;
    }

    /** Insets of the selected tab's line from the tab's left and right edges. */
    public void setLineRightAndLeftPadding(int right, int left) {
        lineRightPadding = right;
        lineLeftPadding = left;
        invalidate();
    }

    /** Told of page changes after the strip has followed them. */
    public void setOnPageChaneListenerForTitle(ViewPager.OnPageChangeListener listener) {
        titleListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Old tabs are removed first, so calling this again rebuilds the row for the new adapter.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            if (adapter instanceof TabViewProvider) {
                tab = ((TabViewProvider) adapter).getTabView(i);
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                tab = text;
            }
            final int position = i;
            // Tabs switch pages through the pager, and the strip then follows through the page
            // listener rather than the click.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Expanded tabs share the width evenly by weight 1; otherwise each tab is as wide as
            // its content.
            tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Starts the underline on the page already showing, before any scroll event arrives.
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int pixels) {
                current = position;
                offset = positionOffset;
                invalidate();
                if (titleListener != null) {
                    titleListener.onPageScrolled(position, positionOffset, pixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: with a 400 px strip and a tab 100 px wide at left 300, the
                    // strip scrolls to 300 - 150 = 150.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                if (titleListener != null) {
                    titleListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (titleListener != null) {
                    titleListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(current);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(current + 1);
        // Mid-swipe, the line slides toward the next tab: moving from 0–100 toward 100–220 at
        // offset 0.5, it spans 50 to 160.
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // This is 3 dp in pixels, so 6 px at density 2, and the line sits on the strip's bottom
        // edge.
        float height = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left + lineLeftPadding, getHeight() - height, right - lineRightPadding, getHeight(), linePaint);
    }
}
