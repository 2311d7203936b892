/*
 * Shows a paged list of experts, filtered by the category passed in the launching intent's "data"
 * extra when one is given, inside a pull-to-refresh layout. initData sets up the refresh layout
 * and adapter, then loads page 1 through getExpertList. Pull-down resets page to 1 before calling
 * the same method, and pull-up increments it first. The response callback either replaces or
 * appends to both the list field and the adapter, and these must stay in step because item clicks
 * look up the tapped position in list. A failed load rolls page back, so the next pull asks for
 * the same page again.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.ExpertData;
import com.selvobex.entity.ExpertListBean;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.TagBean;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.aversion3.adapter.HotExpertAdapter;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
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

public class ExpertListActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;
    private HotExpertAdapter adapter;
    /**
     * Read once in initData. The click handler reads the preference again at click time, so a
     * login made after this screen opened is still seen.
     */
    private int userId;
    /**
     * 1-based page number sent as currentPage. It is raised before a load-more request and lowered
     * again when that request fails.
     */
    private int page = 1;

    /**
     * Holds the same items in the same order as the adapter. The click handler maps adapter
     * positions to expert ids through this list.
     */
    private List<ExpertListBean> list;
    /**
     * Category taken from the intent. When it is null, no categoryId is sent and the generic title
     * is shown.
     */
    private TagBean bean;

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        // getParcelable returns null when there is no "data" extra, and that null is the
        // unfiltered case handled just below.
        bean = this.getIntent().getExtras().getParcelable("data");
        if (bean != null) {
            public_head_title.setText(bean.name);
        } else {
            public_head_title.setText("全部专家");
        }
        // -1 is the default that marks "no logged-in user", and the click handler tests for the
        // same value.
        userId = (Integer) SharedPreferencesUtils.getParam(this, "userId", -1);
        list = new ArrayList<>();
        // The refresh header is drawn over the list instead of pushing the content down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getExpertList();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getExpertList();
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        lv_content.setLayoutManager(mLayoutManager);
        lv_content.setNestedScrollingEnabled(false);
        adapter = new HotExpertAdapter(this);
        lv_content.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A user id of -1 means nobody is logged in, so the login screen opens instead of
                // the details screen.
                if ((int) SharedPreferencesUtils.getParam(ExpertListActivity.this, "userId", -1) == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    Bundle b = new Bundle();
                    // The expert's id goes under the key "userId" with pos 0. ExpertLiveActivity
                    // sends 4 and ExpertVideoActivity sends 2 to the same details screen.
                    b.putInt("userId", list.get(position).id);
                    b.putInt("pos", 0);
                    openActivity(ExpertDetailsActivity.class, b);
                }
            }
        });
        // The full-screen loading state is shown only for this first request. Later loads rely on
        // the refresh header and footer.
        showStateLoading(refreshLayout);
        getExpertList();
    }

    @OnClick({R.id.public_head_back})
    void onBtnClick() {
        finish();
    }

    @Override
    protected void addListener() {

    }

    /**
     * Retrying from the error or empty state starts again at page 1, so the callback clears any
     * old items.
     */
    @Override
    protected void onDataReload() {
        page = 1;
        getExpertList();
    }

    public void getExpertList() {
        Map<String, String> map = new HashMap<String, String>();
        // For example, after two pull-ups from the start, page is 3 and the request sends
        // currentPage=3 with pageSize=20.
        map.put("currentPage", page + "");
        map.put("pageSize", 20 + "");
        // categoryId is added only when a category was passed in. Without it the server is asked
        // for all experts.
        if (bean!=null){
            map.put("categoryId",String.valueOf(bean.id));
        }
        // The tag labels the request inside OkHttpUtils so it can be found by that tag.
        OkHttpUtils.get()
                .params(map)
                .tag("专家列表")
                .url(Address.EXPERTLIST)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                        showStateError();
                        // Both indicators are stopped because the request may have come from
                        // either a pull-down or a pull-up.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // The failed page is undone. For example, if page 3 fails, page goes back
                        // to 2 and the next pull-up requests 3 again. Page 1 is never lowered.
                        if (page != 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cancelLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Clearing happens before parsing, so a page-1 response empties the screen
                        // even if it then reports failure.
                        if (page == 1) {
                            list.clear();
                            adapter.replaceData(list);
                        }
                        Gson gson = new Gson();
                        // The envelope is parsed with Gson into PublicEntity2 holding ExpertData.
                        // On success, entity.entity is read without a null check.
                        PublicEntity2<ExpertData> entity = gson.fromJson(response, new TypeToken<PublicEntity2<ExpertData>>() {
                        }.getType());
                        String message = entity.message;
                        if (entity.success) {
                            List<ExpertListBean> data = entity.entity.list;
                            if (data != null && data.size() > 0) {
                                showStateContent();
                                // Appending to both list and adapter keeps click positions matched
                                // to the shown rows.
                                list.addAll(data);
                                adapter.addData(data);
                            } else {
                                showStateEmpty();
                            }

                            PageData page1 = entity.entity.page;
                            if (page1!=null){
                                int totalResultSize = page1.totalResultSize;
                                // Equality with the server total turns load-more off. For example,
                                // with a total of 45, pages of 20, 20 and 5 reach 45 and stop
                                // further pulls, while 40 keeps it on.
                                if (totalResultSize == list.size()){
                                    refreshLayout.setEnableLoadMore(false);
                                }else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            showStateError();
                            // A failure reported by the server is handled like a network error:
                            // page is rolled back and the server's message is shown as a warning.
                            if (page!=1){
                                page--;
                            }
                            ToastUtil.showWarning(ExpertListActivity.this, message);
                        }
                    }
                });
    }
}
