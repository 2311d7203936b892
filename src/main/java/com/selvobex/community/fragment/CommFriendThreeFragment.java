/*
 * Loads a list for the user given in the "Id" argument and shows it with the "teacher" variant of
 * the collection adapter. There is no paging or pull-to-refresh. initData and onDataReload both
 * call getDate, and each successful, non-empty response replaces courseList and builds a new
 * layout manager and adapter. Item taps only show a warning toast.
 */
package com.selvobex.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.adapter.MyCollectionTeacherAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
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
 * 小组端朋友老师块
 */

public class CommFriendThreeFragment extends BaseFragment {

    private RecyclerView recList;
    /**
     * A plain RelativeLayout, used only as the container for the loading, content and empty state
     * views.
     */
    private RelativeLayout swipeToLoadLayout;
    private MyCollectionTeacherAdapter adapter;
    private List<EntityPublic> courseList = new ArrayList<>();
    /**
     * The user id sent as userId. It is -1 when the "Id" argument is missing.
     */
    private int frindId;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        frindId = bundle.getInt("Id", -1);
        recList = (RecyclerView) findViewById(R.id.recList);
        swipeToLoadLayout = (RelativeLayout) findViewById(R.id.swipeToLoadLayout);
        showStateLoading(swipeToLoadLayout);
        getDate(frindId);
    }

    @Override
    protected void onDataReload() {
        getDate(frindId);
    }

    @Override
    protected void initComponent(Bundle bundle) {

    }

    @Override
    protected int initContentView() {
        return R.layout.act_comm_friend_teacherlist;
    }

    /**
     * Fetches the list for userId and handles the outcomes in order: a null list warns, a failure
     * shows the server message, an empty list shows the empty state, and otherwise the list is
     * rendered.
     */
    public void getDate(int userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        OkHttpUtils.get().params(params).url(Address.MY_COLUMN_MYPAYED).build().execute(new PublicListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                showStateError();
            }

            @Override
            public void onResponse(PublicListEntity s, int i) {
                showStateContent();
                if (!TextUtils.isEmpty(s.toString())) {
                    String message = s.getMessage();
                    List<EntityPublic> list = s.getEntity();
                    if (list != null) {
                        if (s.isSuccess()) {
                            if (courseList != null) {
                                // Clearing first makes each response replace the previous contents
                                // instead of adding to them.
                                courseList.clear();
                            }
                            if (list.size() != 0) {
                                courseList.addAll(list);
                                // The layout manager and adapter are created here, so the
                                // RecyclerView has no adapter until a non-empty response arrives.
                                recList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recList.setNestedScrollingEnabled(false);
                                adapter = new MyCollectionTeacherAdapter(R.layout.item_book_course, getActivity(), courseList, "teacher");
                                recList.setAdapter(adapter);
                                adapter.setOnItemClickListener((adapter1, view, position) -> ToastUtil.showWarning(getActivity(), "正在开发"));
                            } else showStateEmpty();
                        } else ToastUtil.showWarning(getActivity(), message);
                    } else ToastUtil.showWarning(getActivity(), "没有更多收藏了");
                }
            }
        });
    }
}
