/*
 * Shows a header with a fixed title and a two-tab pager holding a live-list fragment and a replay
 * fragment. Each fragment gets the launching intent's extras as its arguments. initData builds the
 * fragments in the same order as tabTitle and hands them to a ViewPagerAdapter. initMagicIndicator
 * then builds a tab strip: tapping a title pages the ViewPager, and the underline follows the
 * pager's scrolling. The header back button, wired through @OnClick, closes the screen.
 */
package com.selvobex.community.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.fragment.CommLiveFragment;
import com.selvobex.community.fragment.CommLiveReviewFragment;
import com.selvobex.shiyou.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CommLiveActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private CommLiveFragment commLiveFragment;
    private CommLiveReviewFragment commLiveReviewFragment;
    /**
     * Title i labels fragment i in the fragments list, so a new tab needs a title and a fragment
     * at the same position; getCount reads this array's length.
     */
    private String[] tabTitle = {"直播", "回放"};

    @BindView(R.id.public_head_back)
    LinearLayout publicHeadBack;
    @BindView(R.id.public_head_title)
    TextView publicHeadTitle;

    @Override
    protected int initContentView() {
        return R.layout.activity_comm_live;
    }

    @Override
    protected void initData() {
        // Both fragments receive this same Bundle object as their arguments; it is null when the
        // activity was started without extras.
        Bundle bundle = getIntent().getExtras();
        // publicHeadTitle is a @BindView field, so this line needs the bindings in place before
        // initData runs.
        publicHeadTitle.setText("直播列表");
        fragments = new ArrayList<>();
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        commLiveFragment = new CommLiveFragment();
        commLiveReviewFragment = new CommLiveReviewFragment();

        commLiveFragment.setArguments(bundle);
        fragments.add(commLiveFragment);
        commLiveReviewFragment.setArguments(bundle);
        fragments.add(commLiveReviewFragment);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);

        // Runs after the adapter is set, because its last step binds the indicator to this
        // ViewPager.
        initMagicIndicator();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDataReload() {

    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        // With 2 titles this is true, so adjust mode spreads the titles across the full strip
        // width instead of letting them scroll.
        if (tabTitle.length <= 6) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitle.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitle[index]);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_33));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_320));
                simplePagerTitleView.setTextSize(13);
                // Tapping the title at index 1 calls setCurrentItem(1), which shows the replay
                // fragment; the underline then moves through the pager binding.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text; it is 2dp tall
                // and raised 2dp from the bottom.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setColors(context.getResources().getColor(R.color.color_320));
                // Different interpolators for the leading and trailing edges make the line stretch
                // and then shrink as it slides between tabs.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // title and underline track swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Reached through the debouncing click listener that CommLiveActivity_ViewBinding attaches to
     * the back view.
     */
    @OnClick(R.id.public_head_back)
    public void onViewClicked() {
        finish();
    }
}
