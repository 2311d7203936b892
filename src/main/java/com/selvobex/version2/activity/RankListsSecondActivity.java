/*
 * Shows one group's rankings as three pages of RankBusSecondFragment in a ViewPager, with the
 * group name as title, a tab strip and a drop-down popup for the day, week or month period.
 * initData reads the start page, period, groupId and groupName from the intent, then builds the
 * pages with those values in their arguments, so the extras must be read first. Tabs and swipes
 * share one marker update: setTextViewBackGround paints all markers color_320 and the selected one
 * becomes white. Picking a period in the popup stores it in position, relabels bang_tv and passes
 * it to every RankBusSecondFragment the fragment manager holds.
 */
package com.selvobex.version2.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.version2.fragment.RankBusSecondFragment;

import java.util.ArrayList;
import java.util.List;

public class RankListsSecondActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private RelativeLayout top_view;
    /**
     * 返回
     */
    private LinearLayout public_head_back;
    private TextView public_head_title;
    /**
     * 榜单类型切换
     */
    private LinearLayout public_rigth_Tv_group;
    /**
     * 当前榜单名称
     */
    private TextView bang_tv;
    /**
     * 标题展开icon
     */
    private ImageView icon_bang_iv;

    /**
     * 默认选中
     */
    private LinearLayout own_ll;
    /**
     * Tab marker views; the selected page's marker is white and the others are color_320.
     */
    private View own_view;
    private LinearLayout pro_ll;
    private View pro_view;
    private LinearLayout bus_ll;
    private View bus_view;
    /**
     * viewPage容器
     */
    private ViewPager viewPager;
    /**
     * Backdrop shown while the period popup is open and hidden by its dismiss listener.
     */
    private View back_popup;

    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Three instances of the same fragment class, told apart only by the "position" argument set
     * in initFragments.
     */
    private RankBusSecondFragment fragment1;
    private RankBusSecondFragment fragment2;
    private RankBusSecondFragment fragment3;
    /**
     * Created lazily by rankListPopup and nulled on dismiss, so each opening after a dismiss
     * rebuilds it.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * count is the start page, read from the extra "position"; position is the selected period (0
     * day, 1 week, 2 month), read from the extra "index" and later changed by the popup.
     */
    private int count,position;
    /**
     * Group whose rankings are shown, copied into every page's arguments; it is null when the
     * extra is missing.
     */
    private String groupId;

    @Override
    protected int initContentView() {
        return R.layout.activity_rank_lists_second;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {
        // These reads must come before initFragments, which copies position and groupId into the
        // page arguments; missing int extras default to 0.
        count = getIntent().getIntExtra("position", 0);
        position = getIntent().getIntExtra("index", 0);
        groupId = getIntent().getStringExtra("groupId");
        String groupName = getIntent().getStringExtra("groupName");
        top_view = findViewById(R.id.top_view);
        public_head_back = findViewById(R.id.public_head_back);
        public_head_title = findViewById(R.id.public_head_title);
        public_rigth_Tv_group = findViewById(R.id.public_rigth_Tv_group);
        bang_tv = findViewById(R.id.bang_tv);
        icon_bang_iv = findViewById(R.id.icon_bang_iv);

        own_ll = findViewById(R.id.own_ll);
        own_view = findViewById(R.id.own_view);
        pro_ll = findViewById(R.id.pro_ll);
        pro_view = findViewById(R.id.pro_view);
        bus_ll = findViewById(R.id.bus_ll);
        bus_view = findViewById(R.id.bus_view);

        viewPager = findViewById(R.id.view_pager);
        back_popup = findViewById(R.id.back_popup);

        public_head_title.setText(groupName);
        fragments = new ArrayList<Fragment>();
        // The adapter is created on the empty list, so notifyDataSetChanged after initFragments is
        // what makes the pager see the three pages.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(viewPagerAdapter);
            initFragments();
            // 更新界面
            viewPagerAdapter.notifyDataSetChanged();
        }
        // With only three pages, a limit of 3 keeps every page instance alive while it is off
        // screen.
        viewPager.setOffscreenPageLimit(3);
        // count picks the start page and its marker; for example, count 2 opens the third page
        // with bus_view white. A value outside 0 to 2 leaves the pager on page 0 and the markers
        // unchanged.
        switch (count) {
            case 0:
                setTextViewBackGround();
                viewPager.setCurrentItem(0);
                own_view.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                setTextViewBackGround();
                viewPager.setCurrentItem(1);
                pro_view.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                setTextViewBackGround();
                viewPager.setCurrentItem(2);
                bus_view.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
        // The label follows the period; any other value leaves bang_tv with its layout text.
        switch (position) {
            case 0:
                bang_tv.setText("日榜");
                break;
            case 1:
                bang_tv.setText("周榜");
                break;
            case 2:
                bang_tv.setText("月榜");
                break;
        }
    }

    /**
     * Each page gets its own Bundle, holding its page number as "position", the shared period as
     * "index", and groupId. The order of adding makes page i the fragment whose "position" is i.
     */
    private void initFragments() {

        fragment1 = new RankBusSecondFragment();
        fragment2 = new RankBusSecondFragment();
        fragment3 = new RankBusSecondFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("position",0);
        bundle.putInt("index",position);
        bundle.putString("groupId",groupId);
        fragment1.setArguments(bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("position",1);
        bundle1.putInt("index",position);
        bundle1.putString("groupId",groupId);
        fragment2.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("position",2);
        bundle2.putInt("index",position);
        bundle2.putString("groupId",groupId);
        fragment3.setArguments(bundle2);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(this);
        public_rigth_Tv_group.setOnClickListener(this);
        own_ll.setOnClickListener(this);
        pro_ll.setOnClickListener(this);
        bus_ll.setOnClickListener(this);

        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Tab clicks move the pager and whiten the chosen marker; if the page changes, onPageSelected
     * repeats the same update.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.public_head_back://返回
                finish();
                break;
            case R.id.public_rigth_Tv_group:
                // Passes the stored period so the popup highlights the current choice.
                rankListPopup(position);
                break;
            case R.id.own_ll:
                setTextViewBackGround();
                viewPager.setCurrentItem(0);
                own_view.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.pro_ll:
                setTextViewBackGround();
                viewPager.setCurrentItem(1);
                pro_view.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.bus_ll:
                setTextViewBackGround();
                viewPager.setCurrentItem(2);
                bus_view.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Paints every marker color_320; callers then whiten the selected one, so this must run first.
     */
    private void setTextViewBackGround() {
        own_view.setBackgroundColor(getResources().getColor(R.color.color_320));
        pro_view.setBackgroundColor(getResources().getColor(R.color.color_320));
        bus_view.setBackgroundColor(getResources().getColor(R.color.color_320));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Handles swipes as well as tab clicks, keeping the white marker on the visible page.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            setTextViewBackGround();
            viewPager.setCurrentItem(0);
            own_view.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (position == 1) {
            setTextViewBackGround();
            viewPager.setCurrentItem(1);
            pro_view.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (position == 2) {
            setTextViewBackGround();
            viewPager.setCurrentItem(2);
            bus_view.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 排行榜榜单弹框
     */
    public void rankListPopup(int position) {
        // The backdrop and arrow change on every call; onDismiss reverts both.
        back_popup.setVisibility(View.VISIBLE);
        icon_bang_iv.setBackgroundResource(R.drawable.shangjiantou_png);
        // Built only when null, so the highlighting below always reflects the position passed at
        // that opening.
        if (popupWindow == null) {
            popupView = View.inflate(this, R.layout.popup_ranklist, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                    back_popup.setVisibility(View.GONE);
                    icon_bang_iv.setBackgroundResource(R.drawable.zhoubangxiajiantou_png);
                }
            });
            //日榜
            LinearLayout day_ll = popupView.findViewById(R.id.day_ll);
            TextView day_tv = popupView.findViewById(R.id.day_tv);
            ImageView day_icon_iv = popupView.findViewById(R.id.day_icon_iv);

            //周榜
            LinearLayout weeks_ll = popupView.findViewById(R.id.weeks_ll);
            TextView weeks_tv = popupView.findViewById(R.id.weeks_tv);
            ImageView weeks_icon_iv = popupView.findViewById(R.id.weeks_icon_iv);

            //月榜
            LinearLayout month_ll = popupView.findViewById(R.id.month_ll);
            TextView month_tv = popupView.findViewById(R.id.month_tv);
            ImageView month_icon_iv = popupView.findViewById(R.id.month_icon_iv);

            // Resets all three entries to color_33 with their icons hidden, then highlights the
            // one matching position. For example, position 2 colours the month row color_320 and
            // shows its icon; other values highlight none.
            day_tv.setTextColor(getResources().getColor(R.color.color_33));
            weeks_tv.setTextColor(getResources().getColor(R.color.color_33));
            month_tv.setTextColor(getResources().getColor(R.color.color_33));

            day_icon_iv.setVisibility(View.GONE);
            weeks_icon_iv.setVisibility(View.GONE);
            month_icon_iv.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    day_tv.setTextColor(getResources().getColor(R.color.color_320));
                    day_icon_iv.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    weeks_tv.setTextColor(getResources().getColor(R.color.color_320));
                    weeks_icon_iv.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    month_tv.setTextColor(getResources().getColor(R.color.color_320));
                    month_icon_iv.setVisibility(View.VISIBLE);
                    break;
            }
            //日榜
            day_ll.setOnClickListener((v -> {
                // Inside the lambda, this is the activity, so this.position sets the field that
                // the parameter of the same name hides. Storing it first makes the next opening
                // highlight this entry, and dismiss fires onDismiss, which clears popupWindow.
                this.position = 0;
                bang_tv.setText("日榜");
                popupWindow.dismiss();
                changeRankListMsg(0);
            }));
            //周榜
            weeks_ll.setOnClickListener((v -> {
                this.position = 1;
                bang_tv.setText("周榜");
                popupWindow.dismiss();
                changeRankListMsg(1);
            }));
            //月榜
            month_ll.setOnClickListener((v -> {
                this.position = 2;
                bang_tv.setText("月榜");
                popupWindow.dismiss();
                changeRankListMsg(2);
            }));

            // The background, focus and outside touch settings together let a tap outside the
            // popup, or the back key, dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);//设置焦点
            popupWindow.setOutsideTouchable(true);//外部可触摸
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The dismiss listener may have cleared popupWindow, so it is checked again before the
        // popup is shown below top_view.
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(R.style.pop_anim_style);//设置动画
            popupWindow.showAsDropDown(top_view);
        }
    }

    /**
     * Updates the rank fragments the fragment manager holds; after recreation these are the
     * restored pages the pager shows, not the ones built in initFragments.
     */
    private void changeRankListMsg(int position) {
        // Every matching page gets the same period whatever its page number, and fragments of
        // other types are skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RankBusSecondFragment) {
                ((RankBusSecondFragment) fragment).changeRankList(position);
            }
        }
    }
}
