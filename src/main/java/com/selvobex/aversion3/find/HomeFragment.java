/*
 * Builds the discovery home screen: a banner, a notice ticker and sections for live shows,
 * recommended e-books, audio courses, columns, hot topics and videos, each filled from its own
 * HTTP request. getBannerList is the single entry point, and pull-to-refresh reruns it through
 * initData. Any reply it receives in onResponse starts the seven other section loaders. Each
 * loader stores rows in a field list that its adapter shows, and the click handlers index those
 * same lists by adapter position. Taps first check the isShowPri flag, which sticky EventBus
 * string events set. Most taps then require a stored userId other than -1 and open LoginActivity
 * otherwise.
 */
package com.selvobex.aversion3.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.aversion3.adapter.HotBookAdapter;
import com.selvobex.aversion3.adapter.HotInfoAdapter;
import com.selvobex.aversion3.adapter.HotListenAdapter;
import com.selvobex.aversion3.adapter.HotLiveAdapter;
import com.selvobex.aversion3.adapter.HotVideoAdapter;
import com.selvobex.aversion3.book.BookActivity;
import com.selvobex.aversion3.column.SelectedColumnActivity;
import com.selvobex.aversion3.gallery.GalleryActivity;
import com.selvobex.aversion3.home.CustomMadeMainActivity;
import com.selvobex.aversion3.home.FreeBookActivity;
import com.selvobex.aversion3.main.BookshopActivity;
import com.selvobex.aversion3.main.CouponListActivity;
import com.selvobex.aversion3.video.VideoActivity;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.main.GameActivity;
import com.selvobex.main.LivePlayActivity;
import com.selvobex.mine.integral.IntegralExchangeActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.shiyou.SoundTuiBookActivity;
import com.selvobex.shiyou.book.ReadTopicListActivity;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.JumpUtils;
import com.selvobex.utils.SharedPreferencesUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.activity.GroupCompanyActivity;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.adapter.ColumnListAdapter;
import com.selvobex.version2.model.ExpertListEntity;
import com.selvobex.version2.model.ViewList;
import com.selvobex.view.LuckyNoticeView;
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.selvobex.view.convenientbanner.holder.CBViewHolderCreator;
import com.selvobex.view.convenientbanner.holder.NetImageLoadHolder;
import com.selvobex.view.convenientbanner.listener.OnItemClickListener;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现
 */
public class HomeFragment extends BaseFragment {


