/*
 * Shows a paged list of forum posts in a RecyclerView inside a pull-to-refresh layout, fetched
 * over HTTP. The fragment arguments "type", "categoryId" and "count" set the request's type
 * parameter and category, and choose both the endpoint and which list in the response is read. The
 * page field is shared state: refresh and reload reset it to 1, load-more increments it, and
 * getPostList uses it to build the request and to decide whether to clear or append. The list
 * field mirrors the adapter rows so item clicks can find a post by position.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.adapter.LunTanListAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NewFaTieFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recycle_view;


    /**
     * Mirrors the adapter's rows; the click handler indexes it by adapter position, so it must be
     * cleared and appended together with the adapter.
     */
    private List<ViewList> list = new ArrayList<>();

    private LunTanListAdapter adapter1;

    private String type;

    private String categoryId;

    /**
     * "1" reads tieziList from NEWFATIE; "2" reads creamList from RECOMMENDPOST.
     */
    private String count;

    /**
     * One-based page number sent as page.currentPage; page 1 means the response replaces the list
     * rather than extending it.
     */
    private int page = 1;

    private int pageSize = 10;

    @Override
    protected void initComponent(Bundle state) {
        type = getArguments().getString("type");
        categoryId = getArguments().getString("categoryId");
        count = getArguments().getString("count");

        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 2000 ms before resetting to page 1 and requesting, so the refresh header
                // stays visible for at least two seconds.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getPostList();

                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Incremented before the request; both callbacks decrement it again if this page
                // fails, so the next load-more asks for the same page.
                page++;
                getPostList();
            }
        });

    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(layoutManager);
        adapter1 = new LunTanListAdapter(R.layout.v2_item_luntan_list, getActivity(), true);
        recycle_view.setAdapter(adapter1);

        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A stored userId of -1, the default, means no logged-in user, so the login screen
                // opens instead.
                Integer userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // A delFlag of 1 marks a deleted post, which shows a warning instead of opening.
                if (list.get(position).getDelFlag() == 1) {
                    ToastUtil.showWarning(getActivity(), "该帖子已被删除");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("topicId", list.get(position).getId());
                openActivity(PostMainActivity.class, bundle);
            }
        });


        page = 1;
        getPostList();

        // The loading state is shown after the request starts; the callback later switches to
        // content, empty or error.
        showStateLoading(refreshLayout);

    }

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_newfatie;
    }

    @Override
    protected void onDataReload() {
        page = 1;
        getPostList();

    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onClick(View v) {

    }


    public void getPostList() {

        Map<String, String> params = new HashMap<>();
        // Paging values are sent as strings, e.g. page 3 with pageSize 10 sends "3" and "10".
        params.put("page.currentPage", page + "");
        params.put("page.pageSize", pageSize + "");
        params.put("categoryId", categoryId);

        String url = "";
        // Argument type "0" sends request type "2" and "1" sends "1"; any other value adds no type
        // parameter.
        switch (type) {
            case "0":
                params.put("type", "2");
                break;
            case "1":
                params.put("type", "1");
                break;
        }
        switch (count){
            case "1":
                url = Address.NEWFATIE;
                break;
            case "2":
                url = Address.RECOMMENDPOST;
                break;
        }
        OkHttpUtils.get().params(params).url(url).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed first page shows the error state; a failed later page only rolls page
                // back so existing rows stay.
                if (page == 1) {
                    showStateError();
                } else {
                    page--;
                }
                // Both are finished because either a refresh or a load-more may have started this
                // request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                String message = response.getMessage();
                // Clearing both on page 1 makes a refresh replace the rows instead of appending
                // duplicates.
                if (page == 1) {
                    list.clear();
                    adapter1.replaceData(list);
                }
                if (response.isSuccess() && response.getEntity() != null) {
                    EntityPublic entity = response.getEntity();

                     // Stays an empty list unless count is "1" or "2", which the check below
                     // treats as no results.
                     List<ViewList> tieziList=new ArrayList<>();
                    switch (count) {
                        case "1":
                            tieziList = entity.getTieziList();
                            break;
                        case "2":
                            tieziList = entity.getCreamList();
                            break;
                    }
                    if (tieziList != null && tieziList.size() > 0) {
                        showStateContent();
                        list.addAll(tieziList);
                        // The same items go to both the list and the adapter, keeping their
                        // positions aligned.
                        adapter1.addData(tieziList);

                    } else {
                        // An empty later page leaves the existing rows and state unchanged.
                        if (page == 1) {
                            showStateEmpty();

                        }
                    }
                    PageEntity pageEntity = entity.getPage();
                    if (pageEntity != null) {
                        // Load-more is turned off once the row count reaches the server's total,
                        // e.g. a total of 23 with pageSize 10 disables it after page 3 brings the
                        // count to 23; a missing page entity keeps the previous setting.
                        if (pageEntity.getTotalResultSize() == list.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    // On an unsuccessful response, the first page shows the empty state; a later
                    // page rolls back page and shows the server's message.
                    if (page == 1) {
                        showStateEmpty();
                    } else {
                        page--;

                        ToastUtil.showWarning(getActivity(), message);
                    }
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

        });

    }
}
