/*
 * Shows the plates the stored user follows in a grid, loaded by a single GET request when the
 * screen opens and again on reload. Pull-to-refresh and load-more are both disabled, so the
 * refresh layout acts as a plain container, also passed to showStateLoading. A reply with no
 * entity or an empty list shows the empty state, a non-empty list fills the grid adapter, and a
 * network failure shows the error state.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.UserInfoEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.adapter.PlateGridAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 关注的板块
 */
public class AttentionPlateActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.public_head_back)
    Button back;
    @BindView(R.id.public_head_title)
    TextView title;
    @BindView(R.id.attention_plate_list)
    GridView attention_plate_list;

    /**
     * Read in initData with -1 as the default when no user id is stored.
     */
    private int userId;
    private List<ViewList> list;

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        title.setText("关注的版块");
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        getAttentionPlate();
        showStateLoading(refreshLayout);
    }

    public void getAttentionPlate() {
        OkHttpUtils.get().addParams("userId", userId + "").url(Address.USER_MY_ATTENTION_CATAGORY).tag("获取关注板块列表").build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity response, int id) {
                if (response.getEntity() != null) {
                    list = response.getEntity().getList();
                    if (list != null && list.size() > 0) {
                        // The grid adapter gets a new empty list as its second list on every load.
                        ArrayList<UserInfoEntity.EntityBean.BoardListBean> controlList = new ArrayList<>();
                        PlateGridAdapter adapter = new PlateGridAdapter(AttentionPlateActivity.this, list, controlList);
                        attention_plate_list.setAdapter(adapter);
                        showStateContent();
                    } else {
                        showStateEmpty();
                    }

                } else {
                    showStateEmpty();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showStateError();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDataReload() {
        getAttentionPlate();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_attention_plate;
    }

}
