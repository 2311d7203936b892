/*
 * Shows a two-page screen of saved videos. initData sets the header title, builds two tab channels
 * and two fragments in matching order, and hands both lists to a ChannelPagerAdapter that backs
 * the ViewPager linked to the TabLayout. The back area closes the activity. reflex() resizes each
 * tab to its label's width with a fixed margin on both sides, reaching TabLayout internals by
 * reflection once layout has run.
 */
package com.selvobex.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.base.BaseActivity;
import com.selvobex.mine.fragment.CollectShortVideoFragment;
import com.selvobex.mine.fragment.CollectVideoFragment;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.version2.adapter.ChannelPagerAdapter;
import com.selvobex.version2.model.Channel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CollectVideoActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout iv_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.ll_tab)
    TabLayout ll_tab;

    /**
     * Filled in initData alongside mChannels; index 0 in both lists is the video page and index 1
     * the short video page.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<Channel> mChannels = new ArrayList<>();
    private ChannelPagerAdapter mChannelPagerAdapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_live_main2;
    }

    @Override
    protected void initData() {
        // The header title reads "video favorites", and the two tabs are labelled video and short
        // video.
        public_head_title.setText("视频收藏");
        mChannels.add(new Channel("视频","1"));
        mChannels.add(new Channel("短视频","2"));
        mFragments.add(new CollectVideoFragment());
        mFragments.add(new CollectShortVideoFragment());

        mChannelPagerAdapter = new ChannelPagerAdapter(mFragments,mChannels,getSupportFragmentManager());
        vp_content.setAdapter(mChannelPagerAdapter);
        // With two pages, a limit equal to the page count keeps both fragments alive while
        // switching tabs.
        vp_content.setOffscreenPageLimit(mChannels.size());
        ll_tab.setupWithViewPager(vp_content);
        // The tabs are then rebuilt from the adapter, after setupWithViewPager has already linked
        // paging and tab selection.
        ll_tab.setTabsFromPagerAdapter(mChannelPagerAdapter);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDataReload() {

    }

    @OnClick({R.id.public_head_back})
    void onClick(){
        // Bound to the header back layout; finishing the activity is the whole action.
        finish();
    }

    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // 40dp is converted to pixels once and used as both the left and right margin
                    // of every tab.
                    int dp40 = ScreenUtil.getInstance(CollectVideoActivity.this).dip2px(40.0F);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Zero width means the label has not been laid out yet. measure(0, 0)
                        // passes UNSPECIFIED specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab的外边距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        //因为我想要的效果是   字多宽线就多宽，所以tabView的宽度设置一样宽
                        params.width = width;
                        params.leftMargin = dp40;
                        params.rightMargin = dp40;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
