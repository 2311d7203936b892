/*
 * Runs a group chat screen: it loads paged message history from one of two server endpoints, shows
 * the group's newest notice, and sends text messages. initData must run first because it reads the
 * group id, type and mute state from the intent and creates the list and adapter that the network
 * callbacks fill. The group id told, type and currentPage are shared by every request. Pulling
 * down asks for the next older page and puts it above the shown messages. Loading more, a
 * successful send or a "finsh" event resets to page 1 and replaces the list.
 */
package com.selvobex.version2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvobex.aversion3.mine.FamilyManageActivity;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.ChatMessageEntity;
import com.selvobex.entity.ChatMessageWrrapper;
import com.selvobex.entity.CommEntity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicBooleanEntity;
import com.selvobex.entity.PublicBooleanEntityCallback;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.expert.VideoPlayActivity;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.BookCourseDetailsActivity;
import com.selvobex.shiyou.BookDetailsActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.GroupChatAdapter;
import com.selvobex.version2.utils.EditUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupChatActivity extends BaseActivity  {


    @BindView(R.id.meassageListview)
    RecyclerView meassageListview;
    @BindView(R.id.public_head_back)
    ImageView public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.public_head_right)
    LinearLayout public_head_right;

    @BindView(R.id.number)
    TextView number_tv;

    /**
     * Stays -1 until initData reads the stored id; each message's sender id is compared with it to
     * mark the user's own messages.
     */
    private int userId = -1;
    /**
     * told is the group id, sent as toId for messages and as categoryId for notices; number starts
     * from the intent and is moved up or down by one by "add" and "delete" events.
     */
    private int told, number;
    /**
     * 1-based page of history; pull-down raises it before a request, and a failed request lowers
     * it by one again, but never below 1.
     */
    private int currentPage = 1;
    @BindView(R.id.send_message_btn)
    TextView send_message_btn;

    @BindView(R.id.send_message_edit)
    EditText send_message_edit;


    /**
     * Each fetched page is inserted at index 0, so a later, older page sits above the messages
     * already shown.
     */
    private List<ChatMessageEntity> chatMessageList;
    private GroupChatAdapter chatMessagrAdapter;
    /**
     * Selects the endpoints: 1 uses the home URLs and 2 the company URLs; with any other value the
     * screen sends no list or send requests.
     */
    private int type;
    /**
     * isHeadman 1 routes the right header button to the family management screen; isSpeak 2
     * relabels the send button and makes taps on it do nothing.
     */
    private int isHeadman, isSpeak;
    /**
     * Detail text of the notice handed to the details screen; stays null until a notice supplies
     * it.
     */
    private String html;

    @BindView(R.id.group_notice_lin)
    LinearLayout group_notice_lin;
    @BindView(R.id.group_notice)
    TextView group_notice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int initContentView() {
        return R.layout.activity_group_chat;
    }

    @Override
    protected void initData() {
        // The stored value is cast to int, so it must have been saved as an Integer; -1 is the
        // fallback when nothing is stored.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        isHeadman = getIntent().getIntExtra("isHeadman", 0);
        told = getIntent().getIntExtra("told", 0);
        type = getIntent().getIntExtra("type", 0);
        isSpeak = getIntent().getIntExtra("isSpeak", 0);
        number = getIntent().getIntExtra("number", 0);
        String name = getIntent().getStringExtra("name");
        // A muted member gets the muted label in place of the send label on the same button.
        if (isSpeak == 2) {
            send_message_btn.setText("禁言");
        } else {
            send_message_btn.setText("发送");
        }
        public_head_title.setText(name);
        // The list and adapter must exist before the first getChatMessage call below, because its
        // callback clears and fills this same list.
        chatMessageList = new ArrayList<>();
        chatMessagrAdapter = new GroupChatAdapter(this, chatMessageList);
        meassageListview.setLayoutManager(new LinearLayoutManager(this));
        meassageListview.setAdapter(chatMessagrAdapter);


        // 刷新样式初始化
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        // 下拉加载更早的一页
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Raised before the request; getChatMessage lowers it again if the request fails
                // or the server reports no success.
                currentPage++;
                if (type == 1) {
                    getChatMessage(Address.HOME_GROUP_SIXIN_LIST_HOME, told + "");
                } else if (type == 2) {
                    getChatMessage(Address.HOME_GROUP_SIXIN_LIST_COMPANY, told + "");
                }

            }
        });
        // 上拉重新加载第一页
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page 1 makes the response replace the whole list, not prepend to it.
                currentPage = 1;
                if (type == 1) {
                    getChatMessage(Address.HOME_GROUP_SIXIN_LIST_HOME, told + "");
                } else if (type == 2) {
                    getChatMessage(Address.HOME_GROUP_SIXIN_LIST_COMPANY, told + "");
                }
            }
        });


        // Initial load of page 1; a type other than 1 or 2 leaves the list empty.
        if (type == 1) {
            getChatMessage(Address.HOME_GROUP_SIXIN_LIST_HOME, told + "");
        } else if (type == 2) {
            getChatMessage(Address.HOME_GROUP_SIXIN_LIST_COMPANY, told + "");
        }

        getNotice();
        // EventBus throws when one subscriber registers twice, so the check keeps a repeated call
        // from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * String events: "finish" closes the screen, "add" and "delete" change number by one, "finsh"
     * reloads page 1 and the notice, and any other string is ignored.
     */
    @Subscribe
    public void onEvent(String s) {
        if (s.equals("finish")) {
            finish();
        } else if (s.equals("add")) {
            number++;
            LogUtils.e("aaaaaaa", number + "");
        } else if (s.equals("delete")) {
            number--;
            LogUtils.e("aaaaaaa", number + "");
        } else if (s.equals("finsh")) {
            currentPage = 1;
            if (type == 1) {
                getChatMessage(Address.HOME_GROUP_SIXIN_LIST_HOME, told + "");
            } else if (type == 2) {
                getChatMessage(Address.HOME_GROUP_SIXIN_LIST_COMPANY, told + "");
            }
            getNotice();
        }
    }


    /**
     * Fetches the group's notices and shows only the first one. An empty or null list hides the
     * notice bar, and a null entity leaves the bar as it was.
     */
    private void getNotice() {
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", told + "");
        OkHttpUtils.get()
                .params(map)
                .url(Address.HOME_GROUP_SHE_GROUP_NOTICE)
                .tag("公告列表")
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.getEntity() != null) {
                            List<EntityPublic> entitys = response.getEntity().getDataList();
                            if (entitys != null && entitys.size() > 0) {
                                group_notice_lin.setVisibility(View.VISIBLE);
                                // Content is split on "-m-". With one part, the whole content is
                                // shown and kept as html. With two or more parts, the second part
                                // is shown. With four or more, the fourth part also becomes html.
                                // For example, "a-m-b-m-c-m-d" shows "b" with html "d", while
                                // "a-m-b" shows "b" and leaves html unchanged.
                                String[] strs = entitys.get(0).getContent().split("-m-");
                                if (strs != null && strs.length == 1) {
                                    group_notice.setText("公告:" + entitys.get(0).getContent());
                                    html = entitys.get(0).getContent();
                                }
                                if (strs != null && strs.length >= 2) {
                                    group_notice.setText("公告:" + strs[1]);
                                }
                                if (strs != null && strs.length >= 4) {
                                    html = strs[3];
                                }
                            } else {
                                group_notice_lin.setVisibility(View.GONE);
                            }

                        }

                    }
                });
    }

    /**
     * Requests page currentPage of the group's messages from url. Callers set currentPage first
     * because it is read when the request is built. Both refresh indicators are finished on every
     * outcome.
     */
    public void getChatMessage(final String url, String toId) {
        OkHttpUtils.get()
                .tag("聊天信息")
                .url(url)
                .addParams("toId", toId)
                .addParams("page.currentPage", String.valueOf(currentPage))
                .build()
                .execute(new PublicCallBack<CommEntity<ChatMessageWrrapper>>(null) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Undo the pull-down increment so the next pull retries the same page;
                        // page 1 is never lowered.
                        if (currentPage != 1) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onResponse(CommEntity<ChatMessageWrrapper> response, int id) {
                        if (response.isSuccess()) {
                            ChatMessageWrrapper messageWrapper = response.getEntity();
                            List<ChatMessageEntity> dataList = messageWrapper.getDataList();
                            // A successful reply with no data leaves the list and currentPage as
                            // they are.
                            if (null != dataList && dataList.size() > 0) {
                                // Page 1 replaces the list and scrolls to its last item, e.g. 20
                                // messages scroll to index 19, the bottom of the chat.
                                if (currentPage == 1) {
                                    chatMessageList.clear();
                                    List<ChatMessageEntity> newList = dealChatData(dataList);
                                    chatMessageList.addAll(0, newList);
                                    chatMessagrAdapter.notifyDataSetChanged();
                                    meassageListview.scrollToPosition(newList.size() - 1);
                                } else {
                                    List<ChatMessageEntity> newList = dealChatData(dataList);
                                    chatMessageList.addAll(0, newList);
                                    chatMessagrAdapter.notifyDataSetChanged();
                                    // The cast holds because initData installs a
                                    // LinearLayoutManager.
                                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) meassageListview.getLayoutManager();
                                    linearLayoutManager.scrollToPositionWithOffset(newList.size(), 0);
                                }
                            }
                            PageEntity page = messageWrapper.getPage();
                            if (page != null) {
                                // Pull-down is disabled only when the list holds exactly the
                                // server's total count; any other count enables it again.
                                if (page.getTotalResultSize() == chatMessageList.size()) {
                                    refreshLayout.setEnableRefresh(false);
                                } else {
                                    refreshLayout.setEnableRefresh(true);
                                }
                            }
                        } else {
                            // Same rollback as in onError, for a reply the server marks
                            // unsuccessful.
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
     * Posts content from userId to the group. On success it clears the list and input and reloads
     * page 1, so the sent message shows up from the server's copy. cancelLoading runs on every
     * outcome to close the dialog opened in onClick.
     */
    private void sendMessage(String url, int userId, String toId, String content) {
        OkHttpUtils.get()
                .url(url)
                .tag("发送信息")
                .addParams("fromId", String.valueOf(userId))
                .addParams("toId", toId)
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
                        if (response.isSuccess()) {
                            // The list is emptied before the reload starts; if that reload returns
                            // no data, the list stays empty.
                            chatMessageList.clear();
                            chatMessagrAdapter.notifyDataSetChanged();
                            send_message_edit.setText("");
                            currentPage = 1;
                            if (type == 1) {
                                getChatMessage(Address.HOME_GROUP_SIXIN_LIST_HOME, told + "");
                            } else if (type == 2) {
                                getChatMessage(Address.HOME_GROUP_SIXIN_LIST_COMPANY, told + "");
                            }
                        }
                        cancelLoading();
                    }
                });
    }

    /**
     * The activity itself handles clicks for all four views; onClick tells them apart by id.
     */
    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(this);
        send_message_btn.setOnClickListener(this);
        public_head_right.setOnClickListener(this);
        group_notice_lin.setOnClickListener(this);
    }


    // 标记自己发送的消息
    private List<ChatMessageEntity> dealChatData(List<ChatMessageEntity> dataList) {
        ChatMessageEntity chatMessageEntity;
        for (int i = 0; i < dataList.size(); i++) {
            chatMessageEntity = dataList.get(i);
            if (chatMessageEntity.getFromId() == userId) {
                chatMessageEntity.setFromSelef(true);
            }
        }
        return dataList;
    }


    @Override
    protected void onDataReload() {

    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs before the id switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.group_notice_lin:
                Bundle bundle0 = new Bundle();
                bundle0.putString("title", "公告");
                // html can be null here if no notice has loaded, or if the notice content had two
                // or three parts.
                bundle0.putString("content", html);
                openActivity(GroupDetailsActivity.class, bundle0);
                break;
            case R.id.public_head_back:
                finish();
                break;
            case R.id.public_head_right:
                Bundle bundle = new Bundle();
                bundle.putInt("isHeadman", isHeadman);
                bundle.putInt("told", told);
                bundle.putInt("type", type);
                // Both management screens receive the same bundle; only isHeadman 1 picks the
                // family one.
                if (isHeadman == 1) {
                    openActivity(FamilyManageActivity.class, bundle);
                } else {
                    openActivity(GroupManageActivity.class, bundle);
                }
                break;
            case R.id.send_message_btn:
                // A muted member's tap is dropped without any message.
                if (isSpeak == 2) {
                    return;
                }
                // The text is trimmed, so whitespace-only input counts as empty.
                String text = send_message_edit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showError(this, "您还没有输入内容");
                    return;
                }
                if (EditUtil.containsEmoji(text)) {
                    ToastUtil.showWarning(this, "不能发送Emoji表情");
                    return;
                }
                // This is paired with cancelLoading in the sendMessage callbacks.
                showLoading();
                if (type == 1) {
                    sendMessage(Address.HOME_GROUP_SEND_SIXIN_LIST_HOME, userId, told + "", text);
                } else if (type == 2) {
                    sendMessage(Address.HOME_GROUP_SEND_SIXIN_LIST_COMPANY, userId, told + "", text);
                }
                break;
        }
    }


    //    点击聊天界面的来源
    public void sourceIsDel(String sourceType, String sourceId, String[] strs) {
        OkHttpUtils.get()
                .url(Address.HOME_GROUP_SOURCE_ISDEL)
                .tag("分享资源是否存在")
                .addParams("sourceType", sourceType)
                .addParams("sourceId", sourceId)
                .build()
                .execute(new PublicBooleanEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicBooleanEntity response, int id) {
                        if (response.isSuccess()) {
                            if (response.getEntity()) {
                                Intent intent = null;
                                Bundle bundle = new Bundle();
                                if (sourceType.equals("BOOK")) {
                                    if (strs != null && strs.length >= 6) {
                                        // Extras keys differ per screen: books use ebookId, audio
                                        // and course use courseId as int, topics topicId and
                                        // videos id as strings.
                                        bundle.putInt("ebookId", Integer.parseInt(sourceId));
                                        intent = new Intent(GroupChatActivity.this, BookDetailsActivity.class);
                                    }

                                } else if (sourceType.equals("QQBOOK")) {
                                    if (strs != null && strs.length >= 6) {
                                        bundle.putInt("ebookId", Integer.parseInt(sourceId));
                                        bundle.putBoolean("ebookisList", true);
                                        intent = new Intent(GroupChatActivity.this, BookTencentDetailsActivity.class);
                                    }

                                } else if (sourceType.equals("AUDIO")) {
                                    if (strs != null && strs.length >= 6) {
                                        bundle.putInt("courseId", Integer.parseInt(sourceId));
                                        intent = new Intent(GroupChatActivity.this, BookHearMainActivity.class);
                                    }

                                } else if (sourceType.equals("COURSE")) {
                                    if (strs != null && strs.length >= 6) {
                                        bundle.putInt("courseId", Integer.parseInt(sourceId));
                                        intent = new Intent(GroupChatActivity.this, BookCourseDetailsActivity.class);
                                    }

                                } else if (sourceType.equals("TOPIC")) {
                                    if (strs != null && strs.length >= 6) {
                                        bundle.putString("topicId", sourceId);
                                        intent = new Intent(GroupChatActivity.this, PostMainActivity.class);
                                    }

                                } else if (sourceType.equals("SHORTVIDEO")) {
                                    if (strs != null && strs.length >= 6) {
                                        bundle.putString("id", sourceId);
                                        // Short videos also get expertId and status set to 0.
                                        bundle.putInt("expertId", 0);
                                        bundle.putInt("status", 0);
                                        intent = new Intent(GroupChatActivity.this, VideoPlayActivity.class);
                                    }

                                } else if (sourceType.equals("VIDEO")) {
                                    if (strs != null && strs.length >= 6) {
                                        bundle.putString("id", sourceId);
                                        intent = new Intent(GroupChatActivity.this, VideoDetailsActivity.class);
                                    }

                                }
                                // intent stays null for an unlisted type or a short strs, and then
                                // nothing opens.
                                if (intent != null) {
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            } else {
                                ToastUtil.showWarning(GroupChatActivity.this, "该资源已删除");
                            }
                        } else {
                            ToastUtil.showError(GroupChatActivity.this, "数据访问错误");
                        }
                        cancelLoading();
                    }
                });
    }
}
