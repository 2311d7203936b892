/*
 * Shows the current user's voted entries for one activity as a paged two-column grid, lets them
 * vote for an entry again, and opens an entry's post when it is tapped. initData reads the user id
 * and the activity id, sets up the refresh layout and adapter, then loads page one.
 * Pull-to-refresh, load-more and error-state reload all change the shared entryPage counter and
 * then call voteTopicList, which rolls the counter back on failure. entryList is kept in step with
 * the adapter's data so that adapter positions can index it. A vote goes from the adapter's send
 * callback to onSendClick, then getVote, then showDialog.
 */
package com.selvobex.community.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.adapter.EntryListAdapter;
import com.selvobex.entity.ActivityDetailsData;
import com.selvobex.entity.EntryBean;
import com.selvobex.entity.EntryData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ColorUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.PostMainActivity;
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

//我的投票列表
public class MyVoteActivity extends BaseActivity implements EntryListAdapter.SendListener {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout; //刷新加载view
    @BindView(R.id.lv_content)
    RecyclerView lv_content;   //内容
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;   //投票成功提示
    @BindView(R.id.tv_num_tip)
    TextView tv_num_tip;    //投票成功提示主内容

    /**
     * Holds the countdown that hides the success tip. Each successful vote starts a new one and
     * overwrites this field.
     */
    private CountDownTimer timer;   //投票成功提示延时标记
    private EntryListAdapter entryListAdapter;
    /**
     * Mirrors the rows handed to the adapter, in the same order, so the click and vote handlers
     * can look up rows by adapter position.
     */
    private List<EntryBean> entryList;
    /**
     * -1 means no logged-in user, and onSendClick checks for it before voting.
     */
    private int userId;
    private long activityId;

    /**
     * 1-based page number sent as currentPage. Refresh and reload reset it to 1, load-more
     * advances it before the request, and failures step it back.
     */
    private int entryPage = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_vote;
    }

    @Override
    protected void initData() {
        // -1 is the fallback when nothing is stored, and it is read later as "not logged in". The
        // cast needs the stored value to be an Integer.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        Bundle b = getIntent().getExtras();
        // The starting intent must carry extras. A missing activityId key reads as 0.
        activityId = b.getLong("activityId");
        public_head_title.setText("我的投票");
        entryList = new ArrayList<>();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));//传入刷新头部
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));//传入加载底部
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        lv_content.setLayoutManager(manager);
        entryListAdapter = new EntryListAdapter(MyVoteActivity.this, 2);
        entryListAdapter.setListener(MyVoteActivity.this);
        lv_content.setAdapter(entryListAdapter);

        // Shows the loading state before the first request; voteTopicList's callbacks replace it
        // with the content, empty or error state.
        showStateLoading(refreshLayout);
        //获取参赛列表
        voteTopicList();
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onResponse clear the old rows before adding the fresh
                // ones.
                entryPage = 1;
                //获取参赛列表
                voteTopicList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. For example, at page 2 this asks for
                // page 3, and if that fails it drops back to 2 so the next attempt asks for page 3
                // again.
                entryPage++;
                //获取参赛列表
                voteTopicList();
            }
        });
