/*
 * Builds a two-tab shelf screen: two BookRectListFragment pages that differ only in their "count"
 * argument, held in a ViewPager with a tab indicator on top. The activity loads no data of its
 * own. The fragment list, the adapter and the title array are all built once in initData.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.version2.fragment.BookRectListFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架：电子书（count 0）和有声书（count 1）两页
 */
public class BookRectActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.v2_act_message;
    }

    @Override
    protected void initData() {
        back = findViewById(R.id.public_head_back);
        title = findViewById(R.id.public_head_title);
        title.setText("书架");
        indicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        // The loop index is both the page position and the "count" argument, so it must stay in
        // step with the tab titles: 0 is 电子书 and 1 is 有声书.
        for (int count = 0; count < 2; count++) {
            BookRectListFragment fragment = new BookRectListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("count", count);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        initTabIndicator(indicator, viewPager, new String[]{"电子书", "有声书"});
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
    }

    /**
     * There is no activity-level data to reload.
     */
    @Override
    protected void onDataReload() {
    }
}
