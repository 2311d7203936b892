/*
 * Shows a points total passed in by the caller, with three tabs for all, earned and used records.
 * Each tab is an IntergalDescFragment whose "showType" argument (1, 2 or 3) matches the id of the
 * channel at the same position. initData builds the channels and fragments, hands them to a
 * ChannelPagerAdapter, attaches the TabLayout to the ViewPager and then calls reflex. reflex runs
 * after layout and resizes each tab view to the width of its text plus fixed side margins.
 */
package com.selvobex.mine.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.base.BaseActivity;
import com.selvobex.mine.fragment.IntergalDescFragment;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.version2.adapter.ChannelPagerAdapter;
import com.selvobex.version2.model.Channel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class IntegralListDescActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;

    @BindView(R.id.public_head_title)
    TextView public_head_title;

    @BindView(R.id.tv_all)
    TextView tv_all;

    @BindView(R.id.ll_tab)
    TabLayout ll_tab;

    @BindView(R.id.vp_content)
    ViewPager vp_content;

    private ChannelPagerAdapter mChannelPagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<Channel> mChannels = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_integral_list_desc;
    }

    @Override
    protected void initData() {
        public_head_title.setText("积分明细");

        // The caller must supply extras; without any, getExtras returns null and this line throws.
        tv_all.setText(getIntent().getExtras().getString("allScore"));


        // The channel ids "1" to "3" are in the same order as the showType values given to the
        // fragments below.
        mChannels.add(new Channel("全部", "1"));
        mChannels.add(new Channel("获取", "2"));
        mChannels.add(new Channel("使用", "3"));
        Bundle bundle = new Bundle();
        bundle.putInt("showType", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("showType", 2);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("showType", 3);
        IntergalDescFragment mainFragmentAll = new IntergalDescFragment();
        mainFragmentAll.setArguments(bundle);
        IntergalDescFragment mainFragmentGet = new IntergalDescFragment();
        mainFragmentGet.setArguments(bundle2);
        IntergalDescFragment mainFragmentUse = new IntergalDescFragment();
        mainFragmentUse.setArguments(bundle3);
        mFragments.add(mainFragmentAll);
        mFragments.add(mainFragmentGet);
        mFragments.add(mainFragmentUse);
        mChannelPagerAdapter = new ChannelPagerAdapter(mFragments, mChannels, getSupportFragmentManager());
        vp_content.setAdapter(mChannelPagerAdapter);
        // The limit equals the page count of three, so every page is kept alive and switching tabs
        // does not recreate fragments.
        vp_content.setOffscreenPageLimit(mChannels.size());
        ll_tab.setupWithViewPager(vp_content);
        ll_tab.setTabsFromPagerAdapter(mChannelPagerAdapter);
        // Called after setupWithViewPager so that the tab views exist by the time the posted
        // resize runs.
        reflex(ll_tab);
    }


    @Override
    protected void addListener() {

    }

    @Override
    protected void onDataReload() {

    }

    @OnClick(R.id.public_head_back)
    void onBtnClcick() {
        finish();
    }

    public void reflex(final TabLayout tabLayout) {
        // 把每个tab的宽度设为其文字宽度，并加上左右间距
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Converted once and reused as both the left and right margin of every tab.
                    int dp40 = ScreenUtil.getInstance(IntegralListDescActivity.this).dip2px(40);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is removed so that the tab's width set below equals its text
                        // width exactly.
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // Two zero arguments are UNSPECIFIED measure specs, so the text
                            // measures at its natural, unconstrained width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();//控件的宽度
                        }
                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For example, with 60px of text and a density of 2, dp40 is 80px and the
                        // tab takes 60 + 80 + 80 = 220px of the strip.
                        params.width = width;
                        params.leftMargin = dp40;
                        params.rightMargin = dp40;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
