/*
 * Shows one ranking list: it reads the user id from shared preferences and position, groupId and
 * index from its arguments, then fetches the list over HTTP and binds it to a RankBusAdapter. The
 * position chooses the sortType sent (0 gives "1", 1 gives "2", 2 gives "3"), and the index
 * chooses between the day, week and month addresses. initData, onDataReload and changeRankList all
 * run the same load, and every non-empty response builds a fresh adapter. When groupId is null,
 * nothing runs after showStateLoading.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvobex.base.BaseFragment;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.adapter.RankBusAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RankBusSecondFragment extends BaseFragment {
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RankBusAdapter adapter;
    private int position;
    private int userId;
    private String groupId;
    private int index;

    @Override
    protected void initData() {
        // -1 is the fallback when no user id is stored, and it is then sent as "-1" in the
        // request.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        position = getArguments().getInt("position", 0);
        groupId = getArguments().getString("groupId");
        index = getArguments().getInt("index", 0);
        // Both pull-to-refresh and load-more are off, so new loads come only from onDataReload or
        // changeRankList.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(manager);

        showStateLoading(refreshLayout);
        if (groupId != null) {
            // Positions other than 0, 1 or 2 send no request.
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

    @Override
    protected void initComponent(Bundle view) {

    }

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_ranktype;
    }

    @Override
    protected void onDataReload() {
        // This repeats the load from initData without reading the arguments again, so the stored
        // position, groupId and index are reused.
        showStateContent();
        showStateLoading(refreshLayout);
        if (groupId != null) {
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

    @Override
    protected void initListener() {
    }

    /**
     * The new index is stored before the reload because getRankListBus reads the field to pick its
     * address.
     */
    public void changeRankList(int index) {
        this.index = index;
        showStateContent();
        showStateLoading(refreshLayout);
        if (groupId != null) {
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

    /**
     * userId, sortType and groupId are sent as query parameters, and type is the sortType string
     * that the callers choose from position.
     */
    public void getRankListBus(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("sortType", type);
        map.put("groupId", groupId);
        String url = null;
        // Index 0, 1 or 2 selects Address.RANKLISTBUSFDAY, RANKLISTBUSFWEEK or RANKLISTBUSFMONTH.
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
        OkHttpUtils.get().params(map).url(url).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure switches to the error state and leaves the current adapter in
                // place.
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                response.getMessage();
                // An unsuccessful response or one with no entity shows the error state, while a
                // successful one whose list is null or empty shows the empty state.
                if (response.isSuccess() && response.getEntity() != null) {
                    List<ViewList> rankList = response.getEntity().getList();
                    if (rankList != null && rankList.size() > 0) {
                        showStateContent();
                        // A new adapter is created for each non-empty response with this
                        // fragment's position, and it replaces the previous one on the
                        // RecyclerView.
                        adapter = new RankBusAdapter(position, getActivity());
                        recycle_view.setAdapter(adapter);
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
}
