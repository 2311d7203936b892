/*
 * Shows a tabbed page of live topic categories. initData links the tab strip to the pager and then
 * requests the category list. A successful, non-empty answer creates one fragment per category,
 * each given that category's id, and hands the fragments and categories together to a pager
 * adapter. The back button closes the screen and the search text opens the live search screen.
 */
package com.selvobex.shiyou.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.shiyou.live.adapter.TagPagerAdapter;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.widget.NoScrollViewPager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import okhttp3.Call;

public class LiveTopicListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tab_channel)
    ColorTrackTabLayout tab_channel;
    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;

    /**
     * Built only once the categories arrive, so until then the pager has no adapter and no pages.
     */
    private TagPagerAdapter mChannelPagerAdapter;
    /**
     * Fragments are created in the order of mChannels, one per category, so the adapter can pair
     * each page with its category by index.
     */
    private List<Fragment> mChannelFragments = new ArrayList<>();
    private List<EntityPublic> mChannels = new ArrayList<>();

    @Override
    protected void onDataReload() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_live_topic_list;
    }

    @Override
    protected void initData() {

        // The same 10 dp padding goes on the left and right of each tab, converted to pixels for
        // this screen's density.
        tab_channel.setTabPaddingLeftAndRight(UIUtil.dip2px(this, 10), UIUtil.dip2px(this, 10));
        tab_channel.setupWithViewPager(vp_content);
        // Posted so it runs after layout, when the strip's measured width is known; setting that
        // width as the minimum keeps the strip at least as wide as first measured.
        tab_channel.post(() -> {
            ViewGroup slidingTabStrip = (ViewGroup) tab_channel.getChildAt(0);
            slidingTabStrip.setMinimumWidth(slidingTabStrip.getMeasuredWidth());
        });

        getTagList();
    }

    @Override
    protected void addListener() {
    }

    /**
     * Each fragment gets the category id under the key "categoryId" in its arguments, which is how
     * a page knows which category to show.
     */
    private void initChannelFragments() {

        for (EntityPublic ep : mChannels) {
            LiveTopicFragment channelFragment = new LiveTopicFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("categoryId", ep.getId());
            channelFragment.setArguments(bundle);
            mChannelFragments.add(channelFragment);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishBase();
                break;
            case R.id.tv_search:
                openActivity(SearchLiveActivity.class);
                break;
        }
    }

    public void getTagList() {
        // The loading state covers the pager until a callback answers: an error shows the error
        // state, and a response shows the content.
        showStateLoading(vp_content);
        OkHttpUtils.get().url(Address.GETTAGLIST).build().execute(new PublicListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                Log.i("devuser", "onError: " + e.getMessage());
                showStateError();
            }

            @Override
            public void onResponse(PublicListEntity response, int id) {
                showStateContent();
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        // An empty category list leaves the pager without an adapter, so the
                        // screen shows no pages.
                        if (response.getEntity().size() != 0) {
                            mChannels.clear();
                            mChannels.addAll(response.getEntity());
                            initChannelFragments();

                            mChannelPagerAdapter = new TagPagerAdapter(mChannelFragments, mChannels, getSupportFragmentManager());
                            vp_content.setAdapter(mChannelPagerAdapter);

                            // A limit equal to the category count keeps every page's fragment
                            // alive once created, so switching tabs does not rebuild them; with 5
                            // categories, all 5 pages stay loaded.
                            vp_content.setOffscreenPageLimit(mChannels.size());

                        }

                    } else {
                        // A failed result shows the server's message as a warning and leaves any
                        // earlier pages in place.
                        ToastUtil.showWarning(LiveTopicListActivity.this, message);
                    }
                }
            }
        });

    }
}
