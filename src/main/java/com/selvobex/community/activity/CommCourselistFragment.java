/*
 * Shows a paged list of courses for one column, with pull-to-refresh and load-more. The column id
 * comes from the fragment arguments; initData loads page 1, onLoadMore raises page and loads the
 * next one, and onRefresh resets to page 1 and empties the list first. Each successful response
 * updates courseList, which the recycler adapter shows and which item clicks read. Load-more is
 * switched off once the requested page reaches the server's total page count.
 */
package com.selvobex.community.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.BookPlaybackAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.BookCourseDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.DebouncedClickPredictor;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 回放的fragment
 */
public class CommCourselistFragment extends BaseFragment {
    //recycleview
    private RecyclerView recList;
    //刷新布局
    private SwipeToLoadLayout swipeToLoadLayout;
    //adapter
    private BookPlaybackAdapter adapter;
    //page
    private int page = 1;
    //集合
    private List<EntityCourse> courseList = new ArrayList<>();
    //id
    private int columnId;

    /**
     * The tag is used only by the error log in getCourseData.
     */
    private static final String TAG = "CommCourselistFragment";

    @Override
    protected int initContentView() {
        return R.layout.fra_book_playback;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // The column id is read before the views are found, so it is ready when initData requests
        // the first page.
        getMessage();
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        recList = findViewById(R.id.book_playback_rec);

    }

    public void getMessage() {
        // With no default given, a missing "columnId" reads as 0.
        columnId = getArguments().getInt("columnId");

    }


    @Override
    protected void initListener() {
        // The fragment itself handles both gestures through its onRefresh and onLoadMore
        // overrides.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

    }

    @Override
    protected void initData() {
        // The first load uses page, which starts at 1.
        getCourseData(page, columnId);
    }

    @Override
    protected void onDataReload() {

    }

    public void getCourseData(int page, int columnId) {
        Map<String, String> map = new HashMap<>();
        map.put("columnId", String.valueOf(columnId));
        // The page number goes out as "page.currentPage", beside the column id.
        map.put("page.currentPage", String.valueOf(page));
        OkHttpUtils.get().params(map).url(Address.COLUM_COURSELIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the error state is shown and both spinners are stopped, so neither
                // gesture stays stuck running.
                showStateError();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // The failed page is rolled back so the next load-more asks for it again; for
                // example, if page 3 fails, page becomes 2 and the next onLoadMore asks for 3
                // again. A failed page 1 is left alone.
                if (page > 1) {
                    CommCourselistFragment.this.page = page - 1;
                }
                // Only the exception message is logged.
                Log.i(TAG, "onError: "+e.getMessage());
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                showStateContent();

                swipeToLoadLayout.setRefreshing(false);

                swipeToLoadLayout.setLoadingMore(false);
                //判断是否为空
                if (!TextUtils.isEmpty(response.toString())) {
                    //返回的msg
                    String msg = response.getMessage();
                    //返回的实体类
                    EntityPublic entityPublic = response.getEntity();
                    //判断是否成功
                    if (response.isSuccess()) {
                        //总页数
                        int totalPage = response.getEntity().getPage().getTotalPageSize();
                        //判断 判断是不是最后一页
                        if (page >= totalPage) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        } else {
                            swipeToLoadLayout.setLoadMoreEnabled(true);
                        }
                        // The list is cleared only for the first page, so load-more appends
                        // the new page to the shown items.
                        if (page == 1) {
                            courseList.clear();
                        }
                        //课程列表
                        List<EntityCourse> courseEntities = entityPublic.getCourseList();
                        // A null course list skips the append and the adapter rebuild, so the
                        // items already shown stay on screen.
                        if (entityPublic.getCourseList() != null) {
                            //添加数据
                            courseList.addAll(courseEntities);

                            // A new layout manager and a new adapter are set after every
                            // successful page, both built over the shared courseList.
                            recList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            adapter = new BookPlaybackAdapter(R.layout.item_book_playback, getActivity(), courseList);

                            recList.setAdapter(adapter);

                            // Clicks are mapped through position into courseList, which is the
                            // same list the adapter shows.
                            adapter.setOnItemClickListener((adapter, view, position) -> {
                                // The debounce check drops repeated fast taps, so a quick double
                                // tap opens the details screen once.
                                if (DebouncedClickPredictor.shouldDoClick(view)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("courseId", courseList.get(position).getId());
                                    openActivity(BookCourseDetailsActivity.class, bundle);
                                }

                            });
                        }

                    } else {
                        // On a server-side failure the server's message is shown as a warning, and
                        // page is not rolled back.
                        ToastUtil.showWarning(getActivity(), msg);
                    }


                }
            }
        });
    }
    @Override
    public void onRefresh() {
        super.onRefresh();
        // The list is emptied and the adapter notified before the request, so old items disappear
        // while page 1 reloads.
        courseList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Resetting to 1 also makes the success branch clear the list again before adding page 1.
        page = 1;

        getCourseData(page, columnId);

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page counter goes up before the request and is rolled back by onError if the request
        // fails.
        page++;
        getCourseData(page, columnId);
    }

}
