/*
 * Shows the user's private messages, requested from MESSAGELIST with type 1, with pull-to-refresh
 * and paging, and opens ChatMessageActivity for the tapped sender. A single adapter is created in
 * initData over messageList and kept for the life of the screen. getMessage appends each returned
 * page to that list and notifies the adapter. onRefresh resets page to 1 and clears the list,
 * onLoadMore increments page, and the total-page check in the callback decides whether load-more
 * stays enabled.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.adapter.MyCommunityAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.activity.ChatMessageActivity;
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

public class MyMessageActivity extends BaseActivity {
    private TextView title;
    private LinearLayout back;
    private RecyclerView courseRec;
    private MyCommunityAdapter adapter;
    private List<EntityPublic> messageList = new ArrayList<>();
    private SwipeToLoadLayout swipeToLoadLayout;
    private int page = 1;
    private int userId;

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this,"userId",-1);
        title = findViewById(R.id.public_head_title);
        title.setText(R.string.my_letter);
        back =findViewById(R.id.public_head_back);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        courseRec = findViewById(R.id.collection_rec);
        // The adapter is bound once here to messageList, and later code only changes that list and
        // notifies the adapter, so messageList must stay the same instance.
        courseRec.setLayoutManager(new LinearLayoutManager(MyMessageActivity.this));
        courseRec.setNestedScrollingEnabled(false);
        adapter = new MyCommunityAdapter(R.layout.item_my_community, MyMessageActivity.this, messageList);
        courseRec.setAdapter(adapter);
        showStateLoading(swipeToLoadLayout);
        getMessage(userId, page);

    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onDataReload() {
        // Reload fetches whatever page the field holds, and the result is appended to the rows
        // already listed.
        getMessage(userId,page);
    }

    public void getMessage(int toId, int page) {
        Map<String, String> params = new HashMap<>();
        //接收人id
        params.put("toId", String.valueOf(toId));
        //以私信形式
        params.put("type", String.valueOf(1));
        // The server reads the page number from the page.currentPage parameter, starting at 1.
        params.put("page.currentPage", String.valueOf(page));
        OkHttpUtils.get().params(params).tag("私信列表").url(Address.MESSAGELIST).build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // This lets PublicCallBack's own error handling run before the error state is
                // shown.
                super.onError(call, e, id);
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                showStateContent();
                //刷新
                swipeToLoadLayout.setRefreshing(false);
                //加载
                swipeToLoadLayout.setLoadingMore(false);
                if (!TextUtils.isEmpty(response.toString())) {
                    if (response.isSuccess()) {
                        int totalPageSize = response.getEntity().getPage().getTotalPageSize();
                        // For example, with totalPageSize 2, page 1 keeps load-more enabled and
                        // page 2 turns it off.
                        if (page >= totalPageSize) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        } else {
                            swipeToLoadLayout.setLoadMoreEnabled(true);

                        }
                        if (response.getEntity().getDataList() != null) {
                            List<EntityPublic> dataList = response.getEntity().getDataList();
                            if (dataList.size() != 0) {
                                // New rows are appended to the shared list, and
                                // notifyDataSetChanged redraws the whole list because no position
                                // range is given.
                                messageList.addAll(dataList);
                                adapter.notifyDataSetChanged();
                                //跳转到聊天
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Bundle bundle = new Bundle();
                                        // The chat is opened for the message sender, passing the
                                        // sender's id as toUserId and the sender's name as
                                        // nickname.
                                        bundle.putInt("toUserId", messageList.get(position).getFromId());
                                        bundle.putString("nickname", messageList.get(position).getFromName());
                                        openActivity(ChatMessageActivity.class, bundle);
                                    }
                                });
                            } else {
                                // An empty later page also shows the empty state, even when
                                // messageList still holds rows from earlier pages.
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                    } else {
                        ToastUtil.showWarning(MyMessageActivity.this, response.getMessage());
                    }
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        messageList.clear();
        // The adapter is notified right after clearing, so the old rows disappear before the first
        // page arrives.
        adapter.notifyDataSetChanged();
        getMessage(userId, page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // page is advanced before the request, and the callback disables load-more once this page
        // reaches totalPageSize.
        page++;
        getMessage(userId, page);
    }

    @Override
    protected int initContentView() {
        return R.layout.act_my_collection;
    }
}
