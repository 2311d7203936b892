/*
 * Loads the current user's subscriptions into a list and lets the user cancel one. initData sets
 * up the RecyclerView with a SubscribeAdapter, turns off pull-to-refresh and load-more, shows the
 * loading state and calls getData. getData fetches the list for the stored userId and fills both
 * dataList and the adapter. Tapping a row either opens login or asks for confirmation and calls
 * onCancel, which on success calls getData again to rebuild the list. dataList holds the same
 * items as the adapter, so a click position can look up the SubData to cancel.
 */
package com.selvobex.mine.acconut;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.SubData;
import com.selvobex.login.LoginActivity;
import com.selvobex.mine.adapter.SubscribeAdapter;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SubscribeListActivity extends BaseActivity {

    /**
     * Read once in initData, with -1 when no user id is stored, and sent unchanged as the userId
     * parameter of both requests.
     */
    private int userId;
    /**
     * Cleared and refilled on each successful response; the click handler reads it by adapter
     * position, so it must match the rows the adapter shows.
     */
    List<SubData> dataList;
    private SubscribeAdapter adapter;
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        // The value is cached here, but the click listener reads the preference again, so a login
        // that happens after this screen opens is seen on the next tap.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        public_head_title.setText("连续订阅");
        lv_content.setLayoutManager(new LinearLayoutManager(this));
        lv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new SubscribeAdapter(this);
        lv_content.setAdapter(adapter);
        // Both gestures are off because the list comes from a single request with no paging; a
        // reload goes through onDataReload instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // The loading state is shown before the request, and each of getData's callbacks calls
        // cancelLoading when it returns.
        showStateLoading(refreshLayout);
        getData();
    }

    @Override
    protected void addListener() {
        // Reads the stored user id fresh on every tap; -1 means no user, so login opens instead of
        // the confirmation dialog.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (-1 == (int) SharedPreferencesUtils.getParam(SubscribeListActivity.this, "userId", -1)) {
                openActivity(LoginActivity.class);
            } else {
                new AlertDialog.Builder(SubscribeListActivity.this)
                        .setTitle("提示")
                        .setMessage("是否取消订阅？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // position is the one captured when the row was tapped, used later
                                // when "是" is pressed to pick the entry from dataList.
                                onCancel(dataList.get(position));
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void onDataReload() {
        // Runs the same request as the first load, so an error state can be retried without
        // recreating the screen.
        getData();
    }

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }


    @OnClick({R.id.public_head_back})
    void onBtnClick(View view) {
        // Only the header back button is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
        }
    }

    /**
     * 获取订阅的list
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        // The id is sent as text; with no stored user this is the string "-1".
        map.put("userId", String.valueOf(userId));
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.MYSUBLIST)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                        showStateError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cancelLoading();
                        showStateContent();
                        // Cleared before parsing, so each response replaces the old contents
                        // rather than appending to them.
                        dataList.clear();
                        PublicEntity2<List<SubData>> bean = new Gson().fromJson(response, new TypeToken<PublicEntity2<List<SubData>>>() {
                        }.getType());
                        // Gson returns null for an empty body, so that case returns here before
                        // the later reads.
                        if (bean == null || TextUtils.isEmpty(bean.toString()))
                            return;
                        String message = bean.message;
                        boolean success = bean.success;
                        // The server's success flag picks the branch; when it is false the error
                        // state is shown along with the server's message as a warning toast.
                        if (success) {
                            List<SubData> list = bean.entity;
                            // An empty entity list switches to the empty state instead of showing
                            // rows.
                            if (list.size() == 0) {
                                showStateEmpty();
                            } else {
                                dataList.addAll(list);
                                // The same list goes into dataList and the adapter, so a row's
                                // position indexes the same item in both.
                                adapter.setNewData(list);
                            }
                        } else {
                            showStateError();
                            ToastUtil.showWarning(SubscribeListActivity.this, message);
                        }

                    }
                });
    }

    /**
     * 取消订阅
     */
    public void onCancel(SubData subdata) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        // The subscription is identified to the server by the entry's targetId and targetType,
        // together with the user id.
        map.put("targetId", subdata.targetId);
        map.put("targetType", String.valueOf(subdata.targetType));
        OkHttpUtils
                .get()
                .params(map)
                .tag("取消订阅")
                .url(Address.CANCEL)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsed with an Object entity because only success and message are read
                        // from the reply.
                        PublicEntity2<Object> bean = new Gson().fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                        }.getType());
                        String message = bean.message;
                        boolean success = bean.success;
                        if (success) {
                            // After a successful cancel the whole list is fetched again rather
                            // than one row being removed locally, which keeps dataList and the
                            // adapter in step.
                            getData();
                        } else {
                            ToastUtil.showWarning(SubscribeListActivity.this, message);
                        }
                    }
                });
    }
}
