// Replacement for the image carousel library's SliderLayout (com.example.sliderlibrary, not served): pages through its slides,
// moves on by itself every duration while cycling, and shows one dot per slide once an indicator is set.
package com.example.sliderlibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.sliderlibrary.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {
    public enum PresetIndicators { Center_Bottom }

    public enum Transformer { ZoomOutSlide }

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout dots;
    private final Runnable tick = this::next;
    private long duration = 4000;
    private boolean cycling = true;

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sliders.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = sliders.get(position).getView();
                container.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setVisibility(GONE);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        sliders.add(slider);
        pager.getAdapter().notifyDataSetChanged();
        showDots();
    }

    private void showDots() {
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        dots.removeAllViews();
        for (int i = 0; i < sliders.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == pager.getCurrentItem() ? 0xFFFFFFFF : 0x88888888);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            dots.addView(dot, lp);
        }
    }

    public void setPresetIndicator(PresetIndicators preset) {
        dots.setVisibility(VISIBLE);
    }

    public void setPresetTransformer(Transformer transformer) {
        pager.setPageTransformer(true, (page, position) -> {
            float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(Math.max(0.5f, 1 - Math.abs(position) * 0.5f));
        });
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    /** Milliseconds between two slides while cycling. */
    public void setDuration(long millis) {
        duration = millis;
        if (cycling) startAutoCycle();
    }

    public void startAutoCycle() {
        cycling = true;
        removeCallbacks(tick);
        if (isAttachedToWindow()) postDelayed(tick, duration);
    }

    public void stopAutoCycle() {
        cycling = false;
        removeCallbacks(tick);
    }

    private void next() {
        if (sliders.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % sliders.size(), true);
        postDelayed(tick, duration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) startAutoCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
