/*
 * Lists the live sessions of one column, page by page, in a pull-to-refresh list. initData reads
 * the column id from the arguments and the user id from preferences, then getLiveData requests a
 * page of 10. Each successful response appends the rows whose status is not 3 to listLive and
 * hands the whole list to a BookLiveNowAdapter, which is made when the first list arrives.
 * onRefresh empties listLive and starts again at page 1, and onLoadMore asks for the next page.
 * The response turns load-more off once the last page is reached.
 */
package com.selvobex.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.BookLiveNowAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.community.adapter.CommSupporlieAdapter;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommLiveFragment extends BaseFragment {

    @BindView(R.id.visitor_list_view)
    RecyclerView liveNowRec;
    @BindView(R.id.visitor_refresh)
    SwipeToLoadLayout swipeToLoadLayout;
    private CommSupporlieAdapter commSupporlieAdapter;
    private List<EntityCourse> suppotliers;
    /**
     * Page last requested: onRefresh sets it back to 1 and onLoadMore adds 1 before each request.
     */
    private int currentPage = 1;
    private int userId =-1;
    private int columnId = -1;
    /**
     * Rows gathered from every page since the last refresh; each response appends to this list
     * rather than replacing it.
     */
    private List<EntityPublic> listLive  = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.fragment_comm_live;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // The loading state stays until a response calls showStateContent, or until a failed
        // request switches it to the error state.
        showStateLoading(swipeToLoadLayout);
        suppotliers = new ArrayList<>();
        liveNowRec.setNestedScrollingEnabled(false);
        liveNowRec.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initListener() {
        // The fragment itself is passed as the listener, so swiping calls its own onRefresh and
        // onLoadMore below.
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here. With no "columnId" entry the id stays -1 and is
        // still sent to the server as -1.
        columnId = getArguments().getInt("columnId",-1);
        userId = (int)SharedPreferencesUtils.getParam(getActivity(),"userId",-1);
        getLiveData(userId,columnId,currentPage);
    }

    @Override
    protected void onDataReload() {
        //重新加载

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Emptied and redrawn before the new request, so the old rows do not stay on screen while
        // page 1 loads and page 1 is not appended after them.
        listLive.clear();
        if (liveNowRec.getAdapter() != null) {
            liveNowRec.getAdapter().notifyDataSetChanged();
        }
        currentPage = 1;
        getLiveData(userId,columnId,currentPage);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        currentPage++;
        getLiveData(userId,columnId,currentPage);
    }

    /**
     * Builds the query with a fixed page size of 10 and requests LIVESHOW_LIST. The page is passed
     * in as a final parameter, so the callback compares the page it asked for, not whatever
     * currentPage holds by then.
     */
    public void getLiveData(int userId, int columnId, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("page.currentPage", String.valueOf(page));
        map.put("page.pageSize", String.valueOf(10));
        map.put("columnId",String.valueOf(columnId));
        OkHttpUtils.get()
                .params(map)
                .url(Address.LIVESHOW_LIST)
                .build()
                .execute(new PublicCallBack<PublicEntity>(null) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        showStateContent();
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (!TextUtils.isEmpty(response.toString())) {//验证数据
                            if (response.isSuccess()) {
                                int totalPageSize = response.getEntity().getPage().getTotalPageSize();
                                // Load-more is turned off once the requested page reaches the
                                // server's page count. With 3 pages, page 2 leaves it on and page
                                // 3 turns it off. A count of 0 turns it off at page 1.
                                if (page >= totalPageSize) {
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                } else {
                                    swipeToLoadLayout.setLoadMoreEnabled(true);
                                }
                                if (response.getEntity().getLiveList() != null) {
                                    List<EntityPublic> resultArray = response.getEntity().getLiveList();
                                        for (int i = 0;i<resultArray.size();i++){
                                            // Entries whose status is 3 are skipped, so a page may
                                            // add fewer than 10 rows.
                                            if(resultArray.get(i).getStatus() != 3)
                                                listLive.add(resultArray.get(i));
                                        }
                                    // The adapter is created only when the first list arrives;
                                    // later responses reuse it and pass the whole accumulated
                                    // listLive again.
                                    BookLiveNowAdapter liveAdapter = (BookLiveNowAdapter) liveNowRec.getAdapter();
                                    if (liveAdapter == null) {
                                        liveAdapter = new BookLiveNowAdapter(R.layout.item_book_live_now, getActivity(), 1);
                                        liveNowRec.setAdapter(liveAdapter);
                                    }
                                    liveAdapter.setNewData(listLive);
                                } else {
                                    // A response with no live list shows the empty state, whatever
                                    // page was asked for.
                                    showStateEmpty();
                                }
                            } else {
                                showStateEmpty();
                            }

                        }
                    }
                });
    }
}
