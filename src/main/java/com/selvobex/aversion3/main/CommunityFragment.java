/*
 * Hosts three community tabs in a ViewPager linked to a TabLayout, plus two header buttons. The
 * buttons open search or messages for logged-in users and the login screen for guests. initData
 * registers with EventBus and builds the channel and fragment lists, whose entries pair by index.
 * Other code can switch to the third tab by posting the string "showBa", and onDestroy
 * unregisters.
 */
package com.selvobex.aversion3.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.aversion3.community.ComprehensiveFragment;
import com.selvobex.aversion3.community.TagFragment;
import com.selvobex.base.BaseFragment;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.MessageActivity;
import com.selvobex.version2.activity.SqSearchActivity;
import com.selvobex.version2.adapter.ChannelPagerAdapter;
import com.selvobex.version2.fragment.RecommendFragment;
import com.selvobex.version2.model.Channel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 社群Fragment
 *
 */
public class CommunityFragment extends BaseFragment {
    @BindView(R.id.sqsx_tv)
    TextView sqsx_tv;
    @BindView(R.id.search_tv)
    LinearLayout search_tv;
    @BindView(R.id.ll_tab)
    TabLayout ll_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<Channel> mChannels = new ArrayList<>();
    private ChannelPagerAdapter mChannelPagerAdapter;

    @Override
    protected int initContentView() {
        return R.layout.fragment_community;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Registration is paired with the unregister call in onDestroy. EventBus throws if the
        // same subscriber registers twice, so this should run only once per instance.
        EventBus.getDefault().register(this);
        // Order matters: channel i titles fragment i, and index 2 is the tab that onEvent selects.
        mChannels.add(new Channel("综合", "1"));
        mChannels.add(new Channel("帖子", "2"));
        mChannels.add(new Channel("贴吧", "3"));

        mFragments.add(new ComprehensiveFragment());
        mFragments.add(new RecommendFragment());
        mFragments.add(new TagFragment());
        //设置导航栏的adapter
        mChannelPagerAdapter = new ChannelPagerAdapter(mFragments, mChannels, getChildFragmentManager());
        vp_content.setAdapter(mChannelPagerAdapter);
        // A limit equal to the page count, here 3, keeps every tab's fragment alive while swiping.
        vp_content.setOffscreenPageLimit(mChannels.size());
        ll_tab.setupWithViewPager(vp_content);
        ll_tab.setTabsFromPagerAdapter(mChannelPagerAdapter);
    }

    @OnClick({R.id.sqsx_tv, R.id.search_tv})
    void onBtnClick(View view) {
        // A stored value of -1 means no user is logged in, so both buttons then send the user to
        // login.
        int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        switch (view.getId()) {
            case R.id.search_tv://社区搜索按钮
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(SqSearchActivity.class);
                }
                break;
            case R.id.sqsx_tv://社区消息按钮
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MessageActivity.class);
                }
                break;
        }
    }

    //    跳转到贴吧
    @Subscribe
    public void onEvent(String tag) {
        LogUtils.e("执行了这里" + tag);
        // Only "showBa" has an effect; any other posted string is ignored.
        switch (tag) {
            case "showBa":
                vp_content.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
