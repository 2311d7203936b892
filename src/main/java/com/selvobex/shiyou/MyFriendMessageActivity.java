/*
 * Lists incoming friend requests, group letters or group invitations, chosen by the "type" extra,
 * and lets the user accept or decline each one. initData reads the extra and userId, then
 * getMessage fetches one page of MESSAGELIST with a numeric type code mapped from the extra. Each
 * non-empty page is appended to messageList and a new adapter is bound to it. The row's two child
 * buttons call setFriendAccept or setGroupMessage, and a successful answer clears messageList and
 * fetches the current page again. Refresh resets page to 1, load-more advances it, and because
 * page is shared, a later refetch reloads the page last loaded.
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
import com.selvobex.adapter.MyCommunityFriendAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.TimeMD5Utils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//好友及小组的申请、邀请消息
public class MyFriendMessageActivity extends BaseActivity {
    private TextView title;
    private LinearLayout back;
    private RecyclerView courseRec;
    private MyCommunityFriendAdapter adapter;
    private List<EntityPublic> messageList = new ArrayList<>();
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * The current page starts at 1; onRefresh resets it, onLoadMore increments it, and the accept
     * and decline handlers fetch again whatever page it holds.
     */
    private int page = 1;
    private int userId;
    /**
     * This holds the "type" extra, which is "friend", "groupLetter" or "groupInvitation"; any
     * other value leaves the title unset and sends no type parameter.
     */
    private String type;

    @Override
    protected void initData() {
        // This must run before the title switch and getMessage, because both call type.equals and
        // so need type to be set.
        getMessageIntent();
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        title = findViewById(R.id.public_head_title);
        if (type.equals("friend")) {
            title.setText(R.string.my_friend_letter);
        } else if (type.equals("groupLetter")) {
            title.setText(R.string.my_group_letter);
        } else if (type.equals("groupInvitation")) {
            title.setText(R.string.my_group_Invitation);
        }
        back = findViewById(R.id.public_head_back);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        courseRec = findViewById(R.id.collection_rec);
        showStateLoading(swipeToLoadLayout);
        getMessage(userId, page);
    }

    private void getMessageIntent() {
        Bundle extras = getIntent().getExtras();
        type = extras.getString("type");
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
        // The activity itself receives the refresh and load-more callbacks, which reach onRefresh
        // and onLoadMore below.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onDataReload() {
        getMessage(userId, page);
    }

    /**
     * toId is the receiver, which here is always the stored userId; the page argument shadows the
     * field and is the value the callback compares with totalPageSize.
     */
    public void getMessage(int toId, int page) {
        Map<String, String> params = new HashMap<>();
        //接收人id
        params.put("toId", String.valueOf(toId));
        // The extra is mapped to a server type code: friend sends 2, groupLetter sends 8 and
        // groupInvitation sends 3.
        if (type.equals("friend")) {
            params.put("type", String.valueOf(2));
        } else if (type.equals("groupLetter")) {
            params.put("type", String.valueOf(8));
        } else if (type.equals("groupInvitation")) {
            params.put("type", String.valueOf(3));
        }
        params.put("page.currentPage", String.valueOf(page));
        OkHttpUtils.get().params(params).tag("好友或小组-邀请-申请").url(Address.MESSAGELIST).build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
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
                        // For example, with totalPageSize 3, pages 1 and 2 keep load-more enabled
                        // and page 3 disables it, so paging stops at the last page.
                        if (page >= totalPageSize) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        } else {
                            swipeToLoadLayout.setLoadMoreEnabled(true);
                        }
                        if (response.getEntity().getDataList() != null) {
                            List<EntityPublic> dataList = response.getEntity().getDataList();
                            if (dataList.size() != 0) {
                                // Pages accumulate here; onRefresh and the accept and decline
                                // handlers clear messageList before fetching again, but load-more
                                // does not, so page 2 is added after page 1.
                                messageList.addAll(dataList);
                                courseRec.setLayoutManager(new LinearLayoutManager(MyFriendMessageActivity.this));
                                courseRec.setNestedScrollingEnabled(false);
                                // A new adapter is built over the whole accumulated list on every
                                // page, and this also binds the child-click listener again.
                                adapter = new MyCommunityFriendAdapter(R.layout.item_my_community, MyFriendMessageActivity.this, messageList);
                                courseRec.setAdapter(adapter);
                                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        // fid is the sender of the message and becomes fromId in
                                        // both group calls.
                                        int fid = messageList.get(position).getFromId();
                                        switch (view.getId()) {
                                            //拒绝
                                            case R.id.type:
                                                // Decline sends status 2 for a friend request, and
                                                // operateType 5 for a group letter or invitation.
                                                if (type.equals("friend")) {
                                                    setFriendAccept(messageList.get(position).getFromId(), userId, 2);
                                                } else if (type.equals("groupLetter")) {
                                                    //私信id
                                                    int msgId = messageList.get(position).getId();
                                                    int msgType = Integer.parseInt(messageList.get(position).getType());
                                                    //linkid为小组的id
                                                    int linkId = Integer.valueOf(messageList.get(position).getLingId());
                                                    // The arguments are the sender as fromId, the
                                                    // current user as toId, the message id, the group id
                                                    // taken from lingId, the message's own type, and 5
                                                    // for decline.
                                                    setGroupMessage(fid, userId, msgId, linkId, msgType, 5);
                                                } else if (type.equals("groupInvitation")) {
                                                    int msgId = messageList.get(position).getId();
                                                    int msgType = Integer.parseInt(messageList.get(position).getType());
                                                    int linkId = Integer.valueOf(messageList.get(position).getLingId());
                                                    setGroupMessage(fid, userId, msgId, linkId, msgType, 5);
                                                }
                                                break;
                                            //同意
                                            case R.id.typeYes:
                                                //同意成为好友
                                                if (type.equals("friend")) {
                                                    setFriendAccept(messageList.get(position).getFromId(), userId, 1);
                                                } else if (type.equals("groupLetter")) {
                                                    //私信id
                                                    int msgId = messageList.get(position).getId();
                                                    int msgType = Integer.parseInt(messageList.get(position).getType());
                                                    //linkid为小组的id
                                                    int linkId = Integer.valueOf(messageList.get(position).getLingId());
                                                    setGroupMessage(fid, userId, msgId, linkId, msgType, 4);
                                                } else if (type.equals("groupInvitation")) {
                                                    int msgId = messageList.get(position).getId();
                                                    int msgType = Integer.parseInt(messageList.get(position).getType());
                                                    int linkId = Integer.valueOf(messageList.get(position).getLingId());
                                                    setGroupMessage(fid, userId, msgId, linkId, msgType, 4);
                                                }
                                                break;
                                        }
                                    }
                                });
                            } else {
                                // An empty page shows the empty state even when earlier pages are
                                // already held in messageList.
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                    } else {
                        ToastUtil.showWarning(MyFriendMessageActivity.this, response.getMessage());
                    }
                }
            }
        });
    }

    //同意或拒绝加为好友
    public void setFriendAccept(int fromId, int toId, int status) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fromId", String.valueOf(fromId));
        params.put("toId", String.valueOf(toId));
        // status comes from the child-click handler, with 1 for accept and 2 for decline.
        params.put("status", String.valueOf(status));
        // The loading dialog opened here is closed in both the error and the response callbacks.
        showLoading();
        OkHttpUtils.get().params(params).tag("同意或拒绝加为好友").url(Address.FEIEND_ACCEPT).build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                if (response.isSuccess()) {
                    // On success the list is emptied and the current page fetched again so the
                    // handled message shows its new state; the server message is shown as a toast
                    // whether or not the call succeeded.
                    messageList.clear();
                    getMessage(userId, page);
                }
                ToastUtil.showWarning(MyFriendMessageActivity.this, response.getMessage());
            }
        });
    }

    //同意或拒绝加入小组
    public void setGroupMessage(int fromId, int toId, int msgId, int linkId, int msgType, int operateType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fromId", String.valueOf(fromId));
        params.put("toId", String.valueOf(toId));
        params.put("msgId", String.valueOf(msgId));
        params.put("linkId", String.valueOf(linkId));
        params.put("msgType", String.valueOf(msgType));
        params.put("operateType", String.valueOf(operateType));
        //sign
        String sign = TimeMD5Utils.timeMD5();
        params.put("sign", sign);
        showLoading();
        OkHttpUtils.get().params(params).tag("同意拒绝加入小组").url(Address.MEMBER_DOJIN).build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                // This follows the same pattern as the friend call: clear, fetch the current page
                // again, then show the server message.
                if (response.isSuccess()) {
                    messageList.clear();
                    getMessage(userId, page);
                }
                ToastUtil.showWarning(MyFriendMessageActivity.this, response.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh starts over at page 1 and empties the list, so the first page is not appended
        // after stale rows.
        page = 1;
        messageList.clear();
        getMessage(userId, page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // page is advanced before the request, and load-more is only enabled while the previous
        // page was below totalPageSize.
        page++;
        getMessage(userId, page);
    }

    @Override
    protected int initContentView() {
        // This screen reuses the collection layout, which provides the collection_rec and
        // swipeToLoadLayout ids used above.
        return R.layout.act_my_collection;
    }
}
