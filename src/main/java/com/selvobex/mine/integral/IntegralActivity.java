/*
 * Shows a paged, pull-to-refresh list of activities fetched from the server, and opens a detail
 * screen chosen by the tapped item's type. initData sets up the refresh layout and adapter, shows
 * a loading state and requests page 1. Pull-down resets page to 1 and load-more increments it, and
 * both go through getActivityList. The response callback clears the rows when page is 1, appends
 * new items to both the local list and the adapter, and turns load-more off once the local count
 * reaches the server's total. The list field mirrors the adapter's rows so that click positions
 * can be looked up in it.
 */
package com.selvobex.mine.integral;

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

public class IntegralActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    /**
     * Mirror of the adapter rows. Item clicks index into it by position, so it must be appended
     * and cleared in step with the adapter.
     */
    private List<ActivityBean> list;
    private ActivityListAdapter adapter;
    /**
     * One-based page number of the latest request. It is rolled back on failure so that a retried
     * load-more asks for the same page again.
     */
    private int page=1;
    /**
     * Read once in initData and -1 when no userId is stored; that value is sent to the server as
     * is.
     */
    private int userId;
    @OnClick(R.id.public_head_back)
    void onClick(){
        finish();
    }
    @Override
    protected void initData() {
        public_head_title.setText("积分活动");
        userId = (int) SharedPreferencesUtils.getParam(this,"userId",-1);

        list=new ArrayList<>();
        // Keeps the list content in place while the header is pulled, instead of moving it down
        // with the header.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request, and stepped back by onError or by a failed
                // response. E.g. page 2 becomes 3, the request fails, and page returns to 2.
                page++;
                getActivityList();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response callback clear both the list and the adapter
                // before it adds the fresh first page.
                page=1;
                getActivityList();
            }
        });
        recycle_view.setLayoutManager(new LinearLayoutManager(this));
        recycle_view.setNestedScrollingEnabled(false);
        adapter = new ActivityListAdapter(this);
        recycle_view.setAdapter(adapter);
        //显示加载中界面
        showStateLoading(refreshLayout);

        // The first request is for page 1, so its response replaces rows rather than appending to
        // them.
        getActivityList();
    }

    @Override
    protected void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the stored id again instead of using the userId field, so a login made
                // after this screen opened is seen here. A value of -1 sends the user to the login
                // screen instead of a detail screen.
                int loginUserId = (int) SharedPreferencesUtils.getParam(IntegralActivity.this,"userId",-1);
                if(-1==loginUserId){
                    openActivity(LoginActivity.class);
                    return;
                }
                // Types 0, 1 and 2 open the activity detail, topic detail and questionnaire
                // screens, each passing the item's id as activityId along with its title. Any
                // other type opens nothing.
                int type = list.get(position).type;
                Bundle bundle=new Bundle();
                if(type==0){
                    bundle.putLong("activityId",list.get(position).id);
                    bundle.putString("title",list.get(position).title);
                    openActivity(ActivityDetailsActivity.class,bundle);
                }else if(2==type){
                    bundle.putLong("activityId",list.get(position).id);
                    bundle.putString("title",list.get(position).title);
                    openActivity(QuestionnaireActivity.class,bundle);
                }else if(1==type){
                    bundle.putLong("activityId",list.get(position).id);
                    bundle.putString("title",list.get(position).title);
                    openActivity(TopicDetailsActivity.class,bundle);
                }
            }
        });
    }

    @Override
    protected void onDataReload() {
        // Empties both the mirror list and the adapter before refetching page 1, so the reload
        // shows only fresh results.
        if(adapter!=null){
            list.clear();
            adapter.replaceData(list);
        }
        page=1;
        getActivityList();
    }



    /**
     * Requests the current page, 20 items per page, for the stored userId. The callback uses page
     * to decide whether to replace or append.
     */
    public void getActivityList(){
        Map<String,String> map=new HashMap<>();
        map.put("currentPage",page+"");
        map.put("pageSize","20");
        map.put("userId", String.valueOf(userId));
        OkHttpUtils.get().params(map).tag("活动列表").url(Address.ACTIVITYLIST)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                        // Both finish calls run whichever mode started the request, so neither the
                        // refresh header nor the load-more footer is left spinning.
                        cancelLoading();
                        showStateError();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Page 1 is never stepped back, so page stays at least 1.
                        if(page!=1){
                            page--;
                        }

                    }

                    @Override
                    public void onResponse(String json, int id) {
                        cancelLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Page 1 means a refresh or the first load, so existing rows are dropped
                        // before the new ones are added.
                        if(page==1){
                            list.clear();
                            adapter.replaceData(list);
                        }
                        // Parsed with a TypeToken so that entity is deserialized as ActivityData,
                        // which the casts below rely on.
                        PublicEntity2 publicEntity=new Gson().fromJson(json,new TypeToken<PublicEntity2<ActivityData>>(){}.getType());
                        String message = publicEntity.message;
                        if(publicEntity.success) {
                            List<ActivityBean> list3 = ((ActivityData) publicEntity.entity).list;
                            // A null or empty list shows the empty state, on later pages as well
                            // as the first.
                            if(list3!=null&&list3.size()>0){
                                showStateContent();
                                list.addAll(list3);
                                adapter.addData(list3);
                            }else{
                                showStateEmpty();
                            }

                            PageData page2 = ((ActivityData) publicEntity.entity).page;
                            if(page2!=null){
                                // Load-more stays on until the local count equals the server
                                // total. E.g. with a total of 45 at 20 per page, the sizes go 20,
                                // 40, 45, and after the third page load-more is disabled. When
                                // page2 is null the previous setting is kept.
                                if(page2.totalResultSize==list.size() ){
                                    refreshLayout.setEnableLoadMore(false);
                                }else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        }else{
                            // A non-success result shows the error state, rolls back page as
                            // onError does, and shows the server's message as a warning.
                            showStateError();
                            if(page!=1){
                                page--;
                            }
                            ToastUtil.showWarning(IntegralActivity.this,message);
                        }
                    }
                });
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_integral;
    }
}
