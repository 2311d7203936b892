/*
 * Shows post categories fetched from Address.POSTTYPE in a RecyclerView, plus four text buttons
 * that open theme or expert screens. initData builds the adapter over the fragment's own list
 * field. The response callback clears and refills that same object before calling
 * notifyDataSetChanged, so the field must not be reassigned. Fetches start from initData, from
 * onDataReload and from pull-to-refresh. Each callback ends the refresh animation and switches the
 * BaseFragment state view to content or error.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.aversion3.column.ExpertListActivity;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.ThemeActivity;
import com.selvobex.version2.adapter.CommunityTypeAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CommunityTypeFragment extends BaseFragment {

    private RecyclerView recycle_view;
    private List<ViewList> list = new ArrayList<>();
    private CommunityTypeAdapter adapter;
    private LinearLayout ll;

    private SmartRefreshLayout refreshLayout;
    private TextView hyq_tv,dq_tv,zt_tv,zj_tv;

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_community_type;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        hyq_tv = (TextView) findViewById(R.id.hyq_tv);
        dq_tv = (TextView) findViewById(R.id.dq_tv);
        zt_tv = (TextView) findViewById(R.id.zt_tv);
        zj_tv = (TextView) findViewById(R.id.zj_tv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The fetch starts two seconds after the pull, but the header keeps spinning until
                // onError or onResponse calls finishRefresh, not when this delay ends.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getTypeList();
                    }
                }, 2000);
            }
        });
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        recycle_view.setNestedScrollingEnabled(false);
        ll = (LinearLayout) findViewById(R.id.ll);
    }

    @Override
    protected void initListener() {
        hyq_tv.setOnClickListener(this);
        dq_tv.setOnClickListener(this);
        zt_tv.setOnClickListener(this);
        zj_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(layoutManager);
        adapter = new CommunityTypeAdapter(getActivity(),list);
        recycle_view.setAdapter(adapter);

        getTypeList();
        // The request completes later in a callback, so this loading state is already in place
        // before showStateContent or showStateError replaces it.
        showStateLoading(ll);
    }

    @Override
    protected void onDataReload() {
        getTypeList();
    }

    @Override
    public void onClick(View v) {
        // Each ThemeActivity button puts an int "type" in the bundle: 1 for hyq_tv, 3 for zt_tv
        // and 2 for zj_tv. dq_tv passes an empty bundle to ExpertListActivity.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.hyq_tv:
                bundle.putInt("type",1);
                openActivity(ThemeActivity.class,bundle);
                break;
            case R.id.dq_tv:
                openActivity(ExpertListActivity.class, bundle);
                break;
            case R.id.zt_tv:
                bundle.putInt("type",3);
                openActivity(ThemeActivity.class,bundle);
                break;
            case R.id.zj_tv:
                bundle.putInt("type",2);
                openActivity(ThemeActivity.class,bundle);
                break;
        }
    }

    //获取数据
    public void getTypeList() {
        HashMap params = new HashMap<>();
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.POSTTYPE)
                .build()
                .execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showStateError();
                        // Ending the refresh here as well keeps the pull-to-refresh header from
                        // spinning on after a failed request.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        refreshLayout.finishRefresh();
                        String msg = response.getMessage();

                        // A failed response or a null entity shows the error state and a warning
                        // toast with the server message. A successful response with a null or
                        // empty list shows content but leaves the previous rows in place.
                        if (response.isSuccess() && response.getEntity() != null) {
                            showStateContent();
                            List<ViewList> list1 = response.getEntity().getList();
                            if (list1 != null && list1.size() > 0) {
                                // Old rows are cleared only once a non-empty list has arrived, so
                                // a refresh that returns nothing keeps what was already shown.
                                list.clear();
                                for (int i=0;i<list1.size();i++){
                                    // Entries named "特殊分类" are removed from list1 here, before its
                                    // contents are copied into the adapter's list.
                                    if (list1.get(i).getName().equals("特殊分类")){
                                        list1.remove(i);
                                    }
                                }
                                list.addAll(list1);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showStateError();
                            ToastUtil.showWarning(getActivity(), msg);
                        }
                    }
                });
    }

}
