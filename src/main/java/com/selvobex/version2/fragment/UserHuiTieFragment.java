/*
 * Lists the reply posts of the user whose id arrives in the "id" argument, as the tab at position
 * 1 inside UserMainActivity, 10 per page. The first page loads once, through lazyLoad, when the
 * fragment is prepared, visible and added; later pages come from onLoadMore, and reload starts
 * again from page 1. Each response appends to both list and adapter, and when the loaded count
 * reaches the server total, or a request fails, it tells the host there is no more through
 * setNoMsg(1, true) and adds a one-time footer. page is stepped back after a failed later page so
 * the next load-more asks for it again.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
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
import com.selvobex.version2.adapter.UserHuiTieAdapter;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.view.MyLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class UserHuiTieFragment extends LazyFragment {


    private RecyclerView recycle_view;
    private int userId;
    /**
     * The host must be UserMainActivity; the cast in initComponent fails otherwise.
     */
    private UserMainActivity userMainActivity;
    /**
     * Id of the user whose posts are shown, sent as the "id" parameter.
     */
    private String id;
    private int page = 1;
    private int pageSize = 10;
    /**
     * Kept in step with the adapter's rows so click positions index into it.
     */
    private List<ViewList> list = new ArrayList<>();
    private UserHuiTieAdapter adapter1;
    private TextView bottom_tv;
    /**
     * Inflated once and added to the adapter at most once, guarded by the footer count checks.
     */
    private View footer;

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_user_zhutie;
    }

    @Override
    protected void initComponent(Bundle instanceState) {
        // Marks the views as ready so lazyLoad may issue the first request.
        isPre = true;
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // Arguments must be set and carry "id", or getArguments() is null and this throws.
        id = getArguments().getString("id");
        userMainActivity = (UserMainActivity) getActivity();
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        // Registers this list with the host for position 1, the same index used in every setNoMsg
        // call.
        userMainActivity.setChildObjectForPosition(recycle_view, 1);

        footer = LayoutInflater.from(getActivity()).inflate(R.layout.v2_footer, null);
        bottom_tv = (TextView) footer.findViewById(R.id.bottom_tv);

    }

    @Override
    protected void initData() {

        MyLayoutManager linearLayoutManager = new MyLayoutManager(getActivity());
        recycle_view.setLayoutManager(linearLayoutManager);
        adapter1 = new UserHuiTieAdapter(R.layout.v2_item_user_huitie, (BaseActivity) getActivity());
        recycle_view.setAdapter(adapter1);
        // The recycler neither takes focus nor joins nested scrolling; paging is driven from
        // outside through onLoadMore.
        recycle_view.setFocusable(false);
        recycle_view.setNestedScrollingEnabled(false);
        showStateLoading(recycle_view);
        // Returns at once unless the guard in lazyLoad passes.
        lazyLoad();
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A deleted post, delFlag 1, shows a toast and opens nothing.
                if(list.get(position).getDelFlag()==1){
                    ToastUtil.showWarning(getActivity(),"该帖子已被删除");
                    return;
                }
                Bundle bundle = new Bundle();
                // The post page is opened by the row's topic id.
                bundle.putString("topicId", list.get(position).getTopicId());
                openActivity(PostMainActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDataReload() {
        // Reload always restarts from page 1 through the host's refresh layout.
        page = 1;
        getZtList(userMainActivity.mRefreshLayout);
    }

    @Override
    protected void lazyLoad() {
        // isPre is cleared right after, so this path loads at most once until initComponent sets
        // it again.
        if (!isPre || !isVisible || !isAdded())
            return;
        isPre = false;
        page = 1;
        getZtList(userMainActivity.mRefreshLayout);
    }


    /**
     * page is advanced before the request; the failure paths step it back.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getZtList(refreshLayout);
    }

    /**
     * refreshLayout may be null; every use is null-checked.
     */
    private void getZtList(final RefreshLayout refreshLayout) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", page + "");
        params.put("pageSize", pageSize + "");
        params.put("id", id);
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.HUITIELIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (refreshLayout != null) refreshLayout.finishLoadMore();
                        // Example: failing on page 3 sets page back to 2, so the next onLoadMore
                        // asks for 3 again; a failure on page 1 shows the error state instead.
                        if (page != 1) {
                            page--;
                        } else {
                            showStateError();
                        }
                        // Errors also tell the host there is nothing more to load.
                        userMainActivity.setNoMsg(1, true);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // Page 1 empties both list and adapter first, even when the response then
                        // fails.
                        if (page == 1) {
                            list.clear();
                            adapter1.replaceData(list);
                        }
                        String message = response.getMessage();
                        if (response.isSuccess() && response.getEntity() != null) {
                            showStateContent();
                            EntityPublic entity = response.getEntity();
                            List<ViewList> temp = entity.getTieziList();
                            if (temp != null && temp.size() > 0) {
                                list.addAll(temp);
                                // addData appends only the new rows while list receives the same
                                // rows, keeping positions aligned.
                                adapter1.addData(temp);
                            }
                            PageEntity page1 = entity.getPage();
                            if (page1 != null) {
                                // The end is judged by row count, not page number: with a total of
                                // 23, page 3 brings the list to 23 and the end-of-list footer is
                                // added; a total of 0 with no rows shows the no-data text.
                                if (page1.getTotalResultSize() == list.size()) {
                                    userMainActivity.setNoMsg(1, true);
                                    if (adapter1.getFooterLayoutCount() == 0) {
                                        adapter1.addFooterView(footer);
                                        if (list.size() > 0) {
                                            bottom_tv.setText("已加载到底部");
                                        } else {
                                            bottom_tv.setText("暂无数据");
                                        }
                                    }
                                } else {
                                    // false tells the host more rows remain.
                                    userMainActivity.setNoMsg(1, false);
                                }
                            }
                        } else {
                            userMainActivity.setNoMsg(1, true);
                            // A failed response is treated as the end of the list, with the same
                            // footer rules as a complete list.
                            if (adapter1.getFooterLayoutCount() == 0) {
                                adapter1.addFooterView(footer);
                                if (list.size() > 0) {
                                    bottom_tv.setText("已加载到底部");
                                } else {
                                    bottom_tv.setText("暂无数据");
                                }
                            }
                            // A later page that failed is stepped back so it can be retried; page
                            // 1 shows the empty state.
                            if (page != 1) {
                                page--;
                            } else {
                                showStateEmpty();
                            }
                            ToastUtil.showWarning(getActivity(), message);
                        }
                        if (refreshLayout != null) refreshLayout.finishLoadMore();
                    }
                });
    }

}
