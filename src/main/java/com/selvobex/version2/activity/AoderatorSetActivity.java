/*
 * Shows a post-management screen with two tabs in a ViewPager: an "all" fragment at index 0 and a
 * "stick" fragment at index 1, each given the categoryId from the intent. Tab headers are
 * highlighted from two sides. A click on a header selects the page, and a swipe reaches
 * onPageSelected. Both paths first reset both headers to grey text on a white underline, then
 * color the chosen one, so only one header stays highlighted. The adapter is created with the
 * still-empty fragment list. It is filled afterwards, and notifyDataSetChanged is called once the
 * fragments are added.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.version2.fragment.AoderatorAllFragment;
import com.selvobex.version2.fragment.AoderatorStickFragment;

import java.util.ArrayList;
import java.util.List;

public class AoderatorSetActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.public_head_back)
    LinearLayout back;
    @BindView(R.id.public_head_title)
    TextView title;
    /**
     * Taken from the intent extra and handed to both fragments; null if the extra is absent.
     */
    private String categoryId;

    @BindView(R.id.aoderator_all_lin)
    LinearLayout aoderator_all_lin;
    @BindView(R.id.aoderator_all_tv)
    TextView aoderator_all_tv;
    @BindView(R.id.aoderator_all_view)
    View aoderator_all_view;

    @BindView(R.id.aoderator_stick_lin)
    LinearLayout aoderator_stick_lin;
    @BindView(R.id.aoderator_stick_tv)
    TextView aoderator_stick_tv;
    @BindView(R.id.aoderator_stick_view)
    View aoderator_stick_view;

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    /**
     * List order sets the page index: 0 is the "all" fragment and 1 is the "stick" fragment.
     * onClick and onPageSelected depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ViewPagerAdapter viewPagerAdapter;
    private AoderatorAllFragment aoderatorAllFragment;
    private AoderatorStickFragment aoderatorStickFragment;

    @Override
    protected int initContentView() {
        return R.layout.activity_aoderator_set;
    }

    @Override
    protected void initData() {
        title.setText("帖子管理");
        categoryId = getIntent().getStringExtra("categoryId");
        // The null check builds the adapter and fragments only once, so a repeat call cannot add a
        // second pair of fragments to the list.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
            view_pager.setAdapter(viewPagerAdapter);

            initFragments();

            // Needed because the fragments were added after the adapter received the list.
            viewPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each fragment gets its own Bundle holding the same categoryId.
     */
    private void initFragments() {
        aoderatorAllFragment = new AoderatorAllFragment();
        aoderatorStickFragment = new AoderatorStickFragment();

        Bundle bundle1 = new Bundle();
        bundle1.putString("categoryId", categoryId);
        aoderatorAllFragment.setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putString("categoryId", categoryId);
        aoderatorStickFragment.setArguments(bundle2);

        // The order of these two adds fixes which page index each tab selects.
        fragments.add(aoderatorAllFragment);
        fragments.add(aoderatorStickFragment);
    }

    @Override
    protected void addListener() {
        // Back is handled here directly, so onClick only needs to handle the two tab headers.
        back.setOnClickListener(view -> {
            finish();
        });

        aoderator_all_lin.setOnClickListener(this);
        aoderator_stick_lin.setOnClickListener(this);

        // Swipes reach onPageSelected, which keeps the header highlight in step with the visible
        // page.
        view_pager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aoderator_all_lin:
                // The reset must come first; otherwise the previously chosen header would stay
                // highlighted next to the new one.
                setTextViewBackGround();
                // If this changes the page, onPageSelected also fires and applies the same
                // highlight again.
                view_pager.setCurrentItem(0);
                aoderator_all_tv.setTextColor(getResources().getColor(R.color.color_320));
                aoderator_all_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.aoderator_stick_lin:
                setTextViewBackGround();
                view_pager.setCurrentItem(1);
                aoderator_stick_tv.setTextColor(getResources().getColor(R.color.color_320));
                aoderator_stick_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist, matching the two fragments added in initFragments.
        if (position == 0) {
            setTextViewBackGround();
            view_pager.setCurrentItem(0);
            aoderator_all_tv.setTextColor(getResources().getColor(R.color.color_320));
            aoderator_all_view.setBackgroundColor(getResources().getColor(R.color.color_320));
        } else if (position == 1) {
            setTextViewBackGround();
            view_pager.setCurrentItem(1);
            aoderator_stick_tv.setTextColor(getResources().getColor(R.color.color_320));
            aoderator_stick_view.setBackgroundColor(getResources().getColor(R.color.color_320));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 重置两个标签的文字颜色和下划线背景色
     */
    private void setTextViewBackGround() {
        aoderator_all_tv.setTextColor(getResources().getColor(R.color.color_99));
        aoderator_all_view.setBackgroundColor(getResources().getColor(R.color.White));

        aoderator_stick_tv.setTextColor(getResources().getColor(R.color.color_99));
        aoderator_stick_view.setBackgroundColor(getResources().getColor(R.color.White));
    }

    @Override
    protected void onDataReload() {

    }
}
