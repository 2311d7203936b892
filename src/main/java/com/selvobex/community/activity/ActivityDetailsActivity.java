/*
 * Shows one voting activity. On every resume, getDetail fetches the activity and stores its stage
 * in actStep. That stage decides the join button's look, which of the three panels may be opened,
 * and whether the entries panel is selected automatically. The panels are a description WebView, a
 * ranking with a top-three podium above a list, and a searchable two-column grid of entries;
 * setShowView switches among them through showType and loads the ranking or the entries the first
 * time each is shown. Both lists share one SmartRefreshLayout and page through entryPage and
 * rankPage, which move forward before a request and move back when it fails. A vote tap in the
 * grid comes back through onSendClick to getVote, which raises the local count and shows a timed
 * banner.
 */
package com.selvobex.community.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.adapter.EntryListAdapter;
import com.selvobex.community.adapter.RankListAdapter;
import com.selvobex.entity.ActivityDetailsData;
import com.selvobex.entity.EntryBean;
import com.selvobex.entity.EntryData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.RankBean;
import com.selvobex.entity.RankData;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ColorUtil;
import com.selvobex.utils.DateUtils;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.activity.WritePostActivity;
import com.selvobex.version2.view.MyLayoutManager;
import com.selvobex.view.CircleImageView;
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

/**
 * 活动详情
 */
