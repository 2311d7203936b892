/*
 * Shows one ranking list inside a parent RankListBusFragment, with pull-to-refresh and load-more
 * both turned off. The position argument chooses a sortType of "1", "2" or "3", and the parent's
 * index chooses which of three Address URLs is queried. Both values go, with the stored userId,
 * into getRankListBus. Each response replaces the adapter data and the rankList field, which row
 * clicks read to open RankListsSecondActivity. The parent changes index through changeRankList,
 * which refetches with the same sortType.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.RankListsSecondActivity;
import com.selvobex.version2.adapter.RankBusAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

public class RankBusFragment extends BaseFragment {

    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    private int position;
    private int userId;
    private RankBusAdapter adapter;
    private List<ViewList> rankList;
    private int index;

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_ranktype;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // requireNonNull fails at once if no activity is attached; -1 is the default when no
        // userId is stored.
        userId = (int) SharedPreferencesUtils.getParam(Objects.requireNonNull(getActivity()), "userId", -1);
        position = getArguments().getInt("position", -1);
        // The parent must be a RankListBusFragment or this cast throws; its index is copied here,
        // so later changes arrive through changeRankList.
        index = ((RankListBusFragment) getParentFragment()).index;
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(manager);
        adapter = new RankBusAdapter(position, getActivity());
        recycle_view.setAdapter(adapter);
        // this.position is the tab; the lambda's position is the clicked row in rankList.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("position", this.position);
            bundle.putString("groupName", rankList.get(position).getGroupName());
            bundle.putInt("index", index);
            bundle.putString("groupId", rankList.get(position).getGroupId());
            openActivity(RankListsSecondActivity.class, bundle);
        });
        showStateLoading(refreshLayout);
        // Tab positions 0, 1 and 2 map to sortType "1", "2" and "3"; any other position, including
        // the default -1, starts no request.
        switch (position) {
            case 0:
                getRankListBus("1");
                break;
            case 1:
                getRankListBus("2");
                break;
            case 2:
                getRankListBus("3");
                break;
        }
    }

    @Override
    protected void onDataReload() {
        // Same position-to-sortType mapping as initData, using the current index.
        switch (position) {
            case 0:
                getRankListBus("1");
                break;
            case 1:
                getRankListBus("2");
                break;
            case 2:
                getRankListBus("3");
                break;
        }
    }

    /**
     * Sends userId and sortType as query parameters; the URL is picked by index 0, 1 or 2 and
     * stays null for any other value.
     */
    public void getRankListBus(String sortType) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("sortType", sortType);
        String url = null;
        switch (index) {
            case 0:
                url = Address.RANKLISTBUSFDAY;
                break;
            case 1:
                url = Address.RANKLISTBUSFWEEK;
                break;
            case 2:
                url = Address.RANKLISTBUSFMONTH;
                break;
        }
        OkHttpUtils.get().params(params)
                .url(url)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Any request failure replaces the list with the error state.
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.isSuccess() && response.getEntity() != null) {
                            EntityPublic entity = response.getEntity();
                            // rankList is replaced by each response, so row clicks always resolve
                            // against the data currently shown.
                            rankList = entity.getList();
                            // An empty or missing list shows the empty state and does not clear
                            // the adapter's previous rows.
                            if (rankList != null && rankList.size() > 0) {
                                showStateContent();
                                adapter.replaceData(rankList);
                            } else {
                                showStateEmpty();
                            }
                        } else {
                            showStateError();
                        }
                    }
                });
    }

    /**
     * Stores the new index, resets the state view to loading and refetches with this tab's
     * sortType, so only the URL changes.
     */
    public void changeRankList(int index) {
        this.index = index;
        showStateContent();
        showStateLoading(refreshLayout);
        switch (position) {
            case 0:
                getRankListBus("1");
                break;
            case 1:
                getRankListBus("2");
                break;
            case 2:
                getRankListBus("3");
                break;
        }
    }

}