/**
 * item点击事件
 */
        entryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle b = new Bundle();
                // This relies on entryList matching the adapter's order and size.
                b.putString("topicId", entryList.get(position).topicId);
                openActivity(PostMainActivity.class, b);
            }
        });

    }

    @Override
    protected void onDataReload() {
        // Called from the error or empty state view, so loading restarts from the first page.
        entryPage = 1;
        //获取参赛列表
        voteTopicList();
    }


    @OnClick(R.id.public_head_back)
    void onBtnClick() {
        finish();
    }

    /**
     * 参赛列表
     */
    public void voteTopicList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("activityId", String.valueOf(activityId));
        map.put("currentPage", "" + entryPage);
        map.put("pageSize", "20");
        map.put("userId", String.valueOf(userId));
        // pageSize is fixed at 20, which sets how many rows each load-more call adds.
        OkHttpUtils.get().params(map).tag("我投过的列表").url(Address.MYVOTEDLIST).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showStateError();
                // Both finish calls are made because either the refresh header or the load-more
                // footer may be active.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (entryPage != 1) entryPage--;
            }

            @Override
            public void onResponse(String response, int id) {
                // Load-more stays off unless the page data below shows that more rows remain. If
                // the response has no page data, it stays off.
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A first-page response replaces everything: both the mirror list and the adapter
                // are emptied before the new batch is appended, so a refresh never duplicates
                // rows.
                if (entryPage == 1) {
                    entryList.clear();
                    entryListAdapter.replaceData(entryList);
                }
                Gson gson = new Gson();
                PublicEntity2<EntryData> entity = gson.fromJson(response, new TypeToken<PublicEntity2<EntryData>>() {
                }.getType());
                String msg = entity.message;
                if (entity.success) {
                    showStateContent();
                    List<EntryBean> entryBeans = entity.entity.list;
                    if (entryBeans != null && entryBeans.size() > 0) {
                        entryList.addAll(entryBeans);
                        // The same batch goes to both lists so that positions stay aligned.
                        entryListAdapter.addData(entryBeans);
                    } else {
                        // The empty state is shown only when page one is empty. An empty later
                        // page keeps the rows already shown.
                        if (1 == entryPage) {
                            showStateEmpty();
                        }
                    }
                    PageData pageData = entity.entity.page;
                    if (pageData != null) {
                        // Load-more stays enabled while fewer rows are held than the server total.
                        // For example, with a total of 45, page 2 leaves 40 rows and load-more
                        // stays on; page 3 brings 45 and turns it off.
                        if (pageData.totalResultSize == entryList.size())
                            refreshLayout.setEnableLoadMore(false);
                        else refreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    showStateError();
                    // A failed response rolls the page back, just as a network error does.
                    if (entryPage != 1) entryPage--;

                    ToastUtil.showWarning(MyVoteActivity.this, msg);
                }

            }
        });

    }

    /**
     * 投票
     * @param topicId
     */
    public void getVote(int pos, String topicId) {
        // Sends the vote for one entry in this activity on behalf of the stored user.
        Map<String, String> map = new HashMap<String, String>();
        map.put("activityId", String.valueOf(activityId));
        map.put("topicId", topicId);
        map.put("userId", String.valueOf(userId));
        OkHttpUtils.get().params(map).tag("投票").url(Address.VOTE).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                PublicEntity2<ActivityDetailsData> entity = gson.fromJson(response, new TypeToken<PublicEntity2<ActivityDetailsData>>() {
                }.getType());
                String msg = entity.message;
                if (entity.success) {
                    ActivityDetailsData entity1 = entity.entity;
                    // hasVote set means the user has reached the vote limit, so the count is left
                    // unchanged.
                    if (entity1.hasVote) {
                        ToastUtil.showNormal(MyVoteActivity.this, "您已达此活动投票上限了");
                    } else {
                        // The vote count is bumped locally and only this row is redrawn, instead
                        // of reloading the list.
                        entryList.get(pos).voteNum++;
                        entryListAdapter.notifyItemChanged(pos);
                        // The tip shows the server's message after it passes through
                        // ColorUtil.setNumColor.
                        tv_num_tip.setText(ColorUtil.setNumColor(entity.message));
                        showDialog();
                    }
                } else {
                    ToastUtil.showWarning(MyVoteActivity.this, msg);
                }
            }
        });
    }

    /**
     * 投票
     * @param position
     */
    @Override
    public void onSendClick(int position, String topicId) {
        // A logged-out user is sent to login and no vote request is made.
        if (-1 == userId) {
            openActivity(LoginActivity.class);
            return;
        }
        //调用接口
        getVote(position, topicId);

    }

    /**
     * 显示投票成功提示
     */
    private void showDialog() {
        // The tip fades in over 1 s. The timer hides it 2.5 s after it starts, so it stays fully
        // visible for about 1.5 s. The 1 s ticks do nothing.
        AlphaAnimation animation = new AlphaAnimation(0, 1.0f);
        animation.setDuration(1000);//设置动画持续时间
        rl_tip.setAnimation(animation);
        rl_tip.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(2500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                rl_tip.setVisibility(View.GONE);
            }
        }.start();
    }
}
