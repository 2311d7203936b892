/*
 * Shows a paged list of experts and opens an expert's details on tap, sending users who are not
 * logged in to login first. initData fetches page 1, and each load-more raises page before
 * fetching. Every answer lands in getExperts' callback, which appends to list, hands the adapter a
 * copy and switches load-more off once all results are held.
 */
package com.selvobex.expert;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selvobex.aversion3.adapter.HotExpertAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.ExpertData;
import com.selvobex.entity.ExpertListBean;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The experts tab of ColumnFragment: all experts, 20 a page; a tap opens the expert's details.
 */
public class ExpertListFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private HotExpertAdapter adapter;
    /**
     * Holds every loaded item in page order; the adapter gets copies of it, so click positions
     * index into this list.
     */
    private final List<ExpertListBean> list = new ArrayList<>();
    private int page = 1;

    @Override
    protected int initContentView() {
        return R.layout.fragment_expert_list;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recycle_view = findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HotExpertAdapter(getActivity());
        recycle_view.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Pull-to-refresh stays off; only the footer's load-more drives requests here.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        showStateLoading(refreshLayout);
        getExperts();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            getExperts();
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            // A stored userId of -1, which is also the default when none is saved, means no login,
            // so the tap opens LoginActivity instead.
            if ((int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1) == -1) {
                openActivity(LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("userId", list.get(position).id);
            bundle.putInt("pos", 0);
            openActivity(ExpertDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void onDataReload() {
        // Resetting to page 1 makes the next successful answer clear the list rather than append
        // to it.
        page = 1;
        getExperts();
    }

    private void getExperts() {
        OkHttpUtils.get().addParams("currentPage", String.valueOf(page)).addParams("pageSize", "20")
                .tag("专家列表").url(Address.EXPERTLIST).build().execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // finishLoadMore runs first on every outcome, so the footer never stays
                        // spinning.
                        refreshLayout.finishLoadMore();
                        if (page == 1) {
                            showStateError();
                        } else {
                            // Undoing the increment keeps page on the last loaded page. For
                            // example, if page 3 fails, page returns to 2, and the next load-more
                            // asks for page 3 again.
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        refreshLayout.finishLoadMore();
                        // TypeToken keeps the generic argument ExpertData, which a plain class
                        // literal would lose to erasure.
                        PublicEntity2<ExpertData> entity = new Gson().fromJson(response,
                                new TypeToken<PublicEntity2<ExpertData>>() {
                                }.getType());
                        if (!entity.success || entity.entity == null) {
                            if (page == 1) {
                                showStateError();
                            } else {
                                page--;
                            }
                            ToastUtil.showWarning(getActivity(), entity.message);
                            return;
                        }
                        if (page == 1) {
                            list.clear();
                        }
                        if (entity.entity.list != null) {
                            list.addAll(entity.entity.list);
                        }
                        // Passing a fresh copy means the adapter never shares the list that this
                        // fragment mutates.
                        adapter.replaceData(new ArrayList<>(list));
                        if (list.isEmpty()) {
                            showStateEmpty();
                        } else {
                            showStateContent();
                        }
                        // Load-more stays on only while fewer items are held than totalResultSize.
                        // With 45 results, pages of 20 give 20, then 40, then 45, and after the
                        // third page load-more turns off. A missing page object turns it off at
                        // once.
                        refreshLayout.setEnableLoadMore(entity.entity.page != null
                                && list.size() < entity.entity.page.totalResultSize);
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }
}
