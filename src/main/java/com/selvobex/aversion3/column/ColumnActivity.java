/*
 * Shows a paged list of columns with pull-to-refresh and load-more, fetching 20 entries per page
 * from Address.USER_OWNER_LISR. initData configures the header, footer and adapter and starts the
 * first request. addListener attaches three handlers: refresh resets to page 1, load-more moves to
 * the next page, and item taps open a screen. Responses append to listComment and the adapter
 * together, which keeps adapter positions valid as indexes into listComment. A tap opens
 * ExpertMainActivity with the entry's id, or LoginActivity when no user is stored.
 */
package com.selvobex.aversion3.column;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.adapter.ColumnListAdapter;
import com.selvobex.version2.model.ExpertListEntity;
import com.selvobex.version2.model.ExpertListEntityCallback;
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

//全部专栏1recyclerview
public class ColumnActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ColumnListAdapter adapter;

    /**
     * 第几页
     */
    private int page = 1;

    /**
     * Mirrors the adapter's rows in the same order; used to find the tapped entry and to count
     * loaded rows against the server total.
     */
    private List<ExpertListEntity.EntityBean.ListBean> listComment = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        public_head_title.setText("全部专栏");

        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        lv_content.setLayoutManager(manager);
        // setPadding takes pixels, so this top gap changes in visual size with screen density.
        lv_content.setPadding(0, 20, 0, 0);
        adapter = new ColumnListAdapter(R.layout.item_column,this);
        lv_content.setAdapter(adapter);

        // Only the first request shows this loading state; refresh and load-more show the header
        // or footer instead.
        showStateLoading(refreshLayout);
        getHyqList();
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before requesting; both failure paths step it back so the next
                // load-more retries the same page.
                page++;
                getHyqList();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the response clear both the list and the adapter before adding
                // rows.
                page = 1;
                getHyqList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Read fresh on each tap; -1 means no stored userId, so the user is sent to log
                // in.
                int userId = (int) SharedPreferencesUtils.getParam(ColumnActivity.this, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // The entry's id is passed as a string under the key userId.
                    bundle.putString("userId", listComment.get(position).getId() + "");
                    openActivity(ExpertMainActivity.class,bundle);
                }
            }
        });
    }

    @OnClick({R.id.public_head_back})
    void OnBtnClick() {
         finish();
    }

    @Override
    protected void onDataReload() {
        page = 1;
        getHyqList();
    }

    public void getHyqList() {
        Map<String, String> params = new HashMap<>();
        // The page number uses the currentPage key; with pageSize 20, page 2 asks for entries 21
        // to 40.
        params.put("currentPage", "" + page);
        params.put("pageSize", "20");
        OkHttpUtils.get()
                .params(params)
                .tag("专家列表")
                .url(Address.USER_OWNER_LISR)
                .build()
                .execute(new ExpertListEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure leaves the list untouched. Page 1 shows the error state; a
                        // later page steps back and shows a toast.
                        if (page == 1) {
                            showStateError();
                        } else {
                            page--;
                            ToastUtil.showError(ColumnActivity.this, "数据获取失败");
                        }
                        // Both are finished because the failing request may have come from either
                        // gesture.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(ExpertListEntity response, int id) {
                        String message = response.getMessage();
                        // Clearing happens before the success check, so a failed page-1 refresh
                        // empties the shown list and then shows the error state.
                        if (page == 1) {
                            listComment.clear();
                            adapter.replaceData(listComment);
                        }
                        // A success flag without an entity is handled as a failure.
                        if (response.isSuccess()&&null!=response.getEntity()) {
                            showStateContent();
                            ExpertListEntity.EntityBean entity = response.getEntity();
                            List<ExpertListEntity.EntityBean.ListBean> list = entity.getList();
                            if (list != null && list.size() > 0) {
                                listComment.addAll(list);
                                adapter.addData(list);
                            }
                            ExpertListEntity.EntityBean.PageBean page1 = entity.getPage();
                            if (page1 != null) {
                                // Load-more turns off once the loaded count equals
                                // totalResultSize. For example, a total of 30 is reached when page
                                // 2 adds 10 rows. With no page info the previous setting is kept.
                                if (page1.getTotalResultSize() == listComment.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            if (page == 1) {
                                showStateError();
                            } else {
                                page--;
                                // Keeps the rows already loaded and shows the server's message for
                                // the failed later page.
                                ToastUtil.showWarning(ColumnActivity.this, message);
                            }
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });

    }

}
