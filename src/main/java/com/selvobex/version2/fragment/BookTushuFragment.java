/*
 * Builds a book screen with a banner carousel, a category grid whose first cell is an entry built
 * locally, and a three-book section for the first subject. The requests are chained. getBannerList
 * calls getSYList whether it succeeds or fails. A successful getSYList calls setSyView, which
 * rebuilds playbackList and, when a subject exists, calls getDataListBook for the first subject.
 * Pull-to-refresh reruns only getSYList and leaves the banners as they are. playbackList and
 * bookList hold the same items in the same order as their adapters, so click positions index them.
 * Every item click needs a stored userId and opens LoginActivity otherwise.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.JumpUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookClassificationActivity;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.activity.TencentReadListActivity;
import com.selvobex.version2.adapter.BookAllClassListAdapter;
import com.selvobex.version2.adapter.BooktushuAdapter;
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.selvobex.view.convenientbanner.holder.CBViewHolderCreator;
import com.selvobex.view.convenientbanner.holder.NetImageLoadHolder;
import com.selvobex.view.convenientbanner.holder.ScaleInTransformer;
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

public class BookTushuFragment extends BaseFragment {


    /**
     * Data for the category grid: index 0 is always the entry built in setSyView, and the server's
     * categories follow it.
     */
    private List<EntityPublic> playbackList;
    private RecyclerView recycler_view;
    private BooktushuAdapter adapter;
    private RecyclerView base_book_recycle;
    private BookAllClassListAdapter bookAdapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout base_book_ll;
    private int userId;
    /**
     * Replaced wholesale by each category response; element 0 drives both the three-book section
     * and the all_books click.
     */
    private List<EntityPublic> subList;
    private List<EntityPublic> bookList;
    /**
     * Unlike the other lists, this one is not created in the constructor; it stays null until a
     * banner response with entries arrives, which is why the click handler checks it.
     */
    private List<EntityPublic> bannerList;
    /**
     * Assigned by BookTushuFragment_ViewBinding rather than by findViewById like the other views.
     */
    @BindView(R.id.ll_banner)
    ConvenientBanner ll_banner;

    private LinearLayout all_books;

    public BookTushuFragment() {
        playbackList = new ArrayList<>();
        subList = new ArrayList<>();
        bookList = new ArrayList<>();
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_book_tushu;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);

        base_book_ll = (LinearLayout) findViewById(R.id.base_book_ll);
        all_books = (LinearLayout) findViewById(R.id.all_books);
        base_book_recycle = (RecyclerView) findViewById(R.id.base_book_recycle);
        recycler_view = (RecyclerView) findViewById(R.id.recycle_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        // Only pull-to-refresh is offered here; none of the lists page further.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);

        ll_banner.setPointViewVisible(false);
        ll_banner.setManualPageable(true);
        ll_banner.startTurning(10000);
        ll_banner.setPageTransformer(new ScaleInTransformer());//设置翻页的效果，不需要翻页效果可用不设
        ll_banner.setMargin();
        //设置banner点击
        ll_banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {//点击轮播图跳转页面
                // The guard covers clicks that arrive before any banner data has loaded or at a
                // position beyond the current list.
                if (bannerList != null && bannerList.size() > position) {
                    EntityPublic entityBanner = bannerList.get(position);
                    JumpUtils.bannerJump(getActivity(), entityBanner);
                }
            }
        });

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads categories and, through setSyView, the book section, but does
                // not request the banners again.
                getSYList();
            }
        });
        all_books.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                // This entry passes count 0 and the first subject's id, while category cells pass
                // count 1 along with their own type, id and name.
                bundle.putInt("count", 0);
                bundle.putInt("bookId", subList.get(0).getSubjectId());
                bundle.putString("bookname", "基层送书");
                openActivity(TencentReadListActivity.class, bundle);

            }
        });

    }

    @Override
    protected void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        base_book_recycle.setLayoutManager(gridLayoutManager);
        bookAdapter = new BookAllClassListAdapter(R.layout.item_book_shiyoy, getActivity(), 1);
        base_book_recycle.setAdapter(bookAdapter);
        // With nested scrolling off, both grids scroll together with the outer scrolling container
        // instead of on their own.
        base_book_recycle.setNestedScrollingEnabled(false);
        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                // Position indexes bookList, which is kept in step with bookAdapter by
                // getDataListBook.
                bundle.putInt("ebookId", bookList.get(position).getId());
                openActivity(BookMainActivity.class,bundle);
            }
        });
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 3);
        adapter = new BooktushuAdapter(R.layout.item_book_dushu, getActivity());
        recycler_view.setLayoutManager(gridLayoutManager1);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }

                Bundle bundle = new Bundle();
                // Position 0 is the local entry added first in setSyView and opens the
                // classification screen; every other position maps to a server category in
                // playbackList.
                if (position != 0) {
                    bundle.putInt("count", 1);
                    bundle.putString("ebookFrom", playbackList.get(position).getType());
                    bundle.putInt("bookId", playbackList.get(position).getId());
                    bundle.putString("bookname", playbackList.get(position).getName());
                    openActivity(TencentReadListActivity.class, bundle);
                } else {
                    openActivity(BookClassificationActivity.class);//分类
                }
            }
        });
        showStateLoading(refreshLayout);
        getBannerList();
    }

    @Override
    protected void onDataReload() {
        // Reload restarts the whole chain: banners, then categories, then books.
        getBannerList();
    }


    private void setSyView(final EntityPublic entry) {
        // The response can arrive after the fragment has been detached; isAdded keeps getActivity
        // from being used when it would return null.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playbackList.clear();
                    EntityPublic entityPublic = entry;
                    // Builds an android.resource URI from the package name and the drawable's
                    // integer id, so the local entry's image loads through the same path as server
                    // image URLs.
                    String pg = "android.resource://" + getActivity().getApplicationContext().getPackageName() + "/";
                    EntityPublic entity = new EntityPublic();
                    entity.setImg(pg + R.drawable.icon_book);
                    entity.setName("本版专区");
                    // The local entry's count is taken from the response's jingpin list.
                    entity.setEbookCount(entityPublic.getJingpinList().getEbookCount());
                    playbackList.add(entity);
                    List<EntityPublic> categoryList = entityPublic.getCategoryList();
                    if (categoryList != null) {
                        playbackList.addAll(categoryList);
                    }
                    // The adapter is always refreshed. If categories are absent, the grid shows
                    // only the local entry.
                    adapter.replaceData(playbackList);
                    subList = entityPublic.getSubjectList();
                    // Without a subject there is nothing to request, so the book section is hidden
                    // instead.
                    if (subList != null && subList.size() > 0) {
                        getDataListBook(subList.get(0).getSubjectId());
                    } else {
                      base_book_ll.setVisibility(View.GONE);
                    }
                }
            });
        }

    }


    public void getBannerList() {
        final Map<String, String> map = new HashMap<>();
        map.put("keyWord", "AppBookBanner");
        OkHttpUtils.get().params(map).url(Address.BANNER_LIST).build().execute(new PublicListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Categories still load when the banner request fails, so the banner list is not
                // required for the rest of the screen.
                getSYList();
            }

            @Override
            public void onResponse(PublicListEntity response, int id) {
                // Called before the response is inspected, so categories load even for an empty or
                // failed banner response.
                getSYList();

                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        if (response.getEntity().size() != 0) {
                            // The list reference is replaced rather than copied into, and the
                            // banner click handler reads this same reference.
                            bannerList = response.getEntity();
                            ll_banner.setPages(new CBViewHolderCreator<NetImageLoadHolder>() {
                                @Override
                                public NetImageLoadHolder createHolder() {
                                    return new NetImageLoadHolder();
                                }
                            }, bannerList);
                        }
                    } else {
                        ToastUtil.showWarning(getActivity(), message);
                    }
                }
            }
        });
    }

    /**
     * 获取图书分类数据
     */
    public void getSYList() {
        final Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        OkHttpUtils.get()
                .params(map)
                .url(Address.EBOOK_BOOK_TYPE)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Any network failure here switches the whole fragment to the error state,
                        // even if banners did load.
                        showStateError();
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        response.getMessage();
                        if (response.isSuccess()) {
                            showStateContent();
                            setSyView(response.getEntity());
                        } else {
                            // A response that does not report success shows the empty state
                            // instead of the error state, along with an error toast.
                            showStateEmpty();
                            ToastUtil.showError(getActivity(), "获取图书分类数据失败");
                        }
                        // Both branches end the refresh so the header's animation stops; the null
                        // check covers a callback arriving when the layout field is unset.
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                    }
                });
    }


    //图书列表
    public void getDataListBook(int subjectId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("ebookType", String.valueOf(subjectId));
        // Always asks for the first page with a size of 3, so this section shows only a short
        // preview of the subject's books.
        map.put("page.currentPage", String.valueOf(1));
        map.put("pageSize", String.valueOf(3));

        OkHttpUtils.get().params(map).url(Address.GETEBOOKPAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (response.isSuccess()) {
                    // Cleared and emptied only on success, so a failed request leaves the previous
                    // books on screen.
                    bookList.clear();
                    bookAdapter.replaceData(bookList);
                    EntityPublic entity = response.getEntity();
                    List<EntityPublic> dataList = entity.getDataList();
                    // An empty result hides the section rather than showing an empty grid.
                    if (dataList != null && dataList.size() > 0) {
                        base_book_ll.setVisibility(View.VISIBLE);
                        bookList.addAll(dataList);
                        bookAdapter.addData(dataList);
                    } else {
                        base_book_ll.setVisibility(View.GONE);
                    }

                }
            }
        });
    }
}
