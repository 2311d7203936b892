/*
 * Loads a paged list of e-book entries for the stored user id from Address.ARTICLE_RECOMMEND with
 * isRecommend=1 and opens BookMainActivity for a tapped entry. initData reads the user id, sets up
 * FindBookAdapter, the click handler and a load-more-only SmartRefreshLayout, then calls getJpList
 * for page 1. The load-more listener and onDataReload call getJpList as well, and all of them
 * share the page counter. The response callback appends each non-empty page to listAll, pushes
 * listAll to the adapter and advances page. The click handler reads from that same listAll.
 */
package com.selvobex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.adapter.FindBookAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.BookMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FindBookListFragment extends BaseFragment{
    private Activity mActivity;
    private RecyclerView recList;
    private FindBookAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Every page loaded so far; the click handler indexes into it, and page 1 clears it.
     */
    private List<EntityPublic> listAll = new ArrayList<>();
    /**
     * Only the latest response's dataList, replaced on each response.
     */
    private List<EntityPublic> list = new ArrayList<>();
    /**
     * Next page to request; incremented after each non-empty page and reset to 1 by onDataReload.
     */
    private int page = 1;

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
        // position can index listAll directly because every replaceData call in this class passes
        // listAll, so the adapter rows and listAll stay in the same order.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // BookMainActivity receives the entry's id as ebookId, plus ebookisList set to
                // true.
                bundle.putInt("ebookId", listAll.get(position).getId());
                bundle.putBoolean("ebookisList", true);
                if (listAll.get(position).getEbookFrom() ==1) {
                    openActivity(BookMainActivity.class,bundle);
                }else{
                    openActivity(BookMainActivity.class,bundle);
                }


            }
        });
        // Refresh is disabled; only the footer's load-more or onDataReload fetches data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        //上拉加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getJpList(userId);
            }
        });

        // Loading state covers the layout until the first callback replaces it.
        showStateLoading(refreshLayout);
        //获取图书信息
        getJpList(userId);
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
        getJpList(userId);
    }

    /**
     * 精品必读列表
     */
    public void getJpList(int userId) {
        // Same query shape as the friend list, with isRecommend=1 added; page is read at call
        // time, and only the callback changes it, so after an error the next load-more retries the
        // same page.
        OkHttpUtils
                .get()
                .url(Address.ARTICLE_RECOMMEND)
                .addParams("userId",String.valueOf(userId))
                .addParams("page.currentPage",String.valueOf(page))
                .tag("精品必读")
                .addParams("isRecommend",String.valueOf(1))
                .build()
                .execute(new PublicEntityCallback() {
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
                            if (list !=null && list.size()>0) {
                                // Page 1 replaces all earlier rows, which keeps a reload from
                                // doubling the list.
                                if (page == 1) {
                                    listAll.clear();
                                }
                                listAll.addAll(list);
                                adapter.replaceData(listAll);
                                PageEntity pageEntity = response.getEntity().getPage();
                                if (pageEntity != null) {
                                    // When the page just shown equals totalPageSize the footer
                                    // stops offering more: with totalPageSize 2, loading page 2
                                    // disables load-more and page becomes 3; if the page entity is
                                    // null, the load-more setting stays as it was.
                                    if (pageEntity.getTotalPageSize() == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                showStateContent();
                                page++;
                            }else{
                                // A null or empty dataList shows the empty state without advancing
                                // page.
                                showStateEmpty();
                            }

                        }else{
                            showStateEmpty();
                        }
                        // Ends the footer's loading animation whether the response had data or
                        // not.
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