    /**
     * Banner carousel. Its pages are replaced from bannerList only when the banner request returns
     * a non-empty list, and taps on a page go through JumpUtils.bannerJump.
     */
    @BindView(R.id.ll_banner)
    ConvenientBanner ll_banner;
    /**
     * Notice ticker fed by getNoticList. It is filled and started only once at least one notice
     * has arrived.
     */
    @BindView(R.id.tv_msg_content)
    LuckyNoticeView tv_msg_content;
    @BindView(R.id.tv_viva)
    TextView tv_viva;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.tv_points_mall)
    TextView tv_points_mall;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_custom_made)
    TextView tv_custom_made;
    @BindView(R.id.tv_special)
    TextView tv_special;
    @BindView(R.id.tv_game)
    TextView tv_game;
    @BindView(R.id.tv_activity)
    TextView tv_activity;
    @BindView(R.id.tv_bookshop)
    TextView tv_bookshop;
    /**
     * The e-book section is three views that getJpList shows or hides together: this header, the
     * large first-book card rl_book and the horizontal list lv_book. Tapping the header opens
     * BookActivity.
     */
    @BindView(R.id.ll_book)
    LinearLayout ll_book;
    @BindView(R.id.lv_book)
    RecyclerView lv_book;
    @BindView(R.id.rl_book)
    RelativeLayout rl_book;
    /**
     * Card views for the first recommended e-book, filled from row 0 of the getJpList reply.
     * tv_book_price is written only for books whose isPay is "1".
     */
    @BindView(R.id.iv_book_img)
    ImageView iv_book_img;
    @BindView(R.id.tv_book_name)
    TextView tv_book_name;
    @BindView(R.id.tv_book_desc)
    TextView tv_book_desc;
    @BindView(R.id.tv_book_price)
    TextView tv_book_price;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.lv_live)
    RecyclerView lv_live;
    /**
     * Shows the start time of the first live show, cut to characters 5 through 15 of its
     * start-time string.
     */
    @BindView(R.id.tv_live_time)
    TextView tv_live_time;
    @BindView(R.id.ll_column)
    LinearLayout ll_column;
    @BindView(R.id.lv_column)
    RecyclerView lv_column;
    @BindView(R.id.lv_listen)
    RecyclerView lv_listen;
    @BindView(R.id.lv_information)
    RecyclerView lv_information;
    @BindView(R.id.ll_listen)
    LinearLayout ll_listen;
    @BindView(R.id.ll_information)
    LinearLayout ll_information;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.lv_video)
    RecyclerView lv_video;
    /**
     * Activity captured once in initComponent. It is used for the adapters, image loading and
     * toasts.
     */
    private Context context;


    /**
     * One adapter per section. Each is created in initComponent, given a click listener in
     * initListener and refilled by its loader. initListener dereferences them, so they must exist
     * before it runs.
     */
    private HotBookAdapter hotBookAdapter;
    private HotLiveAdapter hotLiveAdapter;
    private HotListenAdapter hotListenAdapter;
    private ColumnListAdapter columnListAdapter;
    private HotInfoAdapter hotInfoAdapter;
    private HotVideoAdapter hotVideoAdapter;

    /**
     * First row of the last non-empty e-book reply, opened when rl_book is tapped. It stays null
     * until such a reply arrives, and until then the tap does nothing.
     */
    private EntityPublic bookData;
    /**
     * Replaced by reference on each notice reply rather than cleared in place.
     */
    private List<ViewList> nocticList = new ArrayList<>();
    /**
     * Replaced by reference with the top-list rows and handed to hotInfoAdapter, so positions from
     * that adapter index this list directly.
     */
    private List<ViewList> infoList = new ArrayList<>();
    /**
     * Null until a non-empty banner reply arrives. The banner click handler checks both null and
     * size before indexing.
     */
    private List<EntityPublic> bannerList;
    /**
     * Cleared and refilled in place by getHotLive and shared with hotLiveAdapter through
     * setNewData, so the adapter and both live click handlers see the same rows.
     */
    private List<EntityPublic> liveList = new ArrayList<>();
    /**
     * Holds the e-book rows after the first; the first row goes to bookData. Position 0 in
     * hotBookAdapter is therefore row 1 of the reply.
     */
    private List<EntityPublic> jingpinList = new ArrayList<>();
    /**
     * Audio course rows shown by hotListenAdapter. They are refilled only when the audio request
     * reports success.
     */
    private List<EntityCourse> listtui = new ArrayList<>();
    /**
     * Course rows for the two-column video grid, refilled in place by getVideoList.
     */
    private List<EntityCourse> videoList = new ArrayList<>();
    /**
     * Separate copy of the column adapter's rows. The adapter is fed through addData, not through
     * this list, so getColumnData fills both.
     */
    private List<ExpertListEntity.EntityBean.ListBean> columnList = new ArrayList<>();
    /**
     * Cached login id, -1 when none is stored. It is refreshed in initComponent, onResume and
     * several click handlers. getHotLive, getJpList, getGame, goMall and the live subscription
     * calls send it as a parameter.
     */
    private int userId;
    /**
     * One flag per live row, with the same index as liveList; a flag is true when that row's
     * subStatus is 1. A tap on a row with status 1 reads its flag to choose between cancelling and
     * adding a subscription, then flips the flag at once.
     */
    private List<Boolean> isAddorDel = new ArrayList<>();

    @Override
    protected int initContentView()
    {
        // Layout inflated for this fragment. Every @BindView id in this class must exist in it for
        // the bindings to resolve.
        return R.layout.fragment_home;
    }

    /**
     * Pull-to-refresh container. The banner callbacks finish its refresh on both success and
     * error, so the spinner stops either way.
     */
    @BindView(R.id.refreshLayout)
    com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @Override
    protected void initComponent(Bundle savedInstanceState)
    {
        context = getActivity();
        // Registering here lets onEvent receive the isShowPri toggles. Because the subscriber is
        // sticky, the latest sticky String posted before registration is delivered straight away.
        EventBus.getDefault().register(this);

        // Read before any request goes out, because getHotLive and getJpList send this id.
        userId= (int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1);
        // Only pull-down refresh is used. The refresh listener reruns initData, which restarts the
        // whole chain from the banner request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        // The banner hides its page dots, can be swiped by hand and turns by itself with an
        // interval argument of 10000.
        ll_banner.setPointViewVisible(false);
        ll_banner.setManualPageable(true);
        ll_banner.startTurning(10000);
        // These three lists have nested scrolling turned off, so their scrolling is not run as a
        // separate nested scroll inside the enclosing container.
        lv_listen.setNestedScrollingEnabled(false);
        lv_live.setNestedScrollingEnabled(false);
        lv_video.setNestedScrollingEnabled(false);


        // Live shows scroll sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_live.setLayoutManager(manager);
        hotLiveAdapter = new HotLiveAdapter(context);
        lv_live.setAdapter(hotLiveAdapter);



        // The book list also scrolls sideways. The first book is shown separately in the card
        // rather than in this list.
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_book.setLayoutManager(manager1);
        hotBookAdapter = new HotBookAdapter(context,1);
        lv_book.setAdapter(hotBookAdapter);

        // Audio courses stack vertically, in normal order.
        LinearLayoutManager manager2 = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        lv_listen.setLayoutManager(manager2);

        hotListenAdapter = new HotListenAdapter(context);
        lv_listen.setAdapter(hotListenAdapter);

        // Column entries, and the hot topics in the next block, are horizontal rows as well.
        LinearLayoutManager manager3 = new LinearLayoutManager(context);
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_column.setLayoutManager(manager3);
        columnListAdapter = new ColumnListAdapter(R.layout.item_column2,context);
        lv_column.setAdapter(columnListAdapter);


        LinearLayoutManager manager4 = new LinearLayoutManager(context);
        manager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_information.setLayoutManager(manager4);
        hotInfoAdapter = new HotInfoAdapter(context);
        lv_information.setAdapter(hotInfoAdapter);

        // Videos fill a two-column grid. The six items requested by getVideoList make three rows.
        GridLayoutManager manager5 = new GridLayoutManager(context,2);
        lv_video.setLayoutManager(manager5);
        hotVideoAdapter = new HotVideoAdapter(context);
        lv_video.setAdapter(hotVideoAdapter);
    }

    @Override
    protected void initListener() {
        // A video tap opens the course details, passing the id as a string extra. The login id is
        // read fresh from preferences here rather than taken from the field.
        hotVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isShowPri){
                EventBus.getDefault().post("priShow");
                return;
            }
            if ((int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1)==-1) {
                openActivity(LoginActivity.class);
            } else {
                EntityCourse entity = videoList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", entity.getId() + "");
                openActivity(VideoDetailsActivity.class, bundle);
            }
        });
        // Column taps update the cached userId before checking it. They then open the expert page
        // and pass the column entry's id under the key userId.
        columnListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                if (isShowPri){
                    EventBus.getDefault().post("priShow");
                    return;
                }
                userId = (int) SharedPreferencesUtils.getParam(context,"userId",-1);
                if (userId == -1)
                {
                    openActivity(LoginActivity.class);
                } else
                {
                    // This check covers only a null entry. A position past the end of columnList
                    // still throws from get.
                    if (columnList == null || columnList.get(position) == null)
                    {
                        return;
                    } else
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", columnList.get(position).getId() + "");
                        openActivity(ExpertMainActivity.class, bundle);
                    }
                }
            }
        });
        // Entries with a non-empty courseCode open in the reader SDK, which needs the code to
        // parse as an int because Integer.valueOf throws NumberFormatException otherwise. Entries
        // without a courseCode open BookHearMainActivity with the course id.
        hotListenAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isShowPri){
                EventBus.getDefault().post("priShow");
                return;
            }
            userId = (int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1);
            if (userId != -1) {
                if (!TextUtils.isEmpty(listtui.get(position).courseCode)) {
                    ZYReaderSdkHelper.enterVoiceDetail(getActivity(), Integer.valueOf(listtui.get(position).courseCode));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseId", listtui.get(position).getId());
                    openActivity(BookHearMainActivity.class, bundle);
                }
            } else {
                openActivity(LoginActivity.class);
            }
        });
        // ebookFrom 3 opens the reader SDK with ebookCode parsed as an int plus the book id. A
        // value of 1, or any other value, opens BookMainActivity with the same ebookId extra.
        // Positions index jingpinList, which starts at the reply's second row.
        hotBookAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isShowPri){
                EventBus.getDefault().post("priShow");
                return;
            }
            if ((int)SharedPreferencesUtils.getParam(getActivity(),"userId",-1)!=-1) {
                Bundle bundle = new Bundle();
                bundle.putInt("ebookId", jingpinList.get(position).getId());
                if (jingpinList.get(position).getEbookFrom() == 1) {
                    openActivity(BookMainActivity.class, bundle);
                } else if (jingpinList.get(position).getEbookFrom() == 3) {
                    ZYReaderSdkHelper.enterBookDetail(getActivity(), Integer.valueOf(jingpinList.get(position).ebookCode), jingpinList.get(position).getId());
                } else {
                    openActivity(BookMainActivity.class, bundle);
                }
            } else {
                openActivity(LoginActivity.class);
            }
        });

        // Handles taps on child views of a live row; its logic matches the whole-row handler
        // below. It checks the cached userId field rather than preferences, so it relies on the
        // value last stored by onResume or another handler.
        hotLiveAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (isShowPri){
                EventBus.getDefault().post("priShow");
                return;
            }
            if (userId!=-1) {
                // Status 1 toggles the subscription: a true flag calls cancel and sets the flag
                // false, otherwise it calls add and sets it true. Example: a row whose subStatus
                // was 1 starts true, so one tap calls getDelLive and the flag becomes false; a
                // successful reply then reloads the list through getHotLive.
                if (liveList.get(position).getStatus() == 1) {
                    if (isAddorDel.get(position)) {
                        getDelLive(userId, liveList.get(position).getLiveId());
                        isAddorDel.set(position, false);
                    } else {
                        getAddLive(userId, liveList.get(position).getLiveId());
                        isAddorDel.set(position, true);
                    }
                } else if (liveList.get(position).getStatus() == 2) {
                    // Status 2, and every status other than 1, opens the player with the row's
                    // view URL.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", liveList.get(position).getViewUrl());
                    openActivity(LivePlayActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", liveList.get(position).getViewUrl());
                    openActivity(LivePlayActivity.class, bundle);
                }
            } else {
                openActivity(LoginActivity.class);
            }
        });
        // Whole-row taps on a live item, with the same three-way status branch as the child-view
        // handler above.
        hotLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                if (isShowPri){
                    EventBus.getDefault().post("priShow");
                    return;
                }
                if (userId!=-1) {
                    if (liveList.get(position).getStatus() == 1) {
                        if (isAddorDel.get(position)) {
                            getDelLive(userId, liveList.get(position).getLiveId());
                            isAddorDel.set(position, false);
                        } else {
                            getAddLive(userId, liveList.get(position).getLiveId());
                            isAddorDel.set(position, true);
                        }
                    } else if (liveList.get(position).getStatus() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", liveList.get(position).getViewUrl());
                        openActivity(LivePlayActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", liveList.get(position).getViewUrl());
                        openActivity(LivePlayActivity.class, bundle);
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });

        // Banner taps skip the login check. The size test turns any position at or past
        // bannerList.size() into a no-op.
        ll_banner.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                if (isShowPri){
                    EventBus.getDefault().post("priShow");
                    return;
                }
                if (bannerList != null && bannerList.size() > position)
                {
                    EntityPublic ep = bannerList.get(position);
                   JumpUtils.bannerJump(getActivity(),ep);
                }
            }
        });

        // A topic with delFlag 1 only shows a warning and never reaches the login check. Otherwise
        // a logged-in user opens PostMainActivity with the topic id and isGroup 1. The local
        // userId shadows the field, so the field is not updated here.
        hotInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                if (isShowPri){
                    EventBus.getDefault().post("priShow");
                    return;
                }
                if (infoList.get(position).getDelFlag() == 1)
                {
                    ToastUtil.showWarning(context, "该帖子已被删除");
                } else
                {
                    int userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
                    if (userId != -1)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", infoList.get(position).getId());
                        bundle.putInt("isGroup", 1);
                        openActivity(PostMainActivity.class, bundle);
                    } else
                    {
                        openActivity(LoginActivity.class);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Only the banner request starts here. Its onResponse starts the other seven loaders, so a
        // banner request that ends in onError leaves every section as it was.
        getBannerList();

    }

    @Override
    protected void onDataReload() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so a login made in another screen reaches the live click
        // handlers and later requests.
        userId= (int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1);

    }


    /**
     * One handler for the shortcut tiles and the section headers. After the isShowPri gate it
     * reloads userId and sends users without a login to LoginActivity before any case runs.
     */
    @OnClick({R.id.tv_bookshop,R.id.tv_custom_made,R.id.tv_activity,R.id.tv_game,R.id.tv_points_mall,R.id.ll_column,R.id.tv_viva,
            R.id.ll_information,R.id.ll_listen,R.id.ll_video,R.id.rl_book,R.id.tv_pic,R.id.tv_coupon,R.id.tv_special,R.id.ll_book})
    void onBtnClick(View view){
        if (isShowPri){
            EventBus.getDefault().post("priShow");
            return;
        }
        userId = (int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1);
        if (userId==-1){
            openActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()){
            case R.id.tv_bookshop:
                Bundle bundlebook = new Bundle();
                // The bookshop opens with an empty cardNum and type "0".
                bundlebook.putString("cardNum","");
                bundlebook.putString("type","0");
                openActivity(BookshopActivity.class,bundlebook);
                break;
            case R.id.tv_custom_made:
                openActivity(CustomMadeMainActivity.class);
                break;
            case R.id.tv_activity:
                openActivity(MoveActivity.class);
                break;
            case R.id.tv_game:
                // Games and the points mall first make a request and open their screen only when
                // the reply reports success.
                getGame();
                break;
            case R.id.tv_points_mall:
                goMall();
                break;
            case R.id.ll_book:
                openActivity(BookActivity.class);
                break;
            case R.id.ll_column:
                openActivity(SelectedColumnActivity.class);
                break;
            case R.id.ll_information:
                openActivity(GroupCompanyActivity.class,new Bundle());
                break;
            case R.id.ll_listen:
                openActivity(SoundTuiBookActivity.class);
                break;
            case R.id.ll_video:
                openActivity(VideoActivity.class);
                break;
            case R.id.rl_book:
                // Same routing as a tap on a book row, applied to the book in the card. Nothing
                // happens until getJpList has filled bookData.
                if (bookData!=null) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("ebookId", bookData.getId());
                    if (bookData.getEbookFrom() == 1) {
                        openActivity(BookMainActivity.class, bundle);
                    } else if (bookData.getEbookFrom() == 3) {
                        ZYReaderSdkHelper.enterBookDetail(getActivity(), Integer.valueOf(bookData.ebookCode), bookData.getId());
                    } else {
                        openActivity(BookMainActivity.class, bundle);

                    }
                }
                break;

            case R.id.tv_pic:
                openActivity(GalleryActivity.class);
                break;
            case R.id.tv_coupon:
                openActivity(CouponListActivity.class);
                break;
            case R.id.tv_special:
                openActivity(ReadTopicListActivity.class);
                break;
            case R.id.tv_viva:
                openActivity(FreeBookActivity.class);
                break;

        }

    }

    /**
     * Sticky subscriber on the main thread: "pri" sets isShowPri, "priHide" clears it, and every
     * other string is ignored. While isShowPri is true, each gated tap in this class posts
     * "priShow" and returns without navigating.
     */
    @Subscribe(threadMode = ThreadMode.MAIN ,sticky = true)
    public void onEvent(String result){
        if (result.equals("pri")){
            isShowPri = true;
        } else if ("priHide".equals(result)){
            isShowPri = false;
        }

    }
    /**
     * Starts false; only onEvent changes it.
     */
    private boolean isShowPri = false;
    /*
     * 获取轮播列表
     * */
    public void getBannerList(){
        // The loading dialog opened here is closed in both callbacks.
        showLoading();
        Map map = new HashMap();
        map.put("keyWord","AppIndexBanner");
        OkHttpUtils
                .get()
                .params(map)
                .tag("首页轮播图")
                .url(Address.BANNER_LIST)
                .build()
                .execute(new PublicListEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(PublicListEntity response, int id) {
                        // Every reply that reaches onResponse, successful or not, stops the
                        // loading indicator and the refresh animation and then fires the seven
                        // section requests. Each request is sent without waiting for the others
                        // and updates only its own views.
                        cancelLoading();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        getNoticList();
                        getSqfwList();
                        getDateTui();
                        getJpList();
                        getHotLive();
                        getColumnData();
                        getVideoList();
                        // Pages are replaced only for a successful non-empty list, so an empty
                        // list keeps the current banner, and an unsuccessful reply shows its
                        // message. Any exception thrown in this block is caught and dropped, after
                        // the other loads have already started.
                        if (!TextUtils.isEmpty(response.toString())) {
                            try {
                                String message = response.getMessage();
                                if (response.isSuccess()){
                                    if (response.getEntity().size()!=0){
                                        bannerList = response.getEntity();
                                        ll_banner.setPages(new CBViewHolderCreator<NetImageLoadHolder>(){
                                            @Override
                                            public NetImageLoadHolder createHolder() {
                                                return new NetImageLoadHolder();
                                            }
                                        },bannerList);
                                    }
                                }
                                else {
                                    ToastUtil.showWarning(getActivity(),message);
                                }
                            } catch (Exception e){

                            }
                        }
                    }
                });
    }


    /*
     * 获取公告列表
     * */
    public void getNoticList() {
        // Requests notices with type "0". The ticker is filled and started only when the list has
        // at least one item; a null entity or an empty list leaves it untouched, and errors are
        // ignored.
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        OkHttpUtils
                .get()
                .tag("公告")
                .url(Address.noticList)
                .params(map)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.getEntity() != null) {
                            nocticList = response.getEntity().getList();
                            if (nocticList != null && nocticList.size() > 0) {
                                tv_msg_content.addNotice(nocticList);
                                tv_msg_content.startFlipping();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /*
     * 获取热门资讯列表
     * */
    public void getSqfwList() {

        OkHttpUtils
                .get()
                .tag("热门资讯")
                .url(Address.COMMUNITY_RECOMMENDLIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // The section is shown only when the top list holds rows. A null entity, a
                        // null list or an empty list hides both the header and the list, and
                        // errors leave the section as it was.
                        if (response.getEntity() != null) {
                            infoList = response.getEntity().getTopList();
                            if (infoList != null && infoList.size() > 0) {
                                lv_information.setVisibility(View.VISIBLE);
                                ll_information.setVisibility(View.VISIBLE);
                                hotInfoAdapter.setNewData(infoList);
                            } else {
                                lv_information.setVisibility(View.GONE);
                                ll_information.setVisibility(View.GONE);

                            }

                        } else {
                            lv_information.setVisibility(View.GONE);
                            ll_information.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * 直播  热门直播
     */
    public void getHotLive()
    {
        OkHttpUtils
                .get()
                .url(Address.LIVESHOW_RECOMMEND)
                .addParams("userId", String.valueOf(userId))
                .tag("发现-热门直播")
                .build()
                .execute(new PublicCallBack<EntityPublic>(getActivity())
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        super.onError(call, e, id);
                    }


                    @Override
                    public void onResponse(EntityPublic response1, int id)
                    {
                        if (!TextUtils.isEmpty(response1.toString()))
                        {
                            if (response1.isSuccess())
                            {
                                if (response1.getEntity() != null)
                                {
                                    // Both parallel lists are cleared together and then refilled,
                                    // which keeps isAddorDel the same length and order as
                                    // liveList. With an empty entity the section is hidden and
                                    // both lists stay empty.
                                    liveList.clear();
                                    isAddorDel.clear();
                                    List<EntityPublic> entity = response1.getEntity();
                                    if (entity.size() != 0) {
                                        // For a start time laid out as yyyy-MM-dd HH:mm:ss,
                                        // substring(5,16) keeps MM-dd HH:mm. The string must have
                                        // at least 16 characters.
                                        tv_live_time.setText(entity.get(0).getStartTime().substring(5,16));
                                        lv_live.setVisibility(View.VISIBLE);
                                        ll_live.setVisibility(View.VISIBLE);
                                        liveList.addAll(entity);
                                        hotLiveAdapter.setNewData(liveList);
                                        // The loop bound is liveList.size(), which equals
                                        // entity.size() because liveList was cleared before
                                        // addAll. Example: subStatus values 1, 0, 1 give the flags
                                        // true, false, true.
                                        for (int i = 0; i < liveList.size(); i++) {
                                            if (entity.get(i).getSubStatus() == 1) {
                                                isAddorDel.add(true);
                                            } else {
                                                isAddorDel.add(false);
                                            }
                                        }
                                        hotLiveAdapter.notifyDataSetChanged();

                                    } else {
                                        lv_live.setVisibility(View.GONE);
                                        ll_live.setVisibility(View.GONE);
                                    }

                                } else {
                                    // A null entity or an unsuccessful reply hides the section. In
                                    // those cases liveList and isAddorDel keep their earlier
                                    // contents.
                                    lv_live.setVisibility(View.GONE);
                                    ll_live.setVisibility(View.GONE);
                                }

                            } else {
                                lv_live.setVisibility(View.GONE);
                                ll_live.setVisibility(View.GONE);
                            }

                        }
                    }


                });
    }

    /**
     * 精品必读
     */
    public void getJpList()
    {
        // The callback is built first and passed to execute below. Rows reach the screen in two
        // parts: the first row fills the book card and bookData, and the rest go to
        // hotBookAdapter.
        PublicCallBack<PublicEntity> publicCallBack = new PublicCallBack<PublicEntity>(getActivity())
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                super.onError(call, e, id);
            }


            @Override
            public void onResponse(PublicEntity response1, int id)
            {
                if (!TextUtils.isEmpty(response1.toString()))
                {
                    if (response1.isSuccess())
                    {
                        // A null entity, a null data list, an empty list or an unsuccessful reply
                        // hides the header, the card and the list together.
                        if (response1.getEntity() != null && response1.getEntity().getDataList() != null)
                        {
                            jingpinList.clear();
                            List<EntityPublic> rows = response1.getEntity().getDataList();

                            if (rows.size() != 0) {
                                ll_book.setVisibility(View.VISIBLE);
                                lv_book.setVisibility(View.VISIBLE);
                                rl_book.setVisibility(View.VISIBLE);
                                EntityPublic ep = rows.get(0);
                                bookData = ep;
                                String imgUrl;
                                // Image paths that already contain "http" are used as they are.
                                // Other paths are appended to Address.IMAGE_NET.
                                if (ep.getEbookImg() != null && ep.getEbookImg().contains("http")) {
                                    imgUrl = ep.getEbookImg();
                                } else {
                                    imgUrl = Address.IMAGE_NET + ep.getEbookImg();
                                }
                                GlideUtil.loadRoundedImage(context, imgUrl, iv_book_img,5);
                                tv_book_name.setText(ep.getEbookName());
                                tv_book_desc.setText(ep.getEbookInfo());
                                // The price text, with the 油币 suffix, is set only when isPay is
                                // "1". Otherwise the text view keeps whatever it showed before.
                                if ("1".equals(ep.getIsPay())) {
                                    tv_book_price.setText(ep.getPrice() + "油币");
                                }


                                // subList(1, size) drops the card's row. With the page size of 9
                                // sent below, a full page gives one card and eight list items, and
                                // a single row gives an empty list.
                                jingpinList.addAll(rows.subList(1,rows.size()));
                                hotBookAdapter.setNewData(jingpinList);
                            } else {
                                ll_book.setVisibility(View.GONE);
                                lv_book.setVisibility(View.GONE);
                                rl_book.setVisibility(View.GONE);
                            }

                        } else {
                            ll_book.setVisibility(View.GONE);
                            lv_book.setVisibility(View.GONE);
                            rl_book.setVisibility(View.GONE);
                        }

                    } else {
                        ll_book.setVisibility(View.GONE);
                        lv_book.setVisibility(View.GONE);
                        rl_book.setVisibility(View.GONE);
                    }

                }
            }
        };
        // Asks for page 1 of 9 recommended items. The labels come from the stored tabList
        // preference, which is an empty string when absent.
        OkHttpUtils
                .get()
                .url(Address.ARTICLE_RECOMMEND)
                .addParams("userId", String.valueOf(userId))
                .addParams("page.currentPage", String.valueOf(1))
                .tag("精品必读isFree")
                .addParams("pageSize", String.valueOf(9))
                .addParams("labels",  SharedPreferencesUtil.getInstance().getString("tabList", ""))
                .addParams("isRecommend",String.valueOf(1))
                .build()
                .execute(publicCallBack);
    }

    /*
     * 获取有声书推荐列表
     * */
    public void getDateTui() {
        // Requests the first page of six AUDIO recommendations.
        Map map = new HashMap();
        map.put("type", "AUDIO");
        map.put("page.currentPage", String.valueOf(1));
        map.put("pageSize", String.valueOf(6));
        OkHttpUtils
                .get()
                .tag("有声书推荐")
                .params(map)
                .url(Address.RECOMMEND_LIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity response1, int id) {
                        if (!TextUtils.isEmpty(response1.toString())) {
                            String message = response1.getMessage();
                            // On success the list is cleared before the entity is checked, so a
                            // null or empty course list hides the section and leaves listtui
                            // empty. An unsuccessful reply keeps the old rows and only shows the
                            // message.
                            if (response1.isSuccess()) {
                                listtui.clear();
                                if (response1.getEntity() != null && response1.getEntity().getCourseList() != null) {
                                    if (response1.getEntity().getCourseList().size() != 0) {
                                        ll_listen.setVisibility(View.VISIBLE);
                                        lv_listen.setVisibility(View.VISIBLE);
                                        List<EntityCourse> rows = response1.getEntity().getCourseList();

                                        listtui.addAll(rows);
                                        hotListenAdapter.setNewData(listtui);
                                    } else {
                                        ll_listen.setVisibility(View.GONE);
                                        lv_listen.setVisibility(View.GONE);
                                    }

                                } else {
                                    ll_listen.setVisibility(View.GONE);
                                    lv_listen.setVisibility(View.GONE);
                                }

                            } else {
                                ToastUtil.showWarning(getActivity(), message);
                            }
                        }
                    }
                });
    }

    /*
     * 获取专栏文章列表
     * */
    public void getColumnData()
    {
        // Asks for five column entries.
        Map map = new HashMap();
        map.put("pageSize", "5");
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.COLUMU_RECOMMEND)
                .build()
                .execute(new PublicEntityCallback2()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {

                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        // The adapter is emptied before parsing, so a failed or unsuccessful
                        // response leaves the column list empty. Rows are then added to columnList
                        // and to the adapter's data separately, which keeps the two in the same
                        // order.
                        columnList.clear();
                        columnListAdapter.replaceData(columnList);
                        // The body is parsed with a TypeToken so that Gson builds a list of
                        // ListBean objects instead of generic maps. PublicEntity2 exposes success,
                        // message and entity as fields.
                        PublicEntity2<List<ExpertListEntity.EntityBean.ListBean>> publicEntity2 = new Gson().fromJson(response, new TypeToken<PublicEntity2<List<ExpertListEntity.EntityBean.ListBean>>>() {
                        }.getType());
                        if (!TextUtils.isEmpty(publicEntity2.toString()))
                        {
                            String message = publicEntity2.message;
                            if (publicEntity2.success)
                            {

                                List<ExpertListEntity.EntityBean.ListBean> rows = publicEntity2.entity;
                                // An empty list hides the column section. An unsuccessful reply
                                // hides it too and shows the message.
                                if (rows.size() != 0) {
                                    lv_column.setVisibility(View.VISIBLE);
                                    ll_column.setVisibility(View.VISIBLE);
                                    columnList.addAll(rows);
                                    columnListAdapter.addData(rows);
                                } else {
                                    lv_column.setVisibility(View.GONE);
                                    ll_column.setVisibility(View.GONE);
                                }

                            } else
                            {
                                lv_column.setVisibility(View.GONE);
                                ll_column.setVisibility(View.GONE);
                                ToastUtil.showWarning(context, message);
                            }

                        }
                    }
                });
    }

    /**
     * 获取视频数据
     */
    public void getVideoList() {
        // Uses the same recommend endpoint as getDateTui, asking for type COURSE instead of AUDIO,
        // first page of six.
        Map map = new HashMap();
        map.put("type", "COURSE");
        map.put("page.currentPage", String.valueOf(1));
        map.put("pageSize", String.valueOf(6));
        OkHttpUtils
                .get()
                .tag("精选视频")
                .params(map)
                .url(Address.RECOMMEND_LIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity response1, int id) {
                        if (!TextUtils.isEmpty(response1.toString())) {
                            String message = response1.getMessage();
                            // Unlike the audio section, an unsuccessful reply here hides the
                            // section as well as showing the message. videoList is cleared only on
                            // success.
                            if (response1.isSuccess()) {
                                videoList.clear();
                                if (response1.getEntity() != null && response1.getEntity().getCourseList() != null) {
                                    if (response1.getEntity().getCourseList().size() != 0) {
                                        ll_video.setVisibility(View.VISIBLE);
                                        lv_video.setVisibility(View.VISIBLE);
                                        List<EntityCourse> rows = response1.getEntity().getCourseList();

                                        videoList.addAll(rows);
                                        hotVideoAdapter.setNewData(videoList);
                                    } else {
                                        ll_video.setVisibility(View.GONE);
                                        lv_video.setVisibility(View.GONE);
                                    }

                                } else {
                                    ll_video.setVisibility(View.GONE);
                                    lv_video.setVisibility(View.GONE);
                                }

                            } else {
                                ll_video.setVisibility(View.GONE);
                                lv_video.setVisibility(View.GONE);
                                ToastUtil.showWarning(getActivity(), message);
                            }

                        }


                    }
                });
    }

    /**
     * 取消预约
     */
    public void getDelLive(int userId, int liveId) {
        // Cancel and add send the same userId and liveId parameters to different endpoints and
        // share one reply path. Success reloads getHotLive, which rebuilds liveList and isAddorDel
        // from the server, and then shows a toast; failure shows the server message.
        Map map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("liveId", String.valueOf(liveId));

        OkHttpUtils
                .get()
                .params(map)
                .url(Address.LIVESHOW_SUBSCRIBE_DEL)
                .build()
                .execute(new PublicCallBack<PublicEntity>(getActivity())
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        super.onError(call, e, id);
                    }


                    @Override
                    public void onResponse(PublicEntity response1, int id)
                    {
                        String message = response1.getMessage();
                        if (response1.isSuccess())
                        {
                            // Reloading refreshes each row's status and subStatus, so the next tap
                            // on a row picks the matching call.
                            getHotLive();
                            ToastUtil.showWarning(context, "直播预约已取消");
                        } else {
                            ToastUtil.showWarning(getActivity(), message);
                        }


                    }
                });
    }

    /**
     * 添加预约
     */
    public void getAddLive(int userId, int liveId) {
        // Works like getDelLive but calls the subscribe-add endpoint; only the success toast
        // differs.
        Map map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("liveId", String.valueOf(liveId));
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.LIVESHOW_SUBSCRIBE_ADD)
                .build()
                .execute(new PublicCallBack<PublicEntity>(getActivity())
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        super.onError(call, e, id);
                    }


                    @Override
                    public void onResponse(PublicEntity response1, int id)
                    {
                        String message = response1.getMessage();
                        if (response1.isSuccess())
                        {
                            getHotLive();
                            ToastUtil.showWarning(context, "恭喜您！直播预约成功！");
                        } else {
                            ToastUtil.showWarning(getActivity(), message);
                        }


                    }
                });
    }

    /**
     * 获取游戏token
     */
    public void getGame() {
        // Sends the cached userId with appType Android. A network error shows the exception's
        // message.
        Map<String, String> param = new HashMap<>();
        param.put("userId", String.valueOf(userId));
        param.put("appType", "Android");
        OkHttpUtils.get()
                .url(Address.GETGAMETOKEN)
                .params(param)
                .build()
                .execute(new PublicEntityCallback2()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        ToastUtil.showWarning(getContext(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        // Parsed as PublicEntity2 of ViewList so that entity exposes getToken.
                        PublicEntity2<ViewList> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<ViewList>>() {
                        }.getType());
                        // On success the game page opens with the token; otherwise the message shows.
                        if (entity.success)
                        {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", entity.entity.getToken());
                            openActivity(GameActivity.class, bundle);
                        } else
                        {
                            ToastUtil.showWarning(getContext(), entity.message);
                        }

                    }
                });
    }

    /**
     * 去商店
     */
    public void goMall() {
        // Same request shape as getGame, sent to the shop endpoint. The reply's entity is not
        // read; only success decides whether IntegralExchangeActivity opens.
        Map<String, String> param = new HashMap<>();
        param.put("userId", String.valueOf(userId));
        param.put("appType", "Android");
        OkHttpUtils.get()
                .url(Address.GOSHOP)
                .params(param)
                .build()
                .execute(new PublicEntityCallback2()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        ToastUtil.showWarning(context, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        PublicEntity2<Object> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                        }.getType());
                        if (entity.success)
                        {
                            openActivity(IntegralExchangeActivity.class);
                        } else
                        {
                            ToastUtil.showWarning(context, entity.message);
                        }

                    }
                });
    }

}
