/*
 * Lists the current user's friends, or the results of a nickname search announced over EventBus,
 * in pages with pull-to-refresh and load-more, and lets the user open a row's homepage or delete a
 * friend after confirming. searchNickname picks the mode: when it is null or empty, requests go to
 * the friend list and rows are identified by getFriendId; otherwise they go to the search and rows
 * are identified by getId. Both request methods end in formatResponse, which appends to friedList,
 * sets the adapter's delete and search flags and turns load-more on or off. The fragment registers
 * with EventBus in initComponent and unregisters in onDestroyView.
 */
package com.selvobex.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.CommEvent;
import com.selvobex.community.activity.FriendHomepageActivity;
import com.selvobex.community.adapter.FriendListAdapter;
import com.selvobex.entity.CommFriendBean;
import com.selvobex.entity.CommFriendEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.fried_list_view)
    RecyclerView friedListView;
    @BindView(R.id.fried_refresh)
    SwipeToLoadLayout friedRefresh;
    /**
     * Rows of every page loaded in the current mode. onResume, onRefresh and a new search empty it
     * before page 1 is requested.
     */
    private List<CommFriendBean.EntityBean.DataListBean> friedList;
    /**
     * Page most recently requested; onLoadMore raises it before sending, and formatResponse reads
     * it to decide on load-more.
     */
    private int currentPage = 1;
    private FriendListAdapter adapter;
    /**
     * Read from SharedPreferences with -1 as the default; the cast expects the stored value to be
     * an Integer.
     */
    private int userId;
    /**
     * Null or empty means friend-list mode; onSearchEvent sets it and onRefresh clears it.
     */
    private String searchNickname;


    @Override
    protected int initContentView() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Guarded because EventBus rejects registering the same subscriber twice, which would
        // happen if the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showStateLoading(friedRefresh);
        friedList = new ArrayList<>();
        userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        adapter = new FriendListAdapter(R.layout.item_friend_list, friedList);
        friedListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        friedListView.setNestedScrollingEnabled(false);
        friedListView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in initComponent, so search events stop reaching the
        // fragment once its views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initListener() {
        friedRefresh.setOnRefreshListener(this);
        friedRefresh.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Nothing is fetched here; onResume does the first load.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Which getter supplies the user id depends on the mode: getFriendId for friend-list rows,
        // getId for search rows.
        if (TextUtils.isEmpty(searchNickname))
            bundle.putInt("Id", friedList.get(position).getFriendId());
        else
            bundle.putInt("Id", friedList.get(position).getId());
        bundle.putBoolean("isFriend",true);
        openActivity(FriendHomepageActivity.class,bundle);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //删除好友
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确认要删除该好友吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", (dialog, which) -> {
                    // The mode is checked when the user confirms. The row is the one at the
                    // position tapped when the dialog opened, and its id is chosen as in
                    // onItemClick.
                    if (TextUtils.isEmpty(searchNickname)) {
                        delFriend(userId, friedList.get(position).getFriendId(), position);
                    } else {
                        delFriend(userId, friedList.get(position).getId(), position);
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Every resume clears the list and reloads from page 1, from the search when a search term is
     * set and from the friend list otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The adapter is told of the clear at once, so it never holds rows that are no longer in
        // the list.
        currentPage = 1;
        friedList.clear();
        adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(searchNickname)) searchFriend(searchNickname, currentPage);
        else
            getFriendList(userId, currentPage);
    }

    @Override
    protected void onDataReload() {
        // Retries the friend list at currentPage, even when a search term is set.
        getFriendList(userId, currentPage);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        currentPage = 1;
        friedList.clear();
        adapter.notifyDataSetChanged();
        // Clearing the term makes every refresh return to the friend list at page 1.
        searchNickname = null;
        getFriendList(userId, currentPage);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Example: after page 1 loads, the first load-more asks for page 2, and formatResponse
        // compares 2 with the total page count.
        currentPage++;
        if (!TextUtils.isEmpty(searchNickname)) searchFriend(searchNickname, currentPage);
        else
            getFriendList(userId, currentPage);
    }


    /**
     * 好友搜索
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(CommEvent.SearchFriendEvent event) {
        LogUtils.e("onSearchEvent:" + event.getNickname());
        // A new search restarts at page 1. The adapter is not notified here; formatResponse does
        // that when the results bring rows.
        currentPage = 1;
        searchNickname = event.getNickname();
        friedList.clear();
        searchFriend(searchNickname, currentPage);
    }


    /**
     * 获取关注的－好友列表
     */
    public void getFriendList(int userId, int currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("page.currentPage", String.valueOf(currentPage));

        OkHttpUtils.get().params(params)
                .url(Address.COMM_FRIEND_LIST)
                .build().execute(new CommFriendEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request shows the error state and stops both spinners; rows and
                // currentPage are kept.
                showStateError();
                friedRefresh.setRefreshing(false);
                friedRefresh.setLoadingMore(false);
            }

            @Override
            public void onResponse(CommFriendBean response, int id) {
                // The content state is set first, and formatResponse may still switch to the empty
                // or error state.
                showStateContent();
                friedRefresh.setRefreshing(false);
                friedRefresh.setLoadingMore(false);

                // false marks these as friend-list rows, so the adapter gets delete on and search
                // off.
                formatResponse(response, false);
            }
        });

    }


    /**
     * 搜索好友
     *
     * @param nickname
     * @param currentPage
     */
    public void searchFriend(String nickname, int currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("page.currentPage", String.valueOf(currentPage));


        OkHttpUtils.get().params(params)
                .url(Address.COMM_SEARCH_FRIEND)
                .build().execute(new CommFriendEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
                friedRefresh.setRefreshing(false);
                friedRefresh.setLoadingMore(false);
            }

            @Override
            public void onResponse(CommFriendBean response, int id) {
                showStateContent();
                friedRefresh.setRefreshing(false);
                friedRefresh.setLoadingMore(false);

                // true sets the adapter up for search results: delete off, search on.
                formatResponse(response, true);
            }
        });
    }

    /**
     * 删除好友
     *
     * @param fromId 当前用户ID
     * @param toId   好友的用户ID,即被关注()的用户id
     */
    public void delFriend(long fromId, long toId, int position) {
        // The int user id is widened to long and sent as fromId; toId is the friend's user id.
        Map<String, String> params = new HashMap<>();
        params.put("fromId", String.valueOf(fromId));
        params.put("toId", String.valueOf(toId));
        OkHttpUtils.get().params(params)
                .url(Address.COMM_DEL_FRIEND)
                .build().execute(new CommFriendEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed request only a toast appears, and the row stays.
                ToastUtil.showError(getActivity(), "删除失败");
            }

            @Override
            public void onResponse(CommFriendBean response, int id) {
                if (!TextUtils.isEmpty(response.toString()))
                    try {
                        boolean success = response.isSuccess();
                        if (success) {
                            ToastUtil.showSuccess(getActivity(), "删除成功");
                            // The row removed is the one at the position captured by the dialog,
                            // after which the whole list is redrawn.
                            friedList.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showError(getActivity(), response.getMessage());
                        }
                    } catch (Exception e) {
                        // Exceptions while reading the reply are only printed.
                        e.printStackTrace();
                    }
            }
        });
    }


    /**
     * @param response
     * @param isSearch 是否是搜索
     */
    private void formatResponse(CommFriendBean response, boolean isSearch) {
        // An exception anywhere in this block, for example from a reply without entity or page, is
        // caught and ignored, and whatever ran before it stays in effect.
        if (!TextUtils.isEmpty(response.toString()))
            try {
                boolean success = response.isSuccess();
                if (success) {
                    // Example: currentPage 3 with a total of 3 pages turns load-more off;
                    // currentPage 1 of 3 keeps it on.
                    if (currentPage >= response.getEntity().getPage().getTotalPageSize()) {
                        friedRefresh.setLoadMoreEnabled(false);
                    } else {
                        friedRefresh.setLoadMoreEnabled(true);
                    }
                    List<CommFriendBean.EntityBean.DataListBean> dataList = response.getEntity().getDataList();
                    if (dataList != null && dataList.size() > 0) {
                        int length = dataList.size();
                        // Rows are appended in reply order after those of earlier pages.
                        for (int j = 0; j < length; j++) {
                            friedList.add(dataList.get(j));
                        }
                        // The flags change only when the page brings rows.
                        if (isSearch) {
                            adapter.setDelete(false);
                            adapter.setSearch(isSearch);
                        } else {
                            adapter.setDelete(true);
                            adapter.setSearch(isSearch);
                        }
                        adapter.notifyDataSetChanged();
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
