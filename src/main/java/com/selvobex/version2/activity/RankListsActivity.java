/*
 * Shows three ranking pages in a ViewPager, with a tab strip above them and a drop-down popup that
 * switches every page between a day, week and month ranking. initData builds the pager and its
 * three fragments, then applies the start page from the launching intent's extras and posts a
 * sticky CommEvent; addListener routes the back button, title group and tabs to onClick. Tab
 * clicks and page swipes end in the same marker update: setTextViewBackGround clears all three
 * markers, then the selected one is redrawn. Choosing a period in the popup stores it in position,
 * relabels the title and forwards it to the rank fragments the fragment manager holds.
 */
package com.selvobex.version2.activity;

import android.graphics.drawable.BitmapDrawable;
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
import com.selvobex.entity.CommEvent;
import com.selvobex.shiyou.R;
import com.selvobex.version2.fragment.RankListBusFragment;
import com.selvobex.version2.fragment.RankListOwnFragment;
import com.selvobex.version2.fragment.RankListProFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankListsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private RelativeLayout top_view;
    /**
     * 返回
     */
    private LinearLayout public_head_back;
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
     * Each tab pairs a clickable LinearLayout with a marker View; the selected page's marker gets
     * bg_main_12 and the others are reset to white.
     */
    private LinearLayout own_ll;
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
     * Backdrop shown while the period popup is open; the popup's dismiss listener hides it again.
     */
    private View back_popup;

    /**
     * Page list shared with viewPagerAdapter; initData replaces it with a new list before creating
     * the adapter, and initFragments fills it afterwards.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * changeRankListMsg overwrites these with the instances it finds in the fragment manager
     * before using them.
     */
    private RankListOwnFragment fragment1;
    private RankListProFragment fragment2;
    private RankListBusFragment fragment3;

    /**
     * position is the selected period (0 day, 1 week, 2 month) and starts at 0; the popup uses it
     * to highlight an entry. cIndex comes from the extras and is only forwarded in a sticky event.
     */
    public int position, cIndex = 0;
    /**
     * Created lazily by rankListPopup and set back to null on dismiss, so each opening after a
     * dismiss builds a new popup that reflects the current position.
     */
    private PopupWindow popupWindow;
    private View popupView;

    @Override
    protected int initContentView() {
        return R.layout.activity_rank_lists;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {
        top_view = findViewById(R.id.top_view);
        public_head_back = findViewById(R.id.public_head_back);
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

        fragments = new ArrayList<Fragment>();
        // The adapter is created on the list before any fragments are added, so
        // notifyDataSetChanged is what makes the pager see the three pages.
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
        // Without extras, no start page is applied and no event is posted; missing keys read as 0.
        // For example, a bundle holding only cIndex opens page 0.
        if (getIntent().getExtras() != null) {
            int index = getIntent().getExtras().getInt("index");
            cIndex = getIntent().getExtras().getInt("cIndex");
            // A sticky post keeps the event, so a subscriber that registers after this call still
            // receives it.
            EventBus.getDefault().postSticky(new CommEvent("changeRankIndex", cIndex));
            // Clears every marker first, then marks the start tab; an index outside 0 to 2 leaves
            // every marker cleared.
            setTextViewBackGround();
            viewPager.setCurrentItem(index);
            switch (index) {
                case 0:
                    own_view.setBackgroundResource(R.drawable.bg_main_12);
                    break;
                case 1:
                    pro_view.setBackgroundResource(R.drawable.bg_main_12);
                    break;
                case 2:
                    bus_view.setBackgroundResource(R.drawable.bg_main_12);
                    break;
            }
        }
    }
    /**
     * The order of adding fixes the page order (RankListOwnFragment 0, RankListProFragment 1,
     * RankListBusFragment 2), which must match the tab indices used in onClick and onPageSelected.
     */
    private void initFragments() {
        fragment1 = new RankListOwnFragment();
        fragment2 = new RankListProFragment();
        fragment3 = new RankListBusFragment();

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
     * Tab clicks move the pager and redraw the marker directly; if the page actually changes,
     * onPageSelected then repeats the same marker update.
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
                own_view.setBackgroundResource(R.drawable.bg_main_12);
                break;
            case R.id.pro_ll:
                setTextViewBackGround();
                viewPager.setCurrentItem(1);
                pro_view.setBackgroundResource(R.drawable.bg_main_12);
                break;
            case R.id.bus_ll:
                setTextViewBackGround();
                viewPager.setCurrentItem(2);
                bus_view.setBackgroundResource(R.drawable.bg_main_12);
                break;
        }
    }

    /**
     * Resets every marker to white; callers then draw the selected one, so this must run before
     * that step.
     */
    private void setTextViewBackGround() {
        own_view.setBackgroundColor(getResources().getColor(R.color.white));
        pro_view.setBackgroundColor(getResources().getColor(R.color.white));
        bus_view.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Handles swipes as well as tab clicks, keeping the marker in step with the visible page.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            setTextViewBackGround();
            viewPager.setCurrentItem(0);
            own_view.setBackgroundResource(R.drawable.bg_main_12);
        } else if (position == 1) {
            setTextViewBackGround();
            viewPager.setCurrentItem(1);
            pro_view.setBackgroundResource(R.drawable.bg_main_12);
        } else if (position == 2) {
            setTextViewBackGround();
            viewPager.setCurrentItem(2);
            bus_view.setBackgroundResource(R.drawable.bg_main_12);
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
        // Built only when null. Because onDismiss nulls the field, every opening after a dismiss
        // rebuilds the view with highlighting for the current period.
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
            // entry matching position. For example, position 1 colours the week row color_320 and
            // shows its icon; a value outside 0 to 2 highlights none.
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
            day_ll.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the choice before dismissing so the next opening highlights it;
                    // dismiss fires onDismiss, which hides the backdrop and clears popupWindow.
                    RankListsActivity.this.position = 0;
                    bang_tv.setText("日榜");
                    popupWindow.dismiss();
                    changeRankListMsg(0);
                }
            }));
            //周榜
            weeks_ll.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RankListsActivity.this.position = 1;
                    bang_tv.setText("周榜");
                    popupWindow.dismiss();
                    changeRankListMsg(1);
                }
            }));
            //月榜
            month_ll.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RankListsActivity.this.position = 2;
                    bang_tv.setText("月榜");
                    popupWindow.dismiss();
                    changeRankListMsg(2);
                }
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
     * Scans the fragment manager instead of trusting the fields, so pages the manager restored are
     * the ones updated. A type that is not found keeps its earlier instance, and the null checks
     * skip a field that was never assigned.
     */
    private void changeRankListMsg(int position) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof RankListOwnFragment) {
                fragment1 = (RankListOwnFragment) f;
            } else if (f instanceof RankListProFragment) {
                fragment2 = (RankListProFragment) f;
            } else if (f instanceof RankListBusFragment) {
                fragment3 = (RankListBusFragment) f;
            }
        }
        if (fragment1 != null) {
            fragment1.changeRankOwn(position);
        }
        if (fragment2 != null) {
            fragment2.changeRankPro(position);
        }
        if (fragment3 != null) {
            fragment3.changeRankBus(position);
        }
    }
}
