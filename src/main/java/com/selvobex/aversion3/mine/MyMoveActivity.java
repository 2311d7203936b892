/*
 * Lists the activities the current user has joined, 20 per page, with pull-to-refresh and
 * load-more. page is shared state. Refresh and onDataReload reset it to 1, load-more increments it
 * before the request, and a failed request on a later page decrements it so the next attempt asks
 * for the same page again. The list field mirrors the adapter's data and is what item clicks index
 * into. A page-1 response clears both before appending, and load-more is turned off once the list
 * size equals the server's total.
 */
package com.selvobex.aversion3.mine;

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
import com.selvobex.community.activity.ActivityDetailsActivity;
import com.selvobex.community.activity.QuestionnaireActivity;
import com.selvobex.community.activity.TopicDetailsActivity;
import com.selvobex.community.adapter.ActivityListAdapter;
import com.selvobex.entity.ActivityBean;
import com.selvobex.entity.ActivityData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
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

public class MyMoveActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    /**
     * A 1-based page number, sent to the server as currentPage.
     */
    private int page = 1;
    /**
     * Must stay in the same order as the adapter's data, because click positions from the adapter
     * are used as indexes into this list.
     */
    private List<ActivityBean> list;
    private ActivityListAdapter adapter;
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        public_head_title.setText("我参与的活动");
        userId = (int) SharedPreferencesUtils.getParam(MyMoveActivity.this, "userId", -1);
        list = new ArrayList<>();
        // The refresh header draws over the list instead of pushing it down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and the request callbacks roll it back
                // on failure.
                page++;
                getActivityList();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at the first page, so the response handler clears the
                // old rows.
                page = 1;
                getActivityList();
            }
        });

        lv_content.setLayoutManager(new LinearLayoutManager(MyMoveActivity.this));
        lv_content.setNestedScrollingEnabled(false);
        adapter = new ActivityListAdapter(MyMoveActivity.this);
        lv_content.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 0 opens activity details, 2 opens a questionnaire, and 1 opens a topic. Any
                // other type does nothing.
                int type = list.get(position).type;
                Bundle bundle = new Bundle();
                if (type==0){
                    bundle.putLong("activityId",list.get(position).id);
                    bundle.putString("title",list.get(position).title);
                    openActivity(ActivityDetailsActivity.class,bundle);
                }else {
                    if (2==type){
                        bundle.putLong("activityId",list.get(position).id);
                        bundle.putString("title",list.get(position).title);
                        openActivity(QuestionnaireActivity.class,bundle);
                    }else if (1==type){
                        bundle.putLong("activityId",list.get(position).id);
                        bundle.putString("title",list.get(position).title);
                        openActivity(TopicDetailsActivity.class,bundle);
                    }
                }
            }
        });

        // A loading state covers the refresh layout until the first page's callback replaces it
        // with content, empty or error.
        showStateLoading(refreshLayout);
        getActivityList();

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDataReload() {
        // A retry from the error state reloads from the first page.
        page = 1;
        getActivityList();
    }

    @OnClick({R.id.public_head_back})
    void onBtnClick() {
        finish();
    }

    public void getActivityList() {
        Map<String, String> map = new HashMap();
        map.put("currentPage", "" + page);
        map.put("pageSize", "20");
        map.put("userId", String.valueOf(userId));
        OkHttpUtils.get().params(map).tag("活动列表").url(Address.ACTIVITYMYLIST).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both the load-more and refresh animations are finished here, because the failure
                // could follow either gesture.
                super.onError(call, e, id);
                cancelLoading();
                showStateError();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // For example, if load-more moved page from 2 to 3 and the request fails, page
                // returns to 2, so the next load-more requests 3 again. Page 1 is never
                // decremented.
                if (page != 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // On the first page, old rows are cleared before the body is parsed, so they are
                // gone even if the server then reports failure.
                if (page == 1) {
                    list.clear();
                    adapter.replaceData(list);
                }
                // The TypeToken keeps the generic ActivityData type, so Gson builds the nested
                // entity instead of a plain map.
                PublicEntity2<ActivityData> mEntity2 = new Gson().fromJson(response, new TypeToken<PublicEntity2<ActivityData>>() {
                }.getType());
                String message = mEntity2.message;
                if (mEntity2.success) {
                    List<ActivityBean> lists = mEntity2.entity.list;
                    // A null or empty page shows the empty state and adds nothing. A non-empty
                    // page is appended to both the list and the adapter, keeping them in step.
                    if (lists != null && lists.size() > 0) {
                        showStateContent();
                        list.addAll(lists);
                        adapter.addData(lists);
                    } else {
                        showStateEmpty();
                    }
                    PageData page2 = mEntity2.entity.page;
                    if (page2 != null) {
                        // For example, with a total of 45, the list holds 40 after page 2, so
                        // load-more stays on. After page 3 adds 5 more, the size reaches 45 and
                        // load-more turns off. A null page block leaves the setting unchanged.
                        int totalResultSize = page2.totalResultSize;
                        int size = list.size();
                        if (totalResultSize == size) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    // An unsuccessful response rolls back the page like a network error and shows
                    // the server's message in a warning toast.
                    showStateError();
                    if (page != 1) {
                        page--;
                    }
                    ToastUtil.showWarning(MyMoveActivity.this, message);
                }
            }
        });
    }
}
