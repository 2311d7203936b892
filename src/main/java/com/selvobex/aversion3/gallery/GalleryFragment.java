/*
 * Shows one category's pictures as a paginated two-column grid that is loaded lazily. The
 * one-argument constructor stores the category id in the arguments. initData reads the id back,
 * configures the grid, adapter and refresh layout, marks the fragment prepared and calls lazyLoad,
 * which fetches the first page only when the fragment is also visible. getList requests the
 * current page of 10 items. Its callback replaces the data on page 1 or appends on later pages,
 * enables load-more only while fewer items are held than the server's total, and rolls the page
 * back on failure. list mirrors the adapter's data so item clicks can send the tapped item.
 */
package com.selvobex.aversion3.gallery;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.aversion3.adapter.GalleryAdapter;
import com.selvobex.entity.CategoryData;
import com.selvobex.entity.CategoryListData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.LazyFragment;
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

public class GalleryFragment extends LazyFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    private GalleryAdapter adapter;

    private List<CategoryData> list;

    /**
     * 1-based page number; the listeners change it before calling getList, and failures undo an
     * increment.
     */
    private int page = 1;
    /**
     * True from the end of initData until the first load; lazyLoad clears it after loading, so
     * later calls do not load again.
     */
    private boolean isPrepared;

    private String id;

    public GalleryFragment() {
    }

    /**
     * The id goes into the arguments bundle rather than a field, so it is still available if the
     * system recreates the fragment; initData reads it back.
     */
    public GalleryFragment(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    protected int initContentView() {
        return R.layout.comm_fra_list;
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads the category id that the one-argument constructor placed under "id".
        id = getArguments().getString("id");
        list = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        SmartRefreshLayout.LayoutParams layoutParams = new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, SmartRefreshLayout.LayoutParams.MATCH_PARENT);
        // Margins are converted from dp to pixels: 10dp on top and 5dp on each side.
        layoutParams.topMargin = ScreenUtil.getInstance(getActivity()).dip2px(10);
        layoutParams.leftMargin = ScreenUtil.getInstance(getActivity()).dip2px(5);
        layoutParams.rightMargin = ScreenUtil.getInstance(getActivity()).dip2px(5);
        lv_content.setLayoutParams(layoutParams);
        lv_content.setLayoutManager(layoutManager);
        adapter = new GalleryAdapter(R.layout.item_gallery, getActivity(), 1);
        lv_content.setAdapter(adapter);
        // Pull-to-refresh stays off. Load-more stays off until a response reports more results
        // than are held.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response clear the existing items before adding
                // new ones.
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; the error paths step it back if the
                // page does not arrive.
                page++;
                getList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (list == null || list.size() < position) return;
                Bundle bundle = new Bundle();
                // Passes the tapped item as a Serializable extra under the key "data".
                bundle.putSerializable("data", list.get(position));
                openActivity(PicListActivity.class, bundle);
            }
        });
        isPrepared = true;
        // If the fragment is not visible yet, this returns without loading and isPrepared stays
        // true, so a later lazyLoad call can still load.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loading needs both a finished initData and visibility; after one successful pass,
        // isPrepared is false and later calls return here.
        if (!isPrepared || !isVisible) {
            return;
        }
        getList();
        isPrepared = false;
    }

    //图库列表
    public void getList() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // For page 3 the request sends currentPage "3", pageSize "10" and this fragment's
        // categoryId.
        params.put("currentPage", page + "");
        params.put("pageSize", "10");
        params.put("categoryId", id);
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.PICCASEPAGE)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends both refresh and load-more animations, because either gesture may
                        // have started this request.
                        super.onError(call, e, id);
                        cancelLoading();
                        showStateError();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Page 1 is never decremented, so it stays at its minimum. If load-more
                        // from 2 to 3 fails, page returns to 2 and the next load-more asks for 3
                        // again.
                        if (page != 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Clearing happens before the response is parsed, so a failed first page
                        // still leaves the grid empty.
                        if (page == 1) {
                            list.clear();
                            // Empties the adapter so that it and list both restart from zero and
                            // stay in step through the addAll and addData pair below.
                            adapter.replaceData(list);
                        }
                        PublicEntity2<CategoryListData> pe = new Gson().fromJson(
                                response,
                                new TypeToken<PublicEntity2<CategoryListData>>() {
                                }.getType());
                        String error = pe.message;
                        CategoryListData data = pe.entity;
                        if (pe.success) {
                            List<CategoryData> data1 = data.list;
                            // A null or empty list switches to the empty state whatever the page
                            // number.
                            if (data1 != null && data1.size() > 0) {
                                showStateContent();
                                list.addAll(data1);
                                adapter.addData(data1);
                            } else {
                                showStateEmpty();
                            }

                            PageData pageData = pe.entity.page;
                            if (pageData != null) {
                                // With a total of 23, list holds 20 after pages 1 and 2, so
                                // load-more stays on; page 3 brings the count to 23, equal to the
                                // total, and load-more turns off. A null pageData leaves the
                                // setting unchanged.
                                if (pageData.totalResultSize == list.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            // If the server reports failure, the error state is shown, the page is
                            // rolled back and the server's message is shown as a warning.
                            showStateError();
                            if (page != 1) {
                                page--;
                            }
                            ToastUtil.showWarning(getActivity(), error);
                        }
                        cancelLoading();
                        // Both finish calls run on every response, so whichever gesture started
                        // the request stops animating.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

}
