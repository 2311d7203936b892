// Replacement for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (library not served): a container
// whose content, pulled down at its top, calls onRefresh and, pulled up at its bottom, calls onLoadMore.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private final int trigger;
    private final TextView tip;
    private float downY;
    private float offset;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(0xFF666666);
        tip.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * This only sets the flag and the tip. The library's setRefreshing(true) scrolls the header in
     * and then calls onRefresh, but here the listener is called only when a pull is released.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        showTip(0);
    }

    /**
     * Likewise, setLoadingMore(true) never calls onLoadMore here, though the library's does.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        showTip(0);
    }

    /** The view being pulled: the first shown child other than the tip. */
    private View target() {
        // The library finds its target, header and footer by the swipe_target,
        // swipe_refresh_header and swipe_load_more_footer ids. Here the first shown child is
        // pulled, and the layout's own text tip serves as both header and footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != tip && child.getVisibility() != GONE) return child;
        }
        return null;
    }

    private boolean canPullDown() {
        View target = target();
        return refreshEnabled && refreshListener != null && (target == null || !target.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View target = target();
        return loadMoreEnabled && loadMoreListener != null && (target == null || !target.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!refreshing && !loadingMore
                        && ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp()))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (refreshing || loadingMore) return true;
                offset = (ev.getY() - downY) / 2;
                if ((offset > 0 && !canPullDown()) || (offset < 0 && !canPullUp())) offset = 0;
                move(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float released = offset;
                offset = 0;
                dragging = false;
                // The content snaps back at once, where the library keeps the header shown while
                // refreshing.
                move(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && released >= trigger) {
                    setRefreshing(true);
                    refreshListener.onRefresh();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && released <= -trigger) {
                    setLoadingMore(true);
                    loadMoreListener.onLoadMore();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void move(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != tip) child.setTranslationY(y);
        }
        showTip(y);
    }

    private void showTip(float y) {
        String text = null;
        boolean top = true;
        if (refreshing) {
            text = "正在刷新...";
        } else if (loadingMore) {
            text = "正在加载...";
            top = false;
        } else if (y > 0) {
            text = y >= trigger ? "释放立即刷新" : "下拉刷新";
        } else if (y < 0) {
            text = y <= -trigger ? "释放加载更多" : "上拉加载更多";
            top = false;
        }
        if (tip.getParent() == null) addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, trigger));
        ((LayoutParams) tip.getLayoutParams()).gravity = top ? Gravity.TOP : Gravity.BOTTOM;
        tip.setText(text);
        tip.setVisibility(text == null ? GONE : VISIBLE);
        tip.bringToFront();
        tip.requestLayout();
    }
}
