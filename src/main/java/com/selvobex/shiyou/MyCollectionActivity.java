/*
 * Shows the user's favourite courses as a paged list with pull-to-refresh and load-more. initData
 * and onDataReload request the page held in the page field, onRefresh resets it to 1 and clears
 * the list, and onLoadMore advances it by one before calling getDate. getDate fetches that page,
 * turns load-more on or off from the server's total page count, appends the rows to courseList and
 * rebuilds the adapter over the whole list. Tapping a row opens the course details screen with
 * that course's id.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.BookCourseAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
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
public class MyCollectionActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    /**
     * Page number of the latest request; starts at 1 and is changed only by onRefresh and
     * onLoadMore.
     */
    private int page = 1;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView courseRec;
    /**
     * Holds every row loaded so far across pages; cleared on refresh and again when a page 1 reply
     * arrives.
     */
    private List<EntityCourse> courseList = new ArrayList<>();
    private BookCourseAdapter adapter;
    private int userId;

    @Override
    protected void initData() {
        // Falls back to -1 when no user id has been stored.
        userId = (int) SharedPreferencesUtils.getParam(MyCollectionActivity.this, "userId", -1);
        title = findViewById(R.id.public_head_title);
        title.setText(R.string.collection_course);
        back = findViewById(R.id.public_head_back);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        courseRec = findViewById(R.id.collection_rec);
        //页面正在加载中
        showStateLoading(swipeToLoadLayout);
        getDate(userId, page);
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
        //刷新
        swipeToLoadLayout.setOnRefreshListener(this);
        //加载更多
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onDataReload() {
        //加载失败后重新加载
        getDate(userId, page);
    }

    /**
     * The page parameter shadows the field, so the callback below compares the page this request
     * was made for, not whatever the field holds when the reply comes back.
     */
    public void getDate(int userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        // The page number is sent under the page.currentPage key.
        map.put("page.currentPage", String.valueOf(page));
        OkHttpUtils.get()
                .params(map)
                .url(Address.COURSE_MYFAVLIST)
                .build()
                .execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the error state is shown here; onDataReload then retries the same
                        // page.
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // Both indicators are stopped on every reply, whichever gesture started
                        // the request.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            EntityPublic data = response.getEntity();
                            if (data != null) {
                                if (response.isSuccess()) {
                                    // Load-more stays enabled only while the requested page is
                                    // below the total: with 3 pages, page 2 enables it and page 3
                                    // disables it.
                                    showStateContent();
                                    //总页数
                                    int totalPageSize = response.getEntity().getPage().getTotalPageSize();
                                    //判断是否有下一页
                                    if (page >= totalPageSize) {
                                        //没有更多数据
                                        swipeToLoadLayout.setLoadMoreEnabled(false);
                                    } else {
                                        swipeToLoadLayout.setLoadMoreEnabled(true);
                                    }
                                    // A null course list and an empty one both switch to the empty
                                    // state, whatever page was requested.
                                    if (data.getCourseList() != null) {
                                        if (courseList != null && page == 1) {
                                            // The list is cleared only for the first page, so a
                                            // load-more page appends to the previous rows.
                                            courseList.clear();
                                        }
                                        List<EntityCourse> data1 = data.getCourseList();
                                        if (data1.size() != 0) {
                                            courseList.addAll(data1);
                                            // A new layout manager and a new adapter over the full
                                            // courseList are set on every non-empty reply, so rows
                                            // from earlier pages stay visible after an append.
                                            courseRec.setLayoutManager(new LinearLayoutManager(MyCollectionActivity.this));
                                            courseRec.setNestedScrollingEnabled(false);
                                            adapter = new BookCourseAdapter("courseList", R.layout.item_book_course, MyCollectionActivity.this, courseList);
                                            courseRec.setAdapter(adapter);
                                            adapter.setOnItemClickListener((adapter, view, position) -> {
                                                Bundle bundle = new Bundle();
                                                // The clicked position is used as an index into
                                                // courseList to get the course id passed to the
                                                // details screen.
                                                bundle.putInt("courseId", courseList.get(position).getId());
                                                openActivity(BookCourseDetailsActivity.class, bundle);
                                            });
                                        } else {
                                            showStateEmpty();
                                        }
                                    } else {
                                        showStateEmpty();
                                    }
                                } else {
                                    ToastUtil.showWarning(MyCollectionActivity.this, msg);
                                }
                            } else {
                                // When the entity is missing, a later page shows the server
                                // message while the first page shows the empty state.
                                if (page != 1) {
                                    ToastUtil.showWarning(MyCollectionActivity.this, msg);
                                } else {
                                    showStateEmpty();
                                }
                            }
                        }
                    }

                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting the page and clearing the list before the request means the reply starts a
        // fresh list.
        page = 1;
        courseList.clear();
        getDate(userId, page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is advanced before the request, so onDataReload after a failed load-more
        // retries that same next page.
        page++;
        getDate(userId, page);
    }

    @Override
    protected int initContentView() {
        return R.layout.act_my_collection;
    }
}
