/*
 * Shows every group in a three-column grid. Groups load ten at a time from Address.GROUP_LIST for
 * the stored user id, and pull-to-refresh and load-more page through them. initData builds the
 * views and adapter and requests page 1. addListener wires refresh, load-more, back and item taps;
 * a tap opens CommGroupMain with the tapped group's id. groupList is the one list shared by the
 * adapter and the response callback: responses append to it, and onRefresh clears it and resets
 * page before fetching again.
 */
package com.selvobex.community.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.CommGroupAllAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommGroupAllActivity extends BaseActivity {

    private LinearLayout back;
    private TextView title;

    /**
     * Next page number to request, starting at 1. onLoadMore increments it before fetching, and
     * onRefresh sets it back to 1.
     */
    private int page = 1;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recList;
    /**
     * Backing list handed to the adapter when it is built. It is changed in place and the adapter
     * notified, so this same instance must be kept.
     */
    private List<EntityPublic> groupList = new ArrayList<>();
    private CommGroupAllAdapter adapter;
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.act_comm_group_all;
    }

    @Override
    protected void initData() {
        // Falls back to -1 when no user id has been stored, and that value is still sent as the
        // userId parameter.
        userId= (int) SharedPreferencesUtils.getParam(this,"userId",-1);
        recList= (RecyclerView) findViewById(R.id.recList);
        swipeToLoadLayout= (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        title= (TextView) findViewById(R.id.public_head_title);
        title.setText("全部小组");
        back= (LinearLayout) findViewById(R.id.public_head_back);


        recList.setLayoutManager(new GridLayoutManager(this,3));
        recList.setNestedScrollingEnabled(false);
        adapter=new CommGroupAllAdapter(R.layout.groupofmine_item_layout,groupList);
        recList.setAdapter(adapter);
        // The loading state is shown before the first request; the callback replaces it with the
        // content, empty or error state.
        showStateLoading(swipeToLoadLayout);
        getListData(userId,page);
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        back.setOnClickListener(v -> finish());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle=new Bundle();
            // position indexes groupList directly, since the adapter was built over that same
            // list.
            bundle.putInt("groupId",groupList.get(position).getId());
            openActivity(CommGroupMain.class,bundle);
        });
    }

    /**
     * Requests one page of ten groups. The page argument sets page.currentPage, while the response
     * handler reads the page field instead.
     */
    private void getListData(int userId, int page) {
        Map<String,String> map=new HashMap<>();
        map.put("userId",String.valueOf(userId));
        map.put("page.currentPage",String.valueOf(page));
        map.put("page.pageSize","10");
        OkHttpUtils.get()
                .params(map)
                .url(Address.GROUP_LIST)
                .tag("查看全部小组")
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showStateError();
                        // Both spinners are stopped on error as well, so a failed refresh or
                        // load-more stops its indicator.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        Log.i("xiangyao","onError: "+e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                       showStateContent();
                       swipeToLoadLayout.setRefreshing(false);
                       swipeToLoadLayout.setLoadingMore(false);
                        if (!TextUtils.isEmpty(response.toString())){
                            if (response.isSuccess()){
                                int totalPageSize = response.getEntity().getPage().getTotalPageSize();
                                // Load-more stays enabled only while pages remain: with 3 total
                                // pages, a response while page is 2 enables it, and one at page 3
                                // disables it.
                                if (CommGroupAllActivity.this.page >= totalPageSize){
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                }else {
                                    swipeToLoadLayout.setLoadMoreEnabled(true);
                                }
                                if (response.getEntity().getGroupList()!=null){
                                    List<EntityPublic> groupList = response.getEntity().getGroupList();
                                    // New items are appended, so load-more pages accumulate; only
                                    // onRefresh empties the list.
                                    CommGroupAllActivity.this.groupList.addAll(groupList);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    showStateEmpty();
                                }
                            }else {
                                showStateError();
                            }
                        }else {
                            showStateEmpty();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The list is cleared and the adapter notified before fetching, so stale rows disappear
        // while page 1 reloads.
        groupList.clear();
        adapter.notifyDataSetChanged();
        page=1;
        getListData(userId, page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Advancing page before the call means the response handler sees the number just
        // requested.
        page++;
        getListData(userId, page);
    }
}
