/*
 * Shows one column's home screen: a header with name, click count, logo, introduction, favorite
 * and subscribe state, then up to four paged lists of content types. initData starts two requests,
 * and getRecommendList fills the header. On success, getRecommendList calls getModelNum, which
 * fills the per-type counts and rebuilds the page list and adapter. The fields fragments, showType
 * and isLoad tie the two tab rows, the pager and the shared load-more footer together, so that a
 * load-more request reaches the page of the selected type. The activity registers with EventBus in
 * initData and unregisters in onDestroy; while registered, events can open the subscribe flow or
 * reload the screen.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity2;
import com.selvobex.entity.CommEvent;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.mine.acconut.RechargeCoinActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.ExpertTagAdapter;
import com.selvobex.version2.fragment.Expert1Fragment;
import com.selvobex.version2.fragment.Expert2Fragment;
import com.selvobex.version2.fragment.Expert3Fragment;
import com.selvobex.version2.fragment.Expert4Fragment;
import com.selvobex.version2.model.ExpertMainEntity;
import com.selvobex.version2.model.ExpertMainEntityCallback;
import com.selvobex.version2.view.MyLayoutManager;
import com.selvobex.version2.view.MyScrollView;
import com.selvobex.view.ViewPagerForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is the footer's load-more listener and routes each request to a page. Because
 * addListener passes this to setOnClickListener, it also acts as the click listener for the tabs
 * and the subscribe button.
 */
