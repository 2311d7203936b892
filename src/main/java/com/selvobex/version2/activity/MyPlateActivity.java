/*
 * Lists the boards the signed-in user belongs to in a grid. initData sets the title and turns off
 * pull-to-refresh and load-more, so the refresh layout serves only as the host for the loading,
 * empty and content states. It then requests the user's profile. The callback switches to the
 * empty state on error or when no boards come back; otherwise it switches to the content state
 * with a grid adapter built from the board list. onDataReload repeats the same request.
 */
package com.selvobex.version2.activity;

import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.UserInfoEntity;
import com.selvobex.entity.UserInfoEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.adapter.PlateGridAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyPlateActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    Button back;

    @BindView(R.id.public_head_title)
    TextView title;

    @BindView(R.id.my_plate_list)
    GridView my_plate_list;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read in initData with -1 as the default and sent as the userId parameter on every request.
     */
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_plate;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(MyPlateActivity.this, "userId", -1);
        title.setText("我的版块");

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        getMyUserSelf();
        // The loading state is set after the request has started, and the request callbacks
        // replace it with the empty or content state.
        showStateLoading(refreshLayout);
    }

    private void getMyUserSelf() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");

        OkHttpUtils.get()
                .params(map)
                .url(Address.USER_MY_USER_SELF)
                .tag("获取我的个人信息")
                .build()
                .execute(new UserInfoEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateEmpty() ;
                    }

                    @Override
                    public void onResponse(UserInfoEntity entity, int id) {
                        UserInfoEntity.EntityBean entityBean = entity.getEntity();
                        // A null entity, a null list and an empty list are all treated alike, as
                        // nothing to show.
                        if (entityBean == null || entityBean.getBoardList() == null || entityBean.getBoardList().size() == 0) {
                            showStateEmpty() ;
                        } else {
                            showStateContent();

                            List<UserInfoEntity.EntityBean.BoardListBean> boardList = entityBean.getBoardList();
                            ArrayList<ViewList> viewLists = new ArrayList<>();
                            // The grid gets an empty ViewList collection alongside the boards;
                            // each response builds a fresh adapter, so a reload replaces the grid
                            // contents rather than appending to them.
                            PlateGridAdapter plateGridAdapter = new PlateGridAdapter(MyPlateActivity.this, viewLists, boardList);
                            my_plate_list.setAdapter(plateGridAdapter);
                        }
                    }
                });

    }

    @Override
    protected void addListener() {
        back.setOnClickListener((v) -> {
            finish();
        });
    }

    @Override
    protected void onDataReload() {
        // Re-runs the same request, for example after the empty state, and the callbacks choose
        // the state again.
        getMyUserSelf();
    }
}
