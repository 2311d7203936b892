/*
 * Lists company entries from a shared list endpoint page by page inside a swipe-to-load layout.
 * Clicking an item's child view opens a company detail screen. initComponent creates the adapter
 * over the suppotliers list, initListener registers the fragment for refresh, load-more and child
 * clicks, and initData requests page 1. Each response appends to that list and notifies the
 * adapter. Load-more is switched off when a page comes back shorter than the page size, and a
 * refresh switches it back on.
 */
package com.selvobex.community.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.community.activity.CommComponyDetailsActivity;
import com.selvobex.community.adapter.CommSupporlieAdapter;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CommCompanyFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.visitor_list_view)
    RecyclerView visitorListView;
    @BindView(R.id.visitor_refresh)
    SwipeToLoadLayout visitorRefresh;
    /**
     * Rows handed to the adapter at construction. The list is changed by editing it here and then
     * calling notifyDataSetChanged.
     */
    private List<EntityCourse> suppotliers;

    private CommSupporlieAdapter commSupporlieAdapter;
    /**
     * One-based page counter. getSupportlierList's parameter has the same name and shadows it.
     */
    private int currentPage = 1;


    @Override
    protected void initComponent(Bundle savedInstanceState) {
        suppotliers = new ArrayList<EntityCourse>();
        // The loading state stays until a response or error replaces it.
        showStateLoading(visitorRefresh);
        visitorListView.setNestedScrollingEnabled(false);
        visitorListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commSupporlieAdapter = new CommSupporlieAdapter(R.layout.comm_supotlier_item_layout, suppotliers);
        visitorListView.setAdapter(commSupporlieAdapter);
    }

    @Override
    protected void initListener() {
        // The fragment serves as its own refresh and load-more listener through onRefresh and
        // onLoadMore, which it inherits from BaseFragment and overrides below.
        visitorRefresh.setOnLoadMoreListener(this);
        visitorRefresh.setOnRefreshListener(this);
        commSupporlieAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        getSupportlierList(currentPage);
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_comm_company;
    }


    /**
     * The parameter is final so the anonymous callback can read it. The error handler uses
     * CommCompanyFragment.this.currentPage to roll back the field, because the bare name refers to
     * this parameter.
     */
    public void getSupportlierList(final int currentPage) {
        OkHttpUtils.get().url(Address.GETCOMMON_LIST_DATA)
                .addParams("type", "COMPANY")
                .addParams("page.currentPage", String.valueOf(currentPage))
                .build()
                .execute(new PublicCallBack<PublicEntity>(null) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        visitorRefresh.setRefreshing(false);
                        visitorRefresh.setLoadingMore(false);
                        // A failed load-more restores the previous page number, so the next
                        // attempt asks for the same page. A failed page 1 leaves the counter at 1.
                        if (currentPage > 1) {
                            CommCompanyFragment.this.currentPage--;
                        }
                        showStateEmpty();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        visitorRefresh.setRefreshing(false);
                        visitorRefresh.setLoadingMore(false);

                        EntityPublic entityPublic = entity.getEntity();
                        if (entityPublic != null) {
                            List<EntityCourse> courseList = entityPublic.getColumnList();
                            // Example: with a page size of 10, a page of 7 rows means no further
                            // pages, so load-more is disabled. Exactly 10 rows keeps it enabled,
                            // and a null list also disables it.
                            if (courseList == null || entity.getEntity().getPage().getPageSize() > courseList.size()) {
                                visitorRefresh.setLoadMoreEnabled(false);
                            }

                            if (courseList != null && courseList.size() > 0) {
                                showStateContent();
                                suppotliers.addAll(courseList);
                            }
                            // The empty state is shown only when no rows have been collected at
                            // all, so a short or empty later page keeps earlier content visible.
                            if (suppotliers.size() == 0) {
                                showStateEmpty();
                            }
                            commSupporlieAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The old rows are cleared and the adapter notified before fetching. Load-more is
        // re-enabled because an earlier short page may have switched it off.
        suppotliers.clear();
        commSupporlieAdapter.notifyDataSetChanged();
        visitorRefresh.setLoadMoreEnabled(true);
        currentPage = 1;
        getSupportlierList(currentPage);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The counter advances before the request, and onError steps it back if the request fails.
        currentPage++;
        getSupportlierList(currentPage);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the adapter's own data by position, and its id is passed on as
        // componyId.
        EntityCourse entityCourse =(EntityCourse) adapter.getData().get(position);
        int componyId = entityCourse.getId();
        Bundle bundle=new Bundle();
        bundle.putInt("componyId",componyId);
        openActivity(CommComponyDetailsActivity.class,bundle);

    }
}
