/*
 * Shows three pages of GiftListFragment in a ViewPager, each built with its page index and the id
 * from the launching intent. The header title is fixed, a top image opens SearchGiftActivity with
 * the same id, and tv_buy is hidden. Tapping a tab header or swiping both restyle the three tab
 * labels and underlines. In each case setTextViewBackGround first resets all three, and then only
 * the chosen one is highlighted. Pages run book, listen, video at positions 0, 1 and 2.
 */
package com.selvobex.aversion3.mine.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class GiftListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.public_top_img)
    ImageView public_top_img;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.ll_listen)
    LinearLayout ll_listen;
    @BindView(R.id.ll_book)
    LinearLayout ll_book;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.tv_listen)
    TextView tv_listen;
    @BindView(R.id.tv_book)
    TextView tv_book;
    @BindView(R.id.line_video)
    View line_video;
    @BindView(R.id.line_listen)
    View line_listen;
    @BindView(R.id.line_book)
    View line_book;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    /**
     * Pages in adapter order; each entry's index matches the first constructor argument of its
     * fragment.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Id read from the launching intent, shared by all three fragments and passed on to the search
     * screen.
     */
    private long id;

    @Override
    protected int initContentView() {
        return R.layout.activity_viva_list;
    }

    @Override
    protected void onDataReload() {
    }

    @Override
    protected void initData() {
        // Requires the launching intent to carry extras; getLong returns 0 when the "id" key is
        // absent.
        id = getIntent().getExtras().getLong("id");
        public_top_img.setImageResource(R.drawable.ssousuokuang);
        public_top_img.setVisibility(View.VISIBLE);
        tv_buy.setVisibility(View.GONE);
        public_head_title.setText("大礼包");
        fragments.add(new GiftListFragment(0, id));
        fragments.add(new GiftListFragment(1, id));
        fragments.add(new GiftListFragment(2, id));

        // The adapter is created and attached only on the first initData call.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
            view_pager.setAdapter(viewPagerAdapter);
            // ViewPager raises any limit below 1 to 1, so the pages next to the current one are
            // still kept alive.
            view_pager.setOffscreenPageLimit(0);
            viewPagerAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.public_head_back, R.id.ll_video, R.id.ll_listen, R.id.ll_book,R.id.public_top_img})
    void onBtnClick(View view) {
        Bundle bundle;
        // Tab headers map to pages as follows: ll_book to 0, ll_listen to 1 and ll_video to 2,
        // matching the fragment order in initData.
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.ll_video:
                setTextViewBackGround();
                // When the page actually changes, setCurrentItem calls onPageSelected
                // synchronously, which applies its own styling. The two lines after it then run
                // last, so the tapped tab ends with color_320 on its label and a plain color_320
                // underline that replaces the bg_main_12 drawable.
                view_pager.setCurrentItem(2);
                tv_video.setTextColor(getResources().getColor(R.color.color_320));
                line_video.setBackgroundColor(getResources().getColor(R.color.color_320));

                break;
            case R.id.ll_listen:
                setTextViewBackGround();
                view_pager.setCurrentItem(1);
                tv_listen.setTextColor(getResources().getColor(R.color.color_320));
                line_listen.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.ll_book:
                setTextViewBackGround();
                view_pager.setCurrentItem(0);
                tv_book.setTextColor(getResources().getColor(R.color.color_320));
                line_book.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.public_top_img:
                bundle=new Bundle();
                bundle.putLong("id", id);
                openActivity(SearchGiftActivity.class, bundle);
                break;

        }
    }

    /**
     * Gives all three tabs the unselected look, a color_66 label and a White underline; it runs
     * before a single tab is highlighted, so only that tab stays highlighted.
     */
    private void setTextViewBackGround() {
        tv_video.setTextColor(getResources().getColor(R.color.color_66));
        line_video.setBackgroundColor(getResources().getColor(R.color.White));

        tv_listen.setTextColor(getResources().getColor(R.color.color_66));
        line_listen.setBackgroundColor(getResources().getColor(R.color.White));

        tv_book.setTextColor(getResources().getColor(R.color.color_66));
        line_book.setBackgroundColor(getResources().getColor(R.color.White));
    }

    @Override
    protected void addListener() {
        // Registers this activity for page changes so that swipes restyle the tabs through
        // onPageSelected.
        view_pager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs for both swipes and setCurrentItem calls. Calling setCurrentItem with the position
        // that is already current does not dispatch onPageSelected again, so the calls below do
        // not recurse. A position outside 0 to 2 leaves the styling unchanged.
        if (position == 0) {
            setTextViewBackGround();
            view_pager.setCurrentItem(0);
            tv_book.setTextColor(getResources().getColor(R.color.color_33));
            line_book.setBackgroundResource(R.drawable.bg_main_12);
        } else if (position == 1) {
            setTextViewBackGround();
            view_pager.setCurrentItem(1);
            tv_listen.setTextColor(getResources().getColor(R.color.color_33));
            line_listen.setBackgroundResource(R.drawable.bg_main_12);
        } else if (position == 2) {
            setTextViewBackGround();
            view_pager.setCurrentItem(2);
            tv_video.setTextColor(getResources().getColor(R.color.color_33));
            line_video.setBackgroundResource(R.drawable.bg_main_12);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
