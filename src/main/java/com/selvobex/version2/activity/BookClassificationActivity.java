/*
 * Loads the subject categories in a single request when the screen opens and shows them in a
 * three-column grid. The response's subject list is copied into datalist, which then feeds the
 * adapter. The loading, content, empty and error states are switched on the outcome. A tap reads
 * the tapped category from datalist and opens BookAllClassActivity with it. onDataReload simply
 * repeats the same request.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.BookClassAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 图书分类：分类格子，点开为该分类的图书
 */
public class BookClassificationActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    private RecyclerView recycle_view;
    private SmartRefreshLayout refreshLayout;
    private BookClassAdapter adapter;
    private List<EntityPublic> datalist = new ArrayList<>();
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_book_classification;
    }

    @Override
    protected void initData() {
        // Falls back to -1 when no user id is stored; the cast expects the stored value to be an
        // Integer.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        back = findViewById(R.id.public_head_back);
        title = findViewById(R.id.public_head_title);
        title.setText("图书分类");
        recycle_view = findViewById(R.id.recycle_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both off because the whole list comes from one request
        // with no paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recycle_view.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BookClassAdapter(this);
        recycle_view.setAdapter(adapter);
        // position indexes datalist, which always holds exactly what the adapter was last given.
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            // Passes the subject id, the grid position and the subject name as the next screen's
            // title.
            bundle.putInt("subjectId", datalist.get(position).getSubjectId());
            bundle.putInt("position", position);
            bundle.putString("title", datalist.get(position).getSubjectName());
            openActivity(BookAllClassActivity.class, bundle);
        });
        // The loading state is shown over the refresh layout before the first request starts.
        showStateLoading(refreshLayout);
        getData();
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDataReload() {
        getData();
    }

    public void getData() {
        // Sends the stored user id as a query parameter, -1 when none is stored.
        OkHttpUtils.get().addParams("userId", userId + "").url(Address.BOOKTYPE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // A failed flag or a missing entity shows the error state together with the
                // server's message.
                if (!response.isSuccess() || response.getEntity() == null) {
                    showStateError();
                    ToastUtil.showWarning(BookClassificationActivity.this, response.getMessage());
                    return;
                }
                // Clearing first keeps a retried load from doubling the list.
                datalist.clear();
                List<EntityPublic> subjectList = response.getEntity().getSubjectList();
                // A null subject list is treated as empty and ends in the empty state.
                if (subjectList != null) {
                    datalist.addAll(subjectList);
                }
                adapter.replaceData(datalist);
                if (datalist.size() > 0) {
                    showStateContent();
                } else {
                    showStateEmpty();
                }
            }
        });
    }
}
