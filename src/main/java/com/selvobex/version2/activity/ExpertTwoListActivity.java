/*
 * Shows all experts' columns in pages of ten, fetched from USER_OWNER_LISR with currentPage and
 * pageSize. The first load and onDataReload request page 1 and replace the list. Load-more raises
 * page and appends the result to both list and the adapter. If a later page fails, page is stepped
 * back; if page 1 fails, the error state is shown. Load-more stays on only while the server's
 * total exceeds the number of items loaded.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.ColumnListAdapter;
import com.selvobex.version2.model.ExpertListEntity;
import com.selvobex.version2.model.ExpertListEntityCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

/**
 * 全部专家：专栏列表，逐页加载，点开为专栏详情
 */
public class ExpertTwoListActivity extends BaseActivity {
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    private LinearLayout back;
    private TextView title;
    private SmartRefreshLayout refreshLayout;
    private ColumnListAdapter adapter;
    private List<ExpertListEntity.EntityBean.ListBean> list = new ArrayList<>();
    /**
     * page is 1-based and always names the last page requested; pageSize is fixed at 10.
     */
    private int page = 1, pageSize = 10;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_list;
    }

    @Override
    protected void initData() {
        back = findViewById(R.id.public_head_back);
        title = findViewById(R.id.public_head_title);
        title.setText("全部专家");
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; only the load-more footer is used.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Raised before the request; the callbacks lower it again on failure, so the next
            // attempt asks for the same page.
            page++;
            getList();
        });
        recycle_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ColumnListAdapter(R.layout.item_column, this);
        recycle_view.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("userId", list.get(position).getId() + "");
            openActivity(ExpertMainActivity.class, bundle);
        });
        showStateLoading(refreshLayout);
        getList();
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDataReload() {
        // Starting over from page 1 lets onResponse clear the list before refilling it.
        page = 1;
        getList();
    }

    public void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");
        OkHttpUtils.get().params(map).url(Address.USER_OWNER_LISR).build().execute(new ExpertListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed first page shows the error state; a failed later page is just undone so
                // the loaded items stay visible.
                if (page == 1) {
                    showStateError();
                } else {
                    page--;
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(ExpertListEntity response, int id) {
                // On page 1, list and adapter are both emptied first, and later pages append the
                // same data to both, so list positions match adapter positions for clicks.
                if (page == 1) {
                    list.clear();
                    adapter.replaceData(list);
                }
                if (response.isSuccess() && response.getEntity() != null) {
                    List<ExpertListEntity.EntityBean.ListBean> data = response.getEntity().getList();
                    // An empty or null page adds nothing, but the content or empty state is still
                    // set from the items already loaded.
                    if (data != null && data.size() > 0) {
                        list.addAll(data);
                        adapter.addData(data);
                    }
                    if (list.size() > 0) {
                        showStateContent();
                    } else {
                        showStateEmpty();
                    }
                    ExpertListEntity.EntityBean.PageBean pageBean = response.getEntity().getPage();
                    // With a total of 25: after page 1 there are 10 items and 25 > 10, so
                    // load-more stays on; after page 3 there are 25, and 25 > 25 is false, so it
                    // turns off. A missing page object also turns it off.
                    refreshLayout.setEnableLoadMore(pageBean != null && pageBean.getTotalResultSize() > list.size());
                } else {
                    if (page == 1) {
                        showStateError();
                    } else {
                        page--;
                    }
                    ToastUtil.showWarning(ExpertTwoListActivity.this, response.getMessage());
                }
                // Always called, on success and failure alike, so the footer stops its loading
                // animation.
                refreshLayout.finishLoadMore();
            }
        });
    }
}
