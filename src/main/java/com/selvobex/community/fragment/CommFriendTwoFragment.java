/*
 * Shows a friend's groups in two 4-column grids, one for groups the friend owns and one for groups
 * the friend has joined. Both are filled by a single request. initData creates the lists and
 * adapters and sends the first request, onResume requests again, and onDataReload runs initData
 * once more. initListener uses the adapters, so initData must have run before it. The two
 * RecyclerViews are injected by the view-binding class.
 */
package com.selvobex.community.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvobex.adapter.GroupOfMeAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.community.activity.CommGroupMain;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.GroupEntity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 小组端朋友
 */

public class CommFriendTwoFragment extends BaseFragment {

    private List<GroupEntity> mygroupList;
    private GroupOfMeAdapter mygroupAdapter;
    private TextView mygroupNodata;
    /**
     * Never changed in this class, so every request asks for page 1.
     */
    private int page = 1;
    private int frindId;
    private boolean isFriend;
    private GroupOfMeAdapter joinedAdapter;
    private List<GroupEntity> joineList;
    private TextView joineNodata;
    /**
     * Injected by CommFriendTwoFragment_ViewBinding. Null until binding has run and again after
     * unbind.
     */
    @BindView(R.id.group_of_mine)
    RecyclerView groupOfmine;
    @BindView(R.id.moreGruop)
    RecyclerView moreGroup;


    @Override
    public void onResume() {
        // Reloads the groups each time the fragment resumes, so changes made on the group screen
        // appear when the user comes back.
        super.onResume();//必不可少/
        findGroupOfMe(frindId, page);
    }

    @Override
    protected void initListener() {
        // One Bundle is shared by both listeners. Each tap overwrites "groupId" before opening, so
        // the screen receives only the tapped group's id.
        Bundle bundle1 = new Bundle();
        mygroupAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only a friend can open a group. Others get a warning toast.
            if (isFriend) {
                bundle1.putInt("groupId", mygroupList.get(position).getId());
                openActivity(CommGroupMain.class, bundle1);
            } else ToastUtil.showWarning(getActivity(), "好友可以操作");
        });
        joinedAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFriend) {
                bundle1.putInt("groupId", joineList.get(position).getId());
                openActivity(CommGroupMain.class, bundle1);
            } else ToastUtil.showWarning(getActivity(), "好友可以操作");
        });

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        frindId = bundle.getInt("Id", -1);
        isFriend = bundle.getBoolean("isFriend", false);
        mygroupNodata = (TextView) findViewById(R.id.mygroup);
        joineNodata = (TextView) findViewById(R.id.joinedgroup);
        mygroupList = new ArrayList<>();
        joineList = new ArrayList<>();
        mygroupAdapter = new GroupOfMeAdapter(R.layout.groupofmine_item_layout, mygroupList);
        joinedAdapter = new GroupOfMeAdapter(R.layout.groupofmine_item_layout, joineList);
        // Two separate managers are needed because a RecyclerView's layout manager cannot be
        // shared between RecyclerViews.
        GridLayoutManager mygroupLayoutManager = new GridLayoutManager(getActivity(), 4);
        GridLayoutManager joinedLayoutManager = new GridLayoutManager(getActivity(), 4);
        groupOfmine.setNestedScrollingEnabled(false);
        moreGroup.setNestedScrollingEnabled(false);
        groupOfmine.setLayoutManager(mygroupLayoutManager);
        moreGroup.setLayoutManager(joinedLayoutManager);
        moreGroup.setAdapter(joinedAdapter);
        groupOfmine.setAdapter(mygroupAdapter);
        findGroupOfMe(frindId, page);
    }

    @Override
    protected void onDataReload() {
        // Rebuilds the lists and adapters and then sends a new request.
        initData();
    }

    @Override
    protected void initComponent(Bundle bundle) {

    }

    @Override
    protected int initContentView() {
        return R.layout.fra_comm_friend_group;
    }


    /**
     * Requests page `page` (10 per page) of the groups for userId. On success it refills each list
     * from the response's owned and joined groups. Failures are only logged.
     */
    private void findGroupOfMe(int userId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("page.currentPage", String.valueOf(page));
        params.put("page.pageSize", "10");
        OkHttpUtils.get().params(params).url(Address.FING_GROUP_OFMINE).tag("查询推荐小组").build().execute(new PublicCallBack<PublicEntity>(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.i("CommFriendTwo", "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(PublicEntity s, int i) {
                if (s.isSuccess()) {
                    EntityPublic entity = s.getEntity();
                    List<GroupEntity> ownerGroups = entity.getOwnerGroups();
                    List<GroupEntity> joinGroups = entity.getJoinGroups();

                    // A null or empty owned-groups list shows the mygroup no-data label. When the
                    // list is not null, the old items are cleared in either case.
                    if (ownerGroups != null) {
                        mygroupList.clear();
                        if (ownerGroups.size() != 0) {
                            mygroupList.addAll(ownerGroups);
                        } else mygroupNodata.setVisibility(View.VISIBLE);
                        mygroupAdapter.notifyDataSetChanged();
                    } else mygroupNodata.setVisibility(View.VISIBLE);

                    // The joined-groups list is handled the same way, using the joinedgroup label.
                    if (joinGroups != null) {
                        joineList.clear();
                        if (joinGroups.size() != 0) {
                            joineList.addAll(joinGroups);
                        } else joineNodata.setVisibility(View.VISIBLE);
                        joinedAdapter.notifyDataSetChanged();
                    } else joineNodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
