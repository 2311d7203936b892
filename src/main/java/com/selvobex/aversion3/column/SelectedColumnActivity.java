/*
 * Shows a single, unpaged list of recommended columns, and opening one leads to that expert's main
 * screen. initData sets up the header, the list and the adapter, then calls getHyqList;
 * addListener then hooks item taps. getHyqList fetches from the column recommendation endpoint and
 * rebuilds listComment and the adapter from the response, switching the page among loading,
 * content, empty and error states. onDataReload, triggered from the base class, repeats the same
 * request.
 */
package com.selvobex.aversion3.column;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.adapter.ColumnListAdapter;
import com.selvobex.version2.model.ExpertListEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 精选专栏
 */
public class SelectedColumnActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;
    /**
     * Reset to 1 on reload, though the request in getHyqList sends no page value.
     */
    private int page = 1;
    /**
     * Mirrors the adapter's rows so a tapped position indexes the same entity.
     */
    private List<ExpertListEntity.EntityBean.ListBean> listComment = new ArrayList<>();
    private ColumnListAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        public_head_title.setText("精选专栏");
        refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh and load-more are both off, so the list is only refilled through
        // onDataReload.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        lv_content.setLayoutManager(manager);
        // Values are pixels, so the top gap is 20 px and does not scale with screen density.
        lv_content.setPadding(0, 20, 0, 0);
        adapter = new ColumnListAdapter(R.layout.item_column,this);
        lv_content.setAdapter(adapter);
        getHyqList();
    }

    @Override
    protected void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A stored userId of -1 (the default when none is saved) is treated as not logged
                // in and sends the user to login instead.
                int userId = (Integer) SharedPreferencesUtils.getParam(SelectedColumnActivity.this, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                // The column's id is passed as a string under the key "userId" for the expert
                // screen to read.
                bundle.putString("userId", "" + listComment.get(position).getId());
                openActivity(ExpertMainActivity.class, bundle);
            }
        });
    }

    @OnClick(R.id.public_head_back)
    void OnBtnClick() {
        // Bound by SelectedColumnActivity_ViewBinding to taps on the back header; closes this
        // screen.
        finish();
    }

    @Override
    protected void onDataReload() {
        this.page = 1;
        getHyqList();
    }

    public void getHyqList() {
        showStateLoading(refreshLayout);

        OkHttpUtils.get().url(Address.COLUMU_RECOMMEND)
                .build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
            }

            @Override
            public void onResponse(String response, int id) {
                // Clearing before parsing empties the list on every response, so an error or empty
                // result never shows stale rows.
                listComment.clear();
                adapter.replaceData(listComment);
                PublicEntity2<List<ExpertListEntity.EntityBean.ListBean>> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<List<ExpertListEntity.EntityBean.ListBean>>>() {
                }.getType());
                // Always true for a non-null entity, so only the success flag and the list size
                // choose between the states.
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.message;
                    if (entity.success) {
                        List<ExpertListEntity.EntityBean.ListBean> data = entity.entity;
                        if (data.size() != 0) {
                            showStateContent();
                            listComment.addAll(data);
                            // The adapter gets the freshly filled listComment, so the rows line up
                            // with the indexes used in the click handler.
                            adapter.addData(listComment);
                        } else {
                            showStateEmpty();
                        }
                    } else {
                        showStateError();
                        // On a failure response the server's message is shown as a warning
                        // alongside the error state.
                        ToastUtil.showWarning(SelectedColumnActivity.this,message);
                    }
                } else {
                    showStateError();
                }

            }
        });
    }
}
