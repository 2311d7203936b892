/*
 * Shows one activity's detail page: its HTML description in a WebView, a complete list of topics
 * at the top, and a paged list of posts that can be sorted by newest or hottest. initData sets up
 * both lists and fires three independent requests: switchType(0) loads the first post page,
 * getDetail loads the title and description, and topicbackList loads the topic list. Post paging
 * lives in page and type: pull-to-refresh resets page to 1, load-more increments it, and a failed
 * page rolls it back. Taps on either list open the post screen unless the item is marked deleted;
 * the send icon leads to login or to writing a post.
 */
package com.selvobex.community.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.adapter.TopicHeadAdapter;
import com.selvobex.community.adapter.TopicListAdapter;
import com.selvobex.entity.ActivityDetailsData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.TopicBean;
import com.selvobex.entity.TopicData;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.activity.WritePostActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TopicDetailsActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.wb_content)
    WebView wb_content;
    @BindView(R.id.rl_topic)
    RecyclerView rl_topic;
    @BindView(R.id.tv_new)
    TextView tv_new;
    @BindView(R.id.tv_hot)
    TextView tv_hot;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;
    @BindView(R.id.iv_send)
    ImageView iv_send;
    /**
     * Activity id from the intent extra "activityId"; sent with every request and passed on as
     * categoryId when writing a post.
     */
    private long activityId;
    /**
     * Stored user id, or -1 when none is stored; -1 sends the send icon to the login screen.
     */
    private int userId;
    private TopicHeadAdapter headAdapter;
    private TopicListAdapter topicListAdapter;
    /**
     * Sort order of the post list, sent as the sort parameter.
     */
    private int type;//0 新帖   1 热帖
    /**
     * Current page of the post list, starting at 1. topicbackList also reads it to decide whether
     * to clear the topic list.
     */
    private int page = 1;
    /**
     * Posts shown in lv_content, in the adapter's order; item clicks index into it by position.
     */
    private List<TopicBean> topicList;
    /**
     * Topics shown in rl_topic, in the adapter's order; item clicks index into it by position.
     */
    private List<TopicBean> headList;

    @Override
    protected int initContentView() {
        return R.layout.activity_topic_details;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        activityId = getIntent().getExtras().getLong("activityId");
        topicList = new ArrayList<>();
        headList = new ArrayList<>();
        // Refresh is on, while load-more is switched on or off by each post response depending on
        // whether more posts remain.
        refreshLayout.setEnableRefresh(true);//刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        headAdapter = new TopicHeadAdapter(this);
        LinearLayoutManager headLm = new LinearLayoutManager(this);//2.新建线性布局管理器
        rl_topic.setLayoutManager(headLm);
        rl_topic.setNestedScrollingEnabled(false);
        rl_topic.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rl_topic.setAdapter(headAdapter);
        LinearLayoutManager lm = new LinearLayoutManager(this);//2.新建线性布局管理器
        lv_content.setLayoutManager(lm);
        lv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        topicListAdapter = new TopicListAdapter(this);
        lv_content.setAdapter(topicListAdapter);
        // Marks "new" as the selected tab and sends the first post request, so no separate initial
        // load is needed.
        switchType(0);
        getDetail();
        topicbackList();
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if the request fails, topicfrontList
                // lowers it again.
                page++;
                topicfrontList();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, so the response replaces the post list instead of
                // appending.
                page = 1;
                topicfrontList();
            }
        });
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A delFlag of 1 marks a deleted post: it shows a warning instead of opening the
                // post.
                if (headList.get(position).delFlag == 1) {
                    ToastUtil.showWarning(TopicDetailsActivity.this, "该帖子已被删除");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", headList.get(position).topicId);
                    openActivity(PostMainActivity.class, bundle);
                }
            }
        });
        topicListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (topicList.get(position).delFlag == 1) {
                    ToastUtil.showWarning(TopicDetailsActivity.this, "该帖子已被删除");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", topicList.get(position).topicId);
                    openActivity(PostMainActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Selects a sort tab and reloads from page 1. Both labels are greyed first, then the chosen
     * one is highlighted; tapping "hot" sets type 1, page 1 and sends sort=1. A type other than 0
     * or 1 leaves both labels grey but still loads.
     */
    private void switchType(int type) {
        this.type = type;
        page = 1;
        tv_hot.setTextColor(getResources().getColor(R.color.color_aa));
        tv_new.setTextColor(getResources().getColor(R.color.color_aa));
        switch (type) {
            case 0:
                tv_new.setTextColor(getResources().getColor(R.color.color_320));
                break;
            case 1:
                tv_hot.setTextColor(getResources().getColor(R.color.color_320));
                break;
        }
        topicfrontList();
    }

    @Override
    protected void onDataReload() {

    }

    @OnClick({R.id.public_head_back, R.id.iv_send, R.id.tv_new, R.id.tv_hot})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.tv_new:
                switchType(0);
                break;
            case R.id.tv_hot:
                switchType(1);
                break;
            case R.id.iv_send:
                // A user id of -1 means nothing is stored, so the login screen opens instead of
                // the editor.
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isHeadman", 3);
                    bundle.putString("categoryId", String.valueOf(activityId));
                    openActivity(WritePostActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Loads one page of 20 posts for the current page and type, appending it or, on page 1,
     * replacing the list.
     */
    public void topicfrontList() {
        showStateLoading(lv_content);
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "" + page);
        params.put("pageSize", "20");
        params.put("activityId", String.valueOf(activityId));
        params.put("userId", String.valueOf(userId));
        params.put("sort", String.valueOf(type));
        OkHttpUtils
                .get()
                .params(params)
                .tag("大家说列表")
                .url(Address.TOPICFRONTLIST)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On the first page an error state replaces the list. On a later page the
                        // loaded posts stay, and page is lowered so the next load-more asks for
                        // the same page again: a failed page 3 sets page back to 2, and the next
                        // attempt requests 3.
                        if (page == 1) {
                            showStateError();
                        } else {
                            showStateContent();
                            page--;
                            ToastUtil.showError(TopicDetailsActivity.this, "数据获取失败");
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String jsonString, int id) {
                        Gson gson = new Gson();
                        PublicEntity2<TopicData> baseData = gson.fromJson
                                (jsonString, new TypeToken<PublicEntity2<TopicData>>() {
                                }.getType());
                        //请求描述
                        String message = baseData.message;
                        // A first-page response clears old posts before appending, which is what
                        // makes refresh and tab switches replace rather than add.
                        if (page == 1) {
                            topicList.clear();
                            topicListAdapter.replaceData(topicList);
                        }
                        if (baseData.success && baseData.entity != null) {
                            showStateContent();
                            //返回列表
                            List<TopicBean> beans = baseData.entity.list;
                            if (beans != null && beans.size() > 0) {
                                topicList.addAll(beans);
                                topicListAdapter.addData(beans);
                            } else {
                                // An empty later page leaves the posts already shown; only an
                                // empty first page shows the empty state.
                                if (1 == page) {
                                    showStateEmpty();
                                }
                            }
                            PageData data = baseData.entity.page;
                            if (data != null) {
                                int totalResultSize = data.totalResultSize;
                                int size = topicList.size();
                                // Load-more stays on only while the loaded count differs from the
                                // server total. With a total of 45 and pages of 20, counts 20 and
                                // 40 keep it on, and 45 after page 3 turns it off.
                                if (totalResultSize == size) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            // A reported failure is handled like a network error, but the toast
                            // shows the server's message.
                            if (page == 1) {
                                showStateError();
                            } else {
                                showStateContent();
                                page--;
                                ToastUtil.showWarning(TopicDetailsActivity.this, message);
                            }
                        }
                        // Both spinners are stopped whichever gesture started the request, so
                        // neither stays stuck.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Fetches the topic list in one request of up to 999 items with no paging; a network failure
     * only shows a toast.
     */
    public void topicbackList() {
        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "1");
        params.put("pageSize", "999");
        params.put("activityId", String.valueOf(activityId));
        params.put("userId", String.valueOf(userId));
        OkHttpUtils
                .get()
                .params(params)
                .tag("话题列表")
                .url(Address.TOPICBACKLIST)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showError(TopicDetailsActivity.this, "数据获取失败");
                    }

                    @Override
                    public void onResponse(String jsonString, int id) {
                        Gson gson = new Gson();
                        PublicEntity2<TopicData> baseData = gson.fromJson
                                (jsonString, new TypeToken<PublicEntity2<TopicData>>() {
                                }.getType());
                        //请求描述
                        String message = baseData.message;
                        // This clears old topics only while the post list is on page 1, because it
                        // reads the shared page counter.
                        if (page == 1) {
                            headList.clear();
                            headAdapter.replaceData(headList);
                        }
                        if (baseData.success && baseData.entity != null) {
                            //返回列表
                            List<TopicBean> beans = baseData.entity.list;
                            if (beans != null && beans.size() > 0) {
                                headList.addAll(beans);
                                headAdapter.addData(beans);
                            }
                        } else {
                            ToastUtil.showWarning(TopicDetailsActivity.this, message);
                        }
                    }
                });
    }

    /**
     * Loads the activity's title and HTML description; the loading indicator is dismissed on both
     * success and error.
     */
    public void getDetail() {
        showLoading();
        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("activityId", String.valueOf(activityId));
        params.put("type", "1");
        params.put("userId", String.valueOf(userId));
        OkHttpUtils
                .get()
                .params(params)
                .tag("活动详情")
                .url(Address.ACTIVITYDETAIL)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(String jsonString, int id) {
                        cancelLoading();
                        Gson gson = new Gson();
                        PublicEntity2<ActivityDetailsData> baseData = gson.fromJson
                                (jsonString, new TypeToken<PublicEntity2<ActivityDetailsData>>() {
                                }.getType());
                        //请求描述
                        String message = baseData.message;
                        ActivityDetailsData data = baseData.entity;
                        if (baseData.success) {
                            // The header title is replaced with the activity's own title.
                            public_head_title.setText(data.title);
                            String content = data.descript;
                            // Every img tag gets an inline style so images scale to the WebView's
                            // width; "<img src=…" becomes "<img style='width:100%;height:auto'
                            // src=…".
                            String input = content.replace("<img", "<img style='width:100%;height:auto'");
                            wb_content.loadDataWithBaseURL(null, input, "text/html", "UTF-8", null);
                        } else {
                            ToastUtil.showWarning(TopicDetailsActivity.this, message);
                        }
                    }
                });
    }
}
