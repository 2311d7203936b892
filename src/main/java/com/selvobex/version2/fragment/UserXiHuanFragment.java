/*
 * Lists paged entries from Address.XIHUANLIST, sending the "id" argument as userId, inside
 * UserMainActivity, where its list view is registered at index 3. The first load comes from
 * lazyLoad after the adapter is built. Reloads reset the counter to page 1, and onLoadMore
 * advances it, both through getZtList. Its callbacks append each batch to the row list and the
 * adapter in step, and report to the activity whether the end was reached. When there is no more
 * data a shared footer shows either an end-of-list or a no-data text. Tapping a row opens
 * PostMainActivity with the row's id as topicId, unless the row is flagged deleted.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.selvobex.version2.adapter.UserZhuTieAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class UserXiHuanFragment extends LazyFragment {

    private RecyclerView recycle_view;
    private UserZhuTieAdapter adapter1;
    /**
     * Holds the same rows as the adapter in the same order, which lets the click handler look up a
     * row by its adapter position.
     */
    private List<ViewList> list = new ArrayList<>();
    /**
     * Counter for the page most recently requested, starting at 1; failures on later pages undo
     * the increment made by onLoadMore.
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
        // The host must be UserMainActivity; its refresh layout and setNoMsg are used by every
        // load.
        userMainActivity = (UserMainActivity) getActivity();
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        // Index 3 ties this fragment's list view to the activity, matching the index passed to
        // setNoMsg below.
        userMainActivity.setChildObjectForPosition(recycle_view, 3);
        // The footer is built once here and added to the adapter only when loading stops, so its
        // text can be set later.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.v2_footer, null);
        bottom_tv = footer.findViewById(R.id.bottom_tv);
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_user_zhutie;
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(linearLayoutManager);
        adapter1 = new UserZhuTieAdapter(R.layout.v2_item_user_zhutie);
        recycle_view.setAdapter(adapter1);
        recycle_view.setFocusable(false);
        recycle_view.setNestedScrollingEnabled(false);
        showStateLoading(recycle_view);
        // Called only after the adapter exists, because the response handler fills adapter1; until
        // then the loading state set on the line above is shown.
        lazyLoad();
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Deleted rows, flagged by delFlag 1, show a warning and stop here.
                if (list.get(position).getDelFlag() == 1) {
                    ToastUtil.showWarning(getActivity(), "该帖子已被删除");
                    return;
                }
                Bundle bundle = new Bundle();
                // This list sends the row's own id as topicId.
                bundle.putString("topicId", list.get(position).getId());
                openActivity(PostMainActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onDataReload() {
        // Page 1 causes the response to clear the existing rows, so the reload starts from an
        // empty list.
        page = 1;
        getZtList(userMainActivity.mRefreshLayout);
    }

    @Override
    protected void lazyLoad() {
        // The first fetch needs isPre, visibility and attachment together; clearing isPre keeps a
        // later visibility change from fetching page 1 again.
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
        // Moves to the next page before fetching, e.g. from 1 to 2; getZtList lowers it back to 1
        // if the request fails.
        page++;
        getZtList(refreshLayout);
    }

    private void getZtList(RefreshLayout refreshLayout) {
        // Parameters are currentPage, pageSize and userId set from the id argument; the callback's
        // own id parameter is unrelated to that field.
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", "" + page);
        map.put("pageSize", "" + pageSize);
        map.put("userId", id);
        OkHttpUtils.get().params(map).url(Address.XIHUANLIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                // On page 1 an error leaves nothing to show, so the error state appears; on later
                // pages the loaded rows stay and the counter is restored.
                if (page != 1) {
                    page--;
                } else {
                    showStateError();
                }
                userMainActivity.setNoMsg(3, true);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // A page-1 response replaces everything, so old rows are removed before appending.
                if (page == 1) {
                    list.clear();
                    adapter1.replaceData(list);
                }
                String message = response.getMessage();
                if (response.isSuccess() && response.getEntity() != null) {
                    showStateContent();
                    EntityPublic entity = response.getEntity();
                    List<ViewList> lists = entity.getTieziList();
                    if (lists != null && lists.size() > 0) {
                        list.addAll(lists);
                        adapter1.addData(lists);
                    }
                    PageEntity page1 = entity.getPage();
                    if (page1 != null) {
                        int totalResultSize = page1.getTotalResultSize();
                        // The end is reached when the row count equals the server total; for a
                        // total of 15, page 1 gives 10 rows (false) and page 2 gives 15 (true).
                        if (totalResultSize == list.size()) {
                            userMainActivity.setNoMsg(3, true);
                            // The footer goes in at most once; later end hits only skip this
                            // block.
                            if (adapter1.getFooterLayoutCount() == 0) {
                                adapter1.addFooterView(footer);
                                if (list.size() > 0) {
                                    bottom_tv.setText("已加载到底部");
                                } else {
                                    bottom_tv.setText("暂无数据");
                                }
                            }
                        } else {
                            userMainActivity.setNoMsg(3, false);
                        }
                    }
                } else {
                    // An unsuccessful reply or a missing entity also ends loading: it reports
                    // true, adds the footer, undoes the page step or shows the empty state, and
                    // shows the message returned by the server.
                    userMainActivity.setNoMsg(3, true);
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
                // The indicator is finished on every response path, success or not.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
