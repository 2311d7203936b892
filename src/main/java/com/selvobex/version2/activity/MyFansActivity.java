/*
 * Lists the users who follow the signed-in user, ten at a time through a load-more footer, and
 * opens a profile when a row is tapped. getFansList asks for the current page with the user's id
 * sent as focusUserId. When the reply is not empty, it appends the rows to both listAll and the
 * adapter and then moves page forward. Clicks read the tapped user from listAll, so it has to
 * match the adapter's rows in order. Pull-to-refresh is disabled, so only the first load and
 * onDataReload start again from page 1.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.adapter.MyFansAdapter;
import com.selvobex.version2.model.ViewList;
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

public class MyFansActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    Button back;
    @BindView(R.id.public_head_title)
    TextView title;
    @BindView(R.id.my_fans_list)
    RecyclerView my_fans_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Every fan row loaded so far, kept in the adapter's order so a click position finds the right
     * user.
     */
    private List<ViewList> listAll = new ArrayList<>();
    private MyFansAdapter adapter;
    /**
     * Holds only the rows of the latest reply.
     */
    private List<ViewList> list;
    private int pageSize = 10;
    /**
     * Next page to request. It rises only after a non-empty reply, and onDataReload resets it to
     * 1.
     */
    private int page = 1;
    /**
     * Read from shared preferences with -1 as the fallback, and sent as focusUserId.
     */
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        title.setText("我的粉丝");

        // Only the footer is used, so each load-more fetches the page currently held in page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getFansList();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        my_fans_list.setLayoutManager(layoutManager);
        adapter = new MyFansAdapter(R.layout.v2_item_fans, this);
        my_fans_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Rows whose focusUserType is 5 open ExpertDetailsActivity with the user id as an
                // int and pos 0. Every other row opens UserMainActivity with the id as a string
                // under id.
                if (5 == listAll.get(position).focusUserType) {

                    bundle.putInt("userId", listAll.get(position).getUserId());
                    bundle.putInt("pos", 0);
                    openActivity(ExpertDetailsActivity.class, bundle);
                } else {
                    bundle.putString("id", listAll.get(position).getUserId() + "");
                    openActivity(UserMainActivity.class, bundle);
                }
            }
        });
        getFansList();
        showStateLoading(refreshLayout);
    }

    /**
     * Fetches one page of fans, reading page and pageSize from the fields when the request is
     * built.
     */
    private void getFansList() {
        Map<String, String> map = new HashMap<>();
        map.put("focusUserId", userId + "");
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");
        OkHttpUtils.get().params(map).url(Address.USER_MY_FANS).tag("获取我的粉丝列表")
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the error state is shown and the footer stops loading. page is
                // unchanged, so a retry repeats the same page.
                super.onError(call, e, id);
                showStateError();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (response.getEntity() != null) {
                    list = response.getEntity().getList();
                    if (list != null && list.size() > 0) {
                        // On page 1 the old rows are cleared from listAll and the adapter is
                        // reset, so a reload does not repeat rows.
                        if (page == 1) {
                            listAll.clear();
                            adapter.replaceData(listAll);
                        }
                        listAll.addAll(list);
                        adapter.addData(list);
                        PageEntity page1 = response.getEntity().getPage();
                        if (page1 != null) {
                            // Load more is switched off when the page just received equals the
                            // total page count. With 2 pages, the reply to page 2 turns it off.
                            // Missing page info leaves the setting as it was.
                            if (page1.getTotalPageSize() == page) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                        showStateContent();
                        // Advanced only after rows were added, so empty or failed replies keep the
                        // same page.
                        page++;
                    } else {
                        showStateEmpty();
                    }
                } else {
                    showStateEmpty();
                }
                // Stops the footer indicator after every reply that reaches onResponse, including
                // empty ones.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDataReload() {
        // Going back to page 1 sends the next reply through the branch that clears the old rows.
        page = 1;
        getFansList();
    }
}
