/*
 * Shows a live section made of an auto-turning image banner above three tabs, each tab paired with
 * its own LiveListFragment in a ViewPager. initData configures the banner, builds the tabs and
 * pages, then starts the banner request. When that request succeeds with rows, the rows replace
 * bannerList and become the banner pages. Banner clicks read the same bannerList, so the list and
 * the shown pages stay in step.
 */
package com.selvobex.aversion3.find;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.aversion3.live.LiveListFragment;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.JumpUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.ChannelPagerAdapter;
import com.selvobex.version2.model.Channel;
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.selvobex.view.convenientbanner.holder.CBViewHolderCreator;
import com.selvobex.view.convenientbanner.holder.NetImageLoadHolder;
import com.selvobex.view.convenientbanner.listener.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LiveFragment extends BaseFragment {
    @BindView(R.id.ll_banner)
    ConvenientBanner ll_banner;
    @BindView(R.id.ll_tab)
    TabLayout ll_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    /**
     * mFragments and mChannels are matched by index: the channel at position i titles the tab
     * whose page is the fragment at position i. Both must be filled in the same order.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private List<Channel> mChannels = new ArrayList<Channel>();
    private ChannelPagerAdapter mChannelPagerAdapter;
    /**
     * Starts empty and is replaced by the server list after each successful non-empty response, so
     * clicks before then are ignored.
     */
    private List<EntityPublic> bannerList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        ll_banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The size check skips a click whose position bannerList does not hold. For
                // example, position 2 is skipped when only two rows have loaded.
                if (bannerList != null && bannerList.size() > position) {
                    EntityPublic ep = bannerList.get(position);
                    JumpUtils.bannerJump(getActivity(), ep);
                }
            }
        });
    }

    @Override
    protected void initData() {
        ll_banner.setPointViewVisible(false);//设置指示器是否可见
        ll_banner.setManualPageable(true);//设置是否可以手动循环
        ll_banner.startTurning(10000);//开始自动翻页

        // 标题
        mChannels.add(new Channel("直播回放", "2"));
        mChannels.add(new Channel("直播预告", "3"));
        mChannels.add(new Channel("已结束", "4"));

        // Fragment 内容
        mFragments.add(new LiveListFragment(5));
        mFragments.add(new LiveListFragment(1));
        mFragments.add(new LiveListFragment(3));

        // 初始化ViewPager Adapter
        mChannelPagerAdapter = new ChannelPagerAdapter(mFragments, mChannels, getChildFragmentManager());
        vp_content.setAdapter(mChannelPagerAdapter);
        // A limit equal to the page count, here 3, keeps every tab's fragment alive while
        // switching, so no page is torn down and rebuilt.
        vp_content.setOffscreenPageLimit(mChannels.size());
        // 关联TabLayout 和 ViewPager
        ll_tab.setupWithViewPager(vp_content);
        ll_tab.setTabsFromPagerAdapter(mChannelPagerAdapter);

        //获取banner
        getBannerList();
    }

    public void getBannerList() {
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", "AppIndexBanner");
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.BANNER_LIST)
                .build()
                .execute(new PublicListEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure handling is left to the shared callback, and the banner keeps
                        // whatever pages it already had, which is none on first load.
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(final PublicListEntity entity, int id) {
                        if (TextUtils.isEmpty(entity.toString())) {
                            return;
                        }

                        String message = entity.getMessage();

                        // A successful but empty list keeps the previous banner pages. A failed
                        // response shows the server message as a warning and also leaves the
                        // banner unchanged.
                        if (entity.isSuccess()) {
                            if (entity.getEntity().size() != 0) {

                                bannerList = entity.getEntity();

                                // Each banner page gets a new NetImageLoadHolder to render one
                                // entry of bannerList.
                                ll_banner.setPages(new CBViewHolderCreator<NetImageLoadHolder>() {
                                    @Override
                                    public NetImageLoadHolder createHolder() {
                                        return new NetImageLoadHolder();
                                    }
                                }, bannerList);
                            }
                        } else {
                            ToastUtil.showWarning(getActivity(), message);
                        }

                    }

                });
    }

    /**
     * No reload action here; the banner is requested only from initData.
     */
    @Override
    protected void onDataReload() {

    }
}
