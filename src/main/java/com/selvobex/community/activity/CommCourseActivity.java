/*
 * Hosts three course tabs for a community column: live, playback and video. initData creates the
 * three fragments, gives each one the activity's intent extras as its arguments, and puts them
 * into a ViewPager in the same order as tabTitle. initMagicIndicator then builds a tab strip from
 * tabTitle and binds it to the pager, so tapping a title and swiping the pager both move the same
 * selection. The list order and tabTitle must stay aligned index for index, or titles will sit
 * above the wrong pages.
 */
package com.selvobex.community.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.fragment.BookLiveNowFragment;
import com.selvobex.fragment.BookPlaybackFragment;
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

/**
 * description :课程
 * 微社区课程的展示
 */


public class CommCourseActivity extends BaseActivity{

    //返回
    private LinearLayout back;
    //头部标题
    private TextView title;
    //直播
    private BookLiveNowFragment liveNow;
    //视频
    private CommCourselistFragment courseListFragment;
    //回放
    private BookPlaybackFragment playbackFragment;
    //头部
    private String[] tabTitle = {"直播", "回放", "视频"};
    //viewpager的frament
    private List<Fragment> fragments = new ArrayList<>();
    //indicator
    private MagicIndicator magicIndicator;
    //viewpager
    private ViewPager viewPager;

    @Override
    protected int initContentView() {
        return R.layout.act_comm_course;
    }

    @Override
    protected void initData() {
        magicIndicator = findViewById(R.id.magic_indicator);
        liveNow = new BookLiveNowFragment();
        courseListFragment = new CommCourselistFragment();
        playbackFragment = new BookPlaybackFragment();
        back = findViewById(R.id.public_head_back);
        title = findViewById(R.id.public_head_title);
        // The header title comes from a string resource rather than from the tab names.
        title.setText(R.string.to_coursenum);
        viewPager = findViewById(R.id.view_pager);

        // The order these are added in matches tabTitle (live, playback, video), so tab index i
        // shows fragment i.
        fragments.add(liveNow);
        fragments.add(playbackFragment);
        fragments.add(courseListFragment);

        // The playback and course list fragments read "columnId" from these extras, so the intent
        // must supply it.
        liveNow.setArguments(getIntent().getExtras());
        playbackFragment.setArguments(getIntent().getExtras());
        courseListFragment.setArguments(getIntent().getExtras());
        // The adapter gets the activity's fragment manager and the list just filled, so the list
        // must be complete before this point.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(viewPagerAdapter);
        // Called after the adapter is set, so the indicator is bound to a pager that already holds
        // its three pages.
        initMagicIndicator();
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());


    }

    /**
     * indicator的初始化
     */
    private void initMagicIndicator() {
        // The tab strip gets a solid white background.
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The scroll pivot places the selected title at a quarter of the strip's width when the
        // strip scrolls; with adjust mode on, as here, the titles already fill the width.
        commonNavigator.setScrollPivotX(0.25f);
        //设置indicator的数量
        if (tabTitle.length <= 6) {
            //让tab标题尽可能的多的占据整个indicator的区域
            commonNavigator.setAdjustMode(true);
        }
        // Both the title views and the underline are built on demand by the navigator through this
        // adapter.
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from tabTitle, so adding a title without adding a fragment
                // leaves a tab with no page.
                return tabTitle.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Each title is styled with a normal and a selected color that match the underline
                // color below.
                simplePagerTitleView.setText(tabTitle[i]);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_33));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_320));
                simplePagerTitleView.setTextSize(13);
                // Tapping title i moves the pager to page i; the bound indicator then follows the
                // page change.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(i));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline is as wide as the title text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // The line is raised 2dp from the bottom and is 2dp high, both converted from dp
                // to pixels.
                indicator.setYOffset(UIUtil.dip2px(context, 2));
                //设置indicator的高度和颜色
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.color_320));
                // Accelerating the start edge and decelerating the end edge makes the line stretch
                // and then shrink as it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page events to the indicator, keeping the
        // underline in step during swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }
}
