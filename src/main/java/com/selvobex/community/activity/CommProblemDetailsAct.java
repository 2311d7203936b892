/*
 * Shows one community question passed in through the intent, lists its replies page by page, and
 * lets a signed-in user reply, follow or unfollow the question, and vote on a reply. initData
 * reads the intent extra, fills the header views and requests the first page, while addListener
 * wires the swipe layout, the follow button and the send action of the input box. Every server
 * call is an OkHttpUtils GET whose callback updates the views, and replayList, page and
 * notFollowed are shared between those callbacks and the listeners. Refresh, reload and a
 * successful reply each clear the list and restart at page 1, while load-more increments page and
 * appends.
 */
package com.selvobex.community.activity;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.CommProblemDetailsAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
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
 * 社区问题详情
 */
public class CommProblemDetailsAct extends BaseActivity {

    // 标题
    private TextView publicTitle;
    private TextView title;
    // 返回
    private LinearLayout back;
    // 名称 时间 浏览量,内容，
    private TextView name, time, lookNum, content;
    // 关注
    private TextView follow;
    private RecyclerView recList;
    private CommProblemDetailsAdapter adapter;
    /**
     * Replies accumulated across every page loaded so far; getReplyList appends to it and each
     * adapter is built over this same list, so clearing it empties what the adapter holds.
     */
    private List<EntityPublic> replayList = new ArrayList<>();
    /**
     * The question read from the "listEntity" extra; its id, title, author and focus flag fill the
     * header and drive the follow button.
     */
    private EntityPublic listEntity;
    /**
     * Stored user id, or -1 when none is saved; the send handler and the vote handler treat -1 as
     * not signed in.
     */
    private int userId;
    private TextView problemNum; // 问题个数
    private EditText assesst_add;
    /**
     * Id of the question, copied from listEntity and sent as sugId with every reply request.
     */
    private int sugId;
    /**
     * 1-based page number sent as page.currentPage; it is compared with the server's totalPageSize
     * to decide whether load-more stays enabled.
     */
    private int page = 1;
    private boolean notFollowed;
    /**
     * This activity is registered as its refresh and load-more listener, so pulling down calls
     * onRefresh and pulling up calls onLoadMore below.
     */
    private SwipeToLoadLayout swipeToLoadLayout;

    @Override
    protected int initContentView() {
        return R.layout.act_comm_pro_details;
    }

    public void getMessage() {
        // Requires the intent to carry extras holding a Serializable EntityPublic under
        // "listEntity"; without extras getExtras() returns null and this line throws a
        // NullPointerException.
        listEntity = (EntityPublic) getIntent().getExtras().getSerializable("listEntity");
        sugId = listEntity.getId();
    }

    @Override
    protected void initData() {
        // Must run first, because listEntity and sugId are read by the header setup and the first
        // request below.
        getMessage();
        // The cast to int expects the saved value to be an Integer; -1 is returned when no id was
        // ever stored.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        publicTitle = ((TextView) findViewById(R.id.public_head_title));
        publicTitle.setText(R.string.answer_details);
        back = findViewById(R.id.public_head_back);
        title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        content = findViewById(R.id.content);
        time = findViewById(R.id.time);
        lookNum = findViewById(R.id.look);
        follow = findViewById(R.id.follow);
        recList = findViewById(R.id.recList);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        problemNum = findViewById(R.id.problemNum);
        assesst_add = findViewById(R.id.assesst_add);

        title.setText(listEntity.getTitle());
        name.setText("作者：" + listEntity.getCusShowName());
        content.setText(listEntity.getContent());
        time.setText(listEntity.getUpdatetime());
        // Concatenating with "" makes the argument a String, so setText(CharSequence) is chosen;
        // passing the bare int would call setText(int) and look it up as a resource id.
        lookNum.setText(listEntity.getPraiseNumber() + "");
        // Authors viewing their own question get no follow button.
        if (listEntity.getCusId() == userId) {
            follow.setVisibility(View.GONE);
        } else {
            follow.setVisibility(View.VISIBLE);
        }
        // notFollowed is true when the next tap should add a follow. A focused value of 0 means the
        // user is not following yet.
        if (listEntity.getFocused() == 0) {
            follow.setText("关注");
            notFollowed = true;
        } else {
            follow.setText("已关注");
            notFollowed = false;
        }
        // The loading state covers the list until the first response, whose callback calls
        // showStateContent or showStateError.
        showStateLoading(recList);
        getReplyList(sugId, userId, page);
    }

