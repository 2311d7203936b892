/*
 * Shows and sends private messages between the stored user and the user whose id arrives as the
 * "id" intent extra. getChatMessage loads one page of history per call, using the shared
 * currentPage counter. Page 1 replaces the list and scrolls to its last item, while later pages
 * are inserted at the top. Pulling down advances currentPage to fetch further history, loading
 * more resets it to 1, and a failed request steps the counter back. sendMessage posts the typed
 * text and, on success, clears the list and reloads page 1.
 */
package com.selvobex.version2.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.ChatMessageEntity;
import com.selvobex.entity.ChatMessageWrrapper;
import com.selvobex.entity.CommEntity;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.MineSelfAdapter;
import com.selvobex.version2.utils.EditUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MineSelfActivity extends BaseActivity {


    private LinearLayout backLayout;
    private TextView titleTextView;
    private EditText editText;
    private RecyclerView meassageListview;
    private TextView message_btn;

    private List<ChatMessageEntity> chatMessageList;
    private MineSelfAdapter chatMessagrAdapter;
    private SmartRefreshLayout refreshLayout;
    private String toUserId;
    /**
     * Taken from preferences, where -1 is the default. dealChatData compares message senders
     * against it.
     */
    private int userId = -1;
    /**
     * Shared by the gesture listeners and the request callbacks. It is read when getChatMessage
     * builds its query, so it must be set before each call.
     */
    private int currentPage = 1;

    @Override
    protected int initContentView() {
        return R.layout.v2_activity_mineself;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {


        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        toUserId = getIntent().getStringExtra("id");


        backLayout = (LinearLayout) findViewById(R.id.public_head_back);

        titleTextView = (TextView) findViewById(R.id.public_head_title);
        titleTextView.setText("我的私信");

        editText = (EditText) findViewById(R.id.send_message_edit);

        meassageListview = (RecyclerView) findViewById(R.id.meassageListview);

        message_btn = (TextView) findViewById(R.id.send_message_btn);

        // The adapter is given this same list. The callbacks change it in place and then call
        // notifyDataSetChanged.
        chatMessageList = new ArrayList<>();


        chatMessagrAdapter = new MineSelfAdapter(this, chatMessageList);
        meassageListview.setLayoutManager(new LinearLayoutManager(this));

        meassageListview.setAdapter(chatMessagrAdapter);


        // The first load always asks for page 1, which takes the replace-and-scroll branch in the
        // response.
        currentPage = 1;
        //请求聊天记录
        getChatMessage(toUserId, userId);


        //刷新回调

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        refreshLayout.setEnableHeaderTranslationContent(true);

        refreshLayout.setRefreshHeader(new MaterialHeader(this));

        // The pull-down gesture moves to the next page. That page's messages are then inserted
        // above the ones already shown.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //加载更多
                currentPage++;

                getChatMessage(toUserId, userId);
            }
        });


        // Loading more restarts from page 1, which clears and reloads the whole list.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //刷新
                currentPage = 1;
                getChatMessage(toUserId, userId);
            }
        });

    }





    @Override
    protected void addListener() {
        // Input is checked before anything is sent. Trimmed empty text shows an error, and text
        // with emoji shows a warning. Otherwise the loading dialog opens and is closed in
        // sendMessage's callbacks.
        message_btn.setOnClickListener(view -> {
            String content = editText.getText().toString().trim();

            if (TextUtils.isEmpty(content)) {
                ToastUtil.showError(this, "您还没有输入内容");
                return;
            }


            if (EditUtil.containsEmoji(content)) {
                ToastUtil.showWarning(this, "不能发送Emoji表情");
                return;
            }

            showLoading();
            sendMessage(userId, toUserId, content);

        });


        backLayout.setOnClickListener(this);

    }

    /**
     * 发送私信
     *
     * @param userId
     * @param toUserId
     * @param content
     */

    private void sendMessage(int userId, String toUserId, String content) {
        Log.e("--main--", content);
        Log.e("--main--", "长度：" + content.length());
        // The sender id, recipient id and content go to MINESELF as query parameters.
        OkHttpUtils
                .get()
                .url(Address.MINESELF)
                .addParams("fromId", String.valueOf(userId))
                .addParams("toId", toUserId)
                .addParams("content", content)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();

                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        Log.e("--main--", new Gson().toJson(response));
                        // After a successful send, the list is cleared and the adapter notified
                        // before page 1 is reloaded, so the old pages are not shown in the
                        // meantime. A failed response only closes the loading dialog, and the text
                        // stays in the box.
                        if (response.isSuccess()) {

                            //重新刷新
                            chatMessageList.clear();
                            chatMessagrAdapter.notifyDataSetChanged();
                            editText.setText("");

                            currentPage = 1;
                            getChatMessage(toUserId, userId);
                        }

                        cancelLoading();
                    }
                });

    }


    /**
     * 获取聊天记录
     *
     * @param toId
     * @param fromId
     */

    public void getChatMessage(String toId, int fromId) {
        OkHttpUtils
                .get()
                .url(Address.GETCHATMESSAGE)
                .addParams("toId", toId)
                .addParams("fromId", String.valueOf(fromId))
                .addParams("page.currentPage", String.valueOf(currentPage))
                .build()
                .execute(new PublicCallBack<CommEntity<ChatMessageWrrapper>>(null) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();


                        // The page step is undone so the next pull asks for the same page again.
                        // For example, a pull from page 1 sets 2, and a failure brings it back to
                        // 1. Page 1 itself is never decremented.
                        if (currentPage != 1) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onResponse(CommEntity<ChatMessageWrrapper> response, int id) {
                        if (response.isSuccess()) {

                            ChatMessageWrrapper entity = response.getEntity();
                            List<ChatMessageEntity> dataList = entity.getDataList();

                            // A null or empty page leaves the list unchanged, but the page totals
                            // below are still checked.
                            if (dataList != null && dataList.size() > 0) {

                                if (currentPage == 1) {
                                    chatMessageList.clear();
                                    List<ChatMessageEntity> datas = dealChatData(dataList);

                                    // On page 1 the list was just cleared, so inserting at index 0
                                    // makes the new page the whole list. The scroll then moves to
                                    // its last item.
                                    chatMessageList.addAll(0, datas);
                                    chatMessagrAdapter.notifyDataSetChanged();

                                    meassageListview.scrollToPosition(datas.size() - 1);
                                } else {
                                    List<ChatMessageEntity> datas = dealChatData(dataList);

                                    chatMessageList.addAll(0, datas);
                                    chatMessagrAdapter.notifyDataSetChanged();

                                    LinearLayoutManager layoutManager = (LinearLayoutManager) meassageListview.getLayoutManager();
                                    // Keeps the previously top item in view after the insert. For
                                    // example, with 20 messages shown and 10 inserted above them,
                                    // the old first item is now at index 10, and scrolling there
                                    // with offset 0 keeps it at the top.
                                    layoutManager.scrollToPositionWithOffset(datas.size(), 0);

                                }
                            }

                            PageEntity page = entity.getPage();
                            if (page != null) {
                                //刷新

                                if (page.getTotalResultSize() == chatMessageList.size()) {
                                    //不刷新了
                                    refreshLayout.setEnableRefresh(false);
                                } else {
                                    refreshLayout.setEnableRefresh(true);
                                }

                            }


                        } else {

                            // A failed response steps back the page counter the same way onError
                            // does.
                            if (currentPage != 1) {
                                currentPage--;
                            }
                        }

                        // Both indicators are finished because either gesture may have started
                        // this request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });

    }


    /**
     * 处理聊天数据
     *
     * @param dataList
     * @return
     */

    private List<ChatMessageEntity> dealChatData(List<ChatMessageEntity> dataList) {
        // Marks each message whose sender id equals the current user as sent by this user. Other
        // entries are left as they came. The same list object is returned, with its entries
        // changed in place.
        for (int i = 0; i < dataList.size(); i++) {
            ChatMessageEntity entity = dataList.get(i);
            int fromId = entity.getFromId();//发送者用户id

            if (fromId == userId) {
                entity.setFromSelef(true);
            }
        }
        return dataList;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.public_head_back) {
            finish();
        }
    }
}