public class ActivityDetailsActivity extends BaseActivity implements EntryListAdapter.SendListener {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;//返回
    @BindView(R.id.public_head_title)
    TextView public_head_title;//标题
    @BindView(R.id.btn_join)
    Button btn_join;//立即参与
    @BindView(R.id.sv_root)
    NestedScrollView sv_root;//根部布局
    /**
     * Shown only once getDetail reports actStep 3 or more; a tap opens MyVoteActivity, or
     * LoginActivity when userId is -1.
     */
    @BindView(R.id.public_rigthTv)
    LinearLayout public_rigthTv;//我的投票
    @BindView(R.id.public_rigth_Tv)
    TextView public_rigth_Tv;
    @BindView(R.id.tv_desc)
    TextView tv_desc;//活动详情按钮
    @BindView(R.id.tv_rank)
    TextView tv_rank;//排行榜按钮
    @BindView(R.id.tv_join)
    TextView tv_join;//已报名按钮
    @BindView(R.id.tv_join_num)
    TextView tv_join_num;//参与人数
    @BindView(R.id.tv_look_num)
    TextView tv_look_num;//浏览人数
    @BindView(R.id.tv_send_num)
    TextView tv_send_num;//投票人数
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.ll_desc)
    LinearLayout ll_desc;//描述布局
    @BindView(R.id.wb_content)
    WebView wb_content;//描述
    @BindView(R.id.ll_rank)
    RelativeLayout ll_rank;//排行榜布局
    @BindView(R.id.ll_entry)
    RelativeLayout ll_entry;//作品列表布局
    @BindView(R.id.recycle_entry)
    RecyclerView recycle_entry;//投票列表
    @BindView(R.id.recycle_rank)
    RecyclerView recycle_rank;//排行列表
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//上拉加载、下拉刷新
    @BindView(R.id.ll_top)
    LinearLayout ll_top;//排行榜顶部
    @BindView(R.id.ll_one)
    LinearLayout ll_one;//第一名
    @BindView(R.id.ll_second)
    LinearLayout ll_second;//第二名
    @BindView(R.id.ll_three)
    LinearLayout ll_three;//第三名
    @BindView(R.id.tv_empty)
    TextView tv_empty;//空页面
    @BindView(R.id.tv_entry_empty)
    TextView tv_entry_empty;//空页面
    @BindView(R.id.tv_entry_tip)
    TextView tv_entry_tip;//提示
    @BindView(R.id.iv_img)
    ImageView iv_img;//活动图片
    @BindView(R.id.iv_head_1)
    CircleImageView iv_head_1;//第一名头像
    @BindView(R.id.iv_head_2)
    CircleImageView iv_head_2;//第二名头像
    @BindView(R.id.iv_head_3)
    CircleImageView iv_head_3;//第三名头像
    @BindView(R.id.tv_name_1)
    TextView tv_name_1;//第一名名称
    @BindView(R.id.tv_name_2)
    TextView tv_name_2;//第二名名称
    @BindView(R.id.tv_name_3)
    TextView tv_name_3;//第三名名称
    @BindView(R.id.tv_one_num)
    TextView tv_one_num;//第一名票数
    @BindView(R.id.tv_second_num)
    TextView tv_second_num;//第二名票数
    @BindView(R.id.tv_three_num)
    TextView tv_three_num;//第三名票数
    @BindView(R.id.et_search)
    EditText et_search;//编辑框
    @BindView(R.id.btn_search)
    Button btn_search;//搜索
    /**
     * Vote-success banner: showDialog fades it in, a countdown hides it, and iv_cancel hides it
     * early.
     */
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;//提示
    @BindView(R.id.tv_num_tip)
    TextView tv_num_tip;//提示文字
    /**
     * Closes rl_tip and also cancels the pending countdown, so its onFinish does not run later.
     */
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;

    @BindView(R.id.iv_cancel_2)
    ImageView iv_cancel_2;
    /**
     * Warning banner filled from the detail's warning text; isShowTip limits it to one appearance
     * per screen instance even though getDetail runs on every resume.
     */
    @BindView(R.id.rl_tip_2)
    RelativeLayout rl_tip_2;//提示
    @BindView(R.id.tv_num_tip_2)
    TextView tv_num_tip_2;//提示文字

    /**
     * The code tests values 0 to 4. Only 1 lets 立即参与 open the writing screen, 2 to 4 gray out the
     * join button, 3 and 4 unlock the ranking tab, and 3 or more switch to the entries tab when
     * details load.
     */
    private int actStep;//活动阶段，4为活动已结束
    /**
     * Starts at 0, so the first setShowView(1) in initData is not swallowed by the same-type guard
     * in setShowView.
     */
    private int showType;//1活动详情2排行3已报名
    /**
     * Mirrors the rank adapter's rows. On page 1 it holds only the items after the top three,
     * which go to the podium instead; later pages are appended whole.
     */
    private List<RankBean> rankList;
    private RankListAdapter rankListAdapter;
    /**
     * Mirrors the entry adapter's rows in the same order, so an adapter position can index it
     * directly for item clicks and for getVote.
     */
    private List<EntryBean> entryList;
    private EntryListAdapter entryListAdapter;
    private long activityId;//活动id
    /**
     * When true, 立即参与 only shows a toast, whatever the stage.
     */
    private boolean hasTopic;//是否参赛过当前活动
    /**
     * Set on any server response, successful or not, so setShowView does not fetch the ranking
     * again when the tab is reopened; a pull to refresh still reloads it.
     */
    private boolean isAddRank = false;//是否加载过该数据
    private boolean isAddEntry = false;//是否加载过该数据
    private boolean isShowTip = true;
    /**
     * Remembers whether more entries remain, because the shared refreshLayout's load-more switch
     * must be restored when the user comes back to this tab.
     */
    private boolean isLoadEntry;//是否可上拉加载
    private boolean isLoadRank;//是否可上拉加载

    /**
     * Holds the countdown that hides rl_tip, so iv_cancel can stop it.
     */
    private CountDownTimer timer;
    /**
     * -1 is the default when no user is stored and is treated as signed out; it is reread in
     * onResume so a return from LoginActivity is noticed.
     */
    private int userId;//用户id 判断是否登录时使用
    /**
     * 1-based. Load-more increments it before the request and the failure paths decrement it
     * again, so it ends at the last page that loaded.
     */
    private int entryPage = 1;//页数
    private int rankPage = 1;//页数

    /**
     * Supplies the layout resource that the bound views below come from.
     */
    @Override
    protected int initContentView() {
        return R.layout.activity_details_activity;
    }

    /**
     * Reads the stored user and the activity id, then wires both lists before any data arrives.
     * The ranking uses MyLayoutManager, and the entries use a two-column grid with this screen as
     * the vote listener. The launching intent must carry extras, since getExtras() is dereferenced
     * directly; a missing "activityId" key yields 0. The closing setShowView(1) turns refresh and
     * load-more off again for the description tab.
     */
    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        activityId = getIntent().getExtras().getLong("activityId");
        //设置title
        public_head_title.setText("活动详情");
        entryList = new ArrayList<>();
        rankList = new ArrayList<>();

        public_rigth_Tv.setText("我的投票");
        MyLayoutManager manager = new MyLayoutManager(this);
        recycle_rank.setLayoutManager(manager);
        recycle_rank.setNestedScrollingEnabled(false);//解决滑动不流畅
        rankListAdapter = new RankListAdapter(this);
        recycle_rank.setAdapter(rankListAdapter);

        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setRefreshHeader(new MaterialHeader(this));//设置下拉刷新样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));//设置上拉加载样式

        GridLayoutManager manager1 = new GridLayoutManager(this, 2);
        recycle_entry.setLayoutManager(manager1);
        recycle_entry.setNestedScrollingEnabled(false);//解决滑动不流畅
        entryListAdapter = new EntryListAdapter(this, 1);
        entryListAdapter.setListener(this);
        recycle_entry.setAdapter(entryListAdapter);

        //设置Web视图
        initWebview();
        //默认显示活动详情
        setShowView(1);
    }

    /**
     * userId is reread before getDetail so the request carries the current sign-in state. Because
     * this runs on every return, coming back from LoginActivity or WritePostActivity refetches the
     * stage, hasTopic and the counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        //请求活动详情
        getDetail();
    }

    /**
     * Prepares the WebView that getDetail fills with the description HTML. The client set at the
     * end keeps link navigation inside this view and cancels loads that hit certificate errors.
     */
    private void initWebview() {
        WebSettings webSettings = wb_content.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);  //是否使用缓存
        webSettings.setDatabaseEnabled(false);  //关闭数据库存储
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        //单列布局，使页面适应屏幕宽度
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //Web视图
        wb_content.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps tapped links inside this WebView
            // instead of handing them elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //加载完毕后重新测量WebView
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // A spec of 0 with UNSPECIFIED places no size limit, so after the page finishes
                // the WebView can measure itself to its full content height.
                wb_content.measure(w, h);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
    }

    /**
     * Item taps open PostMainActivity with the tapped entry's topicId. The position is read from
     * entryList, which is kept in step with the adapter.
     */
    @Override
    protected void addListener() {
        entryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("topicId", entryList.get(position).topicId);
                openActivity(PostMainActivity.class, bundle);
            }
        });

        // Load-more acts only for the ranking (2) and entries (3) tabs; the description tab has
        // load-more turned off. The page counter is advanced first so the request asks for the
        // next page, and the failure handlers undo it.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //排行榜
                if (2 == showType) {
                    rankPage++;
                    rowList();
                } else if (3 == showType) {//已报名
                    // The current search text is sent again so further pages stay inside the same
                    // filter.
                    String title = et_search.getText().toString().trim();
                    entryPage++;
                    voteTopicList(title);
                }
            }
        });
        // Resetting the page to 1 makes the response handler clear the list before filling it, so
        // a pull replaces rows rather than appending them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //排行榜
                if (2 == showType) {
                    rankPage = 1;
                    rowList();
                } else if (3 == showType) {//已报名
                    String title = et_search.getText().toString().trim();
                    entryPage = 1;
                    voteTopicList(title);
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only clearing the box triggers a request here: when the trimmed text becomes empty,
            // entries reload from page 1 with no title filter. Typing alone does not search;
            // btn_search does. This fires whatever tab is open, and in stages 1 and 2
            // voteTopicList only shows the tip.
            @Override
            public void afterTextChanged(Editable s) {
                String search = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    entryPage = 1;
                    voteTopicList("");
                }
            }
        });
    }

    /**
     * Dispatches header, tab, join, search and banner clicks by view id.
     */
    @OnClick({R.id.public_head_back, R.id.public_rigthTv, R.id.tv_desc, R.id.tv_rank, R.id.tv_join, R.id.btn_join, R.id.btn_search, R.id.iv_cancel, R.id.rl_tip_2})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.public_head_back://返回
                finish();
                break;
            case R.id.public_rigthTv://我的投票
                if (-1 == userId) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putLong("activityId", activityId);
                openActivity(MyVoteActivity.class, bundle);
                break;
            case R.id.tv_desc://活动详情
                setShowView(1);
                break;
            case R.id.tv_rank://排行榜
                // The ranking can be viewed only in stages 3 and 4; otherwise a toast says ranks
                // are hidden while the activity runs.
                if (4 == actStep || 3 == actStep) {
                    setShowView(2);
                } else {
                    ToastUtils.showLong("活动进行中，暂不显示排名信息");
                }
                break;
            case R.id.tv_join://已报名
                // Stages 1 to 4 open the entries tab; stage 0 or any other value only shows a
                // toast.
                if (3 == actStep || 4 == actStep || 1 == actStep || 2 == actStep) {
                    setShowView(3);
                } else {
                    ToastUtils.showLong("作品征集中");
                }
                break;
            case R.id.btn_join://立即参与
                // The checks run in order. An existing entry stops everything, and the two
                // if-chains below handle disjoint stages, so at most one stage message shows.
                // Example: actStep 0 toasts 作品征集中 and does nothing else, while actStep 1 with a
                // signed-in user opens WritePostActivity with isHeadman 2 and the activity id as a
                // string categoryId.
                if (hasTopic) {
                    ToastUtils.showLong("您已经参加过此活动");
                    return;
                }

                if (0 == actStep) {
                    ToastUtils.showLong("作品征集中");
                } else if (2 == actStep || 3 == actStep) {
                    ToastUtils.showLong("报名已结束");
                }

                if (4 == actStep) {
                    ToastUtils.showLong("活动已结束");
                } else if (1 == actStep) {
                    if (-1 == userId) {
                        openActivity(LoginActivity.class);
                        return;
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("isHeadman", 2);
                    bundle2.putString("categoryId", activityId + "");
                    openActivity(WritePostActivity.class, bundle2);
                }
                break;
            case R.id.btn_search://搜索
                // Searching resets entryPage to 1, so a search made after scrolling starts from
                // the first page and replaces the existing list.
                String title = et_search.getText().toString().trim();
                // An empty or whitespace-only box is rejected before the keyboard is hidden or any
                // request is made; clearing the box reloads through the text watcher instead.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showNormal(this, "搜索内容不能为空！");
                    return;
                }
                //每次点击隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The clicked button's window token belongs to this window, which is what
                // hideSoftInputFromWindow needs to close the soft keyboard.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                entryPage = 1;
                voteTopicList(title);
                break;
            case R.id.iv_cancel:
                rl_tip.setVisibility(View.GONE);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                break;
            // Both the close icon and the banner itself dismiss the warning. It does not come back
            // on later resumes because isShowTip is already false.
            case R.id.iv_cancel_2:
            case R.id.rl_tip_2:
                rl_tip_2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 切换显示的视图
     */
    private void setShowView(int type) {
        // Asking for the tab already shown returns at once, so tapping the current tab does
        // nothing. For the same reason, getDetail's setShowView(3) on each resume has an effect
        // only when another tab is showing.
        if (showType == type) {
            return;
        }
        // All three tab labels and panels are reset before the chosen one is turned on, so only
        // the chosen one ends up selected and visible.
        showType = type;
        tv_desc.setSelected(false);
        tv_join.setSelected(false);
        tv_rank.setSelected(false);
        ll_desc.setVisibility(View.GONE);
        ll_entry.setVisibility(View.GONE);
        ll_rank.setVisibility(View.GONE);
        switch (showType) {
            case 1:
                // The description has nothing to page, so pull and load-more are both off.
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                tv_desc.setSelected(true);
                ll_desc.setVisibility(View.VISIBLE);
                break;
            case 2:
                refreshLayout.setEnableRefresh(true);
                // The shared refreshLayout keeps no per-tab state, so load-more is restored from
                // what the last ranking response recorded. The list is fetched only if no response
                // has arrived yet.
                refreshLayout.setEnableLoadMore(isLoadRank ? true : false);
                tv_rank.setSelected(true);
                ll_rank.setVisibility(View.VISIBLE);
                if (!isAddRank) {
                    rowList();
                }
                break;
            case 3:
                refreshLayout.setEnableRefresh(true);
                // Same as the ranking. The first visit loads entries with an empty title, using
                // the current entryPage, which starts at 1.
                refreshLayout.setEnableLoadMore(isLoadEntry ? true : false);
                tv_join.setSelected(true);
                ll_entry.setVisibility(View.VISIBLE);
                if (!isAddEntry) {
                    voteTopicList("");
                }
                break;
        }
    }

    /**
     * 设置排行榜前三数据
     */
    private void setRowData(List<RankBean> list) {
        // Fills the top-three podium from the first items of ranking page 1. Three or more items
        // fill all slots. Two items or one hide the missing slots with INVISIBLE, so the shown
        // ones keep their layout space, and an empty list hides the whole podium. Each slot shows
        // its entry's first image, or the app logo when imageList is null or empty, plus its title
        // and vote count. Example: a page of 5 puts items 0, 1 and 2 in slots 1, 2 and 3, and
        // rowList sends items 3 and 4 to the list.
        int size = list.size();
        ll_top.setVisibility(View.VISIBLE);
        if (size >= 3) {
            ll_one.setVisibility(View.VISIBLE);
            ll_second.setVisibility(View.VISIBLE);
            ll_three.setVisibility(View.VISIBLE);

            RankBean bean0 = list.get(0);
            RankBean bean1 = list.get(1);
            RankBean bean2 = list.get(2);

            if (null != bean1.imageList && bean1.imageList.size() > 0) {
                ImageUtils.setImageLogo(this, bean1.imageList.get(0), iv_head_2);
            } else {
                iv_head_2.setImageResource(R.drawable.logo);
            }
            tv_name_2.setText(bean1.title);
            tv_second_num.setText(String.valueOf(bean1.voteNum));

            if (null != bean0.imageList && bean0.imageList.size() > 0) {
                ImageUtils.setImageLogo(this, bean0.imageList.get(0), iv_head_1);
            } else {
                iv_head_1.setImageResource(R.drawable.logo);
            }
            tv_name_1.setText(bean0.title);
            tv_one_num.setText(String.valueOf(bean0.voteNum));

            if (null != bean2.imageList && bean2.imageList.size() > 0) {
                ImageUtils.setImageLogo(this, bean2.imageList.get(0), iv_head_3);
            } else {
                iv_head_3.setImageResource(R.drawable.logo);
            }
            tv_name_3.setText(bean2.title);
            tv_three_num.setText(String.valueOf(bean2.voteNum));
        } else if (2 == size) {
            ll_one.setVisibility(View.VISIBLE);
            ll_second.setVisibility(View.VISIBLE);
            ll_three.setVisibility(View.INVISIBLE);

            RankBean bean0 = list.get(0);
            RankBean bean1 = list.get(1);

            if (null != bean1.imageList && bean1.imageList.size() > 0) {
                ImageUtils.setImageLogo(this, bean1.imageList.get(0), iv_head_2);
            } else {
                iv_head_2.setImageResource(R.drawable.logo);
            }
            tv_name_2.setText(bean1.title);
            tv_second_num.setText(String.valueOf(bean1.voteNum));

            if (null != bean0.imageList && bean0.imageList.size() > 0) {
                ImageUtils.setImageLogo(this, bean0.imageList.get(0), iv_head_1);
            } else {
                iv_head_1.setImageResource(R.drawable.logo);
            }
            tv_name_1.setText(bean0.title);
            tv_one_num.setText(String.valueOf(bean0.voteNum));
        } else if (1 == size) {
            ll_one.setVisibility(View.VISIBLE);
            ll_second.setVisibility(View.INVISIBLE);
            ll_three.setVisibility(View.INVISIBLE);

            RankBean bean0 = list.get(0);
            if (null != bean0.imageList && bean0.imageList.size() > 0) {
                ImageUtils.setImageLogo(this, bean0.imageList.get(0), iv_head_1);
            } else {
                iv_head_1.setImageResource(R.drawable.logo);
            }
            tv_name_1.setText(bean0.title);
            tv_one_num.setText(String.valueOf(bean0.voteNum));
        } else {
            ll_top.setVisibility(View.GONE);
        }
    }

    /**********************************************************************************************/
    /*********************************************网络请求*****************************************/
    /**********************************************************************************************/

    /**
     * 获取活动详情
     */
    public void getDetail() {
        // Sends the activity id, type "0" and userId, which is -1 when signed out; showLoading is
        // matched by cancelLoading in both callbacks.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("activityId", String.valueOf(activityId));
        params.put("type", "0");
        params.put("userId", String.valueOf(userId));
        OkHttpUtils.get()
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
                    public void onResponse(String json, int id) {
                        cancelLoading();
                        Gson gson = new Gson();
                        PublicEntity2 entity = gson.fromJson(json, new TypeToken<PublicEntity2<ActivityDetailsData>>() {
                        }.getType());
                        String message = entity.message;
                        ActivityDetailsData entity1 = (ActivityDetailsData) entity.entity;
                        if (entity.success) {

                            // voteTopicFlag 1 hides 立即参与 entirely; any other value shows it, and
                            // the stage then decides whether it is enabled.
                            if (1 == entity1.voteTopicFlag) {
                                btn_join.setVisibility(View.GONE);
                            } else {
                                btn_join.setVisibility(View.VISIBLE);
                            }

                            actStep = entity1.actStep;
                            hasTopic = entity1.hasTopic;
                            tv_title.setText(entity1.title);
                            // Stages 2 to 4 gray the button out and label it 征集结束. Other stages
                            // leave it enabled, and the click handler then decides per stage.
                            if (2 == actStep || 3 == actStep || 4 == actStep) {
                                btn_join.setEnabled(false);
                                btn_join.setBackgroundResource(R.drawable.btn_gray);
                                btn_join.setText("征集结束");
                            } else {
                                btn_join.setEnabled(true);
                                btn_join.setBackgroundResource(R.drawable.bg_jianbian);
                                btn_join.setText("立即参与");
                            }

                            // From stage 3 on, the my-vote entry appears and the entries tab is
                            // selected. Because of the guard in setShowView, the switch changes
                            // nothing when the entries tab is already showing.
                            if (actStep >= 3) {
                                public_rigthTv.setVisibility(View.VISIBLE);
                                setShowView(3);

                                if (!TextUtils.isEmpty(entity1.warning)) {
                                    if (isShowTip) {
                                        isShowTip = false;
                                        rl_tip_2.setVisibility(View.VISIBLE);
                                        tv_num_tip_2.setText(entity1.warning);
                                    }
                                }
                            } else {
                                public_rigthTv.setVisibility(View.GONE);
                            }

                            tv_join_num.setText(DateUtils.getNum(Long.valueOf(entity1.userNum)));
                            // A null viewNum is shown as 0.
                            tv_look_num.setText(entity1.viewNum==null ? "0":DateUtils.getNum(Long.valueOf(entity1.viewNum)));
                            tv_send_num.setText(DateUtils.getNum(Long.valueOf(entity1.voteNum)));
                            // The description HTML is loaded with a null base URL; the
                            // WebViewClient re-measures the view once loading finishes.
                            wb_content.loadDataWithBaseURL(null, entity1.descript, "text/html", "UTF-8", null);
                            ImageUtils.setImageUrl(ActivityDetailsActivity.this, entity1.actImg, iv_img);
                        } else {
                            ToastUtil.showWarning(ActivityDetailsActivity.this, message);
                        }
                    }
                });
    }

    /**
     * 投票列表
     */
    public void voteTopicList(String keyword) {
        //活动阶段为1、2时只显示提示
        if (1 == actStep || 2 == actStep) {
            // No request is made in these stages. Finishing both indicators stops any pull or
            // load-more animation that led to this call.
            recycle_entry.setVisibility(View.GONE);
            tv_entry_empty.setVisibility(View.GONE);
            tv_entry_tip.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        } else {
            // Asks for page entryPage with 20 items, filtered by title; an empty keyword is sent
            // as an empty title.
            Map<String, String> params = new HashMap<>();
            params.put("activityId", String.valueOf(activityId));
            params.put("currentPage", entryPage + "");
            params.put("pageSize", "20");
            params.put("title", keyword);
            params.put("userId", String.valueOf(userId));
            OkHttpUtils.get()
                    .params(params)
                    .tag("投票列表")
                    .url(Address.VOTETOPICLIST)
                    .build()
                    .execute(new PublicEntityCallback2() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            cancelLoading();
                            tv_entry_tip.setVisibility(View.GONE);
                            tv_entry_empty.setVisibility(View.VISIBLE);
                            recycle_entry.setVisibility(View.GONE);
                            tv_entry_empty.setText("空空如也~");
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            // Undoes the page advance so the next load-more asks for the same page
                            // again. Example: page 3 fails, entryPage goes back to 2, and the next
                            // pull-up requests page 3 again.
                            if (entryPage != 1) {
                                entryPage--;
                            }
                        }

                        @Override
                        public void onResponse(String json, int id) {
                            // Marks the entries as fetched once any response arrives, and turns
                            // load-more off until the page info below decides.
                            isAddEntry = true;
                            cancelLoading();
                            refreshLayout.setEnableLoadMore(false);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // Page 1 (first load, refresh, search or a cleared box) empties the
                            // list before parsing, so new results replace the old ones.
                            if (1 == entryPage) {
                                entryList.clear();
                                entryListAdapter.replaceData(entryList);
                            }
                            Gson gson = new Gson();
                            PublicEntity2 entity = gson.fromJson(json, new TypeToken<PublicEntity2<EntryData>>() {
                            }.getType());
                            String message = entity.message;
                            if (entity.success) {
                                tv_entry_tip.setVisibility(View.GONE);
                                tv_entry_empty.setVisibility(View.GONE);
                                recycle_entry.setVisibility(View.VISIBLE);

                                List<EntryBean> list = ((EntryData) entity.entity).list;
                                if (null != list && list.size() > 0) {
                                    entryList.addAll(list);
                                    // The same EntryBean objects go into entryList and the
                                    // adapter, so the two stay aligned by position.
                                    entryListAdapter.addData(list);
                                } else {
                                    // An empty later page leaves the rows already shown. Only an
                                    // empty first page shows the empty text, worded by whether a
                                    // keyword was used.
                                    if (1 == entryPage) {
                                        tv_entry_empty.setVisibility(View.VISIBLE);
                                        recycle_entry.setVisibility(View.GONE);
                                        if (TextUtils.isEmpty(keyword)) {
                                            tv_entry_empty.setText("空空如也~");
                                        } else {
                                            tv_entry_empty.setText("未搜到相关数据~");
                                        }
                                    }
                                }

                                PageData page = ((EntryData) entity.entity).page;
                                if(page!=null){
                                    // Load-more stays on until the number of rows held equals the
                                    // server total. With a total of 45 and 20 per page, sizes 20
                                    // and 40 keep it on and 45 turns it off. Without page info it
                                    // stays off from the reset above.
                                    if (page.totalResultSize == entryList.size()) {
                                        isLoadEntry = false;
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        isLoadEntry = true;
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                            } else {
                                // As in onError, the failed page number is given back before the
                                // warning toast.
                                if (entryPage != 1) {
                                    entryPage--;
                                }
                                if (1 == entryPage) {
                                    tv_entry_empty.setVisibility(View.VISIBLE);
                                    recycle_entry.setVisibility(View.GONE);
                                    tv_entry_empty.setText("空空如也~");
                                }
                                ToastUtil.showWarning(ActivityDetailsActivity.this, message);
                            }
                        }
                    });
        }
    }

    /**
     * 排行列表
     */
    public void rowList() {
        // Shows the loading indicator and requests ranking page rankPage with 20 items; the
        // activity id is sent under "id".
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(activityId));
        params.put("currentPage", rankPage + "");
        params.put("pageSize", "20");
        OkHttpUtils.get()
                .params(params)
                .tag("排行列表")
                .url(Address.ROWLIST)
                .build()
                .execute(new PublicEntityCallback2() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Undoes the page advance so the next load-more retries the same page,
                        // then hides the podium and list and shows tv_empty.
                        if (rankPage != 1) {
                            rankPage--;
                        }
                        ll_top.setVisibility(View.GONE);
                        recycle_rank.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        // As with entries, any response counts as fetched, and load-more stays off
                        // until the page info is read.
                        isAddRank = true;
                        cancelLoading();
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        Gson gson = new Gson();
                        PublicEntity2 entity = gson.fromJson(json, new TypeToken<PublicEntity2<RankData>>() {
                        }.getType());
                        String message = entity.message;
                        if (entity.success) {
                            // Only a successful page 1 clears earlier rows; a failed refresh keeps
                            // what was there.
                            if (rankPage == 1) {
                                rankList.clear();
                                rankListAdapter.replaceData(rankList);
                            }

                            List<RankBean> list = ((RankData) entity.entity).list;
                            if (null != list && list.size() > 0) {
                                ll_top.setVisibility(View.VISIBLE);
                                tv_empty.setVisibility(View.GONE);
                                int size = list.size();

                                PageData page = ((RankData) entity.entity).page;
                                if(page!=null){
                                    // Unlike the entry list, the end is found by page number. With
                                    // totalPageSize 3, rankPage 1 and 2 keep load-more on and
                                    // rankPage 3 turns it off.
                                    if (page.totalPageSize == rankPage) {
                                        isLoadRank = false;
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        isLoadRank = true;
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }

                                // Page 1 sends its first three items to the podium and the rest to
                                // the list, then scrolls to the top; 20 items give 3 podium slots
                                // and 17 rows. With 3 or fewer items, the list's visibility is
                                // left as it was. Later pages append all their items, since the
                                // podium is already filled.
                                if (rankPage == 1) {
                                    setRowData(list);
                                    if (size > 3) {
                                        recycle_rank.setVisibility(View.VISIBLE);
                                        rankList.addAll(list.subList(3, size));
                                        rankListAdapter.addData(list.subList(3, size));
                                    }
                                    sv_root.smoothScrollTo(0, 0);
                                } else {
                                    recycle_rank.setVisibility(View.VISIBLE);
                                    rankList.addAll(list);
                                    rankListAdapter.addData(list);
                                }
                            } else {
                                // An empty list on any page hides the podium and the list and
                                // shows tv_empty.
                                ll_top.setVisibility(View.GONE);
                                recycle_rank.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Gives back the failed page number, shows the same empty state and
                            // toasts the server message.
                            if (rankPage != 1) {
                                rankPage--;
                            }
                            ll_top.setVisibility(View.GONE);
                            recycle_rank.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                            ToastUtil.showWarning(ActivityDetailsActivity.this, message);
                        }
                    }
                });
    }

    /**
     * 投票
     */
    public void getVote(final int pos, String topicId) {
        // Votes for one entry; pos is the entry's index in entryList and its adapter row. The
        // response is read as activity details. If hasVote is true, the server message is only
        // toasted. Otherwise the message goes through ColorUtil.setNumColor into tv_num_tip, the
        // entry's local voteNum rises by one, that single row redraws, and the success banner
        // fades in. Failures go only to the base callback.
        Map<String, String> params = new HashMap<>();
        params.put("activityId", String.valueOf(activityId));
        params.put("topicId", topicId);
        params.put("userId", String.valueOf(userId));
        OkHttpUtils.get()
                .params(params)
                .tag("投票")
                .url(Address.VOTE)
                .build()
                .execute(new PublicEntityCallback2() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        Gson gson = new Gson();
                        PublicEntity2 entity = gson.fromJson(json, new TypeToken<PublicEntity2<ActivityDetailsData>>() {
                        }.getType());
                        String message = entity.message;
                        if (entity.success) {
                            ActivityDetailsData entity1 = (ActivityDetailsData) entity.entity;
                            if (entity1.hasVote) {
                                ToastUtil.showNormal(ActivityDetailsActivity.this, message);
                            } else {
                                tv_num_tip.setText(ColorUtil.setNumColor(message));
                                // The count is raised locally rather than refetching the list; the
                                // adapter holds the same bean, so notifyItemChanged shows the new
                                // number.
                                entryList.get(pos).voteNum++;
                                entryListAdapter.notifyItemChanged(pos);
                                showDialog();
                            }
                        } else {
                            ToastUtil.showWarning(ActivityDetailsActivity.this, message);
                        }
                    }
                });
    }

    /**
     * Called by EntryListAdapter when a vote button is tapped. An ended activity (stage 4) only
     * toasts, a signed-out user is sent to LoginActivity, and otherwise getVote runs for that
     * position.
     */
    @Override
    public void onSendClick(int position, String topicId) {
        //判断活动是否结束及是否登录
        if (4 == actStep) {
            ToastUtil.showNormal(this, "活动已结束");
            return;
        }
        if (-1 == userId) {
            openActivity(LoginActivity.class);
            return;
        }

        getVote(position, topicId);
    }

    /**
     * 投票成功提示框
     */
    private void showDialog() {
        //设置透明度渐变效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1F);
        //设置显示的时间
        alphaAnimation.setDuration(1000);
        // Fades the banner in over one second; the countdown hides it after 2500 ms, and its
        // one-second ticks do nothing. Each call stores its new countdown in timer, so iv_cancel
        // can stop the latest one.
        rl_tip.setAnimation(alphaAnimation);
        rl_tip.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(2500, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                rl_tip.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Left empty, so this hook starts no request on this screen.
     */
    @Override
    protected void onDataReload() {

    }
}
