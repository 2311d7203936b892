// Replacement for net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator (library
// not served): a row of tab titles from its adapter, with the adapter's indicator drawn under them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter adapter;
    /** Titles share the width equally instead of scrolling. */
    private boolean adjustMode;
    /** Where the selected title sits across the bar when the titles scroll (0 left, 1 right). */
    private float scrollPivotX = 0.5f;
    private HorizontalScrollView scrollView;
    private LinearLayout titles;
    private IPagerIndicator indicator;
    private final List<float[]> positions = new ArrayList<>();
    private int position;
    private float positionOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    /**
     * The bar is built at once and adjustMode is read only here, so setAdjustMode has to come
     * before this call. The library's navigator builds its bar when it is attached to a
     * MagicIndicator and rebuilds it on the adapter's notifyDataSetChanged.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        Context context = getContext();
        FrameLayout box = new FrameLayout(context);
        if (adjustMode) {
            scrollView = null;
            addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            box.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        titles = new LinearLayout(context);
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(context, i);
            titles.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        box.addView(titles, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        onPageSelected(position < adapter.getCount() ? position : 0);
    }

    public void onPageSelected(int position) {
        this.position = position;
        if (titles == null) return;
        for (int i = 0; i < titles.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == position) {
                title.onSelected(i, titles.getChildCount());
            } else {
                title.onDeselected(i, titles.getChildCount());
            }
        }
        onPageScrolled(position, 0);
    }

    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        if (indicator != null) indicator.onPageScrolled(position, positionOffset);
        if (scrollView != null && position < positions.size()) {
            float[] current = positions.get(position);
            float[] next = positions.get(Math.min(position + 1, positions.size() - 1));
            float center = (current[0] + current[1]) / 2;
            center += ((next[0] + next[1]) / 2 - center) * positionOffset;
            scrollView.scrollTo((int) (center - getWidth() * scrollPivotX), 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titles == null) return;
        positions.clear();
        for (int i = 0; i < titles.getChildCount(); i++) {
            View title = titles.getChildAt(i);
            float contentWidth = title.getWidth();
            // Text width is measured from any TextView title. The library asks titles that
            // implement IMeasurablePagerTitleView for their content edges and otherwise uses the
            // whole title.
            if (title instanceof TextView) {
                TextView text = (TextView) title;
                contentWidth = Math.min(contentWidth, text.getPaint().measureText(text.getText().toString()));
            }
            float center = title.getLeft() + title.getWidth() / 2f;
            positions.add(new float[]{title.getLeft(), title.getRight(), center - contentWidth / 2, center + contentWidth / 2});
        }
        if (indicator != null) indicator.onPositionDataProvide(positions);
        onPageScrolled(position, positionOffset);
    }
}
