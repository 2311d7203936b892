/*
 * Lists gift bags for the stored user, ten per page, with pull-to-refresh and load-more.
 * initComponent builds the adapter and refresh views, initData wires the listeners and calls
 * lazyLoad, which makes the first request once the fragment is prepared and visible.
 * getGiftBagList sends the current page, parses the raw JSON reply with Gson, and appends rows to
 * both list and the adapter so a clicked position maps to its VivaBean. The page field is advanced
 * by load more and rolled back when a later page fails.
 */
package com.selvobex.aversion3.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.aversion3.adapter.GiftBagAdapter;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.VivaBean;
import com.selvobex.entity.VivaData;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.LazyFragment;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GiftBagListFragment extends LazyFragment {
    /**
     * Read from preferences as an int and widened to long; -1 when no user is stored.
     */
    private long userId;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;

    private GiftBagAdapter adapter;

    /**
     * Holds the same rows as the adapter and is used to look up the clicked item's id and isOk by
     * position.
     */
    private List<VivaBean> list;

    /**
     * Set in initData and cleared after the first load, so lazyLoad fetches only once.
     */
    private boolean isPrepared;
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        userId = (int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1);//用户id
        list = new ArrayList<>();

        adapter = new GiftBagAdapter(getActivity());
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle_view.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        isPrepared = true;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1; the response then clears list and adapter before
                // adding rows.
                page = 1;
                getGiftBagList();
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Advanced before the request; both failure paths step it back.
            page++;
            getGiftBagList();
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the clicked bag's id and isOk flag to GiftDetailsActivity.
                bundle.putLong("id",list.get(position).id);
                bundle.putInt("isOk",list.get(position).isOk);
                openActivity(GiftDetailsActivity.class,bundle);
            }
        });
        lazyLoad();
    }

    public void getGiftBagList() {

        Map<String, String> params = new HashMap<>();
        // Sent as strings; page is 1-based.
        params.put("currentPage",""+page);
        params.put("pageSize",""+pageSize);
        params.put("userId",String.valueOf(userId));
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.VIVAGETPAGE)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                        showStateError();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (page != 1){
                            page --;
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        cancelLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Old rows are dropped before parsing, so on page 1 even a failed reply
                        // leaves the list empty.
                        if (page == 1){
                            list.clear();
                            adapter.replaceData(list);
                        }
                        // The anonymous TypeToken subclass keeps the generic type
                        // PublicEntity2<VivaData>, so Gson fills entity as VivaData.
                        PublicEntity2<VivaData> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<VivaData>>(){}.getType());
                        String message = entity.message;
                        VivaData data  = entity.entity;
                        if (entity.success){
                            List<VivaBean> temp = data.list;
                            // An empty page shows the empty state on any page, not only the first,
                            // while rows already held stay in list.
                            if (temp != null && temp.size() > 0){
                                showStateContent();
                                list.addAll(temp);
                                adapter.addData(temp);
                            }else {

                                showStateEmpty();
                            }
                            PageData pageData = entity.entity.page;
                            if (pageData != null){
                                // Load more is turned off once the list size equals the server
                                // total, e.g. total 25 gives sizes 10, 20, then 25 after page 3.
                                if (pageData.totalResultSize == list.size()){
                                    refreshLayout.setEnableLoadMore(false);
                                }else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        }else{
                            showStateError();
                            // A failed later page steps back so the next load more asks for it
                            // again.
                            if (page != 1){
                                page -- ;
                            }
                            ToastUtil.showWarning(getActivity(),message);
                        }
                    }
                });

    }
    @Override
    protected void lazyLoad() {

        // isVisible comes from LazyFragment; both flags must hold for the first request.
        if (!isPrepared || !isVisible) {
            return;
        }
        showStateLoading(refreshLayout);
        getGiftBagList();
        isPrepared = false;
    }

    @Override
    protected void onDataReload() {
        // Retries from the first page, which replaces whatever rows are held.
        super.onDataReload();
        page = 1;
        getGiftBagList();
    }
    @Override
    protected int initContentView() {
        return R.layout.fragment_expert_list;
    }


}
