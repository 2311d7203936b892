/*
 * Lists the courses returned by PAYEDCOURSELIST for the stored userId, twenty at a time, with a
 * load-more footer and no pull-to-refresh. The page field holds the page last asked for:
 * onLoadMore increments it before calling getData, and failures move it back so the same page is
 * retried. A response for page 1 replaces the list, while later pages are appended. The footer is
 * turned off once the list holds the server's total count. Tapping a course opens its details by
 * course id, with a login check first.
 */
package com.selvobex.mine.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.mine.adapter.ExchangeAdapter;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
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

public class MyExchangeActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    private ExchangeAdapter adapter;
    /**
     * Mirrors the adapter's rows so that a click position indexes straight into it.
     */
    private List<EntityCourse> dataList = new ArrayList<>();

    /**
     * One-based page counter, shared by onLoadMore, onDataReload and both callbacks.
     */
    private int page = 1;
    /**
     * Read only once in initData, so every request and page uses the user who was stored when the
     * screen opened.
     */
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {

        userId = (int) SharedPreferencesUtils.getParam(this,"userId",-1);

        public_head_title.setText("我的兑换");

        lv_content.setLayoutManager(new LinearLayoutManager(this));
        lv_content.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        adapter = new ExchangeAdapter(this);
        lv_content.setAdapter(adapter);

        // Only the footer's load-more gesture triggers requests; pulling down does nothing.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });

        showStateLoading(refreshLayout);
        // Unlike the exchange screen, the first fetch happens here rather than in onResume.
        getData();
    }

    @Override
    protected void addListener() {

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Read fresh at each tap rather than taken from the userId field.
            int userId = (int) SharedPreferencesUtils.getParam(MyExchangeActivity.this, "userId", -1);
            if (userId==-1) {
                openActivity(LoginActivity.class);
                return;
            }

            EntityCourse entityCourse = dataList.get(position);
            Bundle bundle = new Bundle();
            // Passes the course id, not the record's own id, under "id".
            bundle.putString("id",""+entityCourse.getCourseId());
            openActivity(VideoDetailsActivity.class,bundle);
        });

    }

    @Override
    protected void onDataReload() {
        // Going back to page 1 makes the next response replace the list instead of appending to
        // it.
        page = 1;
        getData();
    }

    @OnClick(R.id.public_head_back)
    void onBtnClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.public_head_back:
                finish();
                break;
        }
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", page + "");
        map.put("pageSize", 20 + "");
        map.put("userId", userId + "");
        OkHttpUtils.get().
                params(map).
                url(Address.PAYEDCOURSELIST).
                build().
                execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The footer's loading indicator is stopped on every outcome, whether or
                        // not a load-more was in progress.
                        cancelLoading();
                        refreshLayout.finishLoadMore();
                        // For example, if loading page 3 fails, page goes back to 2 and the next
                        // load-more asks for 3 again; a failure on page 1 shows the error state
                        // instead.
                        if (page != 1) {
                            page--;
                        } else {
                            showStateError();
                        }
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        refreshLayout.finishLoadMore();
                        showStateContent();
                        // Only a first-page response clears the list; later pages are appended
                        // after it.
                        if (page == 1) {
                            dataList.clear();
                            adapter.replaceData(dataList);
                        }

                        if (!TextUtils.isEmpty(response.toString())) {
                            String message = response.getMessage();
                            EntityPublic entity = response.getEntity();
                            if (response.isSuccess()) {
                                if (null != entity) {
                                    List<EntityCourse> courseList = entity.getCourseList();
                                    // Any successful page that brings no items switches the screen
                                    // to the empty state.
                                    if (null == courseList || courseList.size() == 0) {
                                        showStateEmpty();
                                    } else {
                                        dataList.addAll(courseList);
                                        adapter.addData(courseList);
                                    }

                                    // This local variable hides the int field page until the end
                                    // of the block.
                                    PageEntity page = entity.getPage();
                                    if (null != page) {
                                        // For example, with a total of 45, the pages bring 20, 20
                                        // and 5 items; after the third the count is 45 and
                                        // load-more is turned off.
                                        if (page.getTotalResultSize() == dataList.size()) {
                                            refreshLayout.setEnableLoadMore(false);
                                        } else {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    }
                                } else {
                                    showStateEmpty();
                                }
                            } else {
                                // Here page refers to the int field again, so a failed later page
                                // is rolled back to be retried.
                                if (1 != page) {
                                    page--;
                                }
                                showStateError();
                                ToastUtil.showWarning(MyExchangeActivity.this, message);
                            }
                        }
                    }
                });
    }
}
