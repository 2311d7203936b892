/*
 * Fetches paged e-book entries for the stored user id from Address.RECOMMENDFROM_FRIEND and shows
 * them in a RecyclerView. initData reads the user id, wires FindBookAdapter into the list and a
 * SmartRefreshLayout that only loads more, then requests the first page. getFriendList is called
 * from three places: the initial load, the load-more listener and onDataReload. All three share
 * the page counter, which the response callback advances. Each non-empty response is appended to
 * listAll, and listAll is then handed whole to the adapter.
 */
package com.selvobex.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.adapter.FindBookAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FindBookFriendListFragment extends BaseFragment{
    private Activity mActivity;
    private RecyclerView recList;
    private FindBookAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request, starting at 1; only a non-empty response increments it, and
     * onDataReload resets it to 1.
     */
    private int page = 1;

    /**
     * Accumulates every page loaded so far and is given whole to the adapter; it is cleared when
     * page 1 arrives, so a reload does not duplicate rows.
     */
    private List<EntityPublic> listAll = new ArrayList<>();
    /**
     * Holds only the latest response's dataList; each response overwrites it.
     */
    private List<EntityPublic> list = new ArrayList<>();

    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.frg_find_book_list;
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        //获取用户id
        userId = (int) SharedPreferencesUtils.getParam(getActivity(),"userId",-1);

        refreshLayout =  (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recList = (RecyclerView) findViewById(R.id.live_now_rec);
        recList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recList.setNestedScrollingEnabled(false);
        adapter = new FindBookAdapter(R.layout.item_find_book_jp, getActivity());
        recList.setAdapter(adapter);
        // Pull-to-refresh is off, so new data arrives only through the load-more footer or
        // onDataReload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        //上拉加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getFriendList(userId);
            }
        });

        // The loading state stays until the first callback switches to content, empty or error.
        showStateLoading(refreshLayout);
        //获取图书信息
        getFriendList(userId);
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }


    @Override
    protected void onDataReload() {
        page = 1;
        getFriendList(userId);
    }



    public void getFriendList(int userId) {
        // Sends userId and page.currentPage; page is advanced in the callback, not here, so a
        // failed request leaves page as is and the next load-more asks for the same page again.
        OkHttpUtils.get().url(Address.RECOMMENDFROM_FRIEND)
                .addParams("userId", String.valueOf(userId))
                .addParams("page.currentPage", String.valueOf(page))
                .tag("好友推荐给我的电子书")
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                showStateContent();
                if (response.getEntity() != null) {
                    list = response.getEntity().getDataList();
                    if (list != null && list.size() > 0) {
                        // A first-page response replaces earlier rows, for example after
                        // onDataReload resets page.
                        if (page == 1) {
                            listAll.clear();
                        }
                        listAll.addAll(list);
                        adapter.replaceData(listAll);
                        PageEntity pageEntity = response.getEntity().getPage();
                        if (pageEntity != null) {
                            // Load-more is turned off once the page just loaded equals the total
                            // page count: with 3 pages, loading page 3 disables it and page then
                            // becomes 4.
                            if (pageEntity.getTotalPageSize() == page) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                        showStateContent();
                        page++;
                    } else {
                        // An empty or missing dataList shows the empty state and leaves page
                        // unchanged.
                        showStateEmpty();
                    }
                } else {
                    showStateEmpty();
                }
                // Stops the footer's loading indicator after every response, whatever its content.
                refreshLayout.finishLoadMore();
            }
        });
    }
}
