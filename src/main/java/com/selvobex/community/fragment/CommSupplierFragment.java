/*
 * Shows a paged list of service-provider entries loaded from the server, with pull-to-refresh and
 * load-more; tapping an item child opens a details screen for that entry's id. Every page request
 * goes through getSupportlierList. Its callback stops both spinners, appends the returned rows to
 * suppotliers, sets the content or empty state and decides whether load-more stays enabled.
 * onRefresh empties the rows and starts again at page 1, while onLoadMore asks for the page after
 * currentPage. initListener uses the adapter built in initComponent, so initComponent has to run
 * first.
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
import com.selvobex.community.activity.CommServiceProviderDetailsActivity;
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

/**
 * 服务商fragment
 */
public class CommSupplierFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.visitor_list_view)
    RecyclerView visitorListView;
    @BindView(R.id.visitor_refresh)
    SwipeToLoadLayout visitorRefresh;
    /**
     * Built in initComponent over suppotliers and told of each change to that list through
     * notifyDataSetChanged.
     */
    private CommSupporlieAdapter commSupporlieAdapter;


    /**
     * Rows from every page loaded since the last refresh, in arrival order; only onRefresh empties
     * it.
     */
    private List<EntityCourse> suppotliers;
    /**
     * Last page whose reply carried an entity. It starts at 1 and is set from the callback, not
     * when a request is sent.
     */
    private int currentPage = 1;


    @Override
    protected int initContentView() {
        return R.layout.fragment_comm_supplier;
    }


    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // The loading state lasts until a reply calls showStateContent, showStateEmpty or
        // showStateError.
        showStateLoading(visitorRefresh);
        suppotliers = new ArrayList<>();
        visitorListView.setNestedScrollingEnabled(false);
        visitorListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commSupporlieAdapter = new CommSupporlieAdapter(R.layout.comm_supotlier_item_layout, suppotliers);
        visitorListView.setAdapter(commSupporlieAdapter);
    }

    @Override
    protected void initListener() {
        // The fragment itself is passed, so the onRefresh and onLoadMore overrides below are the
        // callbacks; the listener interfaces come to this class through BaseFragment.
        visitorRefresh.setOnLoadMoreListener(this);
        visitorRefresh.setOnRefreshListener(this);
        commSupporlieAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {

        // The first load asks for page 1.
        getSupportlierList(currentPage);
    }


    /**
     * The parameter shadows the field: it is the page to fetch, and the field takes its value only
     * once a reply with an entity arrives.
     */
    public void getSupportlierList(final int currentPage) {
        OkHttpUtils.get()
                .url(Address.GETCOMMON_LIST_DATA)
                .addParams("type", "SERVICE_PROVIDER")
                .addParams("page.currentPage", String.valueOf(currentPage))
                .build().execute(new PublicCallBack<PublicEntity>(null) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error the refresh and load-more spinners are reset here, as in onResponse.
                visitorRefresh.setRefreshing(false);
                visitorRefresh.setLoadingMore(false);
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                visitorRefresh.setRefreshing(false);
                visitorRefresh.setLoadingMore(false);
                // With a null entity only the spinners stop; rows, page and view state are left as
                // they were.
                EntityPublic entity = response.getEntity();
                if (entity != null) {
                    // Qualified with the outer class because the parameter hides the field.
                    CommSupplierFragment.this.currentPage = currentPage;
                    // Load-more stays enabled only while the page count is larger than the
                    // requested page.
                    int totalPageSize = entity.getPage().getTotalPageSize();
                    // Example: after load-more requests page 3, a totalPageSize of 3 turns
                    // load-more off, while 5 keeps it on.
                    visitorRefresh.setLoadMoreEnabled(totalPageSize > currentPage);
                    List<EntityCourse> columnList = entity.getColumnList();
                    if (columnList != null && columnList.size() > 0) {

                        suppotliers.addAll(columnList);
                        showStateContent();
                    }
                    // A page without rows leaves the view state alone unless no rows have been
                    // loaded at all, in which case the empty state shows.
                    if (suppotliers.size() == 0) {
                        showStateEmpty();
                    }
                    commSupporlieAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Rows are dropped and the adapter is told before the request, so old rows do not stay on
        // screen while page 1 loads.
        suppotliers.clear();
        commSupporlieAdapter.notifyDataSetChanged();
        currentPage = 1;
        getSupportlierList(currentPage);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page number is only advanced when the reply arrives, so a failed load-more retries
        // the same page on the following try.
        getSupportlierList(currentPage + 1);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The id is read from the adapter's own data at the tapped position and passed to the
        // details screen under the key supportLierId.
        int id = ((EntityCourse) adapter.getData().get(position)).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("supportLierId",id);
        openActivity(CommServiceProviderDetailsActivity.class,bundle
                );

    }
}
