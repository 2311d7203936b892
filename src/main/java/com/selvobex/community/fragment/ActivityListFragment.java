/*
 * Shows a paged list of activities fetched from the server and opens a different screen for each
 * activity type. initData sets up the refresh layout, the adapter and click handling, then marks
 * the fragment prepared and calls lazyLoad. lazyLoad sends the first request only when the
 * fragment is both prepared and visible. Refresh and reload reset the page to 1, while load-more
 * increments it before requesting, and a failed request undoes that increment. A page-1 response
 * first clears the local list and the adapter, and later pages are appended to both.
 */
package com.selvobex.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.community.activity.ActivityDetailsActivity;
import com.selvobex.community.activity.QuestionnaireActivity;
import com.selvobex.community.activity.TopicDetailsActivity;
import com.selvobex.community.adapter.ActivityListAdapter;
import com.selvobex.entity.ActivityBean;
import com.selvobex.entity.ActivityData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.LazyFragment;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityListFragment extends LazyFragment {
    /**
     * One-based page number sent as currentPage. It is only decremented when it is not 1, so
     * rollbacks never take it below 1.
     */
    private int page=1;
    private ActivityListAdapter adapter;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Context mActivity;
    /**
     * User id read from shared preferences, with -1 when nothing is stored. It is sent to the
     * server as it is.
     */
    private int userId;
    /**
     * Rows mirrored from the adapter. Click handling indexes this list by adapter position, so it
     * must be cleared and appended in step with the adapter's data.
     */
    private List<ActivityBean> list;
    /**
     * Becomes true once initData has built the views and adapter. lazyLoad clears it after its
     * first request, so later calls don't fetch again.
     */
    private boolean isPrepared;

    /**
     * 数据初始化
     */
    @Override
    protected void initData() {
        mActivity=getActivity();
        userId= (int) SharedPreferencesUtils.getParam(mActivity,"userId",-1);
        list= new ArrayList<>();
        // Keeps the list in place while the MaterialHeader is pulled down, instead of moving the
        // content with it.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new MaterialHeader(mActivity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, and onError or an unsuccessful response
                // steps it back.
                page++;
                getActivityList();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, and the page-1 response clears the existing rows
                // before adding new ones.
                page=1;
                getActivityList();
            }
        });
        recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle_view.setNestedScrollingEnabled(false);
        adapter=new ActivityListAdapter(mActivity);
        recycle_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The type picks the destination: 0 opens activity details, 2 the questionnaire, 1
                // topic details, and any other value opens nothing. Every destination receives the
                // activity id and title.
                int type=list.get(position).type;
                Bundle bundle=new Bundle();
                if(type==0){
                    bundle.putLong("activityId",list.get(position).id);
                    bundle.putString("title",list.get(position).title);
                    openActivity(ActivityDetailsActivity.class,bundle);
                }else if(2==type){
                    bundle.putLong("activityId",list.get(position).id);
                    bundle.putString("title",list.get(position).title);
                    openActivity(QuestionnaireActivity.class,bundle);
                }else if(1==type){
                    bundle.putLong("activityId",list.get(position).id);
                    bundle.putString("title",list.get(position).title);
                    openActivity(TopicDetailsActivity.class,bundle);
                }


            }
        });
        // Marks the fragment ready only after the views, listeners and adapter exist, so the
        // request made by lazyLoad can fill them.
        isPrepared=true;
        lazyLoad();
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 重新加载数据的处理
     */
    @Override
    protected void onDataReload() {
        super.onDataReload();
        // The adapter is null until initData has run, so clearing is skipped then. The request for
        // page 1 is still made.
        if(adapter!=null){
            list.clear();
            adapter.replaceData(list);
        }
        page=1;
        getActivityList();
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_activity_list;
    }
    @Override
    protected void lazyLoad() {
        // Both flags must hold. If the fragment is not yet visible when initData calls this,
        // nothing is fetched until a later call finds it visible.
        if (isPrepared && isVisible) {
            showStateLoading(refreshLayout);
            getActivityList();
            isPrepared=false;
        }
    }


    /**
     * 活动列表
     */
    public void getActivityList(){
        // Query parameters: the current page, a fixed page size of 20, and the user id.
        Map<String,String> map=new HashMap<>();
        map.put("currentPage",""+page);
        map.put("pageSize",""+20);
        map.put("userId",String.valueOf(userId));
        OkHttpUtils.get()
                .params(map)
                .tag("活动列表")
                .url(Address.ACTIVITYLIST)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                        showStateError();
                        // Both finish calls are made because either a pull-to-refresh or a
                        // load-more may have started this request.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Undo the load-more increment, so the next load-more asks for the same
                        // page again.
                        if(page!=1){
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cancelLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Page 1 replaces everything, so both the local list and the adapter are
                        // emptied before the new rows are appended.
                        if(page==1) {
                            list.clear();
                            adapter.replaceData(list);
                        }
                        Gson gson=new Gson();
                        // The anonymous TypeToken captures the full generic type, so Gson builds
                        // the entity field as ActivityData instead of a plain map.
                        PublicEntity2<ActivityData> publicEntity = gson.fromJson(response, new TypeToken<PublicEntity2< ActivityData>>() {}.getType());
                        String message=publicEntity.message;
                        boolean success = publicEntity.success;
                        if (success) {
                            List<ActivityBean> olist = publicEntity.entity.list;
                            // New rows are added to both the local list and the adapter, keeping
                            // click positions aligned with what is displayed.
                            if (olist != null && olist.size() > 0) {
                                showStateContent();
                                list.addAll(olist);
                                adapter.addData(olist);
                            } else {
                                showStateEmpty();
                            }
                            PageData pageData = publicEntity.entity.page;
                            if(pageData!=null){
                                // Example: the server reports 45 results with pages of 20. After
                                // page 2 the list holds 40, so load-more stays on. After page 3 it
                                // holds 45, so load-more is switched off.
                                if(pageData.totalResultSize==list.size()){
                                    refreshLayout.setEnableLoadMore(false);
                                }else{
                                    refreshLayout.setEnableLoadMore(true);
                                }

                            }
                        }else{
                            // An unsuccessful response shows the error state, rolls back a
                            // load-more page, and shows the server's message in a warning toast.
                            showStateError();
                            if(page!=1){
                                page--;
                            }
                            ToastUtil.showWarning(getActivity(),message);
                        }
                    }
                });
    }

}
