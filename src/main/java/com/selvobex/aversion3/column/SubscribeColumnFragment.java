/*
 * Shows the signed-in user's subscribed columns in a pull-to-refresh list, fetched from the
 * subscription endpoint filtered by targetType 4. initData sets up the adapter, refresh header and
 * item taps, registers with EventBus, then calls lazyLoad, which shows a loading state and fetches
 * only when the fragment is visible and isPre is set. getData rebuilds courseList and the adapter
 * from each response; pull-to-refresh, onDataReload and "updateExpert" or "login" events all call
 * it again. courseList mirrors the adapter rows, so a tapped position maps to the item's targetId.
 */
package com.selvobex.aversion3.column;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvobex.aversion3.adapter.SubscribeColumnAdapter;
import com.selvobex.entity.CommEvent;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.SubData;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.LazyFragment;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅专栏fragment
 */
public class SubscribeColumnFragment extends LazyFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    private SubscribeColumnAdapter adapter;
    private List<SubData> courseList = new ArrayList<>();
    private Context context;
    /**
     * Cached user id sent with each request; it is refreshed from preferences before the lazyLoad,
     * reload and event fetches, but not before pull-to-refresh.
     */
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_book_rectlist;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        this.context = getActivity();
        // Registration here is paired with unregister in onDestroy; the sticky String subscriber
        // may be handed the last posted String straight away.
        EventBus.getDefault().register(this);
        userId = (int) SharedPreferencesUtils.getParam(this.context, "userId", -1);
        // Marks the view as prepared so the lazyLoad call below may fetch once the fragment is
        // visible.
        isPre = true;
        adapter = new SubscribeColumnAdapter(getActivity(), 1);
        recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle_view.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            int userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            // targetId is parsed with Integer.valueOf, so a non-numeric id throws
            // NumberFormatException on tap.
            bundle.putInt("userId", Integer.valueOf(courseList.get(position).targetId));
            // Opens the detail screen at its first tab.
            bundle.putInt("pos", 0);
            openActivity(ExpertDetailsActivity.class,bundle);
        });
        lazyLoad();
    }

    @Override
    protected void onDataReload() {
        this.userId = (int) SharedPreferencesUtils.getParam(this.context, "userId", -1);
        getData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {
        // Runs at most once per preparation: isPre is cleared right after, so later visibility
        // changes do not reload.
        if (!isVisible || !isPre) {
            return;
        }
        isPre = false;
        this.userId = (int) SharedPreferencesUtils.getParam(this.context, "userId", -1);
        showStateLoading(refreshLayout);
        getData();
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        // With no stored login this sends "-1" as the user id.
        map.put("userId", String.valueOf(userId));
        map.put("targetType", "4");
        OkHttpUtils.get().params(map).url(Address.MYSUBLIST).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both indicators are stopped even if only one was running, so neither stays
                // spinning after a failure.
                cancelLoading();
                // The null check covers a response arriving after the view binding has been
                // cleared.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                showStateError();
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                showStateContent();
                courseList.clear();
                // Clearing first means a failed or empty response leaves an empty list rather than
                // old rows.
                adapter.replaceData(courseList);
                PublicEntity2<List<SubData>> entity;
                try {
                    entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<List<SubData>>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    // Malformed JSON is treated like a null result: nothing is added and the
                    // content state stays shown.
                    entity = null;
                }
                // A null or unparseable result skips this block, so the refresh indicator is
                // still stopped below.
                if (entity != null && !TextUtils.isEmpty(entity.toString())) {
                    String message = entity.message;
                    if (entity.success) {
                        List<SubData> list = entity.entity;
                        if (list != null && list.size() != 0) {
                            courseList.addAll(list);
                            // Both lists receive the same items in the same order, keeping
                            // positions aligned for the click handler.
                            adapter.addData(list);
                        } else {
                            showStateEmpty();
                        }
                    } else {
                        showStateError();
                        ToastUtil.showWarning(context, message);
                    }
                }
                // Runs on every response path, so the pull-to-refresh animation always ends.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Sticky delivery means an "updateExpert" or "login" String posted before this fragment
     * registered still triggers a reload on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if (msg.equals("updateExpert") || "login".equals(msg)) {
            // The id is reread because a login event means the stored user has changed.
            userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            getData();
        }
    }

    /** The purchase screen announces a bought subscription as a CommEvent of type "updateExpert". */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommEvent event) {
        // The type is turned into its string form so the same two messages drive the reload as the
        // String events.
        onEvent(String.valueOf(event.type));
    }

    @Override
    public void onDestroy() {
        // Unregistering stops events reaching a destroyed fragment whose views are gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
