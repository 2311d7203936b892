/*
 * Builds a community recommendation page with four entry links, up to three pinned posts and a
 * paged list of featured posts. Loading runs as a chain: lazyLoad, retry, pull-to-refresh or a
 * login event calls getDate, and getDate's reply (success or refusal) fills the pinned rows and
 * then calls getPostList. Load-more calls getPostList alone with the next page. The page and list2
 * fields are shared by these callbacks: page 1 replaces the list and later pages append to it.
 * Most taps first reread the saved userId and send guests (-1) to LoginActivity.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.aversion3.adapter.RecommendAdapter;
import com.selvobex.aversion3.column.ExpertListActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.AreaListActivity;
import com.selvobex.version2.activity.GroupCompanyActivity;
import com.selvobex.version2.activity.HyqListActivity;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.adapter.RecentAdapter;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.view.MyLayoutManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recycle_view;
    private TextView hyq_tv, dq_tv;
    private TextView zt_tv, zj_tv;
    private LinearLayout zjll_ll;
    private RecyclerView zjll_recycle;
    /**
     * Copy of every featured post shown in adapter1, in the same order, so a tapped row position
     * maps to list2.get(position). It is cleared when page 1 arrives.
     */
    private List<ViewList> list2 = new ArrayList<>();
    /**
     * Raw list filled by getDate with the one-per-category items; each item is added only if
     * contains does not already find it.
     */
    private List listTemp = new ArrayList<>();

    private RecentAdapter adapter;
    private RecommendAdapter adapter1;
    private RelativeLayout genduo_rl;
    private int userId;
    /**
     * One-based page for getPostList. Load-more increments it, and a failed later page steps it
     * back by one so the next load-more asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 10;
    private SmartRefreshLayout refreshLayout;

    private LinearLayout zd_ll;
    private LinearLayout zd1_ll;
    private TextView zd1_tv;
    private LinearLayout zd2_ll;
    private TextView zd2_tv;
    private LinearLayout zd3_ll;
    private TextView zd3_tv;
    /**
     * Pinned posts from the latest getDate reply; zd1_ll, zd2_ll and zd3_ll open entries 0, 1 and
     * 2.
     */
    private List<ViewList> topList;

    /**
     * EventBus subscriber that reacts only to the string "login": it rereads the stored userId and
     * reloads the whole chain from page 1.
     */
    @Subscribe
    public void onEvent(String str) {
        if (str.equals("login")) {
            userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            page = 1;
            getDate();
        }
    }

    /**
     * 初始化Fragment参数
     *
     * @param savedInstanceState 绑定参数Bundle
     */
    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // The user id is read before any request so getDate sends the current value; it stays -1
        // for guests.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        hyq_tv = (TextView) findViewById(R.id.hyq_tv);
        dq_tv = (TextView) findViewById(R.id.dq_tv);
        zt_tv = (TextView) findViewById(R.id.zt_tv);
        zj_tv = (TextView) findViewById(R.id.zj_tv);
        zjll_ll = (LinearLayout) findViewById(R.id.zjll_ll);
        zjll_recycle = (RecyclerView) findViewById(R.id.zjll_recycle);

        zd_ll = (LinearLayout) findViewById(R.id.zd_ll);
        zd1_ll = (LinearLayout) findViewById(R.id.zd1_ll);
        zd1_tv = (TextView) findViewById(R.id.zd1_tv);
        zd2_ll = (LinearLayout) findViewById(R.id.zd2_ll);
        zd2_tv = (TextView) findViewById(R.id.zd2_tv);
        zd3_ll = (LinearLayout) findViewById(R.id.zd3_ll);
        zd3_tv = (TextView) findViewById(R.id.zd3_tv);

        genduo_rl = (RelativeLayout) findViewById(R.id.genduo_rl);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));//添加样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Pull-to-refresh waits 2000 ms, then resets to page 1 and runs the full chain. The header
        // stays until getPostList's callbacks or getDate's error path call finishRefresh.
        refreshLayout.setOnRefreshListener(layout -> layout.getLayout().postDelayed(() -> {
            page = 1;
            getDate();
        }, 2000));
        // Load-more skips getDate and fetches only the next post page; for example, page 2 with
        // pageSize 10 asks for posts 11 to 20.
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            getPostList();
        });


        // Any exception from registration is caught and ignored so setup continues; onDestroyView
        // unregisters this subscriber.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        hyq_tv.setOnClickListener(this);
        dq_tv.setOnClickListener(this);
        zt_tv.setOnClickListener(this);
        zj_tv.setOnClickListener(this);
        zd1_ll.setOnClickListener(this);
        zd2_ll.setOnClickListener(this);
        zd3_ll.setOnClickListener(this);

        genduo_rl.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        //专家联络
        zjll_ll.setVisibility(View.GONE);
        // The expert-contact strip and the pinned block both start hidden; getDate shows zd_ll
        // only when pinned posts arrive.
        zd_ll.setVisibility(View.GONE);

        zjll_recycle.setLayoutManager(new MyLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecentAdapter(R.layout.v2_item_recent, getActivity());
        zjll_recycle.setAdapter(adapter);


        recycle_view.setFocusable(false);
        recycle_view.setLayoutManager(new MyLayoutManager(getActivity()));
        adapter1 = new RecommendAdapter(getActivity());
        recycle_view.setAdapter(adapter1);

        // On a tap the login state is read again. A guest goes to LoginActivity. A post with
        // delFlag 1 only shows a deleted warning. Otherwise the post id is passed on, and type 3
        // also adds isGroup 1.
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                Bundle bundle = new Bundle();
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    if (list2.get(position).getDelFlag() == 1) {
                        ToastUtil.showWarning(getActivity(), "该帖子已被删除");
                        return;
                    }
                    bundle.putString("topicId", list2.get(position).getId());

                    if (list2.get(position).getType()==3){
                        bundle.putInt("isGroup",1);
                    }

                    openActivity(PostMainActivity.class, bundle);
                }
            }
        });

        // Loading starts here with a direct lazyLoad call.
        lazyLoad();
    }

    /**
     * Retry from the error state restarts the full chain at page 1, so the pinned rows and the
     * featured list are both refreshed.
     */
    @Override
    protected void onDataReload() {
        page = 1;
        getDate();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.hyq_tv:
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(HyqListActivity.class);
                }
                break;
            case R.id.dq_tv:
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(AreaListActivity.class);
                }
                break;
            case R.id.zt_tv:
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(GroupCompanyActivity.class, bundle);
                }
                break;
            case R.id.zj_tv:
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(ExpertListActivity.class, bundle);
                }
                break;
            case R.id.zd1_ll:
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    bundle.putString("topicId", topList.get(0).getId());
                    if (topList.get(0).getType()==3){
                        bundle.putInt("isGroup",1);
                    }
                    openActivity(PostMainActivity.class, bundle);
                }
                break;
            case R.id.zd2_ll:
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    bundle.putString("topicId", topList.get(1).getId());
                    if (topList.get(1).getType()==3){
                        bundle.putInt("isGroup",1);
                    }
                    openActivity(PostMainActivity.class, bundle);
                }
                break;
            case R.id.zd3_ll:
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    bundle.putString("topicId", topList.get(2).getId());
                    if (topList.get(2).getType()==3){
                        bundle.putInt("isGroup",1);
                    }
                    openActivity(PostMainActivity.class, bundle);
                }
                break;
            case R.id.genduo_rl:
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(GroupCompanyActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    //获取专家联络
    public void getDate() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        OkHttpUtils.get()
                .params(map)
                .url(Address.SQMAIN_ZJLL_ZD)
                .build().execute(new PublicEntityCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On a network error, the error state is shown and both refresh indicators stop.
                // getPostList is not called from this path, so the featured list keeps its earlier
                // rows.
                showStateError();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                String message = response.getMessage();
                if (response.isSuccess()) {
                    showStateContent();
                    EntityPublic entity = response.getEntity();
                    List<ViewList> viewList = entity.getViewList();

                    List<ViewList> recommendList = new ArrayList<>();
                    // Keeps the first item of each category name; for example, categories A, B, A,
                    // null, C give A, B, C. Null items and null names are skipped, and the map
                    // only records names already seen.
                    if (viewList != null && viewList.size() != 0) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        for (ViewList item : viewList) {
                            if (item == null) continue;
                            String categoryName = item.getCategoryName();
                            if (categoryName != null && TextUtils.isEmpty(map.get(categoryName))) {
                                map.put(categoryName, categoryName);
                                recommendList.add(item);
                            }
                        }
                        map.clear();
                    }
                    // listTemp is rebuilt from scratch on each reply, with contains preventing
                    // repeated entries.
                    listTemp.clear();
                    for (int i = 0; i < recommendList.size(); i++) {
                        if (!listTemp.contains(recommendList.get(i)))
                            listTemp.add(recommendList.get(i));
                    }

                    topList = entity.getTopList();
                    if (topList != null && topList.size() > 0) {
                        zd_ll.setVisibility(View.VISIBLE);
                        ViewList viewList1 =null;
                        ViewList viewList2 =null;
                        ViewList viewList3 =null;
                        int size = topList.size();
                        // The number of visible rows follows the topList size: 1 shows zd1 only, 2
                        // shows zd1 and zd2, and 3 shows all three, each labeled with its post's
                        // title.
                        switch (size) {
                            case 1:
                                viewList1 = topList.get(0);
                                zd1_ll.setVisibility(View.VISIBLE);
                                zd2_ll.setVisibility(View.GONE);
                                zd3_ll.setVisibility(View.GONE);
                                zd1_tv.setText(viewList1.getTitle());
                                break;
                            case 2:
                                viewList1 = topList.get(0);
                                viewList2 = topList.get(1);
                                zd1_ll.setVisibility(View.VISIBLE);
                                zd2_ll.setVisibility(View.VISIBLE);
                                zd3_ll.setVisibility(View.GONE);
                                zd1_tv.setText(viewList1.getTitle());
                                zd2_tv.setText(viewList2.getTitle());
                                break;
                            case 3:
                                viewList1 = topList.get(0);
                                viewList2 = topList.get(1);
                                viewList3 = topList.get(2);
                                zd1_ll.setVisibility(View.VISIBLE);
                                zd2_ll.setVisibility(View.VISIBLE);
                                zd3_ll.setVisibility(View.VISIBLE);
                                zd1_tv.setText(viewList1.getTitle());
                                zd2_tv.setText(viewList2.getTitle());
                                zd3_tv.setText(viewList3.getTitle());
                                break;
                        }


                    } else {
                        zd_ll.setVisibility(View.GONE);
                    }

                } else {
                    ToastUtil.showWarning(getActivity(), message);
                    showStateError();
                }
                // Runs after both a successful and a refused reply, so the featured list still
                // loads when this request is refused.
                getPostList();
            }
        });

    }

    //获取推荐精华帖列表
    public void getPostList() {
        Map<String, String> map = new HashMap<>();
        map.put("page.currentPage", page + "");
        map.put("page.pageSize", pageSize + "");
        OkHttpUtils.get()
                .params(map)
                .tag("推荐精华帖")
                .url(Address.RECOMMENDPOST)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A failed later page steps page back; for example, a load-more from 2 to 3 that
                // fails returns page to 2, so the next load-more asks for 3 again. Page 1 never
                // drops to 0.
                if (page != 1) {
                    page -= 1;
                }
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                LogUtils.e("getCreamTopic", "++++++++   " + System.currentTimeMillis());
                // On page 1, list2 and the adapter are both emptied before new rows are added, so
                // a refresh replaces the list rather than duplicating it.
                if (page == 1) {
                    list2.clear();
                    adapter1.replaceData(list2);
                }
                String message = response.getMessage();
                if (response.isSuccess() && response.getEntity() != null) {
                    EntityPublic entity = response.getEntity();
                    List<ViewList> list = entity.getCreamList();
                    if (list != null && list.size() > 0) {
                        list2.addAll(list);
                        adapter1.addData(list);
                    }
                    PageEntity pageEntity = entity.getPage();
                    if (pageEntity != null) {
                        // Load-more stays enabled until list2 holds as many posts as the server's
                        // total; for example, a total of 23 with pageSize 10 disables it after
                        // page 3 (10+10+3). With no page entity the setting is left as it was.
                        if (pageEntity.getTotalResultSize() == list2.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                } else {
                    // A refused later page is rolled back the same way as a network failure, and
                    // the server's message is shown as a warning.
                    if (page != 1) {
                        page -= 1;
                    }
                    ToastUtil.showWarning(getActivity(), message);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login state is reread each time the fragment resumes. A guest hides the expert
        // strip, but being logged in does not show it again here.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        if (userId == -1) {
            zjll_recycle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration from initComponent; without it, EventBus keeps a reference to
        // this fragment and would deliver "login" events after its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {
        showStateLoading(refreshLayout);
        getDate();
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_recomend;
    }

}
