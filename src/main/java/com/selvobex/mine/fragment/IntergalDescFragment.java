/*
 * Shows a paged list of point records for the stored user, filtered by the "showType" argument,
 * which is sent to the server as "flag". initData sets up the list and footer, then calls
 * lazyLoad, which runs the first request once. Each load-more raises page and calls getData, and
 * getData's callbacks undo that raise when a later page fails or comes back empty. The records
 * field mirrors the adapter's rows and is cleared whenever page 1 is answered. Its size is
 * compared with the server total to decide whether more pages can be loaded.
 */
package com.selvobex.mine.fragment;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.entity.IntegralDescBean;
import com.selvobex.entity.IntegralDescData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.login.LoginActivity;
import com.selvobex.mine.adapter.IntegralDescAdapter;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.LazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class IntergalDescFragment extends LazyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_short_video)
    RecyclerView lv_short_video;

    private IntegralDescAdapter adapter;
    /**
     * Rows shown so far, kept in step with the adapter; item clicks index into it by position, and
     * its size is checked against the server's total.
     */
    private List<IntegralDescBean> records = new ArrayList<>();
    /**
     * 1-based page sent as currentPage; raised before each load-more request and lowered again
     * when that request fails or returns nothing.
     */
    private int page = 1;
    private int showType;
    private int userId;
    private Context context;

    @Override
    protected void initData() {
        context = getActivity();
        // Requires arguments holding "showType"; with no arguments set, getArguments() is null and
        // this line throws.
        showType = getArguments().getInt("showType");
        // Read once here, so every later request sends this id; -1 is sent if none is stored.
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
        // Arms lazyLoad below, which clears the flag after its first fetch so later lazyLoad calls
        // do not fetch again.
        isPre = true;
        adapter = new IntegralDescAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lv_short_video.setLayoutManager(manager);
        lv_short_video.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        lv_short_video.setAdapter(adapter);
        // Pull-to-refresh is off, so more rows come only from the footer's load-more, which raises
        // page first.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);//是否下拉Header的时候向下平移列表或者内容
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Read again on each tap instead of using the field, so a login made after this
            // fragment opened is seen; -1, the default when no id is stored, opens LoginActivity.
            int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);//用户id
            if (userId == -1) {
                openActivity(LoginActivity.class);
            } else {
                IntegralDescBean bean = records.get(position);
            }
        });
        lazyLoad();
    }

    @Override
    protected void onDataReload() {
        // Starting again at page 1 makes onResponse clear the existing rows before adding the new
        // ones.
        page = 1;
        getData();
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when visible and still armed; isPre is cleared first, so later calls do
        // nothing.
        if (isVisible && isPre) {
            isPre = false;
            showStateLoading(refreshLayout);
            getData();
        }
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("currentPage", String.valueOf(page));
        map.put("pageSize", "20");
        map.put("flag", String.valueOf(showType));
        OkHttpUtils.get().params(map).url(Address.INTEGRALRECORD).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed first page shows the error state; a failed later page steps page back
                // so the next load-more asks for it again, e.g. page 3 fails, page becomes 2, and
                // the next swipe requests 3.
                if (page == 1) {
                    showStateError();
                } else {
                    page--;
                }
                // Both are closed whichever kind of load was running, so the footer stops spinning
                // on failure too.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(String response, int id) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A page-1 answer replaces rather than appends: rows and adapter are emptied
                // before the new list is added.
                if (page == 1) {
                    records.clear();
                    adapter.replaceData(records);
                }
                Gson gson = new Gson();
                PublicEntity2<IntegralDescData> baseEntity = gson.fromJson(response, new TypeToken<PublicEntity2<IntegralDescData>>() {
                }.getType());
                String msg = baseEntity.message;
                if (baseEntity.success) {
                    List<IntegralDescBean> list = baseEntity.entity.list;
                    if (list != null && list.size() > 0) {
                        showStateContent();
                        records.addAll(list);
                        adapter.addData(list);
                    } else {
                        // An empty first page shows the empty state; an empty later page undoes
                        // the page raise so the same page is asked for next time.
                        if (1 == page) {
                            showStateEmpty();
                        } else {
                            page--;
                        }
                    }
                    PageData page1 = baseEntity.entity.page;
                    if (page1 != null) {
                        // E.g. with 45 records in total and pageSize 20, sizes go 20, 40, 45, and
                        // only after the third page does this turn load-more off.
                        if (page1.totalResultSize == records.size()) {//数据全部加载完毕
                            refreshLayout.setEnableLoadMore(false);
                        } else {//不是最后一页
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    // Server-reported failure: the error state is shown, the page raise is undone
                    // unless on page 1, and the server's message is shown.
                    showStateError();
                    if (page != 1) {
                        page--;
                    }
                    ToastUtil.showWarning(getActivity(), msg);
                }
            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_short_video_list;
    }

}
