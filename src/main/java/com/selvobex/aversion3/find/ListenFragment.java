/*
 * Builds the audio-book listen tab. On the first visible load and on each pull-to-refresh it sends
 * four independent GET requests: the banner, a recommended set, a four-item hot grid and the paged
 * full list. Each callback fills its own views and backing list. The backing lists listtui,
 * hotList and listData mirror the adapters so item clicks can look up the course by position.
 * Every tap first checks the privacy flag set by sticky EventBus strings, then the stored userId,
 * and only then navigates. Load-more pages only the full list, driven by page and the server's
 * total count.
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.aversion3.adapter.Hot2ListenAdapter;
import com.selvobex.aversion3.adapter.HotListenAdapter;
import com.selvobex.aversion3.adapter.HotListenAdapter2;
import com.selvobex.aversion3.audio.AudioActivity;
import com.selvobex.aversion3.audio.AudioListActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.shiyou.book.ReadTopicListActivity;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.JumpUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.RankListsActivity;
import com.selvobex.version2.fragment.LazyFragment;
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.selvobex.view.convenientbanner.holder.CBViewHolderCreator;
import com.selvobex.view.convenientbanner.holder.NetImageLoadHolder;
import com.selvobex.view.convenientbanner.listener.OnItemClickListener;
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
import org.greenrobot.eventbus.ThreadMode;

/**
 * 听Fragment
 *
 * @类名称：ListenFragment
 */
public class ListenFragment extends LazyFragment {

