/*
 * Lists the columns the stored user has collected, with no paging. It fetches them on every
 * onResume, so the list is fetched again whenever the screen comes back to the front. The reply
 * arrives as a raw string and is parsed with Gson into a PublicEntity2 holding a list. That list
 * is copied into list, which is then given to the adapter. A tap opens ExpertMainActivity for the
 * tapped item.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.ColumnListAdapter;
import com.selvobex.version2.model.ExpertListEntity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 收藏的专栏：点开为专栏详情
 */
public class CollectColumnActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycle_view;
    private ColumnListAdapter adapter;
    private List<ExpertListEntity.EntityBean.ListBean> list = new ArrayList<>();
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_list;
    }

    @Override
    protected void initData() {
        // Falls back to -1 when no user id is stored.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        back = findViewById(R.id.public_head_back);
        title = findViewById(R.id.public_head_title);
        title.setText("收藏的专栏");
        recycle_view = findViewById(R.id.recycle_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Refresh and load-more are off because the whole list arrives in one request.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recycle_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ColumnListAdapter(R.layout.item_column, this);
        recycle_view.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            // The item's getId() is sent under the key "userId", as a string.
            bundle.putString("userId", list.get(position).getId() + "");
            openActivity(ExpertMainActivity.class, bundle);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading state is shown again on every resume, not just the first, since each resume
        // fetches afresh.
        showStateLoading(refreshLayout);
        getList();
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDataReload() {
        getList();
    }

    public void getList() {
        // This callback hands over the body as a string, so parsing happens in onResponse.
        OkHttpUtils.get().addParams("userId", userId + "").url(Address.MY_COLUMN_ORGLIST).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showStateError();
            }

            @Override
            public void onResponse(String response, int id) {
                PublicEntity2<List<ExpertListEntity.EntityBean.ListBean>> entity = new Gson().fromJson(response,
                        new TypeToken<PublicEntity2<List<ExpertListEntity.EntityBean.ListBean>>>() {
                        }.getType());
                // A reply with success false shows the error state and the server's message.
                if (!entity.success) {
                    showStateError();
                    ToastUtil.showWarning(CollectColumnActivity.this, entity.message);
                    return;
                }
                // Cleared before refilling, so each resume replaces the list rather than adding to
                // it.
                list.clear();
                // A null entity list is treated as empty and ends in the empty state.
                if (entity.entity != null) {
                    list.addAll(entity.entity);
                }
                adapter.replaceData(list);
                if (list.size() > 0) {
                    showStateContent();
                } else {
                    showStateEmpty();
                }
            }
        });
    }
}
