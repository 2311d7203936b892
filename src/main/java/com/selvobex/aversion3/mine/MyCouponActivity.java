/*
 * Hosts a two-tab pager whose first tab depends on the "type" extra. For type 1 it shows the
 * cash-coupon list, and for any other value it shows GiftListFragment. The second tab is always
 * the exchange fragment, which is given the same type. When an "updateCouponList" string is
 * posted, the pager jumps back to the first tab, and GiftListFragment reloads itself after the
 * same post.
 */
package com.selvobex.aversion3.mine;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.ll_tab)
    TabLayout ll_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    private CouponListFragment couponListFragment;
    private CouponExchangeFragment exchangeFragment;
    private GiftListFragment giftFragment;
    private ChannelPagerAdapter mChannelPagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<Channel> mChannels = new ArrayList<>();
    /**
     * Read from the intent in initData and used to pick both the first tab's fragment and its
     * title.
     */
    private int type;

    @Override
    protected int initContentView() {
        return R.layout.activity_live_main2;
    }

    @Override
    protected void initData() {
        // getExtras() returns null when the intent has no extras, so callers have to supply
        // "type"; a missing key reads as 0 and so selects the gift tab.
        type = getIntent().getExtras().getInt("type");

        EventBus.getDefault().register(this);
        public_head_title.setText("兑换码领取");
        // The channel order has to match the fragment order below, because the pager adapter pairs
        // them by index to title each tab.
        mChannels.add(new Channel(type == 1 ? "现金券列表" : "礼包列表", "1"));
        mChannels.add(new Channel("兑换", "2"));
        couponListFragment = new CouponListFragment();
        exchangeFragment = new CouponExchangeFragment(type);
        giftFragment = new GiftListFragment();
        if (1 == type) {
            mFragments.add(couponListFragment);
        } else {
            mFragments.add(giftFragment);
        }
        mFragments.add(exchangeFragment);
        mChannelPagerAdapter = new ChannelPagerAdapter(mFragments, mChannels, getSupportFragmentManager());
        vp_content.setAdapter(mChannelPagerAdapter);
        // With a limit equal to the tab count (2), both pages stay alive, so switching tabs does
        // not rebuild a list or lose its paging state.
        vp_content.setOffscreenPageLimit(mChannels.size());
        ll_tab.setupWithViewPager(vp_content);
        ll_tab.setTabsFromPagerAdapter(mChannelPagerAdapter);
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.public_head_back})
    void onBtnClick() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(String code) {
        if (code.equals("updateCouponList")) {
            // Index 0 is the list tab for both type values, so a successful exchange always brings
            // the user back to the refreshed list.
            vp_content.setCurrentItem(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
