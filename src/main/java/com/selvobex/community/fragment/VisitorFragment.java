/*
 * Lists the users who visited the current user, fetched page by page for the stored userId, with
 * pull-to-refresh and load-more; tapping a row opens that user's homepage. Every request goes
 * through getVisitorList, whose callback stops both spinners and hands the reply to
 * formatResponse. formatResponse appends rows to friedList and enables load-more while currentPage
 * is below the total page count. It also creates and attaches the adapter on the first page that
 * brings rows, and after that only notifies it. Until that first page with rows arrives, the list
 * has no adapter.
 */
package com.selvobex.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.base.BaseFragment;
import com.selvobex.community.activity.FriendHomepageActivity;
import com.selvobex.community.adapter.FriendListAdapter;
import com.selvobex.entity.CommFriendBean;
import com.selvobex.entity.CommFriendEntityCallback;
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

/**
 * 访客
 */
public class VisitorFragment extends BaseFragment {


    @BindView(R.id.visitor_list_view)
    RecyclerView visitorListView;
    @BindView(R.id.visitor_refresh)
    SwipeToLoadLayout visitorRefresh;
    /**
     * Page most recently requested; onLoadMore raises it before sending.
     */
    private int currentPage = 1;
    /**
     * Rows from every page loaded since the last refresh; the adapter is built over this list when
     * it is created.
     */
    private List<CommFriendBean.EntityBean.DataListBean> friedList;
    private int userId;
    /**
     * Stays null until a reply brings rows.
     */
    private FriendListAdapter adapter;


    @Override
    protected int initContentView() {
        return R.layout.fragment_visitor;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        showStateLoading(visitorRefresh);
        friedList = new ArrayList<>();
        // Stored user id, or -1 when none is saved; the cast expects an Integer.
        userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        visitorListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // No adapter is set here; formatResponse attaches one.
        visitorListView.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initListener() {
        visitorRefresh.setOnRefreshListener(this);
        visitorRefresh.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {

        // The first load asks for page 1.
        getVisitorList(userId, currentPage);
    }

    @Override
    protected void onDataReload() {
        // Repeats the request for currentPage.
        getVisitorList(userId, currentPage);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        currentPage = 1;
        // Rows are cleared before page 1 is requested, and the adapter sees the change when the
        // next reply with rows notifies it.
        friedList.clear();
        getVisitorList(userId, currentPage);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Advanced before the request, so formatResponse compares the page just asked for with the
        // total.
        currentPage++;
        getVisitorList(userId, currentPage);
    }

    /**
     * 获取访客
     *
     * @param userId
     * @param currentPage
     */

    public void getVisitorList(int userId, int currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("page.currentPage", String.valueOf(currentPage));
        OkHttpUtils.get().params(params)
                .url(Address.COMM_VISITOR_LIST)
                .build().execute(new CommFriendEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
                visitorRefresh.setRefreshing(false);
                visitorRefresh.setLoadingMore(false);
            }

            @Override
            public void onResponse(CommFriendBean response, int id) {
                // formatResponse may replace the content state with the empty or error state.
                showStateContent();
                visitorRefresh.setRefreshing(false);
                visitorRefresh.setLoadingMore(false);
                formatResponse(response);
            }
        });
    }

    private void formatResponse(CommFriendBean response) {
        // An exception anywhere in this block, such as from a reply without entity or page, is
        // caught and ignored.
        if (!TextUtils.isEmpty(response.toString()))
            try {
                boolean success = response.isSuccess();
                if (success) {
                    // Example: page 2 of 2 turns load-more off; page 1 of 4 keeps it on.
                    if (currentPage >= response.getEntity().getPage().getTotalPageSize()) {
                        visitorRefresh.setLoadMoreEnabled(false);
                    } else {
                        visitorRefresh.setLoadMoreEnabled(true);
                    }
                    List<CommFriendBean.EntityBean.DataListBean> dataList = response.getEntity().getDataList();
                    if (dataList != null && dataList.size() > 0) {
                        int length = dataList.size();
                        for (int j = 0; j < length; j++) {
                            friedList.add(dataList.get(j));
                        }
                        // The adapter is created only once, so later pages reuse the same instance
                        // and a notify redraws the appended rows.
                        if (null == adapter) {
                            adapter = new FriendListAdapter(R.layout.item_friend_list, friedList);
                            visitorListView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The click listener is set again on each reply with rows. The lambda's
                        // adapter parameter hides the field, and the row is read from friedList by
                        // position and opened by its getId.
                        adapter.setOnItemClickListener((adapter, view, position) -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("Id", friedList.get(position).getId());
                            bundle.putBoolean("isFriend",true);
                            openActivity(FriendHomepageActivity.class,bundle);
                        });

                    } else {
                        showStateEmpty();
                    }
                } else {
                    // The server's message is shown as a warning alongside the error state.
                    showStateError();
                    ToastUtil.showWarning(getActivity(), response.getMessage());
                }
            } catch (Exception e) {
            }
    }


}
