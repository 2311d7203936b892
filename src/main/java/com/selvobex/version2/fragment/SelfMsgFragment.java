/*
 * Shows one unpaged list of messages for the stored user, fetched from Address.SELFMSG in initData
 * and again on reload; only getSelfList changes it, since both refresh gestures are off. Tapping a
 * row opens MineSelfActivity with the row's from-id and clears its unread count locally. The
 * adapter's report callback shows a ReportPopup anchored on ll_root, and a submitted text goes to
 * Address.ADDTIPS through goReport. userId and the views come from initComponent and are used by
 * initData and both requests, so they rely on it having run first.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.popup.ReportPopup;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.MineSelfActivity;
import com.selvobex.version2.adapter.SelfMsgListAdapter;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.utils.PublicViewEntityCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SelfMsgFragment extends BaseFragment {


    private RecyclerView recycle_view;
    /**
     * Logged-in user id, or -1 when no "userId" preference is stored; it is used both as the list
     * query and as the reporter id.
     */
    private int userId;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private SelfMsgListAdapter adapter1;
    /**
     * Set from each successful response; the item click handler indexes into it by adapter
     * position.
     */
    private List<ViewList> msgList;
    /**
     * Anchor view for the report popup.
     */
    private LinearLayout ll_root;

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_self_msg;
    }

    @Override
    protected void initComponent(Bundle instanceState) {
        // The cast expects the preference to hold an Integer; the default -1 is sent unchanged
        // when nobody is logged in.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        // The loading state covers R.id.ll until the response callback switches it to content,
        // empty or error.
        showStateLoading(findViewById(R.id.ll));
    }

    @Override
    protected void initData() {
        // The whole list arrives in a single request, so neither load-more nor pull-to-refresh has
        // anything to fetch.
        refreshLayout.setEnableLoadMore(false); //是否启用上拉加载功能
        refreshLayout.setEnableRefresh(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(linearLayoutManager);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        adapter1 = new SelfMsgListAdapter(R.layout.v2_item_self_msg, (BaseActivity) getActivity());
        recycle_view.setAdapter(adapter1);

        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", msgList.get(position).getFromId());
                openActivity(MineSelfActivity.class, bundle);
                // Zeroing the count and handing the list back to the adapter redraws the row
                // without its unread badge and without a new request.
                msgList.get(position).setNotReadCount(0);
                adapter1.replaceData(msgList);
            }
        });
        adapter1.setOnRetryClickListener(new SelfMsgListAdapter.OnRetryClickListener() {
            @Override
            public void onReportClick(ViewList item) {
                // A new popup is built for every report tap; it is final so the inner listener can
                // dismiss it.
                final ReportPopup popup = new ReportPopup(getActivity());
                popup.setOutsideCancel(true);
                popup.show(ll_root);
                popup.setOnRetryClickListener(new ReportPopup.OnRetryClickListener() {
                    @Override
                    public void onReportClick(String content) {
                        popup.dismiss();
                        // The reported target is the row's id, not its from-id that the click
                        // handler uses.
                        goReport(item.getId(),content);
                    }
                });
            }
        });


        // First load; its callback sets the visible state.
        getSelfList();
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDataReload() {
        // Retry from the error state repeats the same single request.
        getSelfList();
    }

    /**
     * Replaces the whole list on each call. msgList is the one list behind both the adapter and
     * the click handlers, so positions always match.
     */
    public void getSelfList() {
        Map<String, String> params = new HashMap<>();
        // The id is sent as text, for example 42 becomes "42".
        params.put("loginUserId", userId + "");
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.SELFMSG)
                .build()
                .execute(new PublicViewEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                    }

                    @Override
                    public void onResponse(ViewList response, int id) {
                        String message = response.getMessage();
                        // The list is shown only when both the success flag is set and an entity
                        // is present; anything else shows the empty state and toasts the server
                        // message.
                        if (response.isSuccess() && response.getEntity() != null) {
                            showStateContent();
                            ViewList listEntity = response.getEntity();
                            msgList = listEntity.getDataList();
                            // A null or empty data list shows the empty state; the adapter is not
                            // updated in this branch.
                            if (msgList != null && msgList.size() > 0) {
                                adapter1.replaceData(msgList);
                            } else {
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                            ToastUtil.showWarning(getActivity(), message);
                        }
                    }
                });
    }

    /**
     * Sends one report for the given target id with the entered text and only reports the outcome
     * through a toast.
     */
    public void goReport(String id, String content) {

        // PublicEntityCallback2 hands back the raw response string, so it is parsed here with
        // Gson.
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        // The fixed type "1" is sent for every report made from this screen.
        map.put("type", "1");
        map.put("targetId", id);
        map.put("content", content);

        OkHttpUtils
                .get()
                .url(Address.ADDTIPS)
                .params(map)
                .build()
                .execute(new PublicEntityCallback2() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure toasts the exception's own message.
                        ToastUtil.showWarning(getActivity(),e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The TypeToken keeps the generic PublicEntity2<Object> type so Gson can
                        // fill in the success flag and message.
                        PublicEntity2 entity = gson.fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                        }.getType());
                        // Success shows a fixed confirmation toast; otherwise the server's message
                        // is shown.
                        if (entity.success) {
                            ToastUtil.showWarning(getActivity(),"举报成功！");

                        } else {
                            ToastUtil.showWarning(getActivity(),entity.message);

                        }
                    }
                });
    }
}
