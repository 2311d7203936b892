/*
 * Shows the short-video list returned by the SMALLVIDEOCOLLOCTLIST request in a two-column grid,
 * paged 20 at a time through load-more, with pull-to-refresh turned off. initData builds the grid,
 * registers with EventBus and calls lazyLoad, which fetches the first page once the fragment is
 * visible; each load-more increments page before getData, and getData lowers it again when a
 * request fails. Results are appended to dataList and the adapter together, so click positions
 * index dataList directly. A "CollectShortVideo" event or a reload from the base class restarts at
 * page 1.
 */
package com.selvobex.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.entity.ExpertData;
import com.selvobex.entity.ExpertListBean;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.expert.VideoPlayActivity;
import com.selvobex.expert.adapter.ShortVideoAdapter;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GridDecoration;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.LazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectShortVideoFragment extends LazyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_short_video)
    RecyclerView lv_short_video;
    private ShortVideoAdapter adapter;
    /**
     * 1-based page number sent as currentPage; shared by load-more, reloads, the event handler and
     * the rollback after a failure.
     */
    private int page = 1;
    private List<ExpertListBean> dataList;
    public static CollectShortVideoFragment newInstance(int i){
        CollectShortVideoFragment fragment = new CollectShortVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("showType",i);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int initContentView() {
        return R.layout.fragment_short_video_list;
    }
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Arms the one-time first fetch that lazyLoad performs when the fragment is also visible.
        isPre = true;
        dataList = new ArrayList<>();
        adapter = new ShortVideoAdapter(getActivity(), 2);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        lv_short_video.setLayoutManager(gridLayoutManager);
        // Returns four flags telling GridDecoration which offsets to apply at a position: flag 3
        // is set for every item, and with two columns even positions (first column) also get flag
        // 2 while odd positions (second column) get flag 0.
        lv_short_video.addItemDecoration(new GridDecoration(getActivity(), 6, -1) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                boolean[] result = new boolean[4];
                result[3] = true;
                if (itemPosition % 2 == 0) {// 如果是每行的第一个item
                    result[2] = true;
                } else if (itemPosition % 2 == 1) {// 如果是每行的最后一个item
                    result[0] = true;
                }
                return result;
            }

        });
        lv_short_video.setAdapter(adapter);
        // Only the footer is used: refresh is off and load-more drives paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Sends the video id as a string, its createBy as expertId, and the fixed status 2
                // and isFav 1 values that VideoPlayActivity receives.
                bundle.putString("id",""+dataList.get(position).smallVideoId);
                bundle.putInt("expertId",dataList.get(position).createBy);
                bundle.putInt("status",2);
                bundle.putInt("isFav",1);
                openActivity(VideoPlayActivity.class,bundle);
            }
        });
        lazyLoad();
    }
    @Override
    protected void onDataReload() {
        page = 1;
        getData();
    }
    @Override
    protected void lazyLoad() {
        if(isVisible && isPre){
            isPre = false;
            showStateLoading(refreshLayout);
            getData();
        }
    }
    public void getData(){
        // Read on every request; -1 is sent when no userId is stored.
        final int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        Map<String,String> param = new HashMap<>();
        param.put("currentPage",String.valueOf(page));
        param.put("pageSize","20");
        param.put("userId",String.valueOf(userId));
        OkHttpUtils.get().params(param).url(Address.SMALLVIDEOCOLLOCTLIST).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
                showStateError();
                // Undoes the load-more increment so the next attempt asks for the same page; page
                // 1 is never lowered.
                if (page != 1){
                    page--;
                }
            }
            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                showStateContent();
                // Page 1 empties both dataList and the adapter before appending, so a reload or
                // event replaces the items instead of duplicating them.
                if (page == 1){
                    dataList.clear();
                    adapter.replaceData(dataList);
                    if (refreshLayout != null)
                        refreshLayout.finishLoadMore();
                }
                Gson gson = new Gson();
                PublicEntity2<ExpertData> entity = gson.fromJson(response, new TypeToken<PublicEntity2<ExpertData>>() {}.getType());
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.message;
                    if (entity.success) {
                        List<ExpertListBean> mList = entity.entity.list;
                        // An empty page shows the empty state and leaves the items already in the
                        // adapter.
                        if (mList.size()!=0){
                            dataList.addAll(mList);
                            adapter.addData(mList);
                        }else {
                            showStateEmpty();
                        }
                        // This local shadows the page counter only inside the success block; the
                        // failure branch below still reads the field.
                        PageData page = entity.entity.page;
                        if (page!=null){
                            // Load-more stays on until the loaded count equals the server total;
                            // for example a total of 45 arrives as 20, 20 and 5, reaching 45 on
                            // page 3 and turning load-more off.
                            if (page.totalResultSize == dataList.size()){
                                refreshLayout.setEnableLoadMore(false);
                            }else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                    }else {
                        // A failed reply rolls the page back like a network error, then shows the
                        // error state and the server message.
                        if (1 != page) {
                            page--;
                        }
                        showStateError();
                        ToastUtil.showWarning(getActivity(),message);
                    }
                }
                // Ends the footer animation on every parsed response, whatever branch ran.
                if (refreshLayout != null)
                    refreshLayout.finishLoadMore();
            }
        });
    }
    @Subscribe
    public void onEvent(String event){
        // Any other String posted on the bus is ignored.
        if ("CollectShortVideo".equals(event)){
            page = 1;
            getData();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so a destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
