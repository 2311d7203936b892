/*
 * Searches video courses by name and shows them in pages in a two-column grid. A search action
 * stores the text and fetches page 1; load-more raises page and fetches the next page. getData
 * either appends the result or rolls page back on failure. dataList mirrors the adapter's rows. A
 * tap reads the course id from dataList and sends users with no stored userId to login first.
 */
package com.selvobex.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.live.adapter.VideoAdapter;
import com.selvobex.login.LoginActivity;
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
 * 视频搜索: 按名称分页搜索视频课程，点击打开视频详情。
 */
public class SearchVideoActivity extends BaseActivity {

    private LinearLayout public_head_back;
    private EditText seatch_et;
    private SmartRefreshLayout refreshLayout;
    private VideoAdapter adapter;
    /**
     * Kept in step with the adapter, cleared and appended at the same places, so click positions
     * index the same course.
     */
    private List<EntityCourse> dataList = new ArrayList<>();
    private String searchStr;
    /**
     * The 1-based page to request; load-more raises it before fetching.
     */
    private int page = 1;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_search_dan;
    }

    @Override
    protected void initData() {
        public_head_back = findViewById(R.id.public_head_back);
        seatch_et = findViewById(R.id.seatch_et);
        seatch_et.setHint("搜索视频");
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recycler = findViewById(R.id.benshe_recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new VideoAdapter(this);
        recycler.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        // Stays off until a reply reports more results than dataList holds.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            getData();
        });
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(v -> finish());
        seatch_et.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so their default handling still runs.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            // Saved in a field because load-more pages reuse it without reading the box again.
            searchStr = seatch_et.getText().toString().trim();
            if (TextUtils.isEmpty(searchStr)) {
                ToastUtil.showWarning(this, "请输入搜索内容");
            } else {
                page = 1;
                showStateLoading(refreshLayout);
                getData();
            }
            return true;
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            // -1 is the default when no userId is stored, which means no login has happened.
            if ((int) SharedPreferencesUtils.getParam(this, "userId", -1) == -1) {
                openActivity(LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", dataList.get(position).getId() + "");
            openActivity(VideoDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void onDataReload() {
        // A reload after an error state restarts at page 1 with the last searchStr.
        page = 1;
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page.currentPage", String.valueOf(page));
        map.put("sellType", "COURSE");
        map.put("searchName", searchStr);
        OkHttpUtils.get().params(map).tag("视频搜索").url(Address.COURSE_LIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
                refreshLayout.finishLoadMore();
                // Undoes the load-more increment: a failed page 3 sets page back to 2, so the next
                // load-more asks for 3 again. Page 1 stays 1.
                if (page != 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                refreshLayout.finishLoadMore();
                // An unsuccessful reply, or one with no entity, is handled like a network error.
                if (!response.isSuccess() || response.getEntity() == null) {
                    if (page != 1) {
                        page--;
                    }
                    showStateError();
                    ToastUtil.showWarning(SearchVideoActivity.this, response.getMessage());
                    return;
                }
                if (page == 1) {
                    // The first page replaces everything, both for a new search and for a reload.
                    dataList.clear();
                    adapter.replaceData(dataList);
                }
                List<EntityCourse> list = response.getEntity().getCourseList();
                if (list != null) {
                    dataList.addAll(list);
                    adapter.addData(list);
                }
                // The empty state shows only when nothing at all has loaded, not when a later page
                // comes back empty.
                if (dataList.isEmpty()) {
                    showStateEmpty();
                } else {
                    showStateContent();
                }
                PageEntity pageEntity = response.getEntity().getPage();
                // With a total of 25 and 20 loaded, load-more stays on; once 25 are loaded it
                // turns off, and it also turns off when no page data comes back.
                refreshLayout.setEnableLoadMore(pageEntity != null && pageEntity.getTotalResultSize() > dataList.size());
            }
        });
    }
}
