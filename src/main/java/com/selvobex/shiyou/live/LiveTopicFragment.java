/*
 * Shows a paged list of live columns for one category and opens a column's detail page on tap.
 * initData reads categoryId from the arguments, sets up a footer-only SmartRefreshLayout and loads
 * page 1. Each load-more raises page and fetches again. A page-1 reply clears the list, items are
 * appended to both bookList and the adapter, and load-more is turned off once bookList holds as
 * many items as the server's totalResultSize. A failure on a later page rolls page back so the
 * next load-more asks for the same page. A first-page failure shows the error state, whose reload
 * starts over at page 1.
 */
package com.selvobex.shiyou.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.LiveBean;
import com.selvobex.entity.LiveData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.shiyou.live.adapter.LiveTopicAdapter;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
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

public class LiveTopicFragment extends BaseFragment{
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    private Context context;
    /**
     * 1-based page number. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;
    private LiveTopicAdapter adapter;
    /**
     * Copy of the adapter's items, used for the click lookup and for comparing against
     * totalResultSize.
     */
    private List<LiveBean> bookList = new ArrayList<>();
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int categoryId;
    public LiveTopicFragment() {
    }

    @Override
    protected void initComponent(Bundle constanceState) {

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_live_topic;
    }

    @Override
    protected void initData() {
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt("categoryId");
        }
        // Pull-to-refresh is off, so the footer's load-more is the only gesture that fetches.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, page goes from 2 to 3 before the request; if that request fails,
                // page drops back to 2.
                page++;
                getDataListBook();
            }
        });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        recycle_view.setLayoutManager(linearLayoutManager);
        adapter =new LiveTopicAdapter(R.layout.item_live_topic,context);
        recycle_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                int userId = (int) SharedPreferencesUtils.getParam(LiveTopicFragment.this.getActivity(), "userId", -1);
                if (userId == -1) {
                    LiveTopicFragment.this.openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle=new Bundle();
                // Passed as text because LiveDetailsActivity reads it with getString("id").
                bundle.putString("id",""+bookList.get(i).id);
                openActivity(LiveDetailsActivity.class,bundle);
            }
        });
        getDataListBook();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDataReload() {
        // Going back to 1 makes the next reply clear the old items before new ones are added.
        page=1;
        getDataListBook();
    }

    public void getDataListBook(){
        showStateLoading(refreshLayout);
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", String.valueOf(categoryId));
        map.put("currentPage", String.valueOf(page));
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.GETLIVECOLUMNLIST)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Only the first page has no earlier content to keep, so only there is the
                        // error state shown.
                        if (page == 1) {
                            showStateError();
                        } else {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson=new Gson();
                        TypeToken<PublicEntity2<LiveData>> typeToken=new TypeToken<PublicEntity2<LiveData>>(){};
                        PublicEntity2<LiveData> publicEntity2=gson.fromJson(response,typeToken.getType());
                        // This runs before the success check, so even a failed page-1 reply
                        // empties the list.
                        if (page == 1) {
                            bookList.clear();
                            adapter.replaceData(bookList);
                        }
                        String errorMsg = publicEntity2.message;
                        if (publicEntity2.success) {
                            showStateContent();
                            LiveData liveData=publicEntity2.entity;
                            //判断集合是否有数据
                            List<LiveBean> list =liveData.list;
                            // An empty first page shows the empty state. An empty later page keeps
                            // the items already shown.
                            if (list!=null&&list.size() >0) {
                                bookList.addAll(list);
                                adapter.addData(list);
                            }else {
                                if (page == 1) {
                                    showStateEmpty();
                                }
                            }
                            //判断是否有下一页
                            PageData page =liveData.page;
                            if (page != null) {
                                // For example, if the server reports 25 and the pages loaded so
                                // far hold 25 items, load-more is switched off; with 20 it stays
                                // on.
                                if (page.totalResultSize == bookList.size()) {
                                    if (refreshLayout != null) {
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    if (refreshLayout != null) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                            }
                        } else {
                            if (page == 1) {
                                showStateError();
                            } else {
                                page--;
                                ToastUtil.showWarning(context, errorMsg);
                            }
                        }
                        // Stops the footer's loading animation whether or not the reply succeeded.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
