/*
 * Shows a two-column grid of courses fetched one page at a time, with load-more paging and no
 * pull-to-refresh. Startup shows the loading state and requests the banner list, and only a
 * successful banner response starts the first course fetch, so a banner failure leaves the grid
 * empty in the error state. getData appends each page to both shipinlist and the adapter in the
 * same order, which lets click positions index shipinlist. The page field is shared by the
 * load-more listener and the request callbacks: it is raised before a request and lowered again
 * when a later page fails.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.BookCourseDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.BookVideoAdapter;
import com.selvobex.version2.adapter.MyAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BookShipinFragment extends BaseFragment {

    private List<EntityPublic> bannerList;
    /**
     * Mirrors the adapter's data item for item, so adapter positions are valid indexes here.
     */
    private List<EntityCourse> shipinlist;
    private MyAdapter myAdapter;
    private RecyclerView recycler_view;
    private BookVideoAdapter adapter;
    /**
     * One-based page number sent as page.currentPage; it returns to 1 on reload and is rolled back
     * when a load of a later page fails.
     */
    private int page = 1;
    private int pageSize = 24;
    private SmartRefreshLayout refreshLayout;
    private int userId;

    public BookShipinFragment() {
        bannerList = new ArrayList<>();
        shipinlist = new ArrayList<>();
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_book_yousheng_shiping;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // The default -1 marks a user who is not logged in; click handlers read the value again
        // rather than trusting this copy.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        recycler_view = (RecyclerView) findViewById(R.id.recycle_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Only the footer is used: the list grows through load-more, and page 1 is fetched again
        // only through onDataReload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
      refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
          @Override
          public void onLoadMore(RefreshLayout refreshLayout) {
              // The increment happens before the request, so getData's callbacks decide whether
              // the new page number stands or is undone.
              page++;
              getData();


          }
      });

    }

    @Override
    protected void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        adapter = new BookVideoAdapter(R.layout.item_book_shipin, getActivity());
        recycler_view.setLayoutManager(gridLayoutManager);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Read again at click time so that a login completed after this fragment was
                // created is picked up.
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }

                Bundle bundle = new Bundle();
                // Position indexes shipinlist, which holds the same items in the same order as the
                // adapter.
                bundle.putInt("courseId", shipinlist.get(position).getId());
                openActivity(BookCourseDetailsActivity.class, bundle);
            }
        });
        showStateLoading(refreshLayout);
        getBannerList();
    }

    @Override
    protected void onDataReload() {
        // The banner request completes asynchronously, so page is already 1 when its callback
        // calls getData, and that first-page response clears the old items.
        getBannerList();
        page=1;
    }

    /**
     * 获取banner列表
     */
    public void getBannerList() {
        final Map<String, String> map = new HashMap<>();
        map.put("keyWord", "AppVideoBanner");
        OkHttpUtils.get()
                .params(map)
                .url(Address.BANNER_LIST)
                .build()
                .execute(new PublicListEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicListEntity response, int id) {
                        if (TextUtils.isEmpty(response.toString())) {
                            showStateError();
                        } else {
                            bannerList.clear();
                            response.getMessage();
                            if (response.isSuccess()) {
                                // The course fetch is started as soon as the banner call succeeds,
                                // before and regardless of whether any banners came back.
                                getData();
                                if (response.getEntity().size() != 0) {
                                    bannerList.addAll(response.getEntity());

                                    myAdapter = new MyAdapter(getActivity(), bannerList);
                                }
                                showStateContent();
                            } else {
                                showStateError();
                            }
                        }
                    }
                });

    }

    public void getData() {
        final Map<String, String> map = new HashMap<>();
        map.put("page.currentPage", page + "");
        map.put("page.pageSize", pageSize + "");
        OkHttpUtils.get()
                .params(map)
                .url(Address.COURSE_LIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failed later page is undone so the next load-more asks for the same
                        // page again; page 1 is never lowered below 1.
                        if (page != 1) {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // A first-page response empties both the list and the adapter before
                        // adding, so a reload does not append duplicates.
                        if (page == 1) {
                            shipinlist.clear();
                            adapter.replaceData(shipinlist);
                        }
                        String message = response.getMessage();
                        if (response.isSuccess()) {
                            EntityPublic entity = response.getEntity();
                            List<EntityCourse> courseList = entity.getCourseList();
                            if (courseList.size() != 0) {
                                shipinlist.addAll(courseList);
                                adapter.addData(courseList);
                            }
                            PageEntity page1 = entity.getPage();
                            if (page1 != null ){
                                // Load-more stays on until the local count equals the server
                                // total. For example, with a total of 50 and a pageSize of 24,
                                // pages 1 and 2 give 48 items, so it stays enabled; page 3 adds 2,
                                // reaching 50, and turns it off.
                                if (page1.getTotalResultSize() == shipinlist.size()){
                                   refreshLayout.setEnableLoadMore(false);
                                }else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        }else {
                            // Only a failed later page is rolled back and shown as a warning; a
                            // failed first page leaves the grid as it is with no message.
                            if (page != 1) {
                                page--;
                                ToastUtil.showWarning(getActivity(), message);
                            }

                        }
                        // Runs on every response, so the footer's loading animation always stops.
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
