/*
 * Builds a scrolling book home page from five independent server requests: a banner, a three-book
 * section for the first subject, a featured card with a horizontal list of further
 * recommendations, a two-column hot grid, and a paged list of all books. initData wires the views
 * and adapters and calls lazyLoad, which resets paging and fires every request; each callback
 * refills its own list, mirrors it into its adapter and scrolls the root back to the top. Every
 * click path first checks the isShowPri flag, set by sticky EventBus string events, and then the
 * stored userId, where -1 sends the user to login.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.aversion3.adapter.Hot2BookAdapter;
import com.selvobex.aversion3.adapter.HotBookAdapter;
import com.selvobex.aversion3.book.BookActivity;
import com.selvobex.aversion3.book.BookListActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.shiyou.book.ReadTopicListActivity;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.JumpUtils;
import com.selvobex.utils.SharedPreferencesUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.activity.RankListsActivity;
import com.selvobex.version2.activity.TencentReadListActivity;
import com.selvobex.version2.adapter.BookAllClassListAdapter;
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

public class BookFragment extends LazyFragment {

    @BindView(R.id.sv_root)
    NestedScrollView sv_root;
    @BindView(R.id.iv_book_img)
    ImageView iv_book_img;
    @BindView(R.id.tv_book_name)
    TextView tv_book_name;
    @BindView(R.id.tv_book_desc)
    TextView tv_book_desc;
    @BindView(R.id.tv_book_price)
    TextView tv_book_price;
    @BindView(R.id.lv_base)
    RecyclerView lv_base;
    @BindView(R.id.ll_base)
    LinearLayout ll_base;
    @BindView(R.id.ll_book)
    LinearLayout ll_book;
    @BindView(R.id.lv_book)
    RecyclerView lv_book;
    /**
     * Adapter for the horizontal subject section; its items always equal bookList, so a click
     * position indexes bookList directly.
     */
    private BookAllClassListAdapter bookAdapter;
    /**
     * Adapter for the featured horizontal list, kept in step with jingpinList.
     */
    private HotBookAdapter hotBookAdapter;
    @BindView(R.id.lv_hot)
    RecyclerView lv_hot;
    /**
     * Adapter for the two-column hot grid, kept in step with hotList.
     */
    private Hot2BookAdapter hotAdapter;
    @BindView(R.id.lv_all)
    RecyclerView lv_all;
    /**
     * Adapter for the paged all-books list, kept in step with allList across pages.
     */
    private BookAllClassListAdapter allAdapter;
    @BindView(R.id.tv_new_book)
    TextView tv_new_book;
    @BindView(R.id.tv_classify)
    TextView tv_classify;
    @BindView(R.id.tv_hot_more)
    TextView tv_hot_more;
    @BindView(R.id.ll_banner)
    ConvenientBanner ll_banner;
    @BindView(R.id.tv_free)
    TextView tv_free;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_special)
    TextView tv_special;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_book)
    RelativeLayout rl_book;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;

    /**
     * Logged-in user id read from shared preferences; -1 means no user is stored, and every
     * request sends it as a parameter.
     */
    private int userId;
    /**
     * One-based page of the all-books list that the next getDataListBook() call requests.
     */
    private int page = 1;
    /**
     * Subjects from the category request; only the first entry is used, both for the three-book
     * section and for the ll_base click.
     */
    private List<EntityPublic> subList = new ArrayList<>();
    private List<EntityPublic> bookList = new ArrayList<>();
    private List<EntityPublic> hotList = new ArrayList<>();
    private List<EntityPublic> allList = new ArrayList<>();
    /**
     * Featured books after the first, which is shown in the header card instead, so adapter
     * position i is server item i + 1.
     */
    private List<EntityPublic> jingpinList = new ArrayList<>();
    /**
     * Stays null until a banner response with at least one entry arrives.
     */
    private List<EntityPublic> bannerList;
    private Context context;

    @Override
    protected int initContentView() {
        return R.layout.fragment_new_book;
    }


    @Override
    protected void initData() {
        super.initData();
        context = getActivity();
        EventBus.getDefault().register(this);
        // Read once here; the click handlers and lazyLoad re-read it, so a login made after this
        // point is still noticed.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // Arms lazyLoad so the first call below actually loads, provided the fragment is visible.
        isPre = true;
        // Load-more stays off until a page response reports more results than have been collected.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-arms the one-shot guard in lazyLoad, which otherwise ignores the call after
                // the first load.
                isPre = true;
                lazyLoad();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before the request; the callbacks step it back if the request
                // fails, so the same page is retried.
                page++;
                getDataListBook();
            }
        });
        ll_banner.setPointViewVisible(false);
        ll_banner.setManualPageable(true);
        // Starts automatic page turning with 10000 as the interval argument; manual paging was
        // enabled just above.
        ll_banner.startTurning(10000);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_base.setLayoutManager(manager);
        bookAdapter = new BookAllClassListAdapter(R.layout.item_book_shiyoy, getActivity(), 1);
        lv_base.setAdapter(bookAdapter);
        // Turns off the list's own nested scrolling so the horizontal row moves with the
        // surrounding NestedScrollView.
        lv_base.setNestedScrollingEnabled(false);

        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_book.setLayoutManager(manager1);
        hotBookAdapter = new HotBookAdapter(context, 1);
        lv_book.setAdapter(hotBookAdapter);

        // Two-column grid; with the page size of 4 used by getHotBooK this fills at most two rows.
        lv_hot.setLayoutManager(new GridLayoutManager(context, 2));
        hotAdapter = new Hot2BookAdapter(context, 1);
        lv_hot.setAdapter(hotAdapter);

        lv_all.setLayoutManager(new LinearLayoutManager(context));
        allAdapter = new BookAllClassListAdapter(R.layout.item_book_tencentall, getActivity(), 0);
        lv_all.setAdapter(allAdapter);
        // The all-books list grows inside the scroll view instead of scrolling on its own, so
        // load-more is driven by the refresh layout.
        lv_all.setNestedScrollingEnabled(false);

        lazyLoad();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Featured item click: ebookFrom 1 and any value other than 3 open BookMainActivity with
        // the ebookId, while 3 enters the reader SDK using ebookCode parsed as an integer together
        // with the id.
        hotBookAdapter.setOnItemClickListener((adapter, view, i) -> {
            // While the flag is set, the click only posts "priShow" and navigates nowhere; every
            // click handler in this class repeats this gate.
            if (isShowPri) {
                EventBus.getDefault().post("priShow");
                return;
            }
            // Local copy shadows the field, so this handler checks login status without changing
            // the userId sent by requests.
            int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId != -1) {
                Bundle bundle = new Bundle();
                bundle.putInt("ebookId", jingpinList.get(i).getId());
                if (jingpinList.get(i).getEbookFrom() == 1) {
                    openActivity(BookMainActivity.class, bundle);
                } else if (jingpinList.get(i).getEbookFrom() == 3) {
                    ZYReaderSdkHelper.enterBookDetail(getActivity(), Integer.valueOf(jingpinList.get(i).ebookCode), jingpinList.get(i).getId());
                } else {//其他
                    openActivity(BookMainActivity.class, bundle);
                }
            } else {
                openActivity(LoginActivity.class);
            }
        });
        ll_banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Banner clicks can arrive before any banner data exists or with a stale position,
                // so both null and range are checked before jumping.
                if (bannerList != null && bannerList.size() > position) {
                    EntityPublic ep = bannerList.get(position);
                    JumpUtils.bannerJump(getActivity(), ep);
                }
            }
        });
        // Unlike the other lists, subject-section items always open BookMainActivity, whatever
        // their ebookFrom value.
        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (isShowPri) {
                    EventBus.getDefault().post("priShow");
                    return;
                }
                // Writes the field, so later requests also send the freshly read id.
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ebookId", bookList.get(i).getId());
                    openActivity(BookMainActivity.class, bundle);
                }
            }
        });
        hotAdapter.setOnItemClickListener((adapter, view, i) -> {
            if (isShowPri) {
                EventBus.getDefault().post("priShow");
                return;
            }
            int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId != -1) {
                Bundle bundle = new Bundle();
                bundle.putInt("ebookId", hotList.get(i).getId());
                if (hotList.get(i).getEbookFrom() == 1) {
                    openActivity(BookMainActivity.class, bundle);
                } else if (hotList.get(i).getEbookFrom() == 3) {
                    ZYReaderSdkHelper.enterBookDetail(getActivity(), Integer.valueOf(hotList.get(i).ebookCode), hotList.get(i).getId());
                } else {//其他
                    openActivity(BookMainActivity.class, bundle);
                }
            } else {
                openActivity(LoginActivity.class);
            }
        });
        allAdapter.setOnItemClickListener((adapter, view, i) -> {
            if (isShowPri) {
                EventBus.getDefault().post("priShow");
                return;
            }
            int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId != -1) {
                Bundle bundle = new Bundle();
                bundle.putInt("ebookId", allList.get(i).getId());
                if (allList.get(i).getEbookFrom() == 1) {
                    openActivity(BookMainActivity.class, bundle);
                } else if (allList.get(i).getEbookFrom() == 3) {
                    ZYReaderSdkHelper.enterBookDetail(getActivity(), Integer.valueOf(allList.get(i).ebookCode), allList.get(i).getId());
                } else {//其他
                    openActivity(BookMainActivity.class, bundle);
                }
            } else {
                openActivity(LoginActivity.class);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Runs only when isPre is armed and the inherited visibility flag is set; clearing isPre
        // at the end makes later visibility changes skip reloading until a pull-to-refresh arms it
        // again.
        if (isPre && isVisible) {
            userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            // A full reload always starts the all-books list from its first page, which also makes
            // that callback clear old items.
            page = 1;
            // A single loading indicator covers all requests; whichever callback calls
            // cancelLoading first hides it.
            showLoading();
            getBannerList();
            getSYList();
            getJpList();//获取精品推荐
            getDataListBook();
            getHotBooK();
            isPre = false;
        }
    }

    //banner图片
    public void getBannerList() {
        // Asks the banner endpoint for the entries stored under the given key word.
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", "AppBookBanner");
        OkHttpUtils.get().params(map).url(Address.BANNER_LIST).build().execute(new PublicListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicListEntity response, int id) {
                if (!TextUtils.isEmpty(response.toString())) {
                    String reMsg = response.getMessage();
                    if (response.isSuccess()) {
                        // An empty successful list leaves the current banner pages in place rather
                        // than clearing them.
                        if (response.getEntity().size() != 0) {
                            bannerList = response.getEntity();
                            ll_banner.setPages(new CBViewHolderCreator<NetImageLoadHolder>() {
                                @Override
                                public NetImageLoadHolder createHolder() {
                                    return new NetImageLoadHolder();
                                }
                            }, bannerList);
                        }
                    } else {
                        // A failed request shows the server's own message as a warning.
                        ToastUtil.showWarning(getActivity(), reMsg);
                    }
                }
            }
        });
    }

    //获取图书分类列表
    public void getSYList() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        OkHttpUtils.get().params(map).url(Address.EBOOK_BOOK_TYPE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                String reMsg = response.getMessage();
                if (response.isSuccess()) {
                    EntityPublic ep = response.getEntity();
                    // Only the first subject drives the section; it triggers the three-book
                    // request with that subject id.
                    subList = ep.getSubjectList();
                    if (subList != null && subList.size() > 0) {
                        getDataListBook(subList.get(0).getSubjectId());
                    } else {
                        // With no subjects the whole section, header row included, is hidden; this
                        // also keeps the ll_base click, which reads subList.get(0), out of reach.
                        lv_base.setVisibility(View.GONE);
                        ll_base.setVisibility(View.GONE);
                    }
                } else {
                    lv_base.setVisibility(View.GONE);
                    ll_base.setVisibility(View.GONE);
                    ToastUtil.showError(getActivity(), "获取图书分类数据失败");
                }
                // Each section fills in at its own time, so callbacks reset the scroll position to
                // keep the page at its top.
                sv_root.scrollTo(0, 0);
            }
        });
    }

    //获取分类图书列表数据
    public void getDataListBook(int ebookType) {
        // Always page 1 with 3 items: the section is a fixed short preview, and the full list
        // opens from the ll_base click.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("ebookType", String.valueOf(ebookType));
        map.put("page.currentPage", String.valueOf(1));
        map.put("pageSize", String.valueOf(3));
        OkHttpUtils.get().params(map).url(Address.GETEBOOKPAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                if (response.isSuccess()) {
                    // Clearing both the list and the adapter before adding keeps repeated
                    // refreshes from duplicating items and keeps positions aligned with bookList.
                    bookList.clear();
                    bookAdapter.replaceData(bookList);
                    List<EntityPublic> list = response.getEntity().getDataList();
                    if (list != null && list.size() > 0) {
                        lv_base.setVisibility(View.VISIBLE);
                        ll_base.setVisibility(View.VISIBLE);
                        bookList.addAll(list);
                        bookAdapter.addData(list);
                    } else {
                        lv_base.setVisibility(View.GONE);
                        ll_base.setVisibility(View.GONE);
                    }
                }
                sv_root.scrollTo(0, 0);
            }
        });
    }

    //获取热门图书列表数据
    public void getHotBooK() {
        // Same endpoint as the other book lists, filtered with hot=1 and limited to page 1 with 4
        // items.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("hot", "1");
        map.put("page.currentPage", String.valueOf(1));
        map.put("pageSize", String.valueOf(4));
        OkHttpUtils.get().params(map).url(Address.GETEBOOKPAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                if (response.isSuccess()) {
                    // Cleared only on success, so a failed refresh keeps the previous hot books on
                    // screen.
                    hotList.clear();
                    hotAdapter.replaceData(hotList);
                    List<EntityPublic> list = response.getEntity().getDataList();
                    if (list != null && list.size() > 0) {
                        hotList.addAll(list);
                        hotAdapter.addData(list);
                    }
                }
                sv_root.scrollTo(0, 0);
            }
        });
    }


    //精品推荐
    public void getJpList() {
        // Recommendation request with up to 9 items, filtered by the "tabList" labels stored in
        // preferences (empty when none are saved); one item goes to the header card and up to 8 to
        // the horizontal list.
        OkHttpUtils.get().url(Address.ARTICLE_RECOMMEND)
                .addParams("userId", String.valueOf(userId))
                .addParams("page.currentPage", String.valueOf(1))
                .tag("精品必读isFree")
                .addParams("pageSize", String.valueOf(9))
                .addParams("labels", SharedPreferencesUtil.getInstance().getString("tabList", ""))
                .addParams("isRecommend", String.valueOf(1))
                .build().execute(new PublicCallBack<PublicEntity>(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (!TextUtils.isEmpty(response.toString())) {
                    if (response.isSuccess()) {
                        EntityPublic e = response.getEntity();
                        if (e != null && e.getDataList() != null) {
                            // The old list is cleared only once a usable data list has arrived.
                            jingpinList.clear();
                            List<EntityPublic> list = response.getEntity().getDataList();
                            if (list.size() != 0) {
                                ll_book.setVisibility(View.VISIBLE);
                                lv_book.setVisibility(View.VISIBLE);
                                rl_book.setVisibility(View.VISIBLE);

                                // The first recommendation fills the header card and is kept in
                                // bookData for the rl_book click.
                                bookData = list.get(0);
                                GlideUtil.loadRoundedImage(context, bookData.getEbookImg(), iv_book_img, 5);
                                tv_book_name.setText(bookData.getEbookName());
                                tv_book_desc.setText(bookData.getEbookInfo());
                                // The price line appears only when isPaid is 0 and isfree is 2;
                                // any other pair, such as isPaid 1, hides it.
                                if (bookData.getIsPaid() == 0 && bookData.getIsfree() == 2)
                                {
                                    tv_book_price.setVisibility(View.VISIBLE);
                                    tv_book_price.setText(bookData.getPrice() + "油币");
                                }
                                else
                                {
                                    tv_book_price.setVisibility(View.GONE);
                                }


                                // Skips the header book: a list of 9 gives 8 items here, and a
                                // list of 1 gives an empty horizontal list while the card still
                                // shows.
                                jingpinList.addAll(list.subList(1, list.size()));
                                // setNewData is handed the same list this class keeps clearing and
                                // refilling, so click positions always index jingpinList.
                                hotBookAdapter.setNewData(jingpinList);
                            } else {
                                // Each failure branch (empty list, missing data, unsuccessful
                                // response) hides the card, its header row and the list together.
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
                sv_root.scrollTo(0, 0);
            }
        });
    }

    /**
     * Book shown in the featured header card; null until the first non-empty recommendation
     * response, and the rl_book click does nothing while it is null.
     */
    private EntityPublic bookData;

    /**
     * Loads one page of 20 books from the current page into the all-books list; used by lazyLoad
     * for page 1 and by load-more for later pages.
     */
    public void getDataListBook() {
        showLoading();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("page.currentPage", String.valueOf(page));
        map.put("pageSize", "20");
        OkHttpUtils.get().params(map).url(Address.GETEBOOKPAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
                // Undoes the increment made by load-more so the next attempt asks for the same
                // page; page 1 is never decremented.
                if (page != 1) {
                    page--;
                }
                // Both indicators are finished because this request may have been started either
                // by pull-to-refresh or by load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                // A first-page response replaces the list, while later pages append; this is what
                // keeps a refresh from stacking duplicates.
                if (page == 1) {
                    allList.clear();
                    allAdapter.replaceData(allList);
                }
                String reMsg = response.getMessage();
                if (response.isSuccess()) {
                    EntityPublic ep = response.getEntity();
                    List<EntityPublic> list = ep.getDataList();
                    if (list != null && list.size() > 0) {
                        allList.addAll(list);
                        allAdapter.addData(list);
                    }
                    PageEntity pe = ep.getPage();
                    if (pe != null) {
                        // Load-more stays enabled until the collected count equals the server
                        // total; for example, with a total of 45, pages of 20, 20 and 5 bring the
                        // count to 45 and switch it off.
                        if (pe.getTotalResultSize() == allList.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else if (page != 1) {
                    page--;
                    ToastUtil.showWarning(context, reMsg);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Shared click handler for the section headers, "more" links and the featured card; it applies
     * the same privacy and login gates as the list clicks before choosing a destination by view
     * id.
     */
    @OnClick({R.id.ll_all, R.id.ll_book, R.id.tv_hot_more, R.id.ll_base, R.id.tv_rank, R.id.tv_free, R.id.tv_new_book, R.id.tv_classify, R.id.tv_special, R.id.rl_book})
    void OnBtnClick(View view) {
        if (isShowPri) {
            EventBus.getDefault().post("priShow");
            return;
        }
        // Re-read on every click so a login completed in another screen is picked up here without
        // a reload.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        if (userId == -1) {
            openActivity(LoginActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_base:
                bundle.putInt("count", 0);
                // Opens the full list for the same first subject whose three books are previewed
                // in the section.
                bundle.putInt("bookId", subList.get(0).getSubjectId());
                bundle.putString("bookname", "基层送书");
                openActivity(TencentReadListActivity.class, bundle);
                break;
            case R.id.rl_book:
                // Routes the header book the same way as featured list items: ebookFrom 3 goes to
                // the reader SDK, anything else to BookMainActivity.
                if (bookData != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("ebookId", bookData.getId());
                    if (bookData.getEbookFrom() == 1) {
                        openActivity(BookMainActivity.class, bundle1);
                    } else if (bookData.getEbookFrom() == 3) {
                        ZYReaderSdkHelper.enterBookDetail(getActivity(), Integer.valueOf(bookData.ebookCode), bookData.getId());
                    } else {//其他
                        openActivity(BookMainActivity.class, bundle1);
                    }
                }
                break;
            case R.id.tv_rank:
            // The rank tab and the hot section's "more" link open the same ranking screen with the
            // same index values.
            case R.id.tv_hot_more:
                bundle.putInt("index", 1);
                bundle.putInt("cIndex", 0);
                openActivity(RankListsActivity.class, bundle);
                break;
            case R.id.tv_free:
                bundle.putInt("type", 2);
                openActivity(BookListActivity.class, bundle);
                break;
            case R.id.tv_new_book:
                bundle.putInt("type", 1);
                openActivity(BookListActivity.class, bundle);
                break;
            case R.id.ll_all:
            // The all-books header, the featured header and the category tab all open the same
            // book screen without extras.
            case R.id.ll_book:
            case R.id.tv_classify:
                openActivity(BookActivity.class);
                break;
            case R.id.tv_special:
                openActivity(ReadTopicListActivity.class);
                break;
        }
    }

    /**
     * Set by the "pri" event and cleared by "priHide"; while true, every click handler posts
     * "priShow" and returns before any navigation.
     */
    private boolean isShowPri;

    /**
     * Sticky subscription on the main thread, so a sticky event posted before register() in
     * initData is still delivered here on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String msg) {
        // Any other string is ignored and leaves the flag unchanged.
        if (msg.equals("pri")) {
            isShowPri = true;
        } else if ("priHide".equals(msg)) {
            isShowPri = false;
        }
    }

}
