/*
 * Shows a book category browser with four top-level tabs, and tab 1 is selected at start. Each tab
 * selection sends two independent requests, both using clickType as parentId: getDate fills a grid
 * with sub-categories, and getList fills a two-column RecyclerView with recommended entries.
 * Tapping an entry in either view opens TencentReadListActivity with that entry's id under bookId,
 * which that screen uses as its category. Switching tabs first resets all tab backgrounds with
 * getMoRen and then highlights the chosen one. A tap on the tab that is already active returns
 * early, so its requests are not sent again.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.adapter.BookTencentAdapter;
import com.selvobex.adapter.TencentReadNewAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.widget.NoScrollGridView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TencentReadNewActivity extends BaseActivity {

    private LinearLayout back;
    /**
     * The four tab views stand for clickType values 1 to 4, in the order they are declared here.
     */
    private TextView renwen, shenghuo, shangwu, keji;
    private LinearLayout search_tv;
    private int subjectId;
    private int userId;

    private ScrollView swipe_target;

    /**
     * Holds the sub-categories from getDate; onItemClick uses the grid's positions as indexes into
     * this list.
     */
    private List<EntityPublic> list = new ArrayList<>();
    /**
     * Backs the recommendation RecyclerView; getList empties it and refills it in place.
     */
    private List<EntityPublic> recommendList = new ArrayList<>();
    private BookTencentAdapter adapter;
    private NoScrollGridView subjectGrid;
    /**
     * The selected tab, from 1 to 4; both requests send it as parentId, and onDataReload reads it
     * to repeat them.
     */
    private int clickType = 1;

    private RecyclerView recList;
    private TencentReadNewAdapter listAdapter;
    private LinearLayout no_data;

    @Override
    protected int initContentView() {
        return R.layout.act_book_tencent_new;
    }

    @Override
    protected void initData() {
        // The stored user id is sent with the recommendation request; it is -1 when no id is
        // stored.
        this.userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        this.back = (LinearLayout) findViewById(R.id.public_head_back);
        this.renwen = (TextView) findViewById(R.id.teacher_one);
        this.shenghuo = (TextView) findViewById(R.id.teacher_two);
        this.shangwu = (TextView) findViewById(R.id.teacher_three);
        this.keji = (TextView) findViewById(R.id.teacher_four);
        this.search_tv = (LinearLayout) findViewById(R.id.search_tv);
        this.subjectGrid = (NoScrollGridView) findViewById(R.id.shiyou_grid);
        this.no_data = (LinearLayout) findViewById(R.id.no_data);
        this.swipe_target = (ScrollView) findViewById(R.id.swipe_target);

        this.recList = findViewById(R.id.recList);
        recList.setLayoutManager(new GridLayoutManager(this, 2));
        // Nested scrolling is turned off so the RecyclerView does not scroll on its own inside the
        // surrounding scrolling layout.
        recList.setNestedScrollingEnabled(false);
        // The adapter is built once over recommendList. getList refills that same list in place
        // and calls notify, so the list object must never be swapped for a new one.
        listAdapter = new TencentReadNewAdapter(R.layout.item_tencent_read_new, this, recommendList);
        recList.setAdapter(listAdapter);

        // Tab 1 loads at start without a click, which matches the first value of clickType.
        getDate(clickType);
        getList(userId, clickType);

    }

    @Override
    protected void addListener() {
        search_tv.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "tencent");
            openActivity(BookCourseSearchActivity.class, bundle);
        });
        back.setOnClickListener(v -> finish());
        renwen.setOnClickListener(v -> {
            // The early return skips reloading and restyling when the active tab is tapped again;
            // the other three handlers do the same with their own values.
            if (clickType == 1) {
                return;
            }
            // All four backgrounds are reset first and only the tapped tab is then set to white,
            // so exactly one tab looks selected.
            getMoRen();
            renwen.setBackgroundColor(getResources().getColor(R.color.white));
            // clickType is updated before the requests because onDataReload and later tab checks
            // read it.
            clickType = 1;
            getDate(clickType);
            getList(userId, clickType);
        });
        shenghuo.setOnClickListener(v -> {
            if (clickType == 2) {
                return;
            }
            getMoRen();
            shenghuo.setBackgroundColor(getResources().getColor(R.color.white));
            clickType = 2;
            getDate(clickType);
            getList(userId, clickType);
        });
        shangwu.setOnClickListener(v -> {
            if (clickType == 3) {
                return;
            }
            getMoRen();
            shangwu.setBackgroundColor(getResources().getColor(R.color.white));
            clickType = 3;
            getDate(clickType);
            getList(userId, clickType);
        });
        keji.setOnClickListener(v -> {
            if (clickType == 4) {
                return;
            }
            getMoRen();
            keji.setBackgroundColor(getResources().getColor(R.color.white));
            clickType = 4;
            getDate(clickType);
            getList(userId, clickType);
        });

        subjectGrid.setOnItemClickListener(this);
    }

    /**
     * Sets every tab to the unselected color; each tab handler then gives its own tab the selected
     * color.
     */
    public void getMoRen() {
        renwen.setBackgroundColor(getResources().getColor(R.color.color_f7));
        shenghuo.setBackgroundColor(getResources().getColor(R.color.color_f7));
        shangwu.setBackgroundColor(getResources().getColor(R.color.color_f7));
        keji.setBackgroundColor(getResources().getColor(R.color.color_f7));
    }

    @Override
    protected void onDataReload() {
        // Repeats both requests for the tab that is currently selected.
        getDate(clickType);
        getList(userId, clickType);
    }

    /**
     * 获取列表
     */
    public void getDate(int parentId) {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", String.valueOf(parentId));
        params.put("parentId", String.valueOf(parentId));
        // The loading state covers the scroll container on every call, including tab switches; the
        // success and error callbacks replace it.
        showStateLoading(swipe_target);
        OkHttpUtils.get()
                .params(params)
                .url(Address.BOOK_QQEBOOKTYPES)
                .build()
                .execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        showStateContent();
                        //判断服务器返回数据是否为空
                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            boolean success = response.isSuccess();
                            if (success) {
                                // Clearing on every successful response keeps sub-categories from
                                // two tabs from mixing in one grid.
                                list.clear();
                                if (response.getEntity().getSubjectList() != null) {
                                    if (response.getEntity().getSubjectList().size() != 0) {
                                        // Visibility is restored here because an earlier tab with
                                        // no results may have hidden swipe_target and shown
                                        // no_data.
                                        no_data.setVisibility(View.GONE);
                                        swipe_target.setVisibility(View.VISIBLE);
                                        subjectGrid.setVisibility(View.VISIBLE);
                                        list.addAll(response.getEntity().getSubjectList());
                                        // A new adapter is built over list on each non-empty
                                        // result.
                                        adapter = new BookTencentAdapter(TencentReadNewActivity.this, list);
                                        subjectGrid.setAdapter(adapter);
                                    } else {
                                        no_data.setVisibility(View.VISIBLE);
                                        // On an empty result swipe_target is hidden until a
                                        // category with sub-categories shows it again.
                                        swipe_target.setVisibility(View.GONE);
                                    }
                                } else {
                                    no_data.setVisibility(View.VISIBLE);
                                    swipe_target.setVisibility(View.GONE);
                                }
                            } else {
                                // On a failure reported by the server, list keeps the previous
                                // tab's sub-categories while the error state and the server's
                                // message are shown.
                                showStateError();
                                ToastUtil.showWarning(TencentReadNewActivity.this, msg);
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Bundle bundle = new Bundle();
        // The sub-category id is passed under bookId, which TencentReadListActivity reads as its
        // categoryId in getMessage.
        bundle.putInt("bookId", list.get(position).getId());
        openActivity(TencentReadListActivity.class, bundle);
    }

    /**
     * Requests recommended entries for a tab, with isRecommend fixed at 2 and the user's id;
     * unlike getDate it shows no loading or error state, and a network error is only logged.
     */
    public void getList(int userId, int categoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("parentId", String.valueOf(categoryId));
        params.put("isRecommend", String.valueOf(2));

        OkHttpUtils.get()
                .tag("推荐腾讯的分类")
                .params(params)
                .url(Address.TENCENTBOOK)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Log.i("xiangyao", "获取腾讯图书分类的方法onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            boolean success = response.isSuccess();
                            if (success) {
                                // Clearing first means a tab with an empty result shows no
                                // recommendations instead of the previous tab's items.
                                recommendList.clear();
                                List<EntityPublic> subjectList = response.getEntity().getSubjectList();
                                if (subjectList != null && subjectList.size() != 0) {
                                    recommendList.addAll(subjectList);
                                    listAdapter.notifyDataSetChanged();
                                    // The click listener is set again on every successful load.
                                    // Each new one replaces the last, and it reads recommendList at
                                    // the moment of the tap.
                                    listAdapter.setOnItemClickListener((adapter, view, position) -> {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("bookId", recommendList.get(position).getId());
                                        openActivity(TencentReadListActivity.class, bundle);
                                    });

                                } else {
                                    // the list was cleared above, so the adapter must be told
                                    listAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // When the server reports a failure, recommendList is not cleared,
                                // so the previous tab's recommendations stay visible next to the
                                // warning.
                                ToastUtil.showWarning(TencentReadNewActivity.this, msg);
                            }
                        }
                    }
                });
    }
}
