/*
 * Hosts a three-tab pager of ShortVideoListFragment pages under a header whose right button opens
 * CreateVideoActivity. initData fills the channel and fragment lists, wires them through
 * ChannelPagerAdapter into the ViewPager and TabLayout, then posts reflex to resize each tab to
 * its label width. The activity registers with the default EventBus in initData and unregisters in
 * onDestroy. While it is registered, a posted VideoEvent moves the pager to the second tab.
 */
package com.selvobex.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.VideoEvent;
import com.selvobex.mine.fragment.ShortVideoListFragment;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.version2.adapter.ChannelPagerAdapter;
import com.selvobex.version2.model.Channel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpertMangerActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.public_rigthBtn)
    LinearLayout public_rigthBtn;
    @BindView(R.id.public_rigth_Btn)
    ImageView public_rigth_Btn;
    @BindView(R.id.ll_tab)
    TabLayout ll_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    private ChannelPagerAdapter mChannelPagerAdapter;

    /**
     * These lists are handed together to ChannelPagerAdapter and are filled side by side: entry i
     * of mFragments is built next to entry i of mChannels, three of each.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<Channel> mChannels = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_expert_manger;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        // EventBus rejects a second registration of the same subscriber, so this check keeps a
        // repeated initData call from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        public_head_title.setText("短视频管理");
        public_rigthBtn.setVisibility(View.VISIBLE);
        public_rigth_Btn.setBackgroundResource(R.mipmap.icon_short_video);
        mChannels.add(new Channel("已通过", "1"));
        mChannels.add(new Channel("待审核", "2"));
        mChannels.add(new Channel("未通过", "3"));
        // Fragment arguments are given in the order 2, 1, 3 against channel ids 1, 2, 3. So the
        // first tab's fragment is created with 2 and the second tab's with 1.
        mFragments.add(ShortVideoListFragment.newInstance(2));
        mFragments.add(ShortVideoListFragment.newInstance(1));
        mFragments.add(ShortVideoListFragment.newInstance(3));
        mChannelPagerAdapter = new ChannelPagerAdapter(mFragments, mChannels, getSupportFragmentManager());
        vp_content.setAdapter(mChannelPagerAdapter);
        // With three pages, a limit of 3 keeps every page alive while swiping, so no list is
        // destroyed and rebuilt when its tab goes off screen.
        vp_content.setOffscreenPageLimit(mChannels.size());
        ll_tab.setupWithViewPager(vp_content);
        ll_tab.setTabsFromPagerAdapter(mChannelPagerAdapter);
        reflex(ll_tab);

    }

    @OnClick({R.id.public_head_back, R.id.public_rigthBtn})
    public void EventDelete(View view) {
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.public_rigthBtn:
                openActivity(CreateVideoActivity.class);
                break;
        }
    }

    @Override
    protected void onDataReload() {
    }

    /**
     * Makes each tab exactly as wide as its label, with 40dp margins on both sides, so the
     * indicator drawn under a tab matches the text width. The work is posted to the TabLayout so
     * it runs after the tab views exist.
     */
    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp40 = ScreenUtil.getInstance(ExpertMangerActivity.this).dip2px(40);
                    int dp15 = ScreenUtil.getInstance(ExpertMangerActivity.this).dip2px(15);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab's width comes only from the label width
                        // set below.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Before layout, getWidth returns 0. The label is then measured with
                        // unspecified specs (0, 0) to get its natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Width and margins go on the layout params rather than padding because
                        // the indicator follows the tab view's width. For example, a 120px label
                        // gives a 120px tab and a 120px underline, with 40dp of space on each
                        // side.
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

    /**
     * Runs on the main thread because it touches the pager. Every VideoEvent switches to index 1,
     * the second tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(VideoEvent event) {
        vp_content.setCurrentItem(1);
    }

    @Override
    public void onDestroy() {
        // Unregistering balances the registration in initData, so the bus stops holding this
        // activity once it is destroyed.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
