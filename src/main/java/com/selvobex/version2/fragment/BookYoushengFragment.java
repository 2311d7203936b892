/*
 * Shows a banner carousel above a three-column grid of subjects, both filled from the server, with
 * pull-to-refresh. The first load and every reload run in a fixed order: getBannerList fills the
 * banner, and only a successful banner response then calls getSYList for the grid. Pull-to-refresh
 * skips the banner and calls getSYList alone after a delay. getSYList ends the refresh animation
 * and scrolls to the top. Grid clicks read the shared playbackList, and its order must match the
 * adapter's data.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.JumpUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.Atext;
import com.selvobex.version2.activity.AudioClassificationActivity;
import com.selvobex.version2.adapter.BookyoushengAdapter;
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.selvobex.view.convenientbanner.holder.CBViewHolderCreator;
import com.selvobex.view.convenientbanner.holder.NetImageLoadHolder;
import com.selvobex.view.convenientbanner.holder.ScaleInTransformer;
import com.selvobex.view.convenientbanner.listener.OnItemClickListener;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BookYoushengFragment extends BaseFragment {

    private BookyoushengAdapter adapter;
    /**
     * Holds the grid items in reversed server order; item clicks index into it by adapter
     * position, so it must stay in step with adapter.replaceData.
     */
    private List<EntityPublic> playbackList = new ArrayList<>();
    private RecyclerView recycler_view;
    private ConvenientBanner ll_banner;
    /**
     * Cleared at the start of each banner response, so it can be empty while the banner still
     * shows earlier pages; the click handler checks bounds for that reason.
     */
    private List<EntityPublic> bannerList = new ArrayList<>();
    private NestedScrollView scroll_view;
    /**
     * -1 means no logged-in user; it is read at start and again on grid clicks, and sent as-is
     * with the grid request.
     */
    private int userId;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        recycler_view = (RecyclerView) findViewById(R.id.recycle_view);
        ll_banner = (ConvenientBanner) findViewById(R.id.ll_banner);
        scroll_view = (NestedScrollView) findViewById(R.id.scroll_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setEnableLoadMore(false);//设置不支持加载更多
        refreshLayout.setEnableRefresh(true);
        // Scrolling is left to the enclosing NestedScrollView, so the grid does not scroll on its
        // own.
        recycler_view.setNestedScrollingEnabled(false);
        ll_banner.setPointViewVisible(false);//设置是否显示指示器
        ll_banner.setManualPageable(true);//是否可以手动滚动
        // Pages advance every 10000 ms, which is 10 s.
        ll_banner.startTurning(10000L);
        ll_banner.setPageTransformer(new ScaleInTransformer());
        ll_banner.setMargin();


    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reload starts 2000 ms after the pull; getSYList calls finishRefresh in both
                // its callbacks, which ends the animation. The banner is not refetched here.
                refreshLayout.getLayout().postDelayed(() -> getSYList(), 2000);

            }
        });

        ll_banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (bannerList == null || bannerList.size() <= position) {
                    return;
                }
                EntityPublic bannerEntity = bannerList.get(position);
                JumpUtils.bannerJump(getActivity(), bannerEntity);
            }
        });
    }


    @Override
    protected void initData() {
        // Three items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        adapter = new BookyoushengAdapter(R.layout.item_book_yousheng, getActivity());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Audio items open the audio category screen with no login check; every other item
                // needs a logged-in user.
                if (playbackList.get(position).functionType.equals("AUDIO")) {
                    openActivity(AudioClassificationActivity.class);
                    return;
                }
                // Re-read here so that a login made after initComponent ran is seen.
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle1 = new Bundle();
                // The position passed on is the index in playbackList, which is in reversed server
                // order.
                bundle1.putInt("subjectId", playbackList.get(position).getSubjectId());
                bundle1.putInt("position", position);
                bundle1.putString("title", playbackList.get(position).getSubjectName());
                openActivity(Atext.class, bundle1);
            }
        });
        // The loading state lasts until the banner response arrives, since the grid request is
        // only made after a successful one.
        showStateLoading(refreshLayout);
        getBannerList();
    }

    @Override
    protected void onDataReload() {
        // Reload repeats the full chain, banner first and then the grid.
        getBannerList();
    }


    public void getBannerList() {
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", "AppAudioBanner");
        OkHttpUtils.get().params(map).url(Address.BANNER_LIST).build().execute(new PublicListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
            }

            @Override
            public void onResponse(PublicListEntity response, int id) {
                // Treats a response whose string form is empty as an error.
                if (TextUtils.isEmpty(response.toString())) {
                    showStateError();
                    return;
                }
                bannerList.clear();
                String message = response.getMessage();
                if (response.isSuccess()) {
                    // A failed or errored banner request therefore leaves the grid unloaded.
                    getSYList();
                    List<EntityPublic> entity = response.getEntity();
                    // An empty banner list gives the banner no new pages, so any earlier pages
                    // stay.
                    if (entity.size() != 0) {
                        bannerList = response.getEntity();
                        ll_banner.setPages(
                                new CBViewHolderCreator<NetImageLoadHolder>() {
                                    @Override
                                    public NetImageLoadHolder createHolder() {
                                        return new NetImageLoadHolder();
                                    }
                                }, bannerList);
                    }
                    showStateContent();
                } else {
                    showStateError();
                }
            }
        });
    }

    public void getSYList() {
        Map<String, String> paramsMap = new HashMap<>();
        // A user who is not logged in is sent as "-1".
        paramsMap.put("userId", String.valueOf(userId));
        paramsMap.put("type", "2");
        OkHttpUtils.get().params(paramsMap).url(Address.EBOOK_YOUSHENG_TYPE).build().execute(new PublicListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(PublicListEntity response, int id) {
                String message = response.getMessage();
                if (response.isSuccess()) {
                    showStateContent();
                    playbackList.clear();
                    List<EntityPublic> playbackBeans = response.getEntity();
                    if (playbackBeans != null && playbackBeans.size() > 0) {
                        // Reverses in place, so server order A, B, C shows as C, B, A.
                        Collections.reverse(playbackBeans);
                        playbackList.addAll(playbackBeans);
                    }
                    // An empty or null server list still replaces the grid with an empty list.
                    adapter.replaceData(playbackList);
                } else {
                    // The server's message is shown as a warning before the error state.
                    ToastUtil.showWarning(BookYoushengFragment.this.getActivity(), message);
                    showStateError();
                }
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                // Scrolls back to the top after every response, whether it succeeded or not.
                scroll_view.scrollTo(0, 0);
            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_book_yousheng_shiping;
    }

}
