/*
 * Shows the signed-in user's video orders, requested with orderType 2, in a two-column grid,
 * loaded 20 per page from the order-page endpoint. initData sets up the grid, pull-to-refresh,
 * load-more and item clicks, registers with EventBus, and then calls lazyLoad, which starts the
 * first fetch only when the visibility flags allow it. Every fetch goes through getData, which
 * reads the shared page counter. Refresh, reload and the "updateVideo" or "login" events reset the
 * counter to 1, load-more increments it, and failures roll it back. courseList holds the same rows
 * as the adapter, so a clicked position can be looked up as an order.
 */
package com.selvobex.aversion3.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.aversion3.adapter.SubscribeVideoAdapter;
import com.selvobex.entity.OrderBean;
import com.selvobex.entity.OrderData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.LazyFragment;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeVideoFragment extends LazyFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    /**
     * Rows in the same order as the adapter's data. The list is cleared on page 1 and appended on
     * every later page, so an adapter position is also an index into this list.
     */
    private SubscribeVideoAdapter adapter;
    private List<OrderBean> courseList = new ArrayList<>();
    /**
     * One-based page number sent as currentPage. It is changed before a request is made and
     * restored when that request fails.
     */
    private int page = 1;
    /**
     * Taken from SharedPreferences with -1 as the default, which means no stored user. getData
     * reads it again before each request.
     */
    private int userId;
    private Context context;


    @Override
    protected int initContentView() {
        return R.layout.v2_fra_book_rectlist;
    }

    @Override
    protected void initComponent(Bundle bundle) {

    }

    @Override
    protected void initData() {
        context = getActivity();
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);

        // Marks the fragment as prepared so the lazyLoad call at the end of this method can fetch
        // the first page.
        isPre = true;

        adapter = new SubscribeVideoAdapter(getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recycle_view.setLayoutManager(manager);
        recycle_view.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        // Keeps the list still while the refresh header is pulled down, instead of moving it with
        // the header.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting again from page 1 makes onResponse clear the existing rows before
                // adding the new ones.
                page = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request. Both failure paths decrement it, so a page that
                // fails is requested again on the next load-more.
                page++;
                getData();
            }
        });

        adapter.setOnItemClickListener((adapter, view, i) -> {
            // Read at click time so that a login made after initData counts. With no stored user
            // (-1) the click opens login instead of the details screen.
            int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
                return;
            }

            // Valid because courseList is kept in step with the adapter. The order's waresId is
            // passed on under the key "id".
            OrderBean order = courseList.get(i);
            Bundle bundle = new Bundle();
            bundle.putString("id", order.waresId);
            openActivity(VideoDetailsActivity.class, bundle);
        });
        // Unregistered in onDestroy. Because onEvent is sticky, the latest sticky String event is
        // delivered as soon as registration happens.
        EventBus.getDefault().register(this);
        lazyLoad();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDataReload() {
        // Reload always restarts from the first page.
        page = 1;
        getData();
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when the fragment is visible and still marked prepared. Clearing isPre
        // afterwards makes any later call return here until the flag is set again.
        if (!isVisible || !isPre) {
            return;
        }
        isPre = false;

        // The loading state covers refreshLayout until one of the callbacks calls cancelLoading.
        showStateLoading(refreshLayout);

        getData();

    }

    public void getData() {
        // Read again so that a login or logout since the last request is used. When no user is
        // stored, -1 is sent as the userId.
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("pageSize", "20");
        map.put("currentPage", String.valueOf(page));
        // Every request asks for 20 rows of the current page and sends orderType 2.
        map.put("orderType", "2");
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.MYORDERSPAGE)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure this stops the loading state and both refresh
                        // animations, then shows the error state. It also undoes the increment: a
                        // failed page 3 sets page back to 2, so the next load-more asks for 3
                        // again.
                        cancelLoading();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        showStateError();
                        if (page != 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cancelLoading();
                        showStateContent();

                        // The first page replaces everything: the list and the adapter are emptied
                        // before the parsed rows are added, and both refresh animations are ended
                        // right away.
                        if (page == 1) {
                            courseList.clear();
                            adapter.replaceData(courseList);

                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishRefresh();
                            }
                        }

                        Gson myGson = new Gson();
                        List<OrderBean> list = null;

                        // The TypeToken keeps the generic OrderData type, so entity.entity is
                        // parsed as OrderData rather than as a plain map.
                        PublicEntity2<OrderData> entity = myGson.fromJson(response,
                                new TypeToken<PublicEntity2<OrderData>>() {
                                }.getType());

                        // An empty body parses to null and is skipped; any response that parsed
                        // into an object has a non-empty toString.
                        if (entity != null && !TextUtils.isEmpty(entity.toString())) {
                            String message = entity.message;
                            boolean isSuccess = entity.success;
                            if (isSuccess) {
                                list = entity.entity.list;
                                // An empty list shows the empty state on whatever page it arrives.
                                // A non-empty list is added to both courseList and the adapter.
                                if (list.size() != 0) {
                                    courseList.addAll(list);
                                    adapter.addData(list);
                                } else {
                                    showStateEmpty();
                                }

                                PageData pageEntity = entity.entity.page;
                                if (pageEntity != null) {
                                    int totalResultSize = pageEntity.totalResultSize;
                                    // Load-more turns off once the rows collected equal the
                                    // server's total. For example, with a total of 45, pages of
                                    // 20, 20 and 5 bring courseList to 45 and disable it.
                                    if (totalResultSize == courseList.size()) {//集合长度等于总数就说明没有更多数据了
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }

                            } else {
                                // When the server reports failure, the page increment is undone,
                                // the error state is shown, and the server's message appears as a
                                // warning toast.
                                if (1 != page) {
                                    page--;
                                }

                                showStateError();
                                ToastUtil.showWarning(context, message);
                            }
                        }
                        // Ends the animations on every response, including later pages, which were
                        // not finished in the page-1 branch above.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Runs on the main thread. Either event string reloads the first page for the user now stored,
     * and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String temp) {

        if (temp.equals("updateVideo") || ("login").equals(temp)) {
            userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            page = 1;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
