/*
 * Shows the stored user's list of community questions, fetched from the server page by page, and
 * opens a question's detail screen when a row is tapped. initData binds the views and attaches the
 * adapter to the shared projectList. onResume and onRefresh go back to page 1 and clear the list,
 * while onLoadMore moves to the next page. All three go through getProblemList, whose callback
 * appends the results, stops the swipe indicators and turns load-more on or off. Because every
 * onResume clears the list and refetches page 1, the list is rebuilt each time the user comes back
 * from a detail screen.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.CommTeacherProAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.activity.CommProblemDetailsAct;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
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
 * 我的问题
 */
public class MyProblemActivity extends BaseActivity {

    /**
     * Page number sent as page.currentPage. It starts at 1, is reset to 1 on resume and refresh,
     * and load more increments it.
     */
    private int page = 1;
    private TextView title;
    private LinearLayout back;
    /**
     * Read from shared preferences with -1 as the default when no userId is stored, and sent
     * unchanged as the userId query parameter.
     */
    private int userId;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView courseRec;

    private CommTeacherProAdapter adapter;
    /**
     * Owned by this activity and handed to the adapter by reference, so clearing or appending here
     * changes what the adapter shows once it is notified.
     */
    private List<EntityPublic> projectList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.act_my_collection;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        title = (TextView) findViewById(R.id.public_head_title);
        title.setText(R.string.collection_project);
        back = (LinearLayout) findViewById(R.id.public_head_back);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        courseRec = (RecyclerView) findViewById(R.id.collection_rec);
        courseRec.setLayoutManager(new LinearLayoutManager(this));
        courseRec.setNestedScrollingEnabled(false);
        adapter = new CommTeacherProAdapter(R.layout.item_comm_problem, projectList);
        courseRec.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        projectList.clear();
        page = 1;
        // The loading state covers the screen until the response callback switches it to the
        // content, empty or error state.
        showStateLoading(swipeToLoadLayout);
        getProblemList(userId, page);
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
        // The activity itself is registered as both listeners, so pull-to-refresh and pull-up
        // arrive at onRefresh and onLoadMore below.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onDataReload() {
        // Retries with the current page rather than page 1, so a failed load-more request is
        // repeated for the same page.
        getProblemList(userId, page);
    }


    /**
     * Requests one page and appends it to projectList. page is final, so the callback checks the
     * page number the request was sent with, even if the field changes in the meantime.
     */
    public void getProblemList(int userId, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("page.currentPage", String.valueOf(page));
        OkHttpUtils
                .get()
                .params(map)
                .tag("收藏的问题")
                .url(Address.MY_FOCUSED_SUGLIST)
                .build()
                .execute(new PublicCallBack<PublicEntity>(MyProblemActivity.this) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showStateError();
                    }


                    @Override
                    public void onResponse(PublicEntity entity, int i) {
                        showStateContent();
                        // Both indicators are stopped on every response, whichever gesture started
                        // the request.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (TextUtils.isEmpty(entity.toString())) return;
                        if (entity.isSuccess()) {
                            int totalPage = entity.getEntity().getPage().getTotalPageSize();
                            // Load more is offered only while pages remain. With totalPage 3,
                            // pages 1 and 2 keep it enabled and page 3 disables it; a totalPage of
                            // 0 disables it on page 1.
                            if (page >= totalPage) {
                                swipeToLoadLayout.setLoadMoreEnabled(false);
                            } else {
                                swipeToLoadLayout.setLoadMoreEnabled(true);
                            }
                            if (entity.getEntity().getSugList() != null) {
                                List<EntityPublic> sugList = entity.getEntity().getSugList();
                                if (sugList.size() != 0) {
                                    projectList.addAll(sugList);
                                    adapter.notifyDataSetChanged();
                                    // The listener reads projectList when the row is clicked, so
                                    // position indexes the whole accumulated list, not just the
                                    // latest page. Setting it again on each page replaces the
                                    // previous listener.
                                    adapter.setOnItemClickListener((adapter, view, position) -> {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("listEntity", projectList.get(position));
                                        openActivity(CommProblemDetailsAct.class, bundle);
                                    });
                                } else {
                                    showStateEmpty();
                                }
                            } else {
                                showStateEmpty();
                            }
                        } else {
                            ToastUtil.showWarning(MyProblemActivity.this, entity.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Notifying right after clearing removes the old rows at once instead of waiting for the
        // response.
        projectList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getProblemList(userId, page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        page++;
        getProblemList(userId, page);
    }
}