    @Override
    protected void addListener() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        back.setOnClickListener((View v) -> finish());
        follow.setOnClickListener(v -> {
            // The tap either follows or unfollows. notFollowed is flipped only after the server
            // reports success.
            if (notFollowed) {
                getAddFocus(listEntity.getId(), userId);
            } else {
                getDeleteFocus(listEntity.getId(), userId);
            }
        });
        // Send action with a single-line text input, so the keyboard offers a send key and Enter
        // produces an editor action instead of a newline.
        assesst_add.setImeOptions(EditorInfo.IME_ACTION_SEND);
        assesst_add.setInputType(InputType.TYPE_CLASS_TEXT);
        assesst_add.setSingleLine(true);
        assesst_add.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // -1 means no stored user id, so nothing is sent and the user is asked to sign in.
                if (userId != -1) {
                    // An action that arrives without a key event is handled here only when it is
                    // a send or done action.
                    if (event == null && actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_DONE) {
                        return false;
                    }
                    // The key's down and up both carry the action: only the down sends.
                    if ((event == null || KeyEvent.ACTION_DOWN == event.getAction()) && (actionId == EditorInfo.IME_ACTION_SEND
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                        // Trimmed so input holding only spaces counts as empty and is not sent.
                        String message = assesst_add.getText().toString().trim();
                        if (!TextUtils.isEmpty(message)) {
                            getAddReply(sugId, userId, message);
                        } else {
                            ToastUtil.showWarning(CommProblemDetailsAct.this, "请先添加评论");
                        }
                    }
                    // Null events and Enter events are consumed, so Enter does not go on to other
                    // handlers; any other key returns false.
                    return event == null || KeyEvent.KEYCODE_ENTER == event.getKeyCode();

                } else {
                    ToastUtil.showWarning(CommProblemDetailsAct.this, "请先登录");
                    return false;
                }
            }

        });
    }

    @Override
    protected void onDataReload() {
        // Same reset as onRefresh: clear the accumulated replies and fetch page 1 again.
        replayList.clear();
        page = 1;
        getReplyList(sugId, userId, page);
    }


    /**
     * 添加回复
     */
    public void getAddReply(int sugId, int userId, String replyContent) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("sugId", String.valueOf(sugId));
        // The reply text travels as a query parameter of a GET request.
        map.put("content", replyContent);
        showLoading();
        OkHttpUtils.get().params(map).url(Address.COLUMN_USG_ADDREPLY).build().execute(new PublicEntityCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                cancelLoading();
                Log.i("xiangyao", "onError: " + e.getMessage());

            }

            @Override
            public void onResponse(PublicEntity response, int i) {
                cancelLoading();
                if (!TextUtils.isEmpty(response.toString())) {
                    if (response.isSuccess()) {
                        // On success the whole list is reloaded from page 1, so the new reply and
                        // the updated count come from the server instead of being inserted
                        // locally.
                        replayList.clear();
                        page = 1;
                        getReplyList(sugId, userId, page);
                        // getCurrentFocus() can be null when no view holds focus, and then there
                        // is no window token to hide the keyboard from.
                        if (getCurrentFocus() != null) { // 隐藏键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        // Clearing the box after a success keeps the same text from being sent
                        // twice by another Enter.
                        assesst_add.setText("");
                        ToastUtil.showWarning(CommProblemDetailsAct.this, "回复成功");
                    } else {
                        ToastUtil.showWarning(CommProblemDetailsAct.this, "回复失败");
                    }
                }
            }
        });

    }

    /**
     * 查询社区必问广场评论列表
     */
    public void getReplyList(int sugId, int userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("sugId", String.valueOf(sugId));
        // The server pages by this nested parameter name; pages start at 1.
        map.put("page.currentPage", String.valueOf(page));
        OkHttpUtils.get().params(map).url(Address.COLUMN_USG_REPLYLIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                showStateError();
                Log.i("xiangyao", "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(PublicEntity response, int i) {
                showStateContent();
                // Either a refresh or a load-more may have started this request, so both
                // indicators are stopped.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (!TextUtils.isEmpty(response.toString())) {
                    if (response.isSuccess()) {
                        int totalPageSize = response.getEntity().getPage().getTotalPageSize();
                        // Example: with totalPageSize 3, pages 1 and 2 keep load-more on and page
                        // 3 turns it off; a totalPageSize of 0 turns it off at page 1.
                        if (page >= totalPageSize) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        } else {
                            swipeToLoadLayout.setLoadMoreEnabled(true);
                        }

                        if (response.getEntity().getReplyList() != null) {
                            // Shows the server's total across all pages, not the number of rows
                            // loaded so far.
                            problemNum.setText("(" + response.getEntity().getPage().getTotalResultSize() + ")");
                            List<EntityPublic> replyList = response.getEntity().getReplyList();
                            replayList.addAll(replyList);
                            recList.setLayoutManager(new LinearLayoutManager(CommProblemDetailsAct.this));
                            recList.setNestedScrollingEnabled(false);
                            // A new adapter over the full replayList is set for every successful
                            // page, so the list is redrawn with all pages so far.
                            adapter = new CommProblemDetailsAdapter(CommProblemDetailsAct.this, R.layout.item_comm_pro_details, replayList);
                            recList.setAdapter(adapter);
                            adapter.bindToRecyclerView(recList);
                            // The lambda's adapter parameter hides the field of the same name;
                            // position indexes replayList, which the adapter shares.
                            adapter.setOnItemChildClickListener((adapter, view, position) -> {
                                if (userId != -1) {
                                    // A reply that already has a vote from this user cannot be
                                    // voted on again; only pollType values other than 1 and 2
                                    // reach the request.
                                    int pollType = replayList.get(position).getPollType(); // 当前用户是否赞过1赞2否
                                    if (pollType == 1) {
                                        ToastUtil.showWarning(CommProblemDetailsAct.this, "您已赞同");
                                    } else if (pollType == 2) {
                                        ToastUtil.showWarning(CommProblemDetailsAct.this, "您已经反");
                                    } else {
                                        // The row's two icons are passed on so the vote callback
                                        // can swap their drawables without reloading the list.
                                        ImageView zan_yes = ((ImageView) adapter.getViewByPosition(position, R.id.pro_zan_yes));
                                        ImageView zan_no = ((ImageView) adapter.getViewByPosition(position, R.id.pro_zan_no));
                                        switch (view.getId()) {
                                            case R.id.pro_zan_yes:
                                                // Type 1 is an agree vote, type 2 on the next case a
                                                // disagree vote.
                                                getYesOrNo(zan_no, zan_yes, replayList.get(position).getId(), userId, 1);
                                                break;
                                            case R.id.pro_zan_no:
                                                getYesOrNo(zan_no, zan_yes, replayList.get(position).getId(), userId, 2);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else {
                                    ToastUtil.showWarning(CommProblemDetailsAct.this, "请先登录");
                                }
                            });
                        } else {
                            // A null reply list is shown as zero replies with the empty state.
                            problemNum.setText("(0)");
                            showStateEmpty();
                        }
                    } else {
                        ToastUtil.showWarning(CommProblemDetailsAct.this, response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 回复赞
     */
    public void getYesOrNo(ImageView zan_no, ImageView zan_yes, int replyId, int userId, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("replyId", String.valueOf(replyId));
        map.put("userId", String.valueOf(userId));
        map.put("type", String.valueOf(type));
        showLoading();
        OkHttpUtils.get().params(map).url(Address.COLUMN_USG_POLLTOREPLY).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                cancelLoading();
                Log.i("xiangyao", "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(PublicEntity response, int i) {
                cancelLoading();
                if (!TextUtils.isEmpty(response.toString())) {
                    if (response.isSuccess()) {
                        // Type 1 lights the up icon and dims the down icon; any other type does
                        // the reverse.
                        if (type == 1) {
                            zan_yes.setBackgroundResource(R.drawable.comm_zan_up_yes);
                            zan_no.setBackgroundResource(R.drawable.comm_zan_down_no);
                        } else {
                            zan_yes.setBackgroundResource(R.drawable.comm_zan_up_no);
                            zan_no.setBackgroundResource(R.drawable.comm_zan_down_yes);
                        }
                        // The server's message is shown on both success and failure.
                        ToastUtil.showWarning(CommProblemDetailsAct.this, response.getMessage());
                    } else {
                        ToastUtil.showWarning(CommProblemDetailsAct.this, response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 添加关注
     */
    public void getAddFocus(int id, int userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        // The question id is sent under the name sugId.
        map.put("sugId", String.valueOf(id));
        showLoading();
        OkHttpUtils.get().params(map).url(Address.COLUMN_SUG_FOCUS).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                cancelLoading();
                Log.i("xiangyao", "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(PublicEntity response, int i) {
                cancelLoading();
                if (!TextUtils.isEmpty(response.toString())) {
                    if (response.isSuccess()) {
                        // Button text and notFollowed change together, so the next tap sends the
                        // unfollow request.
                        follow.setText("已关注");
                        notFollowed = false;
                        ToastUtil.showWarning(CommProblemDetailsAct.this, response.getMessage());
                    } else {
                        ToastUtil.showWarning(CommProblemDetailsAct.this, response.getMessage());
                    }
                }
            }
        });

    }

    /**
     * 取消关注
     */
    public void getDeleteFocus(int id, int userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("sugId", String.valueOf(id));
        showLoading();
        OkHttpUtils.get().params(map).url(Address.COLUMN_USG_CANCELFOCUS).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                cancelLoading();
                Log.i("xiangyao", "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(PublicEntity response, int i) {
                cancelLoading();
                if (!TextUtils.isEmpty(response.toString())) {
                    if (response.isSuccess()) {
                        // Back to the not-followed state, so the next tap sends a follow request
                        // again.
                        follow.setText("关注");
                        notFollowed = true;
                        ToastUtil.showWarning(CommProblemDetailsAct.this, response.getMessage());
                    } else {
                        ToastUtil.showWarning(CommProblemDetailsAct.this, response.getMessage());
                    }
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        replayList.clear();
        // The adapter is told the shared list is now empty so stale rows vanish before page 1
        // arrives; it is null until the first successful page.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        getReplyList(sugId, userId, page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Advanced before the request, so with two pages loaded the next request asks for page 3
        // and its replies are appended.
        page++;
        getReplyList(sugId, userId, page);
    }
}
