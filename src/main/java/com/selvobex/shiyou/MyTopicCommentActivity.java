/*
 * Lists messages addressed to the stored user, either topic comments or project messages depending
 * on the "type" extra, and opens the linked topic when one is tapped. initData must read the extra
 * first, because both the title and the request's type parameter depend on it. onResume and
 * onRefresh go back to page 1 and clear messageList, onLoadMore moves to the next page, and
 * getMessage appends each page to the shared list. Tapping a row sends a separate read request for
 * that message and opens the topic details without waiting for it.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.MyCommunityTopicAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.activity.CommTopicDetailsActivity;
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
 * 话题评论
 */
public class MyTopicCommentActivity extends BaseActivity {

    private RecyclerView courseRec;
    private MyCommunityTopicAdapter adapter;
    private LinearLayout back;
    private TextView title;
    private int userId;
    /**
     * Copied from the intent's "type" extra. "topic" and "project" are the two values handled; any
     * other value leaves the title unset and sends no type parameter.
     */
    private String type;
    /**
     * Shared with the adapter by reference; each change here is followed by notifyDataSetChanged
     * so the list redraws.
     */
    private List<EntityPublic> messageList = new ArrayList<>();
    private SwipeToLoadLayout swipeToLoadLayout;
    private int page = 1;

    @Override
    protected int initContentView() {
        return R.layout.act_my_collection;
    }

    @Override
    protected void initData() {
        // Must run before the title check below, which calls equals on type.
        getMessageIntent();
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        title = (TextView) findViewById(R.id.public_head_title);
        if (type.equals("topic")) {
            title.setText(R.string.my_topic_comment);
        } else if (type.equals("project")) {
            title.setText(R.string.my_project_message);
        }
        back = (LinearLayout) findViewById(R.id.public_head_back);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        courseRec = (RecyclerView) findViewById(R.id.collection_rec);
        courseRec.setLayoutManager(new LinearLayoutManager(this));
        courseRec.setNestedScrollingEnabled(false);
        adapter = new MyCommunityTopicAdapter(R.layout.item_my_community, this, messageList);
        courseRec.setAdapter(adapter);
        // onResume runs after initData and sends the first request, so this loading state stays
        // until that response arrives.
        showStateLoading(swipeToLoadLayout);
    }

    private void getMessageIntent() {
        type = getIntent().getExtras().getString("type");
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        messageList.clear();
        // Notifying after clearing removes stale rows at once, before the new page arrives.
        adapter.notifyDataSetChanged();
        page = 1;
        getMessage(userId, page);
    }

    @Override
    protected void onDataReload() {
        // Retries the page that was being requested. After a failed load more, that is the already
        // advanced page number.
        getMessage(userId, page);
    }

    /**
     * Sends toId, type and page.currentPage. page is final, so the callback compares the page that
     * was actually requested with the total.
     */
    public void getMessage(int userId, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("toId", String.valueOf(userId));
        if (type.equals("topic")) {
            // Type sent to the server: 4 for "topic", 5 for "project".
            map.put("type", String.valueOf(4));
        } else if (type.equals("project")) {
            map.put("type", String.valueOf(5));
        }
        map.put("page.currentPage", String.valueOf(page));
        OkHttpUtils
                .get()
                .params(map)
                .tag("私信列表")
                .url(Address.MESSAGELIST)
                .build()
                .execute(new PublicCallBack<PublicEntity>(MyTopicCommentActivity.this) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int i) {
                        showStateContent();
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (TextUtils.isEmpty(entity.toString())) return;
                        if (entity.isSuccess()) {
                            int totalPage = entity.getEntity().getPage().getTotalPageSize();
                            // Load more stays enabled only while page is below the total. Page 2
                            // of 5 keeps it on; page 5 of 5 turns it off.
                            if (page >= totalPage) {
                                swipeToLoadLayout.setLoadMoreEnabled(false);
                            } else {
                                swipeToLoadLayout.setLoadMoreEnabled(true);
                            }
                            if (entity.getEntity().getDataList() != null) {
                                List<EntityPublic> pageMessages = entity.getEntity().getDataList();
                                if (pageMessages.size() != 0) {
                                    messageList.addAll(pageMessages);
                                    adapter.notifyDataSetChanged();
                                    // position indexes the accumulated messageList, read when the
                                    // row is clicked, so rows from earlier pages still map to the
                                    // right message.
                                    adapter.setOnItemClickListener((adapter, view, position) -> {
                                        int id = messageList.get(position).getId();
                                        // The read request is sent and not awaited; the details
                                        // screen opens whatever its outcome.
                                        getReadMessage(id);
                                        Bundle bundle = new Bundle();
                                        // The topic details screen gets the message's lingId,
                                        // converted with Integer.valueOf, under the key "id", not
                                        // the message's own id.
                                        bundle.putInt("id", Integer.valueOf(messageList.get(position).getLingId()));
                                        openActivity(CommTopicDetailsActivity.class, bundle);
                                    });
                                } else {
                                    showStateEmpty();
                                }
                            } else {
                                showStateEmpty();
                            }
                        } else {
                            ToastUtil.showWarning(MyTopicCommentActivity.this, entity.getMessage());
                        }
                    }
                });
    }


    /**
     * Tells the server that the message with this id has been read; a successful response changes
     * nothing on screen.
     */
    public void getReadMessage(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        OkHttpUtils
                .get()
                .params(map)
                .tag("读取消息")
                .url(Address.MESSAGE_READ)
                .build()
                .execute(new PublicCallBack<PublicEntity>(MyTopicCommentActivity.this) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        // A failed read request switches the whole screen to the error state,
                        // covering the list that already loaded.
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int i) {
                        entity.isSuccess();
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        messageList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getMessage(userId, page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page number is advanced before the request, and getMessage appends the new page to
        // the rows already shown.
        page++;
        getMessage(userId, page);
    }
}
