/*
 * Shows a two-tab screen where a TabLayout and a ViewPager share one ChannelPagerAdapter, built in
 * initData from two parallel lists of channels and fragments. The lists must line up by index: the
 * first channel pairs with FreeBookFragment and the second with FreeListenFragment. The back
 * button closes the activity.
 */
package com.selvobex.aversion3.home;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.version2.adapter.ChannelPagerAdapter;
import com.selvobex.version2.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class FreeBookActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.ll_tab)
    TabLayout ll_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;

    private List<Fragment> mFragments = new ArrayList<>();
    private List<Channel> mChannels = new ArrayList<>();
    private ChannelPagerAdapter mChannelPagerAdapter;

    @Override
    protected void onDataReload() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_live_main2;
    }

    @OnClick({R.id.public_head_back})
    void onBtnClick() {
        finish();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        public_head_title.setText("送书专区");
        mChannels.add(new Channel("电子书", "1"));
        mChannels.add(new Channel("有声书", "2"));
        mFragments.add(new FreeBookFragment());
        mFragments.add(new FreeListenFragment());
        mChannelPagerAdapter = new ChannelPagerAdapter(mFragments, mChannels, getSupportFragmentManager());
        vp_content.setAdapter(mChannelPagerAdapter);
        // With a limit of 2 for two pages, both pages stay alive once created, so switching tabs
        // does not rebuild either fragment.
        vp_content.setOffscreenPageLimit(mChannels.size());
        // setupWithViewPager links tab taps and page swipes in both directions and builds the tabs
        // from the adapter.
        ll_tab.setupWithViewPager(vp_content);
        ll_tab.setTabsFromPagerAdapter(mChannelPagerAdapter);
    }


}
