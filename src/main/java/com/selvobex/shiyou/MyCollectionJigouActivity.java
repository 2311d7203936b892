/*
 * Shows the organisations the user has collected, with pull-to-refresh and load-more gestures that
 * set the page field before calling getDate. getDate requests that page, and on a successful reply
 * replaces courseList with the returned rows and rebuilds the adapter over it. Tapping a row opens
 * a company details screen when the row's type is COMPANY and a service provider details screen
 * otherwise, passing the row id under a different key for each.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.MyCollectionjigouAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.activity.CommComponyDetailsActivity;
import com.selvobex.community.activity.CommServiceProviderDetailsActivity;
import com.selvobex.entity.MyJiGouEntity;
import com.selvobex.entity.MyJiGouListEntity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/*
 * 我的收藏
 */
public class MyCollectionJigouActivity extends BaseActivity {

    private LinearLayout back;
    private TextView title;
    /**
     * Page number sent with each request; reset to 1 by onRefresh and increased by onLoadMore.
     */
    private int page = 1;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView courseRec;
    /**
     * Rows shown in the list; each successful reply clears it first, so it holds only the most
     * recently returned page.
     */
    private List<MyJiGouEntity> courseList = new ArrayList<>();
    private MyCollectionjigouAdapter adapter;
    private int userId;

    @Override
    protected void initData() {
        // Uses -1 when no user id has been stored.
        userId = (int) SharedPreferencesUtils.getParam(MyCollectionJigouActivity.this, "userId", -1);
        title = findViewById(R.id.public_head_title);
        title.setText(R.string.my_collection_jigou);
        back = findViewById(R.id.public_head_back);
        courseRec = findViewById(R.id.collection_rec);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        //页面正在加载中
        showStateLoading(swipeToLoadLayout);
        getDate(userId, page);
    }

    @Override
    protected void addListener() {
        //刷新
        swipeToLoadLayout.setOnRefreshListener(this);
        //加载更多
        swipeToLoadLayout.setOnLoadMoreListener(this);
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDataReload() {
        //加载失败后重新加载
        getDate(userId, page);
    }

    /**
     * The page parameter shadows the field, so the checks in the callback use the page this
     * request asked for.
     */
    public void getDate(int userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("page.currentPage", String.valueOf(page));
        OkHttpUtils.get()
                .params(map)
                .url(Address.MY_COLUMN_ORGLIST)
                .build()
                .execute(new PublicCallBack<MyJiGouListEntity>(this) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error message is logged and the error state replaces the list;
                        // onDataReload retries the current page.
                        super.onError(call, e, id);
                        Log.i("ceshi", e.getMessage() + "-----------error");
                        showStateError();
                    }

                    @Override
                    public void onResponse(MyJiGouListEntity response, int id) {
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        // Content state is shown before the body is checked and replaced
                        // afterwards only when the returned list is empty.
                        showStateContent();
                        if (!TextUtils.isEmpty(response.toString())) {
                            // Any exception raised while reading the reply or rebuilding the list
                            // is caught and ignored, leaving the screen in the content state set
                            // above.
                            try {
                                String msg = response.getMessage();
                                List<MyJiGouEntity> data = response.getEntity();
                                if (data != null) {
                                    if (response.isSuccess()) {
                                        if (courseList != null) {
                                            // Clearing on every successful reply, not just page 1,
                                            // means a load-more reply replaces the earlier rows
                                            // instead of adding to them.
                                            courseList.clear();
                                        }
                                        if (data.size() != 0) {
                                            courseList.addAll(data);
                                            // A new layout manager and adapter are set on each
                                            // non-empty reply.
                                            courseRec.setLayoutManager(new LinearLayoutManager(MyCollectionJigouActivity.this));
                                            courseRec.setNestedScrollingEnabled(false);
                                            adapter = new MyCollectionjigouAdapter(R.layout.item_book_course, MyCollectionJigouActivity.this, courseList);
                                            courseRec.setAdapter(adapter);
                                            adapter.setOnItemClickListener((adapter, view, position) -> {
                                                int id1 = courseList.get(position).getId();
                                                Bundle bundle = new Bundle();
                                                // The type string decides the target: exactly
                                                // COMPANY opens the company screen with componyId,
                                                // and any other value opens the service provider
                                                // screen with supportLierId.
                                                if (courseList.get(position).getType().equals("COMPANY")) {
                                                    bundle.putInt("componyId", id1);
                                                    openActivity(CommComponyDetailsActivity.class, bundle);
                                                } else {
                                                    bundle.putInt("supportLierId", id1);
                                                    openActivity(CommServiceProviderDetailsActivity.class, bundle);
                                                }
                                            });
                                        } else {
                                            showStateEmpty();
                                        }
                                    } else {
                                        ToastUtil.showWarning(MyCollectionJigouActivity.this, msg);
                                    }
                                } else {
                                    // A missing entity shows the server message for later pages
                                    // and a fixed no-more-favourites warning for page 1.
                                    if (page != 1) {
                                        ToastUtil.showWarning(MyCollectionJigouActivity.this, msg);
                                    } else {
                                        ToastUtil.showWarning(MyCollectionJigouActivity.this, "没有更多收藏了");
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        // The page resets to 1 and the list is emptied before the new request is sent.
        courseList.clear();
        getDate(userId, page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Advanced before the request, so a retry through onDataReload asks for the same next
        // page.
        page++;
        getDate(userId, page);
    }

    @Override
    protected int initContentView() {
        return R.layout.act_my_collection_teacher;
    }

}
