/*
 * Hosts three community pages in a ViewPager under a row of three tab headers. The pages are, in
 * order, a community type list, an activity list and a friends list. A header click and a swipe
 * both end with one header highlighted: setTextViewBackGround first greys all three, and the
 * matching header is then coloured color_320. A sticky ShowTabEvent can also switch the page from
 * elsewhere. The event subscription is opened in initComponent and closed in onDestroyView. The
 * search and message buttons send a user who is not logged in to the login screen. A tip banner
 * hides for good once tapped.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.community.fragment.ActivityListFragment;
import com.selvobex.entity.ShowTabEvent;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.MessageActivity;
import com.selvobex.version2.activity.SqSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * -1 means no logged-in user; it is re-read from preferences on each button click rather than
     * trusted from start-up.
     */
    private int userId;
    private LinearLayout search_tv;
    private TextView sqsx_tv;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    private CommunityTypeFragment2 fragment2;
    private FriendsFragment fragment3;

    /**
     * Tab headers: yigou is page 0, activity is page 1, hyq is page 2. Each one has a label and an
     * underline view.
     */
    private LinearLayout yigou_lin, hyq_lin, ll_activity;
    private TextView yigou_tv, hyq_tv, tv_activity;
    private View yigou_view, hyq_view, line_activity;
    private ActivityListFragment activityListFragment;
    /**
     * Assigned by the generated CommunityFragment_ViewBinding, so the field cannot be private.
     */
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Registering delivers any pending sticky ShowTabEvent at once, before viewPager is
        // assigned below; the handler's null check on viewPager covers that case.
        EventBus.getDefault().register(this);
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        search_tv = (LinearLayout) findViewById(R.id.search_tv);
        sqsx_tv = (TextView) findViewById(R.id.sqsx_tv);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ll_activity = (LinearLayout) findViewById(R.id.ll_activity);
        tv_activity = (TextView) findViewById(R.id.tv_activity);
        line_activity = findViewById(R.id.line_activity);

        yigou_lin = (LinearLayout) findViewById(R.id.yigou_lin);
        hyq_lin = (LinearLayout) findViewById(R.id.hyq_lin);
        yigou_tv = (TextView) findViewById(R.id.yigou_tv);
        hyq_tv = (TextView) findViewById(R.id.hyq_tv);
        yigou_view = findViewById(R.id.yigou_view);
        hyq_view = findViewById(R.id.hyq_view);

        boolean isShowTip = (boolean) SharedPreferencesUtils.getParam(getActivity(),
                "isShowTip", true);
    }

    @Override
    protected void initListener() {
        search_tv.setOnClickListener(this);
        sqsx_tv.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);

        yigou_lin.setOnClickListener(this);
        hyq_lin.setOnClickListener(this);
        rl_tip.setOnClickListener(this);
        ll_activity.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts from a fresh list, so the three pages are added exactly once by initFragments.
        fragments = new ArrayList<>();
        initFragments();
        // The adapter is built only once per fragment instance; later calls leave the existing
        // adapter and its pages in place.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setOffscreenPageLimit(0);
            viewPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The add order fixes the page indexes 0, 1 and 2 that onClick, onPageSelected and onEvent
     * rely on.
     */
    private void initFragments() {
        fragment2 = new CommunityTypeFragment2();
        activityListFragment = new ActivityListFragment();
        fragment3 = new FriendsFragment();

        fragments.add(fragment2);
        fragments.add(activityListFragment);
        fragments.add(fragment3);
    }

    @Override
    public void onClick(View v) {
        // Each tab case greys all headers, switches the page and then highlights the chosen
        // header; the page change also reaches onPageSelected, which applies the same colours.
        switch (v.getId()) {
            case R.id.hyq_lin:
                setTextViewBackGround();
                viewPager.setCurrentItem(2);
                hyq_tv.setTextColor(getResources().getColor(R.color.color_320));
                hyq_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.yigou_lin:
                setTextViewBackGround();
                viewPager.setCurrentItem(0);
                yigou_tv.setTextColor(getResources().getColor(R.color.color_320));
                yigou_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.search_tv:
                // A logged-out user is sent to login instead of search.
                userId = (int) SharedPreferencesUtils.
                        getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(SqSearchActivity.class);
                }
                break;
            case R.id.sqsx_tv:
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MessageActivity.class);
                break;
            // Hiding is remembered under isShowTip = false.
            case R.id.rl_tip:
                rl_tip.setVisibility(View.GONE);
                SharedPreferencesUtils.setParam(getActivity(), "isShowTip", false);
                break;
            case R.id.ll_activity:
                setTextViewBackGround();
                viewPager.setCurrentItem(1);
                tv_activity.setTextColor(getResources().getColor(R.color.color_320));
                line_activity.setBackgroundColor(getResources().getColor(R.color.color_320));

            default:
                break;
        }
    }

    //重置各选项卡的文字和下划线颜色
    private void setTextViewBackGround() {
        // Inactive look is color_66 text with a White underline; each caller then recolours only
        // the selected header.
        yigou_tv.setTextColor(getResources().getColor(R.color.color_66));
        yigou_view.setBackgroundColor(getResources().getColor(R.color.White));
        hyq_tv.setTextColor(getResources().getColor(R.color.color_66));
        hyq_view.setBackgroundColor(getResources().getColor(R.color.White));
        tv_activity.setTextColor(getResources().getColor(R.color.color_66));
        line_activity.setBackgroundColor(getResources().getColor(R.color.White));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(final int position,
                               float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * Covers swipes, which do not pass through onClick; positions outside 0 to 2 change no
     * colours.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            setTextViewBackGround();
            viewPager.setCurrentItem(0);
            yigou_tv.setTextColor(getResources().getColor(R.color.color_320));
            yigou_view.setBackgroundColor(getResources().getColor(R.color.color_320));
        } else if (position == 1) {
            setTextViewBackGround();
            viewPager.setCurrentItem(1);
            tv_activity.setTextColor(getResources().getColor(R.color.color_320));
            line_activity.setBackgroundColor(getResources().getColor(R.color.color_320));
        } else if (position == 2) {
            setTextViewBackGround();
            viewPager.setCurrentItem(2);
            hyq_tv.setTextColor(getResources().getColor(R.color.color_320));
            hyq_view.setBackgroundColor(getResources().getColor(R.color.color_320));
        }

    }

    /**
     * Sticky, so an event posted before registration is still delivered. Only index 2 is handled.
     * showType "2" selects page 1 and "1" selects page 0; any other type leaves all headers
     * greyed, because the reset runs before the type check.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShowTabEvent event) {
        if (2 == event.getIndex() && isAdded() && null != viewPager) {
            setTextViewBackGround();
            if ("2".equals(event.getShowType())) {
                viewPager.setCurrentItem(1);
                tv_activity.setTextColor(getResources().getColor(R.color.color_320));
                line_activity.setBackgroundColor(getResources().getColor(R.color.color_320));
            } else if ("1".equals(event.getShowType())) {
                viewPager.setCurrentItem(0);
                yigou_tv.setTextColor(getResources().getColor(R.color.color_320));
                yigou_view.setBackgroundColor(getResources().getColor(R.color.color_320));
            }

        }
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_main_community;
    }


    @Override
    protected void onDataReload() {

    }

    @Override
    public void onDestroyView() {
        // Matches the register call in initComponent, so the bus no longer delivers to a fragment
        // without views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


}
