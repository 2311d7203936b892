/*
 * Shows a paged list of activity items fetched from the server, with pull to refresh and load more
 * on a SmartRefreshLayout. The page field drives every request: refresh and reload reset it to 1,
 * load more raises it by one, and a failed load more steps it back. Each response is parsed with
 * Gson. A page-1 result clears the shared list and the adapter before new rows are appended to
 * both, and the server total decides whether load more stays on. Tapping a row opens a detail
 * screen chosen by its type.
 */
package com.selvobex.aversion3.find;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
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

/**
 * 发现-活动列表
 */
public class MoveActivity extends BaseActivity {
    private ActivityListAdapter adapter;

    /**
     * Holds the same rows as the adapter. It is used to look up the tapped item and to compare
     * against the server total, so every change is applied to both.
     */
    private List<ActivityBean> list;
    /**
     * Read from SharedPreferences, with -1 when none is stored; it is then sent as the text -1.
     */
    private int userId;
    /**
     * One-based number of the page most recently requested.
     */
    private int page = 1;

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    @OnClick({R.id.public_head_back})
    void onBtnClick() {
        finish();
    }

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        public_head_title.setText("活动列表");
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        list = new ArrayList<>();
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. onError and an unsuccessful response
                // lower it again, so a retry asks for the same page.
                page += 1;
                getActivityList();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes onResponse clear the earlier rows before adding new ones.
                page = 1;
                getActivityList();
            }
        });

        lv_content.setLayoutManager(new LinearLayoutManager(this));
        lv_content.setNestedScrollingEnabled(false);

        adapter = new ActivityListAdapter(this);
        lv_content.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The row's type picks the screen: 0 opens ActivityDetailsActivity, 2 opens
                // QuestionnaireActivity and 1 opens TopicDetailsActivity. Any other type does
                // nothing. All three screens get the same extras: the row id as a long under
                // activityId, and its title.
                int type = list.get(i).type;
                Bundle bundle = new Bundle();
                if (type == 0) {//活动
                    bundle.putLong("activityId", list.get(i).id);
                    bundle.putString("title", list.get(i).title);
                    openActivity(ActivityDetailsActivity.class, bundle);
                } else if (2 == type) { //问卷
                    bundle.putLong("activityId", list.get(i).id);
                    bundle.putString("title", list.get(i).title);
                    openActivity(QuestionnaireActivity.class, bundle);
                } else if (1 == type) {//帖子
                    bundle.putLong("activityId", list.get(i).id);
                    bundle.putString("title", list.get(i).title);
                    openActivity(TopicDetailsActivity.class, bundle);
                }

            }
        });

        // The loading state covers the first request, and cancelLoading in either callback removes
        // it.
        showStateLoading(refreshLayout);
        getActivityList();
    }

    @Override
    protected void onDataReload() {
        page = 1;
        getActivityList();
    }

    public void getActivityList() {
        Map<String, String> map = new HashMap<>();
        // Example: after three load mores this sends currentPage 4 with pageSize 20, both as text.
        map.put("currentPage", page + "");
        map.put("pageSize", "20");
        map.put("userId", String.valueOf(userId));
        OkHttpUtils
                .get()
                .params(map)
                .tag("活动列表")
                .url(Address.ACTIVITYLIST)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                        // Only a first-page failure shows the error state; a failed load more
                        // keeps the rows already shown.
                        if (page == 1) {
                            showStateError();
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (page != 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cancelLoading();
                        // Both indicators are stopped whichever gesture started the request, since
                        // only one of them is running.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (page == 1) {
                            // A first-page result drops all earlier rows, so a refresh never
                            // duplicates them.
                            list.clear();
                            adapter.replaceData(list);
                        }
                        Gson gson = new Gson();
                        PublicEntity2<ActivityData> entity = gson.fromJson(response, new TypeToken<PublicEntity2<ActivityData>>() {
                        }.getType());
                        String message = entity.message;

                        if (entity.success) {
                            List<ActivityBean> list2 = entity.entity.list;
                            // An empty page shows the empty state only when no earlier rows
                            // are listed.
                            if (list2 != null && list2.size() > 0) {
                                showStateContent();
                                list.addAll(list2);
                                adapter.addData(list2);
                            } else if (list.isEmpty()) {
                                showStateEmpty();
                            }
                            PageData pageData = entity.entity.page;
                            if (pageData != null) {
                                // Load more turns off once the rows held equal the server total.
                                // With 45 results, pages of 20 bring the count to 20, then 40,
                                // then 45, and the third response disables it.
                                if (pageData.totalResultSize == list.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            // An unsuccessful response shows the error state on any page, steps
                            // the page back as onError does and shows the server message.
                            showStateError();
                            if (page != 1) {
                                page--;
                            }
                            ToastUtil.showWarning(MoveActivity.this, message);
                        }
                    }
                });
    }

    @Override
    protected void addListener() {
    }
}
