/*
 * Hosts a two-page ViewPager under a tab strip of two headers, each made of a label and an
 * underline view. initData builds the adapter and its child fragments once. A click on a header
 * and a swipe both lead to the same repaint, which first resets both tabs to the plain colors and
 * then highlights the chosen one. Page 0 is ExpertFragment and page 1 is ExpertListFragment.
 */
package com.selvobex.expert;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.shiyou.R;
import com.selvobex.version2.fragment.ExpertFragment;

import java.util.ArrayList;
import java.util.List;

public class ColumnFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.ll_column)
    LinearLayout ll_column;
    @BindView(R.id.tv_column)
    TextView tv_column;
    @BindView(R.id.column_view)
    View column_view;
    @BindView(R.id.ll_expert)
    LinearLayout ll_expert;
    @BindView(R.id.tv_expert)
    TextView tv_expert;
    @BindView(R.id.expert_view)
    View expert_view;
    private ViewPager viewPager;
    private ExpertListFragment expertListFragment;
    private ExpertFragment expertFragment;
    /**
     * Backing list for the adapter; initData replaces it before the adapter is built, so the
     * adapter holds that newer list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        // This fragment receives the swipe callbacks, so onPageSelected can keep the tab highlight
        // in step with the visible page.
        viewPager.setOnPageChangeListener(this);

    }
    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    protected void initListener() {

    }

    /**
     * Tab clicks reach onBtnClick through the listeners set in ColumnFragment_ViewBinding; this
     * override does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {
        fragments = new ArrayList<Fragment>();
        // The null check makes adapter creation and initFragments run once; notifyDataSetChanged
        // is needed because the pages are added after setAdapter.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(viewPagerAdapter);
            initFragments();
            viewPagerAdapter.notifyDataSetChanged();
        }
    }
    /**
     * The add order sets the page indices: ExpertFragment becomes page 0 and ExpertListFragment
     * page 1, matching the indices the tab handlers use.
     */
    private void initFragments() {
        expertListFragment = new ExpertListFragment();
        expertFragment = new ExpertFragment();
        fragments.add(expertFragment);
        fragments.add(expertListFragment);
    }
    @OnClick({ R.id.ll_column,R.id.ll_expert})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_column:
                // Resets both tabs before highlighting one, so only the selected tab shows
                // color_320; if the page changes, onPageSelected repeats the same repaint.
                setTextViewBackGround();
                viewPager.setCurrentItem(0);
                tv_column.setTextColor(getResources().getColor(R.color.color_320));
                column_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.ll_expert:
                setTextViewBackGround();
                viewPager.setCurrentItem(1);
                tv_expert.setTextColor(getResources().getColor(R.color.color_320));
                expert_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            default:
                break;
        }
    }
    /**
     * Paints both tabs as unselected, with color_66 text and a White underline.
     */
    private void setTextViewBackGround() {
        tv_column.setTextColor(getResources().getColor(R.color.color_66));
        column_view.setBackgroundColor(getResources().getColor(R.color.White));
        tv_expert.setTextColor(getResources().getColor(R.color.color_66));
        expert_view.setBackgroundColor(getResources().getColor(R.color.White));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs in step when the user swipes; positions other than 0 and 1 leave the tabs
        // unchanged.
        if (position == 0) {
            setTextViewBackGround();
            viewPager.setCurrentItem(0);
            tv_column.setTextColor(getResources().getColor(R.color.color_320));
            column_view.setBackgroundColor(getResources().getColor(R.color.color_320));
        } else if (position == 1) {
            setTextViewBackGround();
            viewPager.setCurrentItem(1);
            tv_expert.setTextColor(getResources().getColor(R.color.color_320));
            expert_view.setBackgroundColor(getResources().getColor(R.color.color_320));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_column;
    }
}
