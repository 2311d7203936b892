/*
 * Hosts a two-page screen whose header tabs and ViewPager stay in step. initData builds the
 * gift-bag and cloud-chart fragments and hands them to the adapter. Tapping a tab goes through
 * onBtnClick, and swiping goes through onPageSelected. Both paths first reset both tabs with
 * setTextViewBackGround and then highlight the chosen one, so the chosen tab is the only one
 * highlighted. The pager index is the shared link: index 0 pairs with the gift tab and index 1
 * with the cloud chart tab, matching the order in which fragments are added.
 */
package com.selvobex.aversion3.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;

import java.util.ArrayList;
import java.util.List;

public class CustomMadeMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.ll_gift)
    LinearLayout ll_gift;
    @BindView(R.id.tv_gift)
    TextView tv_gift;
    @BindView(R.id.line_gift)
    View line_gift;
    @BindView(R.id.ll_cloud_chart)
    LinearLayout ll_cloud_chart;
    @BindView(R.id.tv_cloud_chart)
    TextView tv_cloud_chart;
    @BindView(R.id.line_cloud_chart)
    View line_cloud_chart;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Page 0 is the gift bag list, page 1 the cloud chart zone.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_custom_made_main;
    }

    @OnClick({R.id.public_head_back, R.id.ll_gift, R.id.ll_cloud_chart})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            // setCurrentItem fires onPageSelected synchronously when the page actually changes,
            // and that applies its own highlight. The color_320 lines that follow run afterwards,
            // so they decide the final look of a tapped tab.
            case R.id.ll_gift:
                setTextViewBackGround();
                view_pager.setCurrentItem(0);
                tv_gift.setTextColor(getResources().getColor(R.color.color_320));
                line_gift.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.ll_cloud_chart:
                setTextViewBackGround();
                view_pager.setCurrentItem(1);
                tv_cloud_chart.setTextColor(getResources().getColor(R.color.color_320));
                line_cloud_chart.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
        }
    }

    /**
     * Puts both tabs into the unselected look, with color_66 text and a White underline. Callers
     * then repaint only the chosen tab, so resetting first keeps the other tab from staying
     * highlighted.
     */
    private void setTextViewBackGround() {
        tv_cloud_chart.setTextColor(getResources().getColor(R.color.color_66));
        line_cloud_chart.setBackgroundColor(getResources().getColor(R.color.White));
        tv_gift.setTextColor(getResources().getColor(R.color.color_66));
        line_gift.setBackgroundColor(getResources().getColor(R.color.White));
    }

    @Override
    protected void addListener() {
        // Registers this activity so that swipes reach onPageSelected; without it the tabs change
        // only on taps.
        view_pager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Index 0 is the gift tab and index 1 the cloud chart tab, because initData adds the pages
        // in that order.
        if (i == 0) {
            setTextViewBackGround();
            view_pager.setCurrentItem(0);
            tv_gift.setTextColor(getResources().getColor(R.color.color_33));
            line_gift.setBackgroundResource(R.drawable.bg_main_12);
        } else if (i == 1) {
            setTextViewBackGround();
            view_pager.setCurrentItem(1);
            tv_cloud_chart.setTextColor(getResources().getColor(R.color.color_33));
            line_cloud_chart.setBackgroundResource(R.drawable.bg_main_12);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void initData() {
        public_head_title.setText("企业定制");
        // Order matters: the first fragment becomes page 0, which both the gift tab click and the
        // index 0 branch of onPageSelected assume.
        fragments.add(new GiftBagListFragment());
        fragments.add(new CloudChartFragment());
        // The adapter is built only when it is missing, so it is attached to the pager once.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
            view_pager.setAdapter(viewPagerAdapter);
            view_pager.setOffscreenPageLimit(0);
            viewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDataReload() {

    }
}
