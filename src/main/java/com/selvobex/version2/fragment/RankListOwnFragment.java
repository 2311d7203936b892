/*
 * Shows the user's own ranking: a header with avatar, nickname, rank, reading time and the share
 * of readers surpassed, above a RecyclerView of ranked entries. initData binds the views and the
 * adapter, then lazyLoad fetches once when the fragment is first visible, and onDataReload and
 * changeRankOwn fetch again. getRankList picks a day, week or month address from index, sends the
 * user id with a fixed sortType, and fills both the header and the list from a single response.
 * The tv_agree link opens PrivacyAgreeActivity with type 2.
 */
package com.selvobex.version2.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvobex.mine.PrivacyAgreeActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.adapter.RankListAdapter;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.utils.PublicViewEntityCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

public class RankListOwnFragment extends LazyFragment {
    @BindView(R.id.rank_list)
    RecyclerView rank_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TextView nickname, tv_agree, tv_rank, tv_read_time, tv_transcend;
    private RankListAdapter mRankListAdapter;
    private ImageView icon;
    private boolean isPrepared;
    private int userId;
    private int index;
    /**
     * list holds the entries from the last response, and listAll is the one list handed to the
     * adapter, cleared and refilled on each response.
     */
    private List<ViewList> list, listAll = new ArrayList<>();

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // requireNonNull throws if the fragment has no activity yet, and -1 is the fallback id.
        userId = (int) SharedPreferencesUtils.getParam(Objects.requireNonNull(getActivity()), "userId", -1);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        icon = (ImageView) findViewById(R.id.icon);
        // bringToFront draws the avatar above any overlapping sibling views in its parent.
        icon.bringToFront();
        nickname = (TextView) findViewById(R.id.tv_nick_name);
        tv_transcend = (TextView) findViewById(R.id.tv_transcend);
        tv_rank = (TextView) findViewById(R.id.tv_rank);
        tv_read_time = (TextView) findViewById(R.id.tv_read_time);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        // Underlines the text of the agreement link.
        tv_agree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rank_list.setLayoutManager(manager);
        mRankListAdapter = new RankListAdapter(R.layout.item_rank_list, getActivity());
        rank_list.setAdapter(mRankListAdapter);

        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_ranklist_own;
    }

    @Override
    protected void initListener() {
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                openActivity(PrivacyAgreeActivity.class, bundle);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // isPrepared is cleared after the first fetch, so later visibility changes do not fetch
        // again; only onDataReload and changeRankOwn do.
        if (isPrepared && isVisible && isAdded()) {
            getRankList();
            isPrepared = false;
        }
    }

    @Override
    protected void onDataReload() {
        getRankList();
    }


    private void getRankList() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        // The sort type is fixed at "2" for this list.
        map.put("sortType", 2 + "");
        showLoading();
        String url = null;
        // index starts at 0, so the first load uses Address.RANKLISTOWNDAY until changeRankOwn
        // sets 1 or 2.
        switch (index) {
            case 0:
                url = Address.RANKLISTOWNDAY;
                break;
            case 1:
                url = Address.RANKLISTOWNWEEK;
                break;
            case 2:
                url = Address.RANKLISTOWNMONTH;
                break;
        }
        OkHttpUtils.get().params(map).url(url).tag("获取排行榜").build().execute(new PublicViewEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The superclass callback's onError still runs before the loading indicator is
                // cancelled.
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(ViewList response, int id) {
                // Loading is cancelled before any checks, so a response without an entity leaves
                // both the header and the list unchanged.
                cancelLoading();
                if (response.getEntity() != null) {
                    list = response.getEntity().getList();
                    ViewList viewList = response.getEntity().getUserInfo();
                    // The header is updated only when userInfo is present, while the list below is
                    // refreshed either way.
                    if (viewList != null) {
                        if (TextUtils.isEmpty(response.getEntity().getOvered())) {
                            tv_transcend.setText("超越0%读者");
                        } else {
                            // overed is parsed as a double and truncated, so "42.7" shows 42%; a
                            // null or empty value shows 0%.
                            int overedInt = (int) Double.parseDouble(response.getEntity().getOvered());
                            tv_transcend.setText("超越" + overedInt + "%读者");
                        }
                        String total = response.getEntity().getTotal();
                        String readTime = "";
                        if (TextUtils.isEmpty(total)) {
                            readTime = "0";
                        } else {
                            // The cast applies before the division, so total is truncated and then
                            // integer-divided by 60: "185.5" gives 185 / 60 = 3.
                            readTime = (int) Double.parseDouble(total) / 60 + "";
                        }
                        String rank = "";
                        String movedFlag = response.getEntity().getMovedFlag();
                        String movedRow = response.getEntity().getMovedRow();
                        // A null movedFlag is treated as "0"; "0" or an
                        // unknown flag leaves rank empty.
                        switch (movedFlag == null ? "0" : movedFlag) {
                            case "0":
                                break;
                            case "1":
                                rank = "上升" + movedRow + "名";
                                break;
                            case "2":
                                // For a drop the minus sign is stripped, so a movedRow of "-3"
                                // becomes 下降3名.
                                rank = "下降" + movedRow.replace("-", "") + "名";
                                break;
                        }
                        tv_read_time.setText(readTime);
                        // The avatar path from userInfo is appended to Address.IMAGE_NET to form
                        // the image address.
                        GlideUtil.loadImageUser(getActivity(), Address.IMAGE_NET + viewList.getAvatar(), icon);
                        nickname.setText(viewList.getNickname());
                        // A rowToday of "0" shows 暂无, and any other value is shown as it comes.
                        if ("0".equals(response.getEntity().getRowToday())) {
                            tv_rank.setText("暂无");
                        } else {
                            tv_rank.setText(response.getEntity().getRowToday());
                        }
                    }
                    // Clearing before addAll stops entries from piling up across reloads, and a
                    // null or empty response list leaves the adapter with no rows.
                    listAll.clear();
                    if (list != null && list.size() > 0) {
                        listAll.addAll(list);
                    }
                    mRankListAdapter.replaceData(listAll);
                }
            }
        });
    }

    /**
     * 修改排行榜日周月
     */
    public void changeRankOwn(int index) {
        // The index is stored before fetching because getRankList reads the field to choose its
        // address.
        this.index = index;
        getRankList();
    }

}