public class ExpertMainActivity extends BaseActivity2 implements OnLoadMoreListener {


    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.name_tv)
    TextView name_tv;

    @BindView(R.id.zjzj_ll)
    LinearLayout zjzj_ll;
    @BindView(R.id.zhuce_time)
    TextView zhuce_time;
    @BindView(R.id.layout_height)
    RelativeLayout layout_height;

    @BindView(R.id.zjll_recycle)
    RecyclerView zjll_recycle;
    private ExpertTagAdapter adapter;

    @BindView(R.id.tuwen_ll)
    LinearLayout tuwen_ll;
    @BindView(R.id.tuwen_tv)
    TextView tuwen_tv;
    @BindView(R.id.tuwen_num)
    TextView tuwen_num;
    @BindView(R.id.tuwen_view)
    View tuwen_view;
    @BindView(R.id.shipin_ll)
    LinearLayout shipin_ll;
    @BindView(R.id.shipin_tv)
    TextView shipin_tv;
    @BindView(R.id.shipin_num)
    TextView shipin_num;
    @BindView(R.id.shipin_view)
    View shipin_view;
    @BindView(R.id.yinpin_ll)
    LinearLayout yinpin_ll;
    @BindView(R.id.yinpin_tv)
    TextView yinpin_tv;
    @BindView(R.id.yinpin_num)
    TextView yinpin_num;
    @BindView(R.id.yinpin_view)
    View yinpin_view;
    @BindView(R.id.zhibo_ll)
    LinearLayout zhibo_ll;
    @BindView(R.id.zhibo_tv)
    TextView zhibo_tv;
    @BindView(R.id.zhibo_num)
    TextView zhibo_num;
    @BindView(R.id.zhibo_view)
    View zhibo_view;

    /**
     * Holds a second row of the same four tabs. Every _f tab goes to the same onClick case as its
     * partner in the first row, and setTextViewBackGround resets both rows together.
     */
    @BindView(R.id.title_conten_f)
    LinearLayout title_conten_f;
    @BindView(R.id.tuwen_ll_f)
    LinearLayout tuwen_ll_f;
    @BindView(R.id.tuwen_tv_f)
    TextView tuwen_tv_f;
    @BindView(R.id.tuwen_num_f)
    TextView tuwen_num_f;
    @BindView(R.id.tuwen_view_f)
    View tuwen_view_f;
    @BindView(R.id.shipin_ll_f)
    LinearLayout shipin_ll_f;
    @BindView(R.id.shipin_tv_f)
    TextView shipin_tv_f;
    @BindView(R.id.shipin_num_f)
    TextView shipin_num_f;
    @BindView(R.id.shipin_view_f)
    View shipin_view_f;
    @BindView(R.id.yinpin_ll_f)
    LinearLayout yinpin_ll_f;
    @BindView(R.id.yinpin_tv_f)
    TextView yinpin_tv_f;
    @BindView(R.id.yinpin_num_f)
    TextView yinpin_num_f;
    @BindView(R.id.yinpin_view_f)
    View yinpin_view_f;
    @BindView(R.id.zhibo_ll_f)
    LinearLayout zhibo_ll_f;
    @BindView(R.id.zhibo_tv_f)
    TextView zhibo_tv_f;
    @BindView(R.id.zhibo_num_f)
    TextView zhibo_num_f;
    @BindView(R.id.zhibo_view_f)
    View zhibo_view_f;

    /**
     * Read from the intent extra named "userId". It is then sent as columnId, as sourceId in
     * getAddTime, as the "id" argument of every page and as waresId in goSub.
     */
    private String columnId;
    /**
     * Read from shared preferences, with -1 when nothing is stored. It is sent as the userId
     * parameter of the header, counting and favorite requests.
     */
    private int userId;
    /**
     * Copied from the first column entry of the header response and passed to the recharge screen
     * by goSub. It stays null until that response arrives.
     */
    private String waresImg;
    private String waresName;

    @BindView(R.id.tv_subscribe)
    TextView tv_subscribe;

    @BindView(R.id.collect)
    TextView collect;

    @BindView(R.id.view_pager)
    ViewPagerForScrollView viewPager;
    private Expert1Fragment fragment1;
    private Expert2Fragment fragment2;
    private Expert3Fragment fragment3;
    private Expert4Fragment fragment4;
    /**
     * Rebuilt on every successful getModelNum in the fixed order topic, course, audio, live,
     * leaving out types whose count is not positive. A page's index therefore need not match
     * showType.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.scroll_view)
    MyScrollView scroll_view;

    /**
     * Found with findViewById instead of being bound. It is public, and its bottom padding changes
     * with the column's free or paid state.
     */
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Holds one flag per page; true means that page reported it has nothing more to load, and
     * setIsLoad then turns load-more off. It starts with four entries and is replaced by an
     * all-false array sized to the page count on each rebuild.
     */
    private boolean[] isLoad = new boolean[4];

    /**
     * Starts at -1 until the header loads. The favorite button sends a request only when this is 0
     * or 1, so clicks before the load do nothing.
     */
    private int isFavor = -1;//如果为1是已经收藏过列数数据
    /**
     * Set from the header response: 0 means not subscribed, and a free column forces it to 1. The
     * subscribe button opens the recharge screen only when it is 0.
     */
    public int hasPay = -1;
    //0：图文 1：视频 2：音频 3:直播
    private int showType = 0;

    @Override
    protected int initContentView() {
        return R.layout.activity_expert_main;
    }

    private void initFragments() {

    }

    @Override
    protected void initData() {
        // Registration comes before any request, so events posted while the first responses are
        // pending are received. onDestroy undoes it.
        EventBus.getDefault().register(this);
        public_head_title.setText("专栏详情");
        // The extra keeps the name "userId" but is used everywhere below as the column id.
        columnId = getIntent().getStringExtra("userId");//userId

        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        // Pull-down refresh is off and only the footer's load-more is used; the footer calls
        // onLoadMore on this activity.
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setOnLoadMoreListener(this);//加载更多
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));//设置经典样式的Footer


        fragments = new ArrayList<>();
        // Pages change only through setCurrentItem in onClick and are not turned by the user
        // directly.
        viewPager.setScrollble(false);
        MyLayoutManager manager = new MyLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        zjll_recycle.setLayoutManager(manager);
        adapter = new ExpertTagAdapter(R.layout.item_expert_type,this);
        zjll_recycle.setAdapter(adapter);

        // The loading state stays until a response arrives. getRecommendList cancels it on both
        // success and failure, and getModelNum cancels it again when its own response arrives.
        showLoading();
        getRecommendList();
        // Sent at the same time as the header request, with 0 as the end time.
        getAddTime(userId, columnId,0L);

    }

    /**
     * Passes a page's view and index to the pager. setIsLoad later asks the pager to resetHeight
     * for the index being shown.
     */
    public void setChildObjectForPosition(View view, int i) {
        viewPager.setObjectForPosition(view, i);
    }

    /**
     * 记录专栏人气数量
     *
     * @param userId
     * @param courseId
     */
    public void getAddTime(int userId, String courseId, long endTime) {
        // Sends the user, resource type "4", the given end time as totalsec and the column id as
        // sourceId. The response only ever leads to a toast or a log line.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("userId", String.valueOf(userId));
        mapParam.put("resourceType", "4");
        mapParam.put("totalsec", String.valueOf(endTime));
        mapParam.put("sourceId", "" + courseId);
        OkHttpUtils
                .get()
                .params(mapParam)
                .tag("记录专栏人气数量")
                .url(Address.READSUM_ADDCOUNT)
                .build()

                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failure here switches the screen to the error state, even when the
                        // header request succeeds.
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // Nothing happens unless the response's string form is non-empty and the
                        // call succeeded; a null entity ends the handler with no toast.
                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            if (response.isSuccess()) {
                                if (response.getEntity() == null) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(response.getEntity().getMessage())) {
                                    ToastUtils.showLong(response.getEntity().getMessage());
                                }
                                LogUtils.e("aaaaaa", msg);

                            }
                        }
                    }

                });
    }

    /**
     * Sends the user and column ids. On a successful response with an entity, it starts
     * getModelNum before it checks the column list, so counts and pages load even when that list
     * is empty.
     */
    public void getRecommendList() {
        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put("userId", userId + "");
        mapParam.put("columnId", columnId);
        OkHttpUtils.get().params(mapParam).tag("专栏主页信息").url(Address.USER_COLUMN_HOME).build().execute(new ExpertMainEntityCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(ExpertMainEntity expertMainEntity, int id) {

                if (expertMainEntity.isSuccess() && expertMainEntity.getEntity() != null) {

                    getModelNum();
                    // Only the first column entry is used for the header.
                    if (expertMainEntity.getEntity().getColumnList() != null && expertMainEntity.getEntity().getColumnList().size() != 0) {

                        List<ExpertMainEntity.EntityBean.ColumnListBean> columnList = expertMainEntity.getEntity().getColumnList();
                        name_tv.setText("" + columnList.get(0).getColumnName());

                        // Counts of 10000 or more are shown in units of 万 with one decimal. For
                        // example, 123456 becomes 12.3456, which formats as "12.3万", while 9999 is
                        // shown as "9999".
                        if (columnList.get(0).getClickCount() >= 10000) {
                            DecimalFormat df = new DecimalFormat("0.0");//格式化小数
                            String num = df.format(columnList.get(0).getClickCount() / 10000f);//返回的是String类型的
                            num_tv.setText(num + "万");
                        } else {
                            num_tv.setText("" + columnList.get(0).getClickCount());
                        }

                        waresName = columnList.get(0).getColumnName();
                        waresImg = columnList.get(0).getLogo();

                        // The value from the column entry is overwritten below whenever the
                        // entity-level flag is 0 or 1.
                        isFavor = columnList.get(0).getIsFavor();
                        hasPay = expertMainEntity.getEntity().hasPay;
                        // A logo that already starts with "http" is loaded as it is; anything
                        // else, including null, gets the IMAGE_NET prefix. Both paths round the
                        // corners by 6.
                        if (waresImg != null && waresImg.startsWith("http")) {
                            GlideUtil.loadRoundedImage(ExpertMainActivity.this,waresImg, img,6);
                        } else {
                            GlideUtil.loadRoundedImage(ExpertMainActivity.this,Address.IMAGE_NET + waresImg, img,6);
                        }

                        // The button's text, colour, background and isFavor are all set from the
                        // entity-level flag; other values leave the button as it was.
                        if(expertMainEntity.getEntity().getIsFavor()==0){
                            collect.setTextColor(getResources().getColor(R.color.color_99));
                            collect.setBackgroundResource(R.drawable.huise_png);
                            collect.setText("收藏");
                            isFavor=0;
                        }else if(expertMainEntity.getEntity().getIsFavor()==1){
                            collect.setTextColor(getResources().getColor(R.color.color_320));
                            collect.setBackgroundResource(R.drawable.tsxqy_yuanjiao_png);
                            collect.setText("取消收藏");
                            isFavor=1;
                        }
                        // When isFree is 0, the subscribe button is shown with text that depends
                        // on hasPay, and 50dp of bottom padding is added to the refresh layout.
                        if (expertMainEntity.getEntity().isFree == 0) {
                            tv_subscribe.setVisibility(View.VISIBLE);
                            if (hasPay == 0) {
                                tv_subscribe.setText("订阅专栏");
                            } else {
                                tv_subscribe.setText("已订阅");
                            }
                            mRefreshLayout.setPadding(0, 0, 0, ScreenUtil.getInstance(ExpertMainActivity.this).dip2px(50));
                        } else {
                            // For any other isFree value the column is treated as paid, so the
                            // tv_subscribe click never opens goSub, and the padding is cleared.
                            hasPay = 1;
                            tv_subscribe.setVisibility(View.GONE);
                            mRefreshLayout.setPadding(0, 0, 0, 0);
                        }
                        //订阅类型 0=未订阅 1=已订阅
                        EventBus.getDefault().post(new CommEvent("columnSubType", hasPay));

                        // The introduction is treated as HTML and shown as styled text.
                        zhuce_time.setText(Html.fromHtml(columnList.get(0).getIntroduction()));

                    }
                }

                // This runs whether or not the response succeeded or had column data.
                cancelLoading();
            }
        });
    }

    /**
     * ButterKnife binds this view the same way as the other fields, even though it is declared
     * here.
     */
    @BindView(R.id.num_tv)
    TextView num_tv;

    /**
     * Loads the four content counts for the column and shows them in both tab rows. It then tears
     * down the old pages and builds a new page for each type whose count is positive, chooses the
     * starting type and sets a new adapter.
     */
    public void getModelNum() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("columnId", columnId);
        OkHttpUtils.get().params(mapParam).tag("专栏主页数字").url(Address.USER_STATISTICS).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                String msg = response.getMessage();
                if (response.isSuccess() && response.getEntity() != null) {
                    EntityPublic entity = response.getEntity();
                    if (entity != null) {
                        tuwen_num.setText("" + entity.getTopicCount());
                        shipin_num.setText("" + entity.getCourseNum());
                        yinpin_num.setText("" + entity.getAudioNum());
                        zhibo_num.setText("" + entity.getLiveNum());

                        tuwen_num_f.setText("" + entity.getTopicCount());
                        shipin_num_f.setText("" + entity.getCourseNum());
                        yinpin_num_f.setText("" + entity.getAudioNum());
                        zhibo_num_f.setText("" + entity.getLiveNum());

                        // All pages share this one Bundle, so each gets the same column id and
                        // fromType 1.
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + columnId);
                        bundle.putInt("fromType", 1);
                        if (viewPagerAdapter != null) {
                            // A reload takes the old pages off the pager and out of the fragment
                            // manager, so the new adapter shows the fragments built below instead
                            // of finding the old ones again by their tags.
                            viewPager.setAdapter(null);
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            for (Fragment old : fragments) {
                                // Only fragments that are added or detached are removed, so a page
                                // the manager never held does not enter the transaction.
                                if (old.isAdded() || old.isDetached()) {
                                    transaction.remove(old);
                                }
                            }
                            // Committing now finishes the removal before the new adapter is set.
                            // Allowing state loss means the commit does not fail if the activity's
                            // state has already been saved.
                            transaction.commitNowAllowingStateLoss();
                        }
                        fragments = new ArrayList<>();

                        // Each page is created only when its count is positive, and its tab row is
                        // hidden otherwise.
                        if (entity.getTopicCount() > 0) {
                            fragment1 = new Expert1Fragment();
                            fragment1.setArguments(bundle);
                            fragments.add(fragment1);
                            tuwen_ll.setVisibility(View.VISIBLE);
                        } else {
                            tuwen_ll.setVisibility(View.GONE);
                        }
                        if (entity.getCourseNum() > 0) {
                            // The constructor receives the page's index, which is the number of
                            // pages added before it. For example, with counts topic 0, course 5,
                            // audio 3 and live 0, the list becomes course at 0 and audio at 1, and
                            // the topic and live tabs are hidden.
                            fragment2 = new Expert2Fragment(fragments.size());
                            fragment2.setArguments(bundle);
                            fragments.add(fragment2);
                            shipin_ll.setVisibility(View.VISIBLE);
                        } else {
                            shipin_ll.setVisibility(View.GONE);
                        }
                        if (entity.getAudioNum() > 0) {
                            fragment3 = new Expert3Fragment(fragments.size());
                            fragment3.setArguments(bundle);
                            fragments.add(fragment3);
                            yinpin_ll.setVisibility(View.VISIBLE);
                        } else {
                            yinpin_ll.setVisibility(View.GONE);
                        }
                        if (entity.getLiveNum() > 0) {
                            fragment4 = new Expert4Fragment(fragments.size());
                            fragment4.setArguments(bundle);
                            fragments.add(fragment4);
                            zhibo_ll.setVisibility(View.VISIBLE);
                        } else {
                            zhibo_ll.setVisibility(View.GONE);
                        }
                        // Every new page starts with load-more allowed.
                        isLoad = new boolean[fragments.size()];
                        if (fragments != null && fragments.size() > 0) {
                            Fragment fragment = fragments.get(0);
                            // When the first page is not the topic page, showType is switched to
                            // that page's type, so load-more reaches the page actually shown, and
                            // that type's first-row tab is highlighted.
                            if (fragment instanceof Expert2Fragment) {
                                showType = 1;
                                setTextViewBackGround();
                                shipin_tv.setTextColor(getResources().getColor(R.color.color_320));
                                shipin_num.setTextColor(getResources().getColor(R.color.color_320));
                                shipin_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                            } else if (fragment instanceof Expert3Fragment) {
                                showType = 2;
                                yinpin_tv.setTextColor(getResources().getColor(R.color.color_320));
                                yinpin_num.setTextColor(getResources().getColor(R.color.color_320));
                                yinpin_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                            } else if (fragment instanceof Expert4Fragment) {
                                showType = 3;
                                zhibo_tv.setTextColor(getResources().getColor(R.color.color_320));
                                zhibo_num.setTextColor(getResources().getColor(R.color.color_320));
                                zhibo_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                            }
                        }

                        // A new adapter is set on each successful call. The list is rebuilt on
                        // each call and the old pages are removed above, so fragments from a
                        // previous call are not kept.
                        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
                        viewPager.setAdapter(viewPagerAdapter);
                    }
                    // The content state is shown after any successful response, even one without
                    // an entity.
                    showStateContent();
                } else {
                    // A failed response shows the error state and the server's message as a
                    // warning.
                    showStateError();
                    ToastUtil.showWarning(ExpertMainActivity.this, msg);
                }

            }

        });
    }


    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both tab rows and the subscribe button use the activity's onClick.
        tuwen_ll.setOnClickListener(this);
        shipin_ll.setOnClickListener(this);
        yinpin_ll.setOnClickListener(this);
        zhibo_ll.setOnClickListener(this);
        tuwen_ll_f.setOnClickListener(this);
        shipin_ll_f.setOnClickListener(this);
        yinpin_ll_f.setOnClickListener(this);
        zhibo_ll_f.setOnClickListener(this);
        tv_subscribe.setOnClickListener(this);

        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While isFavor is still -1 neither request is sent, so no loading state starts.
                if (isFavor==0){//表示没收藏可以点击收藏
                    showLoading();
                    getLike();
                }else if (isFavor==1){//表示已经收藏过，可以取消收藏
                    showLoading();
                    getLikeNo();
                }
            }
        });

        scroll_view.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
            }
        });
    }

    /**
     * 收藏请求
     */
    public void getLike(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId+"");
        params.put("columnId", columnId+"");
        showLoading();
        OkHttpUtils.get().params(params).tag("收藏").url(Address.USER_CREATE_COLUMN_FOLLOW).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                if (!TextUtils.isEmpty(response.toString())) {
                    String msg = response.getMessage();
                    if (response.isSuccess()) {

                        collect.setText("取消收藏");
                        collect.setBackgroundResource(R.drawable.tsxqy_yuanjiao_png);
                        collect.setTextColor(getResources().getColor(R.color.color_320));
                        isFavor=1;
                        ToastUtils.showShort("收藏成功");
                    } else {
                        ToastUtil.showWarning(ExpertMainActivity.this, msg);
                    }

                }
            }

        });
    }

    /**
     * 取消收藏请求
     */
    public void getLikeNo(){

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId+"");
        params.put("columnId", columnId+"");
        showLoading();
        OkHttpUtils
                .get()
                .params(params)
                .tag("取消收藏")
                .url(Address.USER_DETELE_COLUMN_FOLLOW)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {

                        cancelLoading();
                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            if (response.isSuccess()) {

                                collect.setText("收藏");
                                collect.setBackgroundResource(R.drawable.huise_png);
                                collect.setTextColor(getResources().getColor(R.color.color_99));
                                isFavor=0;
                                ToastUtils.showShort("取消收藏成功");
                                EventBus.getDefault().post("Column");

                            } else {
                                ToastUtil.showWarning(ExpertMainActivity.this, msg);
                            }
                        }
                    }

                });
    }




    /**
     * Opens the recharge screen with targetType 5 and the column's id, name and logo. Name and
     * logo are null if the header response has not yet filled them.
     */
    private void goSub() {
        Bundle bundle = new Bundle();
        bundle.putInt("targetType", 5);
        bundle.putString("waresId", columnId);
        bundle.putString("waresName",waresName);
        bundle.putString("waresImg",waresImg);
        openActivity(RechargeCoinActivity.class, bundle);

    }


    /**
     * A tab click sets showType, resets every tab's colours, updates the footer for the target
     * page, moves the pager and highlights the first-row tab. The subscribe button opens goSub
     * only when hasPay is 0.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tuwen_ll:
            case R.id.tuwen_ll_f:
                setTextViewBackGround();
                setIsLoad(0);
                showType = 0;
                // The topic page is always first when it exists, so index 0 is used directly.
                viewPager.setCurrentItem(0);
                tuwen_tv.setTextColor(getResources().getColor(R.color.color_320));
                tuwen_num.setTextColor(getResources().getColor(R.color.color_320));
                tuwen_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.shipin_ll:
            case R.id.shipin_ll_f:
                showType = 1;
                // The page index is looked up because skipped types shift later pages. If no page
                // of this type exists, only showType changes.
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) instanceof Expert2Fragment) {
                        setTextViewBackGround();
                        setIsLoad(i);
                        viewPager.setCurrentItem(i);
                        shipin_tv.setTextColor(getResources().getColor(R.color.color_320));
                        shipin_num.setTextColor(getResources().getColor(R.color.color_320));
                        shipin_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                        break;
                    }
                }
                break;
            case R.id.yinpin_ll:
            case R.id.yinpin_ll_f:
                showType = 2;
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) instanceof Expert3Fragment) {
                        setTextViewBackGround();
                        setIsLoad(i);
                        viewPager.setCurrentItem(i);
                        yinpin_tv.setTextColor(getResources().getColor(R.color.color_320));
                        yinpin_num.setTextColor(getResources().getColor(R.color.color_320));
                        yinpin_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                        break;
                    }
                }
                break;
            case R.id.zhibo_ll:
            case R.id.zhibo_ll_f:
                showType = 3;
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) instanceof Expert4Fragment) {
                        setTextViewBackGround();
                        setIsLoad(i);
                        viewPager.setCurrentItem(i);
                        zhibo_tv.setTextColor(getResources().getColor(R.color.color_320));
                        zhibo_num.setTextColor(getResources().getColor(R.color.color_320));
                        zhibo_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                        break;
                    }
                }
                break;
            case R.id.tv_subscribe:
                // A value of -1 (not yet loaded) or 1 (subscribed or free) leaves the click with
                // no effect.
                if (hasPay == 0) {
                    goSub();
                }
                break;
        }
    }

    /**
     * A child fragment calls this with its own page index to record whether paging should stop.
     * The value is stored only for indexes 0 to 3; the footer then follows the page being shown.
     */
    public void setNoMsg(int pos, boolean noMsg) {
        if (pos <= 3 && pos >= 0) {
            isLoad[pos] = noMsg;
        }
        // The footer follows the shown page, not the reporting one, so a page in the background
        // can change only its own flag.
        setIsLoad(viewPager.getCurrentItem());

    }

    /**
     * Turns load-more off when the page at pos has reported the end of its data and on otherwise,
     * then asks the pager to resetHeight for that page. pos must be within the current isLoad
     * array.
     */
    private void setIsLoad(int pos) {
        if (isLoad[pos]) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        viewPager.resetHeight( pos);
    }

    /**
     * Sets all eight tabs, in both rows, to the grey text colour and a white underline. Callers
     * then colour the selected tab of the first row.
     */
    private void setTextViewBackGround() {
        tuwen_tv.setTextColor(getResources().getColor(R.color.color_66));
        tuwen_num.setTextColor(getResources().getColor(R.color.color_66));
        tuwen_view.setBackgroundColor(getResources().getColor(R.color.White));

        shipin_tv.setTextColor(getResources().getColor(R.color.color_66));
        shipin_num.setTextColor(getResources().getColor(R.color.color_66));
        shipin_view.setBackgroundColor(getResources().getColor(R.color.White));

        yinpin_tv.setTextColor(getResources().getColor(R.color.color_66));
        yinpin_num.setTextColor(getResources().getColor(R.color.color_66));
        yinpin_view.setBackgroundColor(getResources().getColor(R.color.White));

        zhibo_tv.setTextColor(getResources().getColor(R.color.color_66));
        zhibo_num.setTextColor(getResources().getColor(R.color.color_66));
        zhibo_view.setBackgroundColor(getResources().getColor(R.color.White));

        tuwen_tv_f.setTextColor(getResources().getColor(R.color.color_66));
        tuwen_num_f.setTextColor(getResources().getColor(R.color.color_66));
        tuwen_view_f.setBackgroundColor(getResources().getColor(R.color.White));

        shipin_tv_f.setTextColor(getResources().getColor(R.color.color_66));
        shipin_num_f.setTextColor(getResources().getColor(R.color.color_66));
        shipin_view_f.setBackgroundColor(getResources().getColor(R.color.White));

        yinpin_tv_f.setTextColor(getResources().getColor(R.color.color_66));
        yinpin_num_f.setTextColor(getResources().getColor(R.color.color_66));
        yinpin_view_f.setBackgroundColor(getResources().getColor(R.color.White));

        zhibo_tv_f.setTextColor(getResources().getColor(R.color.color_66));
        zhibo_num_f.setTextColor(getResources().getColor(R.color.color_66));
        zhibo_view_f.setBackgroundColor(getResources().getColor(R.color.White));

    }

    /**
     * Dispatches by showType rather than by page index, handing the refresh layout to the page of
     * the selected type. Nothing happens when that page was never created.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        switch (showType) {
            case 0:
                if (fragment1 != null) {
                    fragment1.onLoadMore(refreshlayout);
                }
                break;
            case 1:
                if (fragment2 != null) {
                    fragment2.onLoadMore(refreshlayout);
                }
                break;
            case 2:
                if (fragment3 != null) {
                    fragment3.onLoadMore(refreshlayout);
                }
                break;
            case 3:
                if (fragment4 != null) {
                    fragment4.onLoadMore(refreshlayout);
                }
                break;
        }
    }

    /**
     * "goSubColumn" opens the recharge screen with whatever name and logo are loaded.
     * "updateExpert" re-runs getRecommendList, which on success rebuilds the counts and pages
     * through getModelNum.
     */
    @Subscribe()
    public void onEvent(CommEvent commEvent) {
        if ("goSubColumn".equals(commEvent.type)) {
            goSub();
        } else if ("updateExpert".equals(commEvent.type)) {
            getRecommendList();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initData, so no events reach the activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
