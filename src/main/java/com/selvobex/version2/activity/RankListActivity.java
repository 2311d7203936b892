/*
 * Shows a paged reading ranking, where each response fills both a header card with the user's own
 * reading stats and the list rows below it. initData builds that card from its own layout, adds it
 * as the adapter header, wires load-more and a row click that opens RedBookActivity for that row's
 * user, then requests the first page. getRankList sends userId, page and page size, updates the
 * card, and appends rows to listAll and the adapter together. It moves to the next page only after
 * a non-empty page arrives.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.RankListAdapter;
import com.selvobex.version2.model.ViewList;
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

/**
 * 排行榜
 */
public class RankListActivity extends BaseActivity {

    /**
     * Filled by the generated binding class; the card views below are not bound there.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rank_list)
    RecyclerView rank_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * These card views are found with findViewById on the inflated header layout, since it is not
     * part of the content view.
     */
    private TextView percent;//打败了多少用户
    private TextView total;  //阅读多少分钟
    private ImageView icon;  //用户图像
    private TextView nickname;//用户昵称
    private TextView row_num;//当前排名
    private TextView add_num;//上升多少名

    private int userId;

    private EntityPublic.MyRead myRead;
    private RankListAdapter mRankListAdapter;

    private List<ViewList> listAll = new ArrayList<>();//存储所有的数据
    private List<ViewList> list;
    private int pageSize = 10;
    /**
     * The next page to request; because it rises only after a non-empty response, a failed request
     * retries the same page.
     */
    private int page = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        // Only the load-more footer can start a request.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No page change happens here; getRankList uses the current page and advances it
                // itself on success.
                getRankList();
            }
        });
        // The "foot" layout is added as the list's header view and shows the user's own reading.
        LinearLayout footLayout = (LinearLayout) LayoutInflater.from(RankListActivity.this).inflate(R.layout.rank_list_foot, null);
        percent = footLayout.findViewById(R.id.percent);
        total = footLayout.findViewById(R.id.total);
        icon = footLayout.findViewById(R.id.icon);
        nickname = footLayout.findViewById(R.id.nickname);
        row_num = footLayout.findViewById(R.id.row_num);
        add_num = footLayout.findViewById(R.id.add_num);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RankListActivity.this);
        rank_list.setLayoutManager(linearLayoutManager);
        mRankListAdapter = new RankListAdapter(R.layout.item_rank_list, RankListActivity.this);
        rank_list.setAdapter(mRankListAdapter);
        // Adding the card as a header keeps it scrolling above the ranking rows.
        mRankListAdapter.addHeaderView(footLayout);

        mRankListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                // The row's user id is passed as text under the "userId" key.
                bundle.putString("userId", "" + listAll.get(i).getUserId());
                openActivity(RedBookActivity.class, bundle);
            }
        });

        showLoading();//显示加载动画
        getRankList();
    }

    /**
     * 获取排行榜列表
     */
    private void getRankList() {
        Map map = new HashMap();
        map.put("userId", "" + userId);
        map.put("currentPage", "" + page);
        map.put("pageSize", "" + pageSize);
        OkHttpUtils.get()
                .params(map)
                .url(Address.USER_READ_TIME)
                .tag("获取排行榜")
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The loading animation and footer stop on failure as well, so the screen
                        // never stays busy.
                        cancelLoading();//取消加载动画
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        cancelLoading();//取消加载动画
                        if (publicEntity.getEntity() != null) {
                            list = publicEntity.getEntity().getList();
                            myRead = publicEntity.getEntity().getMyRead();
                            if (myRead != null) {
                                if (!TextUtils.isEmpty(myRead.getPercent())) {
                                    // Keeps the whole-number part, e.g. "87.5" shows "87%"; a
                                    // value made only of dots splits to an empty array, so the raw
                                    // text shows instead.
                                    String[] p = myRead.getPercent().split("\\.");
                                    if (p != null && p.length > 0) {
                                        percent.setText(p[0] + "%");
                                    } else {
                                        percent.setText(myRead.getPercent());
                                    }
                                }
                                // Keeps one decimal digit: "12.345" shows 12.3 and "12" shows 12,
                                // while three or more parts leave the default "0.0".
                                String[] totalParts = myRead.getTotal().split("\\.");
                                String tot = "0.0";
                                if (totalParts.length == 1) {
                                    tot = totalParts[0];
                                } else if (totalParts.length == 2) {
                                    tot = totalParts[0] + "." + totalParts[1].substring(0, 1);
                                }
                                total.setText("本周阅读" + tot + "分钟");
                                GlideUtil.loadImage(RankListActivity.this, Address.IMAGE_NET + myRead.getAvatar(), icon);
                                nickname.setText(myRead.getNickName());
                                // A rank of "0" shows the "暂无" placeholder instead of a position.
                                if ("0".equals(myRead.getRowNum())) {
                                    row_num.setText("暂无");
                                } else {
                                    row_num.setText("当前排第" + myRead.getRowNum() + "名");
                                }
                                add_num.setText("本周上升" + myRead.getAddNum());
                            }
                            if (list != null && list.size() > 0) {
                                // On the first page listAll is cleared and handed to the adapter
                                // empty before new rows are added.
                                if (page == 1) {
                                    listAll.clear();
                                    mRankListAdapter.replaceData(listAll);
                                }
                                listAll.addAll(list);
                                mRankListAdapter.addData(list);
                                PageEntity pageEntity = publicEntity.getEntity().getPage();
                                if (pageEntity != null) {
                                    // Load-more turns off when the page just shown equals the
                                    // total page count, e.g. page 4 of 4.
                                    if (pageEntity.getTotalPageSize() == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                showStateContent();
                                // Advanced only here, after the rows were added, so the next pull
                                // asks for the following page.
                                page++;
                            } else {
                                // An empty page shows an error toast, and page stays the same.
                                ToastUtil.showError(RankListActivity.this, "数据获取失败");
                            }
                        } else {
                            ToastUtil.showError(RankListActivity.this, "数据获取失败");
                        }
                        // Runs on every successful response so the footer stops loading; onError
                        // calls it too.
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
    }
}
