/*
 * Shows a paged list of expert columns in one RecyclerView inside a SmartRefreshLayout, with a
 * header holding a horizontal strip of recommended experts and a list of live rooms. initData
 * wires the views and click handlers, sets isPrepared and calls lazyLoad, which sends the three
 * requests once the fragment is visible. The page field is shared by the column paging: load-more
 * raises it, refresh and reload set it back to 1, and the column callbacks lower it again when a
 * later page fails. Most click handlers re-read the stored userId and open the login screen when
 * it is -1.
 */
package com.selvobex.version2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.entity.LiveBean;
import com.selvobex.entity.LiveData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.shiyou.live.LiveDetailsActivity;
import com.selvobex.shiyou.live.LiveTopicListActivity;
import com.selvobex.shiyou.live.adapter.LiveTopicAdapter;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.activity.ExpertRankListActivity;
import com.selvobex.version2.adapter.ColumnListAdapter;
import com.selvobex.version2.adapter.RecomExpertAdapter;
import com.selvobex.version2.model.ExpertListEntity;
import com.selvobex.version2.model.ExpertListEntityCallback;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ExpertFragment extends LazyFragment {
    @BindView(R.id.public_head_title)
    TextView title;
    @BindView(R.id.search_iv)
    ImageView search_iv;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;//专栏
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RecyclerView recycle_view_head;//推荐专家
    private RecyclerView recycle_view_live;//直播间
    private LinearLayout all, live_all;
    private ColumnListAdapter adapter;//专栏适配器
    private RecomExpertAdapter recomExpertAdapter;//推荐专家适配器
    private LiveTopicAdapter liveAdapter;//直播间适配器
    /**
     * The last list of recommended experts; its click handler indexes it by position, which
     * matches the adapter because both are set from the same list in getRecommendList.
     */
    private List<ExpertListEntity.EntityBean.ListBean> list;//推荐专家的数据
    private List<LiveBean> liveList;//直播的数据
    /**
     * Holds every column loaded so far across pages, so its size can be compared with the server's
     * total result size.
     */
    private List<ExpertListEntity.EntityBean.ListBean> columnList = new ArrayList<>();//专栏数据
    private Activity mActivity;
    /**
     * Cached login id, where -1 means no user is stored; handlers read it again on each tap so a
     * login made meanwhile is seen.
     */
    private int userId;
    private int pageSize = 10;
    /**
     * One-based page of the column list that the next getColumnList call will request.
     */
    private int page = 1;
    private TextView tv_live_empty;
    /**
     * Set at the end of initData and cleared by lazyLoad after it sends its requests, so the
     * initial requests are sent at most once per initData.
     */
    private boolean isPrepared;//初始化完成

    @Override
    protected int initContentView() {
        return R.layout.fragment_expert;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        search_iv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        // -1 is the default returned when no "userId" has been saved, which the handlers below
        // treat as logged out.
        userId = (int) SharedPreferencesUtils.getParam(mActivity, "userId", -1);
        title.setText("全部专栏");
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request; if that page fails, getColumnList lowers
                // it again, so the next load-more asks for the same page.
                page += 1;
                getColumnList();
            }
        });
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Refresh restarts from page 1, and getColumnList then clears the column list before
            // adding the new results.
            page = 1;
            // The request starts 2000 ms after the pull so the refresh header stays visible; the
            // callbacks then call finishRefresh.
            refreshlayout.getLayout().postDelayed(() -> getColumnList(), 2000);
        });
        // Inflated with no parent and added as the adapter header, so the experts and live
        // sections scroll above the column items.
        LinearLayout foot = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.expert_list_foot, null);
        all = (LinearLayout) foot.findViewById(R.id.all);
        recycle_view_head = (RecyclerView) foot.findViewById(R.id.recycle_view_expert);
        live_all = foot.findViewById(R.id.live_all);
        recycle_view_live = foot.findViewById(R.id.recycle_view_live);
        tv_live_empty = foot.findViewById(R.id.tv_live_empty);
        LinearLayoutManager managerComment = new LinearLayoutManager(mActivity);
        recycle_view.setLayoutManager(managerComment);
        adapter = new ColumnListAdapter(R.layout.item_column, mActivity);
        recycle_view.setAdapter(adapter);
        adapter.addHeaderView(foot);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Read again here instead of using the value from initData, so a login made after
                // the fragment was built is honoured.
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // Indexes columnList directly; this stays correct because columnList and the
                    // adapter data get the same clear and addAll steps in getColumnList.
                    bundle.putString("userId", columnList.get(position).getId() + "");
                    openActivity(ExpertMainActivity.class, bundle);
                }
            }
        });
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全部专家
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(ExpertRankListActivity.class);
                }
            }
        });
        // Horizontal layout so recommended experts scroll sideways inside the vertical column
        // list.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recomExpertAdapter = new RecomExpertAdapter(R.layout.item_recom_expert, getActivity());
        recycle_view_head.setLayoutManager(manager);
        recycle_view_head.setAdapter(recomExpertAdapter);
        recomExpertAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // Throws if list is still null, but the adapter has no items to tap until
                    // getRecommendList has set both list and the adapter data.
                    bundle.putString("userId", list.get(position).getId() + "");
                    openActivity(ExpertMainActivity.class, bundle);
                }
            }
        });
        LinearLayoutManager managerLive = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        liveAdapter = new LiveTopicAdapter(R.layout.item_live_topic, getActivity());
        recycle_view_live.setLayoutManager(managerLive);
        recycle_view_live.setAdapter(liveAdapter);
        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // liveList and the adapter data are set together in getLiveList, so the
                    // position maps to the same room.
                    bundle.putString("id", liveList.get(position).id + "");
                    openActivity(LiveDetailsActivity.class, bundle);
                }
            }
        });
        // Unlike the other handlers, this one opens the topic list without checking the login
        // state.
        live_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直播间topic
                openActivity(LiveTopicListActivity.class);
            }
        });
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 直播专栏列表
     **/
    public void getLiveList() {
        // Always requests the first page with an empty categoryId, so the live section never
        // pages.
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", "");
        map.put("currentPage", String.valueOf(1));
        OkHttpUtils.get().params(map).url(Address.GETLIVECOLUMNLIST).build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (page == 1) {
                            tv_live_empty.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                        }
                        // Ends any load-more animation, since this request can run during a
                        // load-more gesture.
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson mGson = new Gson();
                        // An anonymous TypeToken keeps the generic argument LiveData, which Gson
                        // needs to build the nested entity list.
                        Type type = new TypeToken<PublicEntity2<LiveData>>() {
                        }.getType();
                        PublicEntity2<LiveData> entityData = mGson.fromJson(response, type);
                        String message = entityData.message;
                        // The empty-state text is shown when the call fails or the list is missing
                        // or empty; the adapter is replaced only when items came back.
                        if (entityData.isSuccess() && entityData.entity != null && entityData.entity.list != null
                                && entityData.entity.list.size() > 0) {
                            liveList = entityData.entity.list;
                            liveAdapter.replaceData(liveList);
                            tv_live_empty.setVisibility(View.GONE);
                        } else {
                            tv_live_empty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 推荐专家列表
     **/
    public void getRecommendList() {
        // The adapter is replaced only when the call succeeds and has an entity; otherwise the
        // previous experts stay on screen.
        OkHttpUtils.get().tag("推荐专家列表")
                .url(Address.USER_OWNER_RECOMMEND_LIST)
                .build()
                .execute(new ExpertListEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(ExpertListEntity response, int id) {
                        if (response.isSuccess()) {
                            if (response.getEntity() != null) {
                                list = response.getEntity().getList();
                                recomExpertAdapter.replaceData(list);
                            }
                        }
                    }
                });
    }

    /**
     * 获取专栏列表数据
     **/

    public void getColumnList() {
        // Sends the current page and pageSize of 10 as strings, so page 3 asks for items 21 to 30.
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");
        OkHttpUtils.get().params(map).tag("专家列表").url(Address.USER_OWNER_LISR)
                .build()
                .execute(new ExpertListEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A first-page failure swaps in the error view, while a failed later page
                        // only rolls back the page number and shows a toast.
                        if (page == 1) {
                            showStateError();//显示加载失败界面
                        } else {
                            page--;
                            ToastUtil.showError(mActivity, "数据获取失败");
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(ExpertListEntity response, int id) {
                        String message = response.getMessage();
                        // For page 1 the old columns are cleared before success is checked, so a
                        // failed refresh leaves the list empty behind the error view.
                        if (page == 1) {
                            columnList.clear();
                            adapter.replaceData(columnList);
                        }
                        if (response.isSuccess() && response.getEntity() != null) {
                            showStateContent();

                            ExpertListEntity.EntityBean entity = response.getEntity();
                            List<ExpertListEntity.EntityBean.ListBean> list = entity.getList();
                            if (list != null && list.size() > 0) {
                                // Appended to both columnList and the adapter, keeping the two in
                                // the same order for the item click handler.
                                columnList.addAll(list);
                                adapter.addData(list);
                            }
                            ExpertListEntity.EntityBean.PageBean page1 = entity.getPage();
                            if (page1 != null) {
                                // Load-more turns off once every result is loaded: with 23
                                // results, pages 1 and 2 give 20 items (20 ≠ 23, still on), and
                                // page 3 adds 3 to reach 23, which turns it off.
                                if (page1.getTotalResultSize() == columnList.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            // Covers a failed response or a missing entity; for later pages the
                            // server message is shown as a warning.
                            if (page == 1) {
                                showStateError();
                            } else {
                                page--;
                                ToastUtil.showWarning(mActivity, message);
                            }
                        }
                        // Both are finished because the same request serves pull-to-refresh,
                        // load-more and reload.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    protected void onDataReload() {//重新加载数据
        // Resetting to page 1 makes the response clear the old columns before adding new ones.
        page = 1;
        getColumnList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv:
                //搜索
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // Returns until initData has finished and the fragment is visible; isVisible is kept by
        // the parent class.
        if (!isPrepared || !isVisible) {
            return;
        }
        // The loading state covers the refresh layout until getColumnList shows the content or
        // error state.
        showStateLoading(refreshLayout);
        getRecommendList();
        getColumnList();
        getLiveList();
        // Cleared after the three requests are sent, so a later visibility change does not reload;
        // refresh and reload go through getColumnList instead.
        isPrepared = false;
    }
}
