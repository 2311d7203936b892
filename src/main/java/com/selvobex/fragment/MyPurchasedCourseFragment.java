/*
 * Shows the signed-in user's purchased courses as a paged list with pull-to-refresh and load-more.
 * The layout views are looked up once in initComponent, and each onResume runs initData. initData
 * reads the stored userId, then either shows the empty panel or starts a fresh request for page 1.
 * Refresh and load-more gestures move the page field and call getCourseList. Its callback appends
 * results to listCourse, rebuilds the adapter over that shared list, and turns load-more on or off
 * from the server's total page count, while tapping a row opens the course details screen with
 * that row's id.
 */
package com.selvobex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.adapter.MyCoursePayAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.BookCourseDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyPurchasedCourseFragment extends BaseFragment {

    /**
     * Holds every course loaded so far across pages; the adapter is built over this same list, and
     * item clicks index into it.
     */
    private List<EntityPublic> listCourse = new ArrayList<>();
    private RecyclerView courseRec;
    private SwipeToLoadLayout swipeToLoadLayout;
    private MyCoursePayAdapter adapter;
    /**
     * Next page to request, starting at 1; refresh resets it and load-more increments it before
     * the call.
     */
    private int page = 1;
    private LinearLayout no_data, list_lin, progress_ing;
    private TextView no_data_tv;

    /**
     * Stored user id, or -1 when none is saved; set in initData and reused by the gesture
     * listeners and onDataReload.
     */
    private int userId;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        courseRec = findViewById(R.id.course_rec);
        swipeToLoadLayout = findViewById(R.id.purchase_swi);
        no_data = findViewById(R.id.no_data);
        list_lin = findViewById(R.id.list_lin);
        progress_ing = findViewById(R.id.progress_ing);
        no_data_tv = findViewById(R.id.no_data_tv);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means returning to this screen starts again from page 1 with
        // fresh data.
        initData();
    }

    @Override
    protected void initListener() {
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the response clear listCourse, so a refresh replaces
                // the list instead of appending to it.
                page = 1;
                getCourseList(userId, page);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so its rows are appended after the ones
                // already shown.
                page++;
                getCourseList(userId, page);
            }
        });
    }
    @Override
    protected void initData() {
        // -1 is the fallback when no userId is stored; in that case no request is made and only
        // the empty panel is shown.
        userId = (int)SharedPreferencesUtils.getParam(getActivity(),"userId",-1);
        if (userId == -1) {
            list_lin.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            list_lin.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
            progress_ing.setVisibility(View.VISIBLE);
            showStateLoading(swipeToLoadLayout);
            page = 1;
            getCourseList(userId,page);
        }
    }

    @Override
    protected void onDataReload() {
        // Retries with whatever page was last requested rather than resetting to 1.
        getCourseList(userId,page);
    }

    @Override
    protected int initContentView() {
        return R.layout.fra_my_purchase_course;
    }

    /**
     * Fetches one page of purchased items of type COURSE for the user. The page parameter shadows
     * the field, so the callback tests the page that was requested even if the field changes
     * before the reply arrives.
     */
    public void getCourseList(int userId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("type", "COURSE");
        params.put("page.currentPage", String.valueOf(page));
        showLoading();
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.MY_PURCHASED_LIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                        progress_ing.setVisibility(View.GONE);
                        // Both indicators are stopped because either a refresh or a load-more may
                        // have started this request.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        cancelLoading();
                        progress_ing.setVisibility(View.GONE);
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);

                        if (!TextUtils.isEmpty(publicEntity.toString())) {
                            String msg = publicEntity.getMessage();
                            EntityPublic entity = publicEntity.getEntity();
                            if (publicEntity.isSuccess()) {
                                // Only the first page clears earlier rows; later pages append.
                                if (page == 1 && listCourse.size() != 0) {
                                    listCourse.clear();
                                }
                                // Load-more stays on while pages remain: with 3 total pages, a
                                // reply for page 2 enables it and a reply for page 3 disables it.
                                int totalPageSize = publicEntity.getEntity().getPage().getTotalPageSize();
                                if (page >= totalPageSize) {
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                } else {
                                    swipeToLoadLayout.setLoadMoreEnabled(true);
                                }

                                if (entity.getDataList() != null) {
                                    List<EntityPublic> list = entity.getDataList();
                                    if (list.size() != 0) {
                                        listCourse.addAll(list);
                                        // The adapter is rebuilt over the whole listCourse on each
                                        // non-empty page, so all accumulated rows are shown.
                                        courseRec.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        adapter = new MyCoursePayAdapter(R.layout.item_my_course_pay, getActivity(), listCourse);
                                        courseRec.setAdapter(adapter);
                                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                Bundle bundle = new Bundle();
                                                // The tapped row's id is passed to the details
                                                // screen under the key courseId.
                                                bundle.putInt("courseId", listCourse.get(position).getId());
                                                openActivity(BookCourseDetailsActivity.class, bundle);
                                            }
                                        });

                                    } else {
                                        list_lin.setVisibility(View.GONE);
                                        no_data.setVisibility(View.VISIBLE);
                                        no_data_tv.setText(R.string.nodata);
                                    }
                                } else {
                                    list_lin.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                    no_data_tv.setText(R.string.nodata);
                                }
                            } else {
                                // On a failed result the server's message is shown and the current
                                // list is left as it is.
                                ToastUtil.showWarning(getActivity(), msg);
                            }
                        }
                    }
                });
    }


}
