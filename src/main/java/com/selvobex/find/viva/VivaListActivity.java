/*
 * Hosts three tabbed list pages (book, listen, video) in a ViewPager and lets the user open a
 * purchase screen for a pass. initData registers on the EventBus and creates one VivaListFragment
 * per tab. Tab header clicks and page swipes both restyle the headers through
 * setTextViewBackGround before highlighting the chosen one. The paid state, item id and name
 * arrive only through onEvent and are read later by the buy button, so a click before any event
 * sees the defaults.
 */
package com.selvobex.find.viva;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.CommEvent;
import com.selvobex.mine.acconut.RechargeCoinActivity;
import com.selvobex.shiyou.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VivaListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;

    @BindView(R.id.ll_book)
    LinearLayout ll_book;
    @BindView(R.id.tv_book)
    TextView tv_book;
    @BindView(R.id.line_book)
    View line_book;

    @BindView(R.id.ll_listen)
    LinearLayout ll_listen;
    @BindView(R.id.tv_listen)
    TextView tv_listen;
    @BindView(R.id.line_listen)
    View line_listen;

    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.line_video)
    View line_video;

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    /**
     * Index in this list is the tab index: 0 book, 1 listen, 2 video, matching the setCurrentItem
     * calls in onBtnClick and the branches in onPageSelected.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;


    private String vivaId;
    private String vivaName;
    /**
     * "0" means not paid; only onEvent changes it, and the buy click acts only while it is "0".
     */
    private String isPayed = "0";

    @Override
    protected int initContentView() {
        return R.layout.activity_viva_list;
    }

    @Override
    protected void initData() {
        // The isRegistered check keeps a second initData call from registering twice, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        public_head_title.setText("畅读专区");

        // The int passed to each fragment is its tab position.
        fragments.add(new VivaListFragment(0));
        fragments.add(new VivaListFragment(1));
        fragments.add(new VivaListFragment(2));

        // The adapter is built once; later calls only append fragments to the list.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
            view_pager.setAdapter(viewPagerAdapter);
            view_pager.setOffscreenPageLimit(0);
            viewPagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Each tab branch first resets all three headers to the idle look, then switches the page and
     * highlights one header.
     */
    @OnClick({R.id.public_head_back, R.id.ll_book, R.id.ll_listen, R.id.ll_video,
            R.id.tv_buy})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.ll_book:
                setTextViewBackGround();
                // When the page actually changes, setCurrentItem calls onPageSelected at once, so
                // its styling is applied first and then replaced by the color_320 colours set on
                // the next two lines.
                view_pager.setCurrentItem(0);
                tv_book.setTextColor(getResources().getColor(R.color.color_320));
                line_book.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.ll_listen:
                setTextViewBackGround();
                view_pager.setCurrentItem(1);
                tv_listen.setTextColor(getResources().getColor(R.color.color_320));
                line_listen.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.ll_video:
                setTextViewBackGround();
                view_pager.setCurrentItem(2);
                tv_video.setTextColor(getResources().getColor(R.color.color_320));
                line_video.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.tv_buy://点击开通畅读券
                // The purchase screen opens only when unpaid; a paid state makes the click do
                // nothing.
                if ("0".equals(isPayed)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("targetType", 7);
                    // vivaId and vivaName stay null until a "vivaPayed" event has been received.
                    bundle.putString("waresId", vivaId);
                    bundle.putString("waresName", vivaName);
                    bundle.putString("waresImg", "");
                    openActivity(RechargeCoinActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts all three headers in the idle state: grey text and a white underline.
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
    protected void onDataReload() {
    }

    @Override
    protected void addListener() {
        // Lets swipes between pages restyle the headers in onPageSelected.
        view_pager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration done in initData so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CommEvent info) {
        if ("vivaPayed".equals(info.type)) {
            isPayed = info.content;
            vivaId = info.vivaId;
            vivaName = info.waresName;
            // Only the exact value "1" shows the subscribed label; any other content, null
            // included, restores the purchase label.
            if ("1".equals(isPayed)) {
                tv_buy.setText("已订阅");
            } else {
                tv_buy.setText("畅读券");
            }
        }
    }
}
