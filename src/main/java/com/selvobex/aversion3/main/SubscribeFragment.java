/*
 * Shows a page headed by a themed title bar, with four subscription tabs in a ViewPager; two of
 * the tabs are separate BookRectListFragment instances told apart by a "count" argument of 0 and
 * 1. All setup happens in initComponent, which also registers for EventBus, and onDestroyView
 * unregisters. The subscriber forwards an "updateRectListen" event to the second list fragment,
 * and the header search image opens MyBookSearchActivity.
 */
package com.selvobex.aversion3.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.shiyou.WhzyApplication;
import com.selvobex.aversion3.column.SubscribeColumnFragment;
import com.selvobex.aversion3.video.SubscribeVideoFragment;
import com.selvobex.base.BaseFragment;
import com.selvobex.shiyou.R;
import com.selvobex.shiyou.book.MyBookSearchActivity;
import com.selvobex.version2.adapter.ChannelPagerAdapter;
import com.selvobex.version2.fragment.BookRectListFragment;
import com.selvobex.version2.model.Channel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubscribeFragment extends BaseFragment {

    /**
     * Static single instance returned by getInstance; later calls get the same fragment together
     * with its tab lists.
     */
    private static SubscribeFragment myFragment;

    @BindView(R.id.rl_top_back)
    RelativeLayout rl_top_back;
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.public_top_img)
    ImageView public_top_img;


    @BindView(R.id.ll_tab)
    TabLayout ll_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;

    private ChannelPagerAdapter mChannelPagerAdapter;

    private Context mActivity;

    private List<Fragment> mFragments = new ArrayList<>();
    private List<Channel> mChannels = new ArrayList<>();

    /**
     * Kept as fields, unlike the other pages, so onEvent can reach the second one after setup.
     */
    private BookRectListFragment tushuFragment, youshengFragment;

    public static SubscribeFragment getInstance() {
        if (myFragment == null) {
            myFragment = new SubscribeFragment();
        }
        return myFragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_live_main2;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // EventBus throws if the same object registers twice, so initComponent must not run again
        // before onDestroyView has unregistered.
        EventBus.getDefault().register(this);
        public_head_back.setVisibility(View.GONE);
        // Comparing from the literal side means a null colour falls to the else branch, which uses
        // a white background with dark title text.
        if ("RED".equals(WhzyApplication.getColor())) {
            rl_top_back.setBackgroundColor(getResources().getColor(R.color.color_DC0213));
            public_top_img.setImageResource(R.drawable.logo_search_white);
            public_head_title.setTextColor(getResources().getColor(R.color.white));
        } else {
            public_top_img.setImageResource(R.drawable.sp_icon_search_png);
            rl_top_back.setBackgroundColor(getResources().getColor(R.color.white));
            public_head_title.setTextColor(getResources().getColor(R.color.color_33));
        }
        public_top_img.setVisibility(View.VISIBLE);

        public_head_title.setText("订阅");
        // Clearing first keeps a rebuild on the shared instance at four tabs instead of adding
        // four more each time.
        mChannels.clear();
        mFragments.clear();
        // Titles and pages are added in matching order: index 0 pairs with the count-0 list, index
        // 1 with the count-1 list, then come the video and column fragments.
        mChannels.add(new Channel("电子书", "3"));
        mChannels.add(new Channel("有声书", "4"));
        mChannels.add(new Channel("课程", "1"));
        mChannels.add(new Channel("专家", "2"));
        tushuFragment = new BookRectListFragment();
        youshengFragment = new BookRectListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("count", 0);
        tushuFragment.setArguments(bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("count", 1);
        mFragments.add(tushuFragment);
        mFragments.add(youshengFragment);
        // Setting arguments after the plain list add is allowed because nothing has yet passed
        // this fragment to a FragmentManager.
        youshengFragment.setArguments(bundle1);
        mFragments.add(new SubscribeVideoFragment());
        mFragments.add(new SubscribeColumnFragment());
        mChannelPagerAdapter = new ChannelPagerAdapter(mFragments, mChannels, getChildFragmentManager());
        vp_content.setAdapter(mChannelPagerAdapter);
        // A limit of four covers the three neighbours any of the four pages can have, so pages
        // stay alive across tab switches.
        vp_content.setOffscreenPageLimit(mChannels.size());
        ll_tab.setupWithViewPager(vp_content);
        ll_tab.setTabsFromPagerAdapter(mChannelPagerAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void onDataReload() {

    }

    @OnClick(R.id.public_top_img)
    void onBtnClick() {
        openActivity(MyBookSearchActivity.class);
    }

    /**
     * Not sticky and using the default thread mode, so only events posted while registered arrive,
     * and they arrive on the posting thread; other strings are ignored.
     */
    @Subscribe
    public void onEvent(String msg) {
        if (msg.equals("updateRectListen")) {
            // Guards the window between registration in initComponent and the creation of this
            // list fragment a few lines later.
            if (youshengFragment != null) {
                // Passes 1, the same value this fragment received as its "count" argument.
                youshengFragment.refreshMsg(1);
            }
        }
    }

}
