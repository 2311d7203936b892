/*
 * Shows the paged "SPECIALIST" column list: initData shows the loading state and requests page 1,
 * and onLoadMore raises page and requests the next one. The callback of getTeacherList stops both
 * indicators and turns load more on or off by comparing the requested page with the total page
 * count. On the first non-empty response it creates the layout manager, the adapter and the row
 * click listener. Refresh and reload start again from page 1 with dataList emptied, and tapping a
 * row opens BookCourseTeacherActivity with that column's id.
 */
package com.selvobex.community.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.BookCourseAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.BookCourseTeacherActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Lists the "SPECIALIST" columns one page at a time; each response appends to dataList and
 * refreshes the adapter over it.
 */
public class CommTeacherListActivity extends BaseActivity {

    /**
     * 1-based page number, sent as page.currentPage.
     */
    private int page = 1;
    private LinearLayout back;
    private TextView title;
    private RecyclerView recList;
    private BookCourseAdapter adapter;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Rows of every page loaded so far, handed to the adapter when it is created.
     */
    private List<EntityCourse> dataList = new ArrayList<>();

    @Override
    protected void onDataReload() {
        page = 1;
        // Cleared as in onRefresh, so page 1 replaces the rows already shown.
        dataList.clear();
        getTeacherList(page);
    }

    @Override
    protected int initContentView() {
        return R.layout.act_comm_teacherlist;
    }

    @Override
    protected void initData() {
        // recList gets no layout manager or adapter here; both are set when the first non-empty
        // page arrives.
        recList = (RecyclerView) findViewById(R.id.recList);
        title = (TextView) findViewById(R.id.public_head_title);
        title.setText("精品专栏");
        back = (LinearLayout) findViewById(R.id.public_head_back);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // The loading state stays until a request succeeds (showStateContent) or fails
        // (showStateError).
        showStateLoading(swipeToLoadLayout);
        getTeacherList(page);

    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
        // The activity itself is the listener, so onRefresh and onLoadMore below handle
        // pull-to-refresh and load more.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * The page parameter shadows the field, and the comparison in the callback uses this
     * parameter. For example, page 2 with totalPageSize 2 disables load more, while page 1 with
     * totalPageSize 3 enables it.
     */
    public void getTeacherList(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page.currentPage", String.valueOf(page));
        params.put("type", "SPECIALIST");
        OkHttpUtils.get()
                .params(params)
                .url(Address.COLUMN_LIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showStateError();
                        Log.i("xiangyao", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        showStateContent();
                        // Both indicators are stopped on every response, whatever its content.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (!TextUtils.isEmpty(entity.toString())) {
                            // Read only for a successful response, which carries the page data.
                            if (entity.isSuccess()) {
                                int totalPageSize = entity.getEntity().getPage().getTotalPageSize();
                                if (page >= totalPageSize) {
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                } else {
                                    swipeToLoadLayout.setLoadMoreEnabled(true);
                                }
                            }
                            // message is kept for the warning toast shown when the request is not
                            // successful.
                            String message = entity.getMessage();
                            EntityPublic data = entity.getEntity();
                            if (entity.isSuccess()) {
                                List<EntityCourse> columnList = data.getColumnList();
                                // A null or empty column list shows the empty state, even when
                                // earlier pages are already in dataList.
                                if (data.getColumnList() != null) {
                                    if (columnList.size() != 0) {
                                        dataList.addAll(columnList);
                                        // The manager and adapter are set once; later responses
                                        // only notify the adapter, keeping the scroll position.
                                        if (adapter == null) {
                                            recList.setLayoutManager(new LinearLayoutManager(CommTeacherListActivity.this));
                                            adapter = new BookCourseAdapter("commteacher", R.layout.item_book_course, CommTeacherListActivity.this, dataList);
                                            recList.setNestedScrollingEnabled(false);
                                            recList.setAdapter(adapter);
                                            // The listener is set with the adapter; the position
                                            // indexes dataList, which holds the rows of every page.
                                            adapter.setOnItemClickListener((adapter, view, position) -> {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("id", dataList.get(position).getId());
                                                openActivity(BookCourseTeacherActivity.class, bundle);
                                            });
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        showStateEmpty();
                                    }
                                } else {
                                    showStateEmpty();
                                }
                            } else {
                                // On failure the server's message is shown as a warning, and
                                // dataList is left unchanged.
                                ToastUtil.showWarning(CommTeacherListActivity.this, message);

                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        dataList.clear();
        // adapter is null until a non-empty page has arrived, so this check avoids notifying an
        // adapter that does not exist yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        getTeacherList(page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Load more only raises page and fetches again; the response appends, so earlier rows
        // stay.
        page = page + 1;
        getTeacherList(page);
    }
}
