/*
 * Shows a paged list of notices addressed to the stored user, 20 per page, appending each page as
 * the refresh layout's load-more footer asks for it. page always names the next page to request
 * and only moves forward after a non-empty page arrives, so failed or empty requests retry the
 * same page. The server's total page count decides whether load-more stays enabled. Tapping a row
 * routes by notice type to a user or expert profile, a book review or a post; other types do
 * nothing.
 */
package com.selvobex.version2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.PageEntity;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookCommentActivity;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.activity.UserMainActivity;
import com.selvobex.version2.adapter.TZMsgListAdapter;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.utils.PublicViewEntityCallback;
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

public class TongZhiMsgFragment extends BaseFragment {


    private RecyclerView recycle_view;
    private int userId;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Activity mActivity;
    private TZMsgListAdapter adapter1;
    /**
     * Holds every loaded page in order; it is given to the adapter after each page and indexed by
     * the click handler.
     */
    private List<ViewList> list = new ArrayList<>();
    /**
     * page is 1-based; with pageSize 20, page 3 covers rows 41 to 60.
     */
    private int pageSize = 20;
    private int page = 1;


    @Override
    protected int initContentView() {
        return R.layout.v2_fra_self_msg;
    }

    @Override
    protected void initComponent(Bundle instanceState) {
        mActivity = getActivity();
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        showStateLoading(findViewById(R.id.ll));

    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(linearLayoutManager);
        adapter1 = new TZMsgListAdapter(R.layout.v2_item_tz_msg, (BaseActivity) getActivity());
        recycle_view.setAdapter(adapter1);
        // Only load-more is used; the classic footer shows its progress.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No increment here: page already points at the next page because the response
                // handler advances it.
                getNoticeList();
            }
        });
        // Requests page 1.
        getNoticeList();
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViewList viewList = list.get(position);
                Bundle bundle = new Bundle();
                // Notice types without a case here make the tap do nothing.
                switch (viewList.getType()) {
                    case 9:
                        // fromUserType 5 opens expert details with an int id; Integer.valueOf
                        // throws NumberFormatException if the from-id is not numeric.
                        if (5 == viewList.fromUserType) {
                            bundle.putInt("userId", Integer.valueOf(viewList.getFromId()));
                            openActivity(ExpertDetailsActivity.class, bundle);
                        } else {
                            bundle.putString("id", viewList.getFromId());
                            openActivity(UserMainActivity.class, bundle);
                        }
                        break;
                    case 13:
                    case 14:
                        // For types 13 and 14 the link id is passed on as the book review id.
                        bundle.putString("bookReviewId", viewList.getLinkId());
                        openActivity(BookCommentActivity.class, bundle);
                        break;
                    case 15:
                    case 16:
                        // A deleted post, delFlag 1, only shows a toast and opens nothing.
                        if (list.get(position).getDelFlag() == 1) {
                            ToastUtil.showWarning(getActivity(), "该帖子已被删除");
                            return;
                        }
                        bundle.putString("topicId", list.get(position).getLinkId());
                        openActivity(PostMainActivity.class, bundle);
                        break;

                }
            }
        });
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDataReload() {
        // Retries page unchanged, since an error never advances it.
        getNoticeList();
    }

    public void getNoticeList() {
        Map<String, String> params = new HashMap<>();
        params.put("toId", userId + "");
        params.put("currentPage", page + "");
        params.put("pageSize", pageSize + "");
        OkHttpUtils
                .get()
                .params(params)
                .tag("通知列表")
                .url(Address.TONGZHILIST)
                .build()
                .execute(new PublicViewEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends the footer spinner; page is left as is so the next load-more asks
                        // for the same page.
                        refreshLayout.finishLoadMore();
                        showStateError();
                    }

                    @Override
                    public void onResponse(ViewList response, int id) {
                        // Content is shown before checking the response, so the empty-state
                        // branches below override it when nothing has loaded.
                        showStateContent();
                        String message = response.getMessage();
                        if (response.isSuccess() && response.getEntity() != null) {
                            ViewList entity = response.getEntity();

                            List<ViewList> dataList = entity.getDataList();
                            if (dataList != null && dataList.size() > 0) {
                                // Only the first page drops earlier rows; later pages append.
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(dataList);
                                adapter1.replaceData(list);
                                PageEntity page1 = response.getEntity().getPage();
                                if (page1 != null) {
                                    // Example: with a total of 3 pages, the response for page 3
                                    // disables load-more, and the response for page 2 keeps it on;
                                    // when no page info is returned the setting is left unchanged.
                                    if (page1.getTotalPageSize() == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                // Advanced only after a non-empty page has been added, e.g. from 2
                                // to 3.
                                page++;
                            } else {
                                // An empty later page keeps the rows already in list on screen.
                                if (list.isEmpty()) {
                                    showStateEmpty();
                                }
                            }
                        } else {
                            // A failed response keeps any rows already shown and still toasts the
                            // server message.
                            if (list.isEmpty()) {
                                showStateEmpty();
                            }
                            ToastUtil.showWarning(getActivity(), message);
                        }
                        // Runs on every response path so the footer never stays spinning.
                        refreshLayout.finishLoadMore();
                    }
                });
    }


}