    /**
     * Drives both pull-to-refresh, which reloads every section, and load-more, which pages only
     * the full list; its spinners are finished only from getBookList callbacks.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sv_root)
    NestedScrollView sv_root;
    @BindView(R.id.ll_banner)
    ConvenientBanner ll_banner;

    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    /**
     * Featured card for the first recommended course; tapping it opens bookData.
     */
    @BindView(R.id.rl_book)
    RelativeLayout rl_book;
    @BindView(R.id.ll_book)
    LinearLayout ll_book;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_special)
    TextView tv_special;
    @BindView(R.id.tv_free)
    TextView tv_free;
    @BindView(R.id.tv_classify)
    TextView tv_classify;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_new_book)
    TextView tv_new_book;
    @BindView(R.id.iv_book_img)
    ImageView iv_book_img;
    @BindView(R.id.tv_book_name)
    TextView tv_book_name;
    @BindView(R.id.tv_book_desc)
    TextView tv_book_desc;
    @BindView(R.id.tv_book_price)
    TextView tv_book_price;
    @BindView(R.id.tv_hot_more)
    TextView tv_hot_more;
    /**
     * Horizontal list of the recommended courses after the first, backed by listtui.
     */
    @BindView(R.id.lv_book)
    RecyclerView lv_book;
    /**
     * Two-column grid of hot courses, backed by hotList.
     */
    @BindView(R.id.lv_hot)
    RecyclerView lv_hot;
    /**
     * Full paged course list, backed by listData.
     */
    @BindView(R.id.lv_all)
    RecyclerView lv_all;
    /**
     * Host activity, captured in initData and used for adapters, image loading and toasts.
     */
    private Context context;
    /**
     * Course shown on the featured card; set only when a recommend response holds at least one
     * course, and read when rl_book is tapped.
     */
    private EntityCourse bookData;
    /**
     * True while the privacy prompt must be shown; set and cleared by onEvent, and while true
     * every tap only posts "priShow" instead of navigating.
     */
    private boolean isShowPri;

    @Override
    protected int initContentView() {
        return R.layout.fragment_new_listen;
    }

    /**
     * Current page of the full list, starting at 1; refresh resets it to 1, load-more increments
     * it, and a failed load-more steps it back.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Cached from SharedPreferences, with -1 meaning no logged-in user; re-read before each
     * navigation so a login made elsewhere is picked up.
     */
    private int userId;
    private HotListenAdapter adapter;
    private HotListenAdapter2 selectedAdapter;
    private Hot2ListenAdapter hotAdapter;
    private List<EntityPublic> bannerList;

    /**
     * Recommended courses minus the first, which goes to the featured card; index i here matches
     * position i in lv_book.
     */
    private List<EntityCourse> listtui = new ArrayList<>();
    /**
     * Every full-list page loaded so far, in order; its size is compared with the server total to
     * decide whether more pages exist.
     */
    private List<EntityCourse> listData = new ArrayList<>();
    private List<EntityCourse> hotList = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        context = getActivity();
        // Registration is needed for the sticky privacy events handled in onEvent; a sticky event
        // posted earlier is delivered as soon as this registers.
        EventBus.getDefault().register(this);
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // Arms the lazyLoad gate so the first load can pass.
        isPre = true;
        // Load-more stays off until getBookList learns from the server total that more pages
        // exist.
        refreshLayout.setEnableLoadMore(false); //是否启用上拉加载功能
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts paging and re-arms isPre, so lazyLoad reloads all four
                // sections.
                page = 1;
                isPre = true;
                lazyLoad();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more advances the page and fetches only the full list; getBookList steps
                // page back if the request fails.
                page++;
                getBookList();
            }
        });
        ll_banner.setPointViewVisible(false);//设置指示器是否可见
        ll_banner.setManualPageable(true);//可否手动滚动
        ll_banner.startTurning(10000);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_book.setLayoutManager(linearLayoutManager);//设置为横向线性布局
        selectedAdapter = new HotListenAdapter2(getActivity());
        lv_book.setAdapter(selectedAdapter);

        lv_hot.setLayoutManager(new GridLayoutManager(context, 2));//设置为两列网格布局
        hotAdapter = new Hot2ListenAdapter(context);
        lv_hot.setAdapter(hotAdapter);

        lv_all.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HotListenAdapter(context);
        lv_all.setAdapter(adapter);

        // Nested scrolling is off on all three lists so the outer NestedScrollView scrolls them
        // together as one page.
        lv_all.setNestedScrollingEnabled(false);
        lv_hot.setNestedScrollingEnabled(false);
        lv_book.setNestedScrollingEnabled(false);

        // First load attempt; it runs only if lazyLoad's visibility gate also passes.
        lazyLoad();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ll_banner.setOnItemClickListener(new OnItemClickListener() {//设置轮播监听
            @Override
            public void onItemClick(int position) {
                // Guards against a position beyond the current banner list, including the case
                // where no banner response has arrived and bannerList is still null.
                if (bannerList != null && bannerList.size() > position) {
                    EntityPublic ep = bannerList.get(position);
                    JumpUtils.bannerJump(getActivity(), ep);
                }
            }

        });

        // Position indexes listtui, which starts at the second recommended course, so position 0
        // is item 1 of the response's course list.
        selectedAdapter.setOnItemClickListener((adapter, view, position) -> {//推荐点击事件
            if (isShowPri) {//是否显示隐私协议框
                EventBus.getDefault().post("priShow");
                return;
            }
            // Login state is re-read here because it can change after initData; -1 means no user.
            userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId != -1) {
                // A non-empty courseCode is converted with Integer.valueOf and opened through the
                // reader SDK; otherwise the course id is passed to BookHearMainActivity.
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

        // Same flow as the recommend list, with position indexing listData, which holds every
        // loaded page in adapter order.
        adapter.setOnItemClickListener((adapter, view, position) -> {//全部列表点击事件
            if (isShowPri) {//是否显示隐私协议框
                EventBus.getDefault().post("priShow");
                return;
            }
            userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId != -1) {
                if (!TextUtils.isEmpty(listData.get(position).courseCode)) {
                    ZYReaderSdkHelper.enterVoiceDetail(getActivity(), Integer.valueOf(listData.get(position).courseCode));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseId", listData.get(position).getId());
                    openActivity(BookHearMainActivity.class, bundle);
                }
            } else {
                openActivity(LoginActivity.class);
            }
        });

        // Same flow again, indexing hotList, which holds at most four hot courses.
        hotAdapter.setOnItemClickListener((adapter, view, position) -> {//热门点击事件
            if (isShowPri) {//是否显示隐私协议框
                EventBus.getDefault().post("priShow");
                return;
            }
            userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId != -1) {
                if (!TextUtils.isEmpty(hotList.get(position).courseCode)) {
                    ZYReaderSdkHelper.enterVoiceDetail(getActivity(), Integer.valueOf(hotList.get(position).courseCode));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseId", hotList.get(position).getId());
                    openActivity(BookHearMainActivity.class, bundle);
                }
            } else {
                openActivity(LoginActivity.class);
            }
        });


    }

    @Override
    protected void lazyLoad() {
        // Runs only when isPre is armed (first init or refresh) and the fragment is visible; both
        // flags are inherited from LazyFragment.
        if (!isPre || !isVisible) {
            return;
        }
        // Clearing isPre first means repeated calls, such as from visibility changes, do not
        // resend the requests until the next refresh re-arms it.
        isPre = false;
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // Only getBookList's callbacks cancel this loading indicator, and the four requests may
        // complete in any order.
        showLoading();
        getBannerList();
        getTuiJian();
        getHotList();
        getBookList();
    }

    public void getBannerList() {
        //获取轮播图接口
        Map<String, String> map = new HashMap<String, String>();
        // keyWord selects the audio tab's banner set from BANNER_LIST.
        map.put("keyWord", "AppAudioBanner");
        OkHttpUtils.get()
                .params(map)
                .url(Address.BANNER_LIST)
                .build()
                .execute(new PublicListEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicListEntity publicListEntity, int id) {
                        if (!TextUtils.isEmpty(publicListEntity.toString())) {
                            String message = publicListEntity.getMessage();
                            if (publicListEntity.isSuccess()) {
                                // An empty banner list returns early, leaving bannerList and any
                                // pages from an earlier response in place.
                                if (publicListEntity.getEntity().size() == 0) {
                                    return;
                                }
                                // Kept so the banner click listener can map a position back to its
                                // EntityPublic.
                                bannerList = publicListEntity.getEntity();
                                ll_banner.setPages(new CBViewHolderCreator<NetImageLoadHolder>() {
                                    @Override
                                    public NetImageLoadHolder createHolder() {
                                        return new NetImageLoadHolder();
                                    }
                                }, bannerList);

                            } else {
                                ToastUtil.showWarning(getActivity(), message);
                            }
                        }
                    }
                });

    }

    public void getTuiJian() {
        //获取推荐课程列表
        Map<String, String> map = new HashMap<String, String>();
        // Always asks for page 1 with 10 items, regardless of the page field; of up to 10 courses,
        // one goes to the featured card and up to nine to lv_book.
        map.put("type", "AUDIO");
        map.put("page.currentPage", String.valueOf(1));
        map.put("pageSize", String.valueOf(10));
        OkHttpUtils.get()
                .tag("有声书推荐")
                .params(map)
                .url(Address.RECOMMEND_LIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On a network error the whole recommend block is hidden rather than left
                        // showing stale content.
                        ll_book.setVisibility(View.GONE);
                        lv_book.setVisibility(View.GONE);
                        rl_book.setVisibility(View.GONE);
                        tv_tip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        if (!TextUtils.isEmpty(publicEntity.toString())) {
                            String message = publicEntity.getMessage();
                            if (publicEntity.isSuccess()) {
                                // Cleared on every successful response so a refresh never appends
                                // to the previous recommendations.
                                listtui.clear();
                                EntityPublic entity = publicEntity.getEntity();
                                // A null entity, a null course list or an empty one all hide the
                                // block.
                                if (entity == null || entity.getCourseList() == null || publicEntity.getEntity().getCourseList().size() == 0) {
                                    ll_book.setVisibility(View.GONE);
                                    lv_book.setVisibility(View.GONE);
                                    rl_book.setVisibility(View.GONE);
                                    tv_tip.setVisibility(View.GONE);
                                } else {
                                    ll_book.setVisibility(View.VISIBLE);
                                    lv_book.setVisibility(View.VISIBLE);
                                    rl_book.setVisibility(View.VISIBLE);
                                    tv_tip.setVisibility(View.VISIBLE);
                                    List<EntityCourse> courseList = publicEntity.getEntity().getCourseList();
                                    EntityCourse entityCourse = courseList.get(0);
                                    bookData = entityCourse;
                                    // A logo value containing "http" is used as is; any other
                                    // value is treated as a relative path and prefixed with
                                    // Address.IMAGE_NET, and 5 is passed as loadRoundedImage's
                                    // last argument.
                                    if (!TextUtils.isEmpty(entityCourse.getMobileLogo()) && entityCourse.getMobileLogo().contains("http")) {
                                        GlideUtil.loadRoundedImage(context, entityCourse.getMobileLogo(), iv_book_img, 5);
                                    } else {
                                        GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + entityCourse.getMobileLogo(), iv_book_img, 5);
                                    }
                                    tv_book_name.setText(entityCourse.getName());
                                    tv_book_desc.setText(entityCourse.getTitle());
                                    // The price row shows only when isPay equals "1", as
                                    // sourceprice followed by the 油币 unit; any other value hides
                                    // it.
                                    if (entityCourse.getIsPay().equals("1")) {
                                        tv_book_price.setVisibility(View.VISIBLE);
                                        tv_book_price.setText(entityCourse.getSourceprice() + "油币");
                                    } else {
                                        tv_book_price.setVisibility(View.GONE);
                                    }

                                    // Everything after the featured course goes to the horizontal
                                    // list: with 10 courses that is indexes 1 to 9, nine items;
                                    // with a single course subList(1, 1) is empty and lv_book
                                    // shows nothing.
                                    listtui.addAll(courseList.subList(1, courseList.size()));
                                    selectedAdapter.setNewData(listtui);
                                }
                            } else {
                                // A failed response hides the whole recommend block and shows the
                                // server message.
                                tv_tip.setVisibility(View.GONE);
                                ll_book.setVisibility(View.GONE);
                                lv_book.setVisibility(View.GONE);
                                rl_book.setVisibility(View.GONE);
                                ToastUtil.showWarning(getActivity(), message);
                            }
                        }
                    }
                });
    }

    public void getHotList() {
        //热门
        Map<String, String> map = new HashMap<String, String>();
        map.put("hot", "1");
        // Uses the shared page field, which is 1 whenever lazyLoad runs, because refresh resets
        // page before calling it.
        map.put("page.currentPage", String.valueOf(page));
        // Four items fill the two-column grid as two rows.
        map.put("pageSize", "4");
        OkHttpUtils.get()
                .params(map)
                .url(Address.AUDIO_COURSE_LIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            // The hot rows are cleared on every successful response. If the new
                            // list is empty, the adapter is emptied as well.
                            hotList.clear();
                            List<EntityCourse> courseList = publicEntity.getEntity().getCourseList();
                            if (courseList != null && courseList.size() != 0) {

                                hotList.addAll(courseList);
                                // The adapter receives the response list, while hotList keeps its
                                // own copy of the items for click lookups.
                                hotAdapter.setNewData(courseList);

                            } else {
                                hotAdapter.setNewData(new ArrayList<>());
                            }
                        } else {
                            ToastUtil.showWarning(context, message);
                        }

                    }
                });
    }

    public void getBookList() {
        //接口(注:首页书籍展示)
        Map<String, String> map = new HashMap<String, String>();
        // Requests page number page with pageSize items; load-more changes only page.
        map.put("page.currentPage", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        OkHttpUtils.get()
                .params(map)
                .url(Address.AUDIO_COURSE_LIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Undoes the increment from onLoadMore so the next load-more retries the
                        // same page; page 1 is never lowered.
                        if (page != 1) {
                            page--;
                        }
                        // Both spinners are finished because this request may have been started by
                        // either a refresh or a load-more.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        cancelLoading();
                        // On page 1 the old items are dropped from both listData and the adapter
                        // before new ones arrive, so a refresh replaces the list instead of
                        // appending.
                        if (page == 1) {//刷新
                            listData.clear();
                            adapter.replaceData(listData);
                        }
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            EntityPublic entity = publicEntity.getEntity();
                            List<EntityCourse> courseList = entity.getCourseList();
                            if (courseList != null && courseList.size() != 0) {
                                // New items are appended to both listData and the adapter, keeping
                                // positions in step for the click listener.
                                listData.addAll(courseList);
                                adapter.addData(courseList);
                            } else {
                                if (page != 1) {
                                }
                            }
                            PageEntity pageEntity = entity.getPage();
                            if (pageEntity != null) {
                                // Load-more stays enabled until the loaded count equals the server
                                // total: with 45 results and pageSize 20 the size goes 20, 40, 45,
                                // and load-more turns off after page 3. A null page object leaves
                                // the setting as it was.
                                if (pageEntity.getTotalResultSize() == listData.size()) {//最后一页
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            // A failed load-more steps page back and shows the message; a failed
                            // page 1 shows no toast.
                            if (page != 1) {
                                page--;
                                ToastUtil.showWarning(context, message);
                            }
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @OnClick({R.id.tv_special, R.id.rl_book, R.id.tv_free, R.id.tv_classify,
            R.id.tv_new_book, R.id.tv_hot_more, R.id.tv_rank,
            R.id.ll_all, R.id.ll_book})
    void OnBtnClick(View v) {
        // Same privacy and login gates as the list clicks, applied before any navigation.
        if (isShowPri) {
            EventBus.getDefault().post("priShow");
            return;
        }
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        if (userId == -1) {
            openActivity(LoginActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // tv_free and tv_new_book both open AudioListActivity and differ only in type: 2 here,
            // 1 for new books.
            case R.id.tv_free://限免
                bundle.putInt("type", 2);
                openActivity(AudioListActivity.class, bundle);
                break;
            // tv_hot_more and tv_rank both open RankListsActivity with index 1 and cIndex 1.
            case R.id.tv_hot_more://热门：进入综合榜单
            case R.id.tv_rank:
                bundle.putInt("index", 1);
                bundle.putInt("cIndex", 1);
                openActivity(RankListsActivity.class, bundle);
                break;
            // tv_classify, ll_all and ll_book all open AudioActivity with no extras.
            case R.id.tv_classify://分类
            case R.id.ll_all:
            case R.id.ll_book:
                openActivity(AudioActivity.class);
                break;
            case R.id.tv_new_book://新书
                bundle.putInt("type", 1);
                openActivity(AudioListActivity.class, bundle);
                break;
            // bookData is filled by getTuiJian when it populates the featured card; courseCode and
            // id are then handled as in the list clicks.
            case R.id.rl_book:
                if (!TextUtils.isEmpty(bookData.courseCode)) {
                    ZYReaderSdkHelper.enterVoiceDetail(getActivity(), Integer.valueOf(bookData.courseCode));
                } else {
                    bundle.putInt("courseId", bookData.getId());
                    openActivity(BookHearMainActivity.class, bundle);
                }
                break;
            case R.id.tv_special:
                openActivity(ReadTopicListActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Sticky subscriber on the main thread, so a privacy event posted before this fragment
     * registered is still delivered on registration. "pri" raises isShowPri, "priHide" lowers it,
     * and any other string leaves it unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String info) {
        if (info.equals("pri")) {
            isShowPri = true;
        } else if ("priHide".equals(info)) {
            isShowPri = false;
        }
    }
}
