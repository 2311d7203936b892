/*
 * Builds a tabbed page of seven channel pages shown in a ViewPager under a TabLayout, plus two
 * header buttons whose clicks either post "priShow" or open a screen, depending on state. initData
 * fills two parallel lists, channels and page fragments, in matching order, hands both to
 * ChannelPagerAdapter, then ties the tabs to the pager. Two fields are shared between the click
 * handler and the EventBus subscriber and drive the buttons: isShowPri, set by the "pri" event and
 * cleared by "priHide", and userId, reloaded from SharedPreferences on login-related events.
 */
package com.selvobex.aversion3.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.aversion3.find.BookFragment;
import com.selvobex.aversion3.find.ColumnFragment;
import com.selvobex.aversion3.find.HomeFragment;
import com.selvobex.aversion3.find.ListenFragment;
import com.selvobex.aversion3.find.LiveFragment;
import com.selvobex.aversion3.find.ReadTopicFragment;
import com.selvobex.aversion3.find.VideoFragment;
import com.selvobex.base.BaseFragment;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.MessageActivity;
import com.selvobex.version2.activity.SearchActivity;
import com.selvobex.version2.adapter.ChannelPagerAdapter;
import com.selvobex.version2.model.Channel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFindFragment extends BaseFragment {

    /**
     * Holds the single shared instance handed out by getInstance; being static, it outlives any
     * one view of the fragment.
     */
    private static NewFindFragment myFragment;

    @BindView(R.id.qr_code)
    TextView qr_code;
    @BindView(R.id.search_tv)
    LinearLayout search_tv;


    @BindView(R.id.ll_tab)
    TabLayout ll_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;

    private ChannelPagerAdapter mChannelPagerAdapter;

    private Context mActivity;

    private List<Fragment> mFragments = new ArrayList<>();
    private List<Channel> mChannels = new ArrayList<>();

    private boolean isShowPri = false;
    private int userId;

    /**
     * Creates the fragment lazily on the first call and returns that same object on every later
     * call, so all callers share its lists and flags.
     */
    public static NewFindFragment getInstance() {
        if (myFragment == null) {
            myFragment = new NewFindFragment();
        }
        return myFragment;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        // A stored value of -1, the default when no userId is saved, is treated by onBtnClick as
        // no signed-in user; the cast requires the saved value to be an Integer.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // Both lists are cleared first, so running initData again on the shared instance rebuilds
        // seven entries rather than appending seven more.
        mChannels.clear();
        mFragments.clear();
        // Channels and fragments are added in the same order, so index 0 pairs the first title
        // with HomeFragment and index 6 pairs the last with ColumnFragment; reordering one list
        // without the other mismatches tabs and pages.
        mChannels.add(new Channel("首页", "1"));
        mChannels.add(new Channel("图书专题", "7"));
        mChannels.add(new Channel("电子书", "2"));
        mChannels.add(new Channel("有声书", "3"));
        mChannels.add(new Channel("视频", "4"));
        mChannels.add(new Channel("直播", "5"));
        mChannels.add(new Channel("专家专栏", "6"));
        mFragments.add(new HomeFragment());
        mFragments.add(new ReadTopicFragment());
        mFragments.add(new BookFragment());
        mFragments.add(new ListenFragment());
        mFragments.add(new VideoFragment());
        mFragments.add(new LiveFragment());
        mFragments.add(new ColumnFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        mChannelPagerAdapter = new ChannelPagerAdapter(mFragments, mChannels, getChildFragmentManager());
        vp_content.setAdapter(mChannelPagerAdapter);
        // With seven pages, a limit of seven exceeds the six neighbours any page can have, so once
        // a page is created it is not destroyed when the user switches tabs.
        vp_content.setOffscreenPageLimit(mChannels.size());
        ll_tab.setupWithViewPager(vp_content);
        ll_tab.setTabsFromPagerAdapter(mChannelPagerAdapter);
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_new_find;
    }


    @Override
    protected void initComponent(Bundle savedInstanceState) {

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

    /**
     * Both buttons first check isShowPri: while it is true, a click only posts "priShow" and opens
     * nothing.
     */
    @OnClick({R.id.qr_code, R.id.search_tv})
    void onBtnClick(View view) {

        switch (view.getId()) {
            case R.id.qr_code:
                if (isShowPri) {
                    EventBus.getDefault().post("priShow");
                } else {
                    // Uses the userId cached by initData or by the last login-related event,
                    // without rereading preferences.
                    if (userId == -1) {
                        openActivity(LoginActivity.class);
                    } else {
                        openActivity(MessageActivity.class);
                    }
                }
                break;
            case R.id.search_tv:
                if (isShowPri) {
                    EventBus.getDefault().post("priShow");
                } else {
                    // Rereads preferences before deciding, so a sign-in saved since the last event
                    // is seen here.
                    userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                    if (userId != -1) {
                        openActivity(SearchActivity.class);
                    } else {
                        openActivity(LoginActivity.class);
                    }
                }
                break;
        }
    }

    /**
     * As a sticky subscriber it also receives, at registration, the most recent sticky String
     * event posted earlier, so state such as isShowPri can be restored on a fresh view; MAIN
     * delivery keeps the field writes on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Any other string leaves both fields unchanged.
        if (msg.equals("login") || msg.equals("exit") || msg.equals("updateMyBook")) {
            userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        } else if (msg.equals("pri")) {
            isShowPri = true;
        } else if ("priHide".equals(msg)) {
            isShowPri = false;
        }
    }

}
