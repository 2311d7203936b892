/*
 * Shows the signed-in user's collected teachers as one list that is loaded once and never paged.
 * initData reads the stored userId, finds the header and list views, shows the loading state and
 * calls getDate. getDate issues a single GET and rebuilds the list adapter from the response.
 * onDataReload repeats the same request after an error, and tapping a row opens
 * BookCourseTeacherActivity with that row's id.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.adapter.MyCollectionTeacherAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyCollectionTeacherActivity extends BaseActivity {

    private TextView title;
    private LinearLayout back;
    private RecyclerView courseRec;
    private MyCollectionTeacherAdapter adapter;
    private List<EntityPublic> courseList = new ArrayList<>();
    private SwipeToLoadLayout swipeToLoadLayout;
    private int page = 1;
    private int userId;

    @Override
    protected void initData() {
        // -1 is the default passed when no userId is stored, and it is sent to the server
        // unchanged in that case.
        userId = (int) SharedPreferencesUtils.getParam(this,"userId",-1);
        title = findViewById(R.id.public_head_title);
        title.setText(R.string.my_collection_teacher);
        back =findViewById(R.id.public_head_back);
        courseRec = findViewById(R.id.collection_rec);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        // The loading state covers swipeToLoadLayout until the callback switches it to content,
        // error or empty.
        showStateLoading(swipeToLoadLayout);
        getDate(userId);
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
    }

    @Override
    protected void onDataReload() {
        getDate(userId);
    }

    public void getDate(int userId) {
        Map<String,String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // No page parameter is sent, so the page field stays 1 for the whole life of this screen.
        OkHttpUtils.get().params(params).url(Address.MY_COLUMN_MYPAYED).build().execute(new PublicListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
            }

            @Override
            public void onResponse(PublicListEntity response, int id) {
                showStateContent();
                // Both gestures are switched off once any response arrives, so this list can be
                // neither pulled to refresh nor extended.
                swipeToLoadLayout.setLoadMoreEnabled(false);
                swipeToLoadLayout.setRefreshEnabled(false);
                if (!TextUtils.isEmpty(response.toString())) {
                    String msg = response.getMessage();
                    List<EntityPublic> dataList = response.getEntity();
                    if (response.isSuccess()) {
                        // The list is cleared first so that a reload after an error replaces the
                        // rows instead of appending to them.
                        if (courseList != null) {
                            courseList.clear();
                        }
                        if (dataList != null && dataList.size() != 0) {
                            courseList.addAll(dataList);
                            // The layout manager and adapter are created anew on every successful
                            // non-empty response, and they are bound to the same courseList
                            // instance.
                            courseRec.setLayoutManager(new LinearLayoutManager(MyCollectionTeacherActivity.this));
                            courseRec.setNestedScrollingEnabled(false);
                            adapter = new MyCollectionTeacherAdapter(R.layout.item_book_course, MyCollectionTeacherActivity.this, courseList, "teacher");
                            courseRec.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Bundle bundle = new Bundle();
                                    // The position indexes courseList directly, because that is
                                    // the list the adapter was built on.
                                    bundle.putInt("id", courseList.get(position).getId());
                                    openActivity(BookCourseTeacherActivity.class, bundle);
                                }
                            });
                        } else {
                            showStateEmpty();
                        }
                    } else {
                        ToastUtil.showWarning(MyCollectionTeacherActivity.this, msg);
                    }
                    // This check runs after the success or failure branch, so it can add a toast
                    // to one already shown; because page is always 1 here, the fixed text is the
                    // one used.
                    if (dataList==null){
                        //没有更多数据
                        if(page!=1){
                            ToastUtil.showWarning(MyCollectionTeacherActivity.this,msg);
                        }else {
                            ToastUtil.showWarning(MyCollectionTeacherActivity.this,"没有更多收藏了");
                        }
                    }
                }
            }

        });
    }


    @Override
    protected int initContentView() {
        // BaseActivity inflates this layout, and it must contain every view id that initData looks
        // up.
        return R.layout.act_my_collection_teacher;
    }
}
