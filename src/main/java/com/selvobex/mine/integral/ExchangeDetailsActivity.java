/*
 * Lists the courses that can be exchanged for points in a two-column grid, paged only through
 * load-more. page tracks the last page requested: the footer's load-more raises it before getData,
 * and a failed request lowers it again so the next scroll retries the same page. dataList mirrors
 * what the adapter holds, which lets clicks find the course and lets each reply decide whether
 * more pages remain. A course opens VideoDetailsActivity, but only for a logged-in user.
 */
package com.selvobex.mine.integral;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.live.adapter.VideoAdapter;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 兑换专区: every course that can be had for points, 20 a page with more on scrolling to the bottom (the exchange
 * screen shows the first four); a course opens its details, where it is exchanged.
 */
public class ExchangeDetailsActivity extends BaseActivity {
    private LinearLayout public_head_back;
    private TextView public_head_title;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView lv_content;

    private VideoAdapter adapter;
    /**
     * Kept in step with the adapter: both are cleared and filled at the same points in onResponse.
     */
    private final List<EntityCourse> dataList = new ArrayList<>();
    private int page = 1;
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        // Read once for the requests; item clicks read the login state again at click time.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        public_head_back = findViewById(R.id.public_head_back);
        public_head_title = findViewById(R.id.public_head_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        lv_content = findViewById(R.id.lv_content);
        public_head_title.setText("兑换专区");
        lv_content.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new VideoAdapter(this, 2);
        lv_content.setAdapter(adapter);
        // Pull-to-refresh is off, so the footer's load-more is the only gesture that fetches data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Raised before the request so that getData sends the next page; onError and refusals
            // undo it.
            page++;
            getData();
        });
        showStateLoading(refreshLayout);
        getData();
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(v -> finish());
        adapter.setOnItemClickListener((a, view, position) -> {
            // -1 means no stored user, so the click goes to login instead of the details.
            if ((int) SharedPreferencesUtils.getParam(this, "userId", -1) == -1) {
                openActivity(LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + dataList.get(position).getId());
            openActivity(VideoDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void onDataReload() {
        // A reload starts again from the first page, which also clears the old rows when it
        // succeeds.
        page = 1;
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", String.valueOf(page));
        map.put("pageSize", "20");
        map.put("userId", String.valueOf(userId));
        OkHttpUtils.get().params(map).url(Address.INTEGRALCOURSELIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The footer is stopped on every outcome so it does not keep spinning.
                refreshLayout.finishLoadMore();
                // A failed first page leaves nothing to show, so the error state replaces it. A
                // failed later page keeps the rows and steps page back; for example, a failure on
                // page 3 returns it to 2.
                if (page == 1) {
                    showStateError();
                } else {
                    page--;
                }
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                refreshLayout.finishLoadMore();
                EntityPublic entity = response.getEntity();
                if (!response.isSuccess() || entity == null) {
                    if (page == 1) {
                        showStateError();
                    } else {
                        page--;
                    }
                    ToastUtil.showWarning(ExchangeDetailsActivity.this, response.getMessage());
                    return;
                }
                if (page == 1) {
                    // A first page replaces everything, so rows from before a reload are dropped
                    // before the new ones are added.
                    dataList.clear();
                    adapter.replaceData(dataList);
                }
                List<EntityCourse> courseList = entity.getCourseList();
                // A null course list adds nothing, but the state below is still updated.
                if (courseList != null) {
                    dataList.addAll(courseList);
                    adapter.addData(courseList);
                }
                if (dataList.isEmpty()) {
                    showStateEmpty();
                } else {
                    showStateContent();
                }
                PageEntity pageEntity = entity.getPage();
                // Load-more stays on while fewer courses are held than the total. With a total of
                // 45, the pages bring the count to 20, 40 and 45, and load-more turns off after
                // the third. A missing page object also turns it off.
                refreshLayout.setEnableLoadMore(pageEntity != null && dataList.size() < pageEntity.getTotalResultSize());
            }
        });
    }
}
