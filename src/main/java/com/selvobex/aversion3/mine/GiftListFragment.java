/*
 * Loads the signed-in user's gift list from the server one page at a time and shows it in a
 * RecyclerView inside a pull-to-refresh layout. Pull-down, the reload action and an
 * "updateCouponList" EventBus string all reset to page 1, and load-more asks for the next page;
 * every path ends in getData, whose callback either replaces or appends the rows. The page counter
 * is shared by the listeners and the callback, which rolls it back when a later page fails so the
 * next load-more retries the same page. Tapping a row opens the gift's detail screen, or the login
 * screen when no user id is stored.
 */
package com.selvobex.aversion3.mine;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.aversion3.adapter.GiftAdapter;
import com.selvobex.aversion3.mine.gift.GiftListActivity;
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

public class GiftListFragment extends BaseFragment {
    /**
     * Holds the same rows as the adapter, in the same order, so an adapter click position can be
     * used as an index here to fetch the bean's id.
     */
    private List<CouponBean> couponList;
    private GiftAdapter adapter;
    /**
     * One-based page that was last requested. The listeners set it before calling getData, and the
     * callback reads it to choose between replacing and appending and may step it back after a
     * failed later page.
     */
    private int page = 1;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    /**
     * Read once in initData and sent with every request; -1 means no stored user.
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
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The stored value is cast to int, so the "userId" preference must hold an Integer; -1 is
        // returned when nothing is stored.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // The subscriber below is sticky, so registering can hand over the latest sticky String at
        // once; if it is "updateCouponList" it starts a page-1 load of its own.
        EventBus.getDefault().register(this);
        couponList = new ArrayList<>();
        adapter = new GiftAdapter(getActivity());
        recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle_view.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setEnableHeaderTranslationContent(false);
        // Load-more stays off until a response shows that more than the current page exists.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always starts over from the first page, and the callback then clears
                // the old rows.
                page = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so each failure branch in the callback
                // has to undo this step.
                page++;
                getData();
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Read again at click time so that a login completed after this screen opened is taken
            // into account.
            int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
            } else {
                Bundle bundle = new Bundle();
                // Uses couponList, not the adapter, to look up the clicked row.
                bundle.putLong("id", couponList.get(position).id);
                openActivity(GiftListActivity.class, bundle);
            }
        });
        showStateLoading(refreshLayout);
        getData();
    }

    public void getData() {
        Map<String, String> map = new HashMap();
        map.put("userId", String.valueOf(userId));
        // Paging uses the nested "page." parameter names with a fixed size of 20 rows per request.
        map.put("page.currentPage", String.valueOf(page));
        map.put("page.pageSize", String.valueOf(20));

        OkHttpUtils.get().params(map).url(Address.GIFTPAGE)
                .build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                // A failed first page shows the error state, while a failed later page only undoes
                // the increment so the rows already shown stay in place.
                if (1 == page) {
                    showStateError();
                } else {
                    page -= 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                showStateContent();
                // Clearing happens only for page 1, so a refresh swaps the whole list while a
                // later page is appended to what is already shown.
                if (1 == page) {
                    couponList.clear();
                    adapter.replaceData(couponList);
                }
                Gson gson = new Gson();
                PublicEntity2<CouponData> entity = gson.fromJson(response,
                        new TypeToken<PublicEntity2<CouponData>>() {
                        }.getType());
                // Gson returns null for an empty body, which is handled like an empty entity.
                if (entity != null && !TextUtils.isEmpty(entity.toString())) {
                    String message = entity.message;
                    if (entity.success) {
                        List<CouponBean> objectList = entity.entity.list;
                        if (objectList != null && objectList.size() != 0) {
                            couponList.addAll(objectList);
                            adapter.addData(objectList);
                        } else if (1 == page) {
                            showStateEmpty();
                        } else {
                            // An empty later page undoes the increment so the counter still names
                            // the last page that had rows.
                            page -= 1;
                        }
                        // For example, with totalPageSize 3, page 2 keeps load-more on and page 3
                        // turns it off; a missing page object would throw here.
                        if (page >= entity.entity.page.totalPageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        if (1 == page) {
                            showStateError();
                        } else {
                            page -= 1;
                        }
                        // The server message is shown as a warning whatever page failed.
                        ToastUtil.showWarning(getActivity(), message);
                    }
                } else {
                    if (1 == page) {
                        showStateError();
                    }
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    protected void onDataReload() {
        page = 1;
        getData();
    }

    /**
     * Runs on the main thread. Because it is sticky, it also receives a sticky post made before
     * this fragment registered, and it reloads from page 1 only for "updateCouponList".
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String data) {
        if (data.equals("updateCouponList")) {
            page = 1;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from calling back into a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
