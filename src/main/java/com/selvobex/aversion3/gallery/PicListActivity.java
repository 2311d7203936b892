/*
 * Shows a two-column grid of picture categories under one parent category, which arrives in the
 * intent extras under "data", and fetches them from the PICPAGE endpoint ten at a time. The first
 * load, pull-to-refresh and onDataReload set page to 1, and load-more increments it; each then
 * calls getList. The getList callback either replaces or extends the shared list and the adapter
 * together. On a failed later page, page is rolled back so the next load-more asks for it again.
 * Tapping an item opens PicActivity with that item.
 */
package com.selvobex.aversion3.gallery;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.aversion3.adapter.GalleryAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.CategoryData;
import com.selvobex.entity.CategoryListData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.utils.ToastUtil;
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

/**
 * 图片二级列表
 */
public class PicListActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    /**
     * 1-based page number sent as currentPage. Refresh resets it to 1, load-more increments it
     * before the request, and a failed page other than the first decrements it back.
     */
    private int page = 1;
    /**
     * Holds the same items as the adapter. It is used to look up the tapped item and to count how
     * many items have been loaded, for comparison with the server total.
     */
    private List<CategoryData> list;
    private GalleryAdapter adapter;
    /**
     * Parent category read from the intent. Its name becomes the title and its id is sent as
     * caseId on every page request.
     */
    private CategoryData data;
    @OnClick(R.id.public_head_back)
    void onBtnClick() {
        finish();
    }
    @Override
    protected void addListener() {

    }

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // Needs non-null extras holding a CategoryData under "data". Without them, this line or
        // the setText below throws, because data is dereferenced right away.
        data = (CategoryData) getIntent().getExtras().getSerializable("data");

        public_head_title.setText(data.getCaseName());

        lv_content.setLayoutManager(new GridLayoutManager(PicListActivity.this, 2));
        adapter = new GalleryAdapter(R.layout.item_pic, this, 2);
        lv_content.setAdapter(adapter);
        // Converts 8 dp to pixels and pads the left, top and right of the grid, leaving the bottom
        // unpadded.
        int dp8 = ScreenUtil.getInstance(this).dip2px(8);
        lv_content.setPadding(dp8, dp8, dp8, 0);


        // With header translation off, the MaterialHeader spinner is drawn over the grid, and the
        // grid does not slide down while being pulled.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;

                getList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (list != null && list.size() >= position) {
                    Bundle bundle = new Bundle();
                    // The tapped item is passed on under the same "data" key that this activity
                    // reads its own parent from.
                    bundle.putSerializable("data", list.get(position));
                    openActivity(PicActivity.class,bundle);
                }
            }
        });
        getList();
    }


    public void getList() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        // Example: after the first load, the third load-more sends currentPage=4 with pageSize=10,
        // which asks the server for its fourth block of ten.
        map.put("currentPage", "" + page);
        map.put("pageSize", "10");
        map.put("caseId", data.getId());
        OkHttpUtils.get().params(map).url(Address.PICPAGE).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
                showStateError();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Undoes the increment made in onLoadMore, so a retry asks for the same page. Page
                // 1 is left alone so the counter never drops below 1.
                if (page != 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // A first-page response empties the list and adapter before parsing, so a refresh
                // replaces the items rather than appending to them. This happens even if the
                // response then reports failure.
                if (page == 1) {
                    list.clear();
                    adapter.replaceData(list);
                }
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the generic argument, so Gson builds a
                // CategoryListData inside PublicEntity2 instead of a plain map.
                PublicEntity2<CategoryListData> res = gson.fromJson(response, new TypeToken<PublicEntity2<CategoryListData>>() {
                }.getType());
                String msg = res.message;
                CategoryListData data = res.entity;
                if (res.success) {
                    showStateContent();
                    List<CategoryData> dataList = data.list;
                    // An empty page shows the empty state only on page 1. A later empty page keeps
                    // the items already shown.
                    if (dataList != null && dataList.size() > 0) {
                        list.addAll(dataList);
                        adapter.addData(dataList);
                    } else {
                        if (1 == page) {
                            showStateEmpty();
                        }

                    }
                    PageData pageData = res.entity.page;
                    if (pageData != null) {
                        // Example: with totalResultSize 23, pages of 10, 10 and 3 bring the list
                        // to 23, which matches, so load-more is disabled. After only two pages the
                        // list holds 20, so load-more stays on. The test needs exact equality.
                        if (pageData.totalResultSize == list.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        // Without paging info, there is no way to know whether more pages exist,
                        // so load-more is turned off.
                        refreshLayout.setEnableLoadMore(false);
                    }

                } else {
                    showStateError();
                    if (page != 1) {
                        page--;
                    }
                    ToastUtil.showWarning(PicListActivity.this, msg);
                }
                cancelLoading();


                // The footer closes after a 2000 ms delay, while the refresh header closes at
                // once.
                refreshLayout.finishLoadMore(2000);
                refreshLayout.finishRefresh();
            }

        });
    }

    @Override
    protected void onDataReload() {
        // Retry from the state view restarts from the first page, the same as pull-to-refresh.
        page = 1;
        getList();
    }
}
