/*
 * Hosts the message screen as a ViewPager with two fragment pages and tabs built by the base
 * class's initTabIndicator. The back control finishes the activity.
 */
package com.selvobex.version2.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.version2.fragment.SelfMsgFragment;
import com.selvobex.version2.fragment.TongZhiMsgFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：私信和通知两页
 */
public class MessageActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    /**
     * Page order is tab order: index 0 is SelfMsgFragment and index 1 is TongZhiMsgFragment. This
     * matches the order of the labels passed to initTabIndicator.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.v2_act_message;
    }

    @Override
    protected void initData() {
        back = findViewById(R.id.public_head_back);
        title = findViewById(R.id.public_head_title);
        title.setText("消息");
        indicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        // To add a page, put its label in the string array below at the same index so labels and
        // pages stay aligned.
        fragments.add(new SelfMsgFragment());
        fragments.add(new TongZhiMsgFragment());
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        initTabIndicator(indicator, viewPager, new String[]{"私信", "通知"});
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDataReload() {
    }
}
