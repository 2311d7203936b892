/*
 * Shows the user's coupons in a pull-to-refresh list, loaded from the ticket list endpoint 20 rows
 * at a time. initData reads the user id, registers for EventBus events, wires the adapter and
 * refresh listeners, then loads page 1. getData is the one loader, and the page field decides
 * which page it fetches. Pull-down, onDataReload and the "updateCouponList" event reset page to 1,
 * and load-more increments it. A failed or empty later page steps page back, so the next pull-up
 * asks for the same page. Registration in initData is paired with unregistration in onDestroy.
 */
package com.selvobex.aversion3.mine;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.aversion3.adapter.CouponAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.CouponBean;
import com.selvobex.entity.CouponData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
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

//我的优惠券
public class CouponListFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;

    private CouponAdapter adapter;
    /**
     * Mirrors the rows handed to the adapter, and is cleared together with the adapter when page 1
     * arrives.
     */
    private List<CouponBean> couponList;
    /**
     * The 1-based page number that the next getData call requests.
     */
    private int page = 1;

    /**
     * Read once in initData, so every later request in this fragment sends that value.
     */
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_book_rectlist;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // The subscriber is sticky, so registering also delivers any String event already posted
        // with postSticky.
        EventBus.getDefault().register(this);

        couponList = new ArrayList<>();
        adapter = new CouponAdapter(getActivity());
        recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle_view.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setEnableHeaderTranslationContent(false);
        // Load-more starts off and is switched on only when a response reports pages beyond the
        // current one.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the whole list instead of
                // appending to it.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is raised before the request, and a failed or empty response lowers it
                // again.
                page++;
                getData();
            }
        });
        // A tap only sends a user with no stored id to the login screen; for a logged-in user the
        // tap has no effect here.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            int user_id = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (-1 == user_id) {
                openActivity(LoginActivity.class);
            }
        });

        // Shows the loading state for the first load; the response or error then replaces it with
        // content, empty or error.
        showStateLoading(refreshLayout);
        getData();
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("page.currentPage", String.valueOf(page));
        map.put("page.pageSize", String.valueOf(20));
        OkHttpUtils.get().params(map).url(Address.TICKETLIST).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
                if (null != refreshLayout) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                // A failed later page keeps the loaded rows, so the user can pull up again.
                if (page > 1) {
                    page--;
                } else {
                    showStateError();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                showStateContent();
                // Old rows are cleared only once a response arrives, so a failed refresh keeps the
                // previous list visible.
                if (1 == page) {
                    couponList.clear();
                    adapter.replaceData(couponList);
                }
                Gson gson = new Gson();
                PublicEntity2 entity = gson.fromJson(response, new TypeToken<PublicEntity2<CouponData>>() {
                }.getType());
                // Gson returns null for an empty body, which is handled like an empty entity.
                if (entity != null && !TextUtils.isEmpty(entity.toString())) {
                    String msg = entity.message;
                    if (entity.success) {
                        List<CouponBean> list = ((CouponData) entity.entity).list;
                        // An empty page 1 shows the empty state. An empty later page steps back,
                        // for example from page 4 to 3.
                        if (null == list || 0 == list.size()) {
                            if (1 == page) {
                                showStateEmpty();
                            } else {
                                page--;
                            }
                        } else {
                            couponList.addAll(list);
                            adapter.addData(list);
                        }
                        // With totalPageSize 3, page 2 leaves load-more on, and page 3 turns it
                        // off.
                        if (page >= ((CouponData) entity.entity).page.totalPageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        // A server-reported failure on page 1 replaces the list with the error
                        // state; on a later page it steps back and keeps the rows.
                        if (1 == page) {
                            showStateError();
                        } else {
                            page--;
                        }
                        ToastUtil.showWarning(getActivity(), msg);
                    }
                } else {
                    // A null reply shows the error state when it answers page 1.
                    if (1 == page) {
                        showStateError();
                    }
                }
                // Both indicators are stopped on every path, whichever gesture started the
                // request.
                if (null != refreshLayout) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDataReload() {
        // Retrying from the state view always starts again at page 1.
        page = 1;
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String event) {
        // Only this exact string triggers a reload. The subscription runs on the main thread, so
        // it can touch the views directly.
        if (event.equals("updateCouponList")) {
            page = 1;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData, so a destroyed fragment no longer receives
        // reload events.
        EventBus.getDefault().unregister(this);
    }
}
