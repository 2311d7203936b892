/*
 * Shows a paged list of a column's courses using pull-to-refresh and load-more. getCourseData is
 * the one loader. It takes a page number and the column id from the intent. Page 1 replaces the
 * list, and later pages append to it. onRefresh resets currentPage to 1, and onLoadMore increments
 * it. Each response also decides whether more pages may be loaded and builds the adapter on first
 * use.
 */
package com.selvobex.community.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.adapter.CommShowAdapter;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 机构展示列表
 */
public class CommShowActivity extends BaseActivity {


    @BindView(R.id.public_head_back)
    LinearLayout publicHeadBack;
    @BindView(R.id.public_head_title)
    TextView publicHeadTitle;
    @BindView(R.id.visitor_list_view)
    RecyclerView visitorListView;
    @BindView(R.id.visitor_refresh)
    SwipeToLoadLayout visitorRefresh;

    /**
     * The page most recently requested. It starts at 1.
     */
    private int currentPage = 1;
    /**
     * Read from the "columnId" extra. It stays -1 if that extra is absent.
     */
    private int columId = -1;
    private int userId;
    private List<EntityCourse> courseList = new ArrayList<>();
    private CommShowAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_comm_show;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.public_head_back) {
            finish();
        }
    }

    @Override
    protected void initData() {
        publicHeadTitle.setText("展示列表");
        Bundle extras = getIntent().getExtras();
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        columId = extras.getInt("columnId", -1);
        // The loading state stays until the first response arrives. Then getCourseData switches to
        // the content or error state.
        showStateLoading(visitorRefresh);
        visitorListView.setNestedScrollingEnabled(false);
        visitorListView.setLayoutManager(new LinearLayoutManager(this));
        // 展示列表
        getCourseData(currentPage, columId);

    }

    @Override
    protected void addListener() {
        visitorRefresh.setOnLoadMoreListener(this);
        visitorRefresh.setOnRefreshListener(this);
        publicHeadBack.setOnClickListener(this);
    }

    @Override
    protected void onDataReload() {
        // A reload repeats the current page instead of starting over.
        getCourseData(currentPage, columId);

    }

    /**
     * 展示列表数据
     */
    public void getCourseData(int page, int columId) {
        Map<String, String> params = new HashMap<>();
        params.put("columnId", String.valueOf(columId));
        // The page number goes in the "page.currentPage" query parameter, next to the column id.
        params.put("page.currentPage", String.valueOf(page));
        OkHttpUtils.get().params(params).url(Address.COLUM_COURSELIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only shows the error state, and the refresh and
                        // load-more indicators are left as they are.
                        showStateError();
                        Log.i("xiangyao", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // Any response clears the loading state and stops both the refresh and the
                        // load-more spinners.
                        showStateContent();
                        visitorRefresh.setRefreshing(false);
                        visitorRefresh.setLoadingMore(false);
                        // Lists are touched only when the response's string form is non-empty.
                        if (!TextUtils.isEmpty(response.toString())) {
                            String message = response.getMessage();//信息
                            EntityPublic entity = response.getEntity();
                            if (response.isSuccess()) {
                                // Load-more stays enabled only while pages remain. For example, on
                                // page 2 of 2 it is turned off, and on page 1 of 3 it stays on.
                                int totalPageSize = response.getEntity().getPage().getTotalPageSize();//页数
                                if (page >= totalPageSize) {
                                    //已经加载到最后一页，禁止上拉加载;
                                    visitorRefresh.setLoadMoreEnabled(false);
                                } else {
                                    //还没有加载到最后一页;可以上拉加载;
                                    visitorRefresh.setLoadMoreEnabled(true);
                                }
                                // 加载更多时保留已加载的数据
                                if (page == 1) {
                                    // Page 1 starts the list over. This also covers onDataReload
                                    // when currentPage is still 1.
                                    courseList.clear();
                                }
                                if (entity.getCourseList() != null) {
                                    courseList.addAll(entity.getCourseList());
                                    // The first response builds the layout manager and adapter;
                                    // later responses only refresh the existing adapter.
                                    if (adapter == null) {
                                        visitorListView.setLayoutManager(new LinearLayoutManager(CommShowActivity.this));
                                        adapter = new CommShowAdapter(R.layout.item_comm_show_course, CommShowActivity.this, courseList);
                                        visitorListView.setAdapter(adapter);
                                        adapter.setOnItemClickListener((adapter, view, position) -> {
                                            ToastUtil.showWarning(CommShowActivity.this, "正在开发中");
                                        });
                                    } else {
                                        // The adapter holds courseList itself, so notifying it is
                                        // enough to show newly added courses.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                ToastUtil.showWarning(CommShowActivity.this, message);

                            }
                        }

                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The list is emptied and the adapter notified before the request, so the old rows vanish
        // while page 1 loads.
        courseList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        currentPage = 1;
        // 展示列表
        getCourseData(currentPage, columId);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Moves to the next page before loading. getCourseData then appends that page to the list,
        // because it is no longer page 1.
        currentPage = currentPage + 1;
        // 展示列表
        getCourseData(currentPage, columId);
    }
}
