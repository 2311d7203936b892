/*
 * Shows one paged list of live sessions, filtered by the status value held in type, inside a
 * pull-to-refresh list. initData reads the type and the stored user id, wires the adapter and the
 * refresh listeners, then calls lazyLoad, which shows the loading state and fetches only once the
 * fragment is visible. getData requests one page of 10 rows for the current page number. Its
 * callback either replaces or appends rows in both courseList and the adapter, so a tapped row
 * index points at the same entry in each. Tapping a row sends guests to the login screen and
 * otherwise plays the row's URL, unless type is 3.
 */
package com.selvobex.aversion3.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvobex.adapter.BookLiveNowAdapter;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.login.LoginActivity;
import com.selvobex.main.LivePlayActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.LazyFragment;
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

/**
 * The constructor keeps the type in the arguments, so a fragment recreated by the system gets it
 * back.
 */
@SuppressLint("ValidFragment")
public class LiveListFragment extends LazyFragment {
    private Context context;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    private BookLiveNowAdapter adapter;
    private List<EntityPublic> courseList = new ArrayList<>();
    /**
     * Read once in initData. It is -1 when no user is stored, and that -1 is still sent as the
     * userId parameter.
     */
    private int userId;
    /**
     * Page number, starting at 1. Refresh resets it to 1 and load-more increments it, each before
     * calling getData.
     */
    private int page = 1;
    private int type;

    /**
     * The system needs this empty constructor to recreate the fragment; type is then read back
     * from the saved arguments.
     */
    public LiveListFragment() {
    }

    public LiveListFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }
    @Override
    protected int initContentView() {
        return R.layout.v2_fra_book_rectlist;
    }

    @Override
    protected void onDataReload() {
        getData();
    }

    @Override
    protected void initData() {
        type = getArguments().getInt("type");
        context = getActivity();
        userId = ((Integer) SharedPreferencesUtils.getParam(context, "userId", -1));
        isPre=true;
        adapter = new BookLiveNowAdapter(R.layout.item_book_live_now, context, 1);
        recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle_view.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recycle_view.setAdapter(adapter);
        MaterialHeader header = new MaterialHeader(context);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setEnableHeaderTranslationContent(false);
        // Load-more is switched off here, so pull-to-refresh is the only gesture in this method
        // that triggers a reload.
        refreshLayout.setEnableLoadMore(false);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getData();
            }
        });
        adapter.setOnItemClickListener((adapter, view, i) -> {
            // Reads the user id again instead of using the cached field, so a login made after
            // this fragment was set up is honored.
            if ((int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1) == -1) {
                openActivity(LoginActivity.class);
            } else {
                // Rows of status 3 are not played; a toast is shown instead.
                if (3!=type) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", courseList.get(i).getViewUrl());
                    openActivity(LivePlayActivity.class, bundle);
                }else{
                    ToastUtil.showNormal(context, "回放生成中...");
                }
            }
        });
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isVisible and isPre are inherited from LazyFragment. isPre is set in initData and
        // cleared here, so this first visible load runs once; later loads come from refresh or
        // onDataReload.
        if (!isVisible||!isPre) {
            return;
        }
        isPre = false;
        super.showStateLoading(refreshLayout);
        getData();
    }
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("page.currentPage", String.valueOf(page));
        map.put("page.pageSize", String.valueOf(10));
        map.put("status", String.valueOf(type));
        OkHttpUtils.get().params(map).url(Address.LIVESHOW_LIST).build().execute(new PublicCallBack<PublicEntity>(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Stops the loading view and both spinners, then shows the error state whatever
                // the page number.
                cancelLoading();
                // The field becomes null after the view binding is cleared, so a late callback
                // must not touch it.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int i) {
                cancelLoading();
                showStateContent();
                // A page-1 response clears old rows first, so refresh replaces the list. Example:
                // 10 rows from page 1 plus 10 from page 2 give 20 rows, and tapping index 15 reads
                // courseList.get(15).
                if (1 == page) {
                    courseList.clear();
                    adapter.replaceData(courseList);
                }
                if (!TextUtils.isEmpty(response.toString())) {
                    String m = response.getMessage();
                    if (response.isSuccess() && null != response.getEntity()) {
                        List<EntityPublic> list = response.getEntity().getLiveList();
                        // An empty or missing list shows the empty state only on page 1; an empty
                        // later page keeps the rows already shown.
                        if (list == null || 0 == list.size()) {
                            if (1 == page) {
                                showStateEmpty();
                            }
                        } else {
                            courseList.addAll(list);
                            adapter.addData(list);
                        }
                    } else {
                        // A failed response shows the error state only on page 1, and the server
                        // message is always shown as a warning.
                        if (1 == page) showStateError();
                        ToastUtil.showWarning(context, m);
                    }
                }
                // Both finish calls are made, so whichever spinner is running stops.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }
}
