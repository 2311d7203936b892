/*
 * FrameLayout holding a NoScrollViewPager with a row of points along its bottom. setPages stores
 * the creator, copies the data, rebuilds one point per item and refreshes the adapter, which
 * builds each page with a fresh holder. startTurning posts a task that moves one page on at the
 * given interval and wraps from the last page to the first. A touch pauses the turning until
 * release, and detaching cancels the pending turn. The setters return the banner so calls can be
 * chained.
 */
package com.selvobex.view.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.shiyou.R;
import com.selvobex.view.convenientbanner.holder.CBViewHolderCreator;
import com.selvobex.view.convenientbanner.holder.Holder;
import com.selvobex.view.convenientbanner.listener.OnItemClickListener;
import com.selvobex.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner carousel: one page a list item, made by the holders of the given creator, with page
 * points, automatic turning (paused while touched) and a tap listener.
 */
public class ConvenientBanner<T> extends FrameLayout {

    private final NoScrollViewPager viewPager;
    private final LinearLayout pointView;
    /**
     * The banner's own copy of the items, read by both the adapter and the turn task; later
     * changes to the caller's list have no effect until setPages runs again.
     */
    private final List<T> datas = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private OnItemClickListener onItemClickListener;
    private long turningTime;
    private boolean turning;
    /**
     * Reposts itself while turning is on, which forms the loop; stopTurning ends it by clearing
     * the flag and removing any pending post.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // With one item or none the page does not move, but the task still reschedules itself.
            // Example: 3 items on page 2 go to (2+1)%3 = 0.
            if (turning && datas.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
            }
            if (turning) {
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new NoScrollViewPager(context);
        // The adapter reads datas and holderCreator, so no page is made until setPages supplies
        // both.
        viewPager.setAdapter(new BannerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointView = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(pointView, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    /**
     * instantiateItem calls createHolder on this creator for every page, so it is needed whenever
     * the data list is not empty.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas.clear();
        this.datas.addAll(datas);
        // getItemPosition returns POSITION_NONE, so this destroys and rebuilds every page.
        viewPager.getAdapter().notifyDataSetChanged();
        pointView.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            pointView.addView(point, lp);
        }
        // Lights the point of the page shown now and turns all the others off.
        selectPoint(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        pointView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner setManualPageable(boolean manualPageable) {
        // Handed to the inner NoScrollViewPager's setScanScroll; the turn task moves pages with
        // setCurrentItem.
        viewPager.setScanScroll(manualPageable);
        return this;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        // Any earlier loop is cancelled first, so a second call only changes the interval and
        // never runs two loops.
        stopTurning();
        turningTime = autoTurningTime;
        turning = true;
        // The first turn comes one full interval after the call.
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    private void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public ConvenientBanner setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    /**
     * Shows part of the pages on either side of the current one.
     */
    public ConvenientBanner setMargin() {
        // Neither this frame nor the pager clips its children, so the neighbouring pages show in
        // the 30dp side padding, with 10dp between pages.
        setClipChildren(false);
        viewPager.setClipChildren(false);
        viewPager.setClipToPadding(false);
        viewPager.setPadding(dp(30), 0, dp(30), 0);
        viewPager.setPageMargin(dp(10));
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Down removes the pending turn so the page holds while it is touched; up or cancel posts
        // a fresh full interval. The event is still passed on to the pager in every case.
        if (action == MotionEvent.ACTION_DOWN && turning) {
            removeCallbacks(turnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending turn but leaves turning set, so reattaching resumes it.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            // Removing first keeps no more than one turn pending.
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    private void selectPoint(int position) {
        for (int i = 0; i < pointView.getChildCount(); i++) {
            pointView.getChildAt(i).setBackgroundResource(i == position
                    ? R.drawable.core_views_banner_point_on : R.drawable.core_views_banner_point_off);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6dp at density 2.625 is 15.75, plus 0.5 gives 16.25, which
        // truncates to 16.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder and view are made for every page instantiated; nothing is reused
            // between pages.
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            // The holder fills its view with the item at this position.
            holder.UpdateUI(getContext(), position, datas.get(position));
            // The click reports the page position, which is also the index into the data list.
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed on notifyDataSetChanged, so all of them are destroyed
            // and rebuilt with the new data.
            return POSITION_NONE;
        }
    }
}
