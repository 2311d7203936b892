/*
 * Shows a paged list fetched from Address.PINGLUNLIST for the "id" argument, inside
 * UserMainActivity, where it is registered at index 2. initComponent binds the views and the host
 * activity, and initData builds the adapter and starts the first load through lazyLoad.
 * onDataReload and onLoadMore both go through getZtList, whose callbacks share the page counter
 * and the row list with the fragment. Each response appends one batch to both the list and the
 * adapter, and tells the activity through setNoMsg whether more can be loaded. A footer is added
 * once the end is reached, and tapping a row that is not deleted opens PostMainActivity with its
 * topicId.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.activity.UserMainActivity;
import com.selvobex.version2.adapter.UserPingLunAdapter;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.view.MyLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class UserPingLunFragment extends LazyFragment {

    private RecyclerView recycle_view;
    private UserPingLunAdapter adapter1;
    /**
     * Mirror of the adapter's rows; the click handler indexes it by adapter position, so every
     * batch must be appended to both in the same order.
     */
    private List<ViewList> list = new ArrayList<>();
    /**
     * One-based page last requested; it is raised before a load-more request and lowered again if
     * that request fails, so a retry asks for the same page.
     */
    private int page = 1;
    private int pageSize = 10;
    private UserMainActivity userMainActivity;
    private String id;
    private int userId;
    private View footer;
    private TextView bottom_tv;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        isPre = true;
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        id = getArguments().getString("id");
        // The cast requires the host to be UserMainActivity, since mRefreshLayout, setNoMsg and
        // setChildObjectForPosition are reached through it.
        userMainActivity = (UserMainActivity) getActivity();
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        // Registers the list view with the activity under index 2, the same index every setNoMsg
        // call in this class uses.
        userMainActivity.setChildObjectForPosition(recycle_view, 2);
        // Inflated once with no parent; it is attached to the adapter only when the end of the
        // data is reached, and bottom_tv is the text inside it.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.v2_footer, null);
        bottom_tv = footer.findViewById(R.id.bottom_tv);
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_user_zhutie;
    }

    @Override
    protected void initData() {
        MyLayoutManager linearLayoutManager = new MyLayoutManager(getActivity());
        recycle_view.setLayoutManager(linearLayoutManager);
        adapter1 = new UserPingLunAdapter(R.layout.v2_item_user_pinglun);
        recycle_view.setAdapter(adapter1);
        recycle_view.setFocusable(false);
        recycle_view.setNestedScrollingEnabled(false);
        showStateLoading(recycle_view);
        // Must come after adapter1 is set, because getZtList's callbacks write into it; the
        // loading state shown just before stays until a response replaces it.
        lazyLoad();
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row with delFlag 1 only gets a warning toast and does not open the post.
                if (list.get(position).getDelFlag() == 1) {
                    ToastUtil.showWarning(getActivity(), "该帖子已被删除");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("topicId", list.get(position).getTopicId());
                openActivity(PostMainActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onDataReload() {
        // Resetting to page 1 makes the response clear the old rows first, so a reload replaces
        // the list instead of extending it.
        page = 1;
        getZtList(userMainActivity.mRefreshLayout);
    }

    @Override
    protected void lazyLoad() {
        // isPre is set in initComponent and cleared here, so this first load runs once, and only
        // while the fragment is visible and attached; later loads go through onDataReload or
        // onLoadMore.
        if (isPre && isVisible && isAdded()) {
            isPre = false;
            page = 1;
            getZtList(userMainActivity.mRefreshLayout);
        }
    }

    @Override
    protected void initListener() {

    }


    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pre-increment: with 20 rows shown, page goes from 2 to 3, and a failed request sets it
        // back to 2.
        page++;
        getZtList(refreshLayout);
    }

    private void getZtList(RefreshLayout refreshLayout) {
        // The query carries currentPage, pageSize 10 and the id argument; refreshLayout may be
        // null, and each callback checks for that before finishing the load-more animation.
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", "" + page);
        map.put("pageSize", "" + pageSize);
        map.put("id", id);
        OkHttpUtils.get().params(map).url(Address.PINGLUNLIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                // A failed first page switches to the error state; a failed later page keeps the
                // rows already shown and only rolls the counter back.
                if (page != 1) {
                    page--;
                } else {
                    showStateError();
                }
                userMainActivity.setNoMsg(2, true);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // Page 1 means a fresh load, so the earlier rows are dropped from the list and the
                // adapter before the new batch is added.
                if (page == 1) {
                    list.clear();
                    adapter1.replaceData(list);
                }
                String message = response.getMessage();
                if (response.isSuccess() && response.getEntity() != null) {
                    showStateContent();
                    EntityPublic entity = response.getEntity();
                    List<ViewList> lists = entity.getTieziList();
                    // A null or empty batch adds nothing but still reaches the end check below.
                    if (lists != null && lists.size() > 0) {
                        list.addAll(lists);
                        adapter1.addData(lists);
                    }
                    PageEntity page1 = entity.getPage();
                    if (page1 != null) {
                        int totalResultSize = page1.getTotalResultSize();
                        // End test by count: with totalResultSize 23, pages 1 and 2 leave 10 and
                        // 20 rows and report false, and page 3 brings 23 and matches. A total of 0
                        // with no rows also matches and shows the no-data text.
                        if (totalResultSize == list.size()) {
                            userMainActivity.setNoMsg(2, true);
                            // The footer count check keeps the footer from being added a second
                            // time when the end is reached again.
                            if (adapter1.getFooterLayoutCount() == 0) {
                                adapter1.addFooterView(footer);
                                if (list.size() > 0) {
                                    bottom_tv.setText("已加载到底部");
                                } else {
                                    bottom_tv.setText("暂无数据");
                                }
                            }
                        } else {
                            userMainActivity.setNoMsg(2, false);
                        }
                    }
                } else {
                    // A failed response, or one without an entity, is treated as the end: the
                    // footer is shown, the counter is rolled back for later pages, page 1 shows
                    // the empty state, and the server message appears as a warning.
                    userMainActivity.setNoMsg(2, true);
                    if (adapter1.getFooterLayoutCount() == 0) {
                        adapter1.addFooterView(footer);
                        if (list.size() > 0) {
                            bottom_tv.setText("已加载到底部");
                        } else {
                            bottom_tv.setText("暂无数据");
                        }
                    }
                    if (page != 1) {
                        page--;
                    } else {
                        showStateEmpty();
                    }
                    ToastUtil.showWarning(getActivity(), message);
                }
                // This runs on both branches, so the load-more indicator stops after every
                // response.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
