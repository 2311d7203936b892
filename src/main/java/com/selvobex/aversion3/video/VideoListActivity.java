/*
 * Shows a two-column grid of courses fetched page by page from the course-list endpoint,
 * optionally filtered by subject and paid status passed in the launching intent. initData reads
 * the extras, sets up the grid and footer-only paging, then requests page 1; each load-more bumps
 * the page and requests again, and failed requests roll the counter back. dataList mirrors the
 * adapter's items, because item clicks index dataList by adapter position, so both are cleared and
 * appended together. Clicking a course opens its details, or the login screen when no user id is
 * stored.
 */
package com.selvobex.aversion3.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.aversion3.adapter.HotVideoAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.login.LoginActivity;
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

public class VideoListActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    private int page = 1;
    private HotVideoAdapter adapter;
    private List<EntityCourse> dataList = new ArrayList<>();

    private int userId;
    private int subjectId;
    private int isPay;
    private String title;

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        // A missing extra yields -1, which getVideoList treats as no filter and leaves out of the
        // query.
        subjectId = getIntent().getExtras().getInt("subjectId", -1);
        title = getIntent().getExtras().getString("title");
        isPay = getIntent().getExtras().getInt("isPay", -1);
        public_head_title.setText(title);

        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        lv_content.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new HotVideoAdapter(this);
        lv_content.setAdapter(adapter);
        // Adds 30 pixels of left and top padding; right and bottom stay 0.
        lv_content.setPadding(30,30,0,0);

        // Pull-to-refresh is off, so the list grows only through the load-more footer.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; the callbacks undo it on failure.
                page++;
                getVideoList();
            }
        });

        showStateLoading(refreshLayout);

        getVideoList();
    }

    @Override
    protected void addListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Read at click time rather than taken from the userId field, so a login made after
            // the list opened is seen; -1 means no stored user.
            int userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
                return;
            }
            EntityCourse entity = dataList.get(position);
            Bundle bundle = new Bundle();
            // The details screen receives the id as a String.
            bundle.putString("id", "" + entity.getId());
            openActivity(VideoDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void onDataReload() {
        // Restarting at page 1 makes the response clear the old items before adding the new ones.
        page = 1;
        getVideoList();
    }


    @OnClick({R.id.public_head_back})
    void onBtnClick() {
        finish();
    }

    public void getVideoList() {
        Map<String, String> map = new HashMap<>();
        map.put("page.currentPage", String.valueOf(page));
        map.put("sellType", "COURSE");
        if (subjectId != -1) {
            map.put("subjectId", String.valueOf(subjectId));
        }
        if (isPay != -1) {
            map.put("isPay", String.valueOf(isPay));
        }

        OkHttpUtils.get().params(map).url(Address.COURSE_LIST).build().execute(new PublicEntityCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
                showStateError();
                if (null != refreshLayout) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                // Rolls back the increment done by onLoadMore, so the next load-more asks for the
                // same page again: a failed page 3 resets the counter to 2 and the next scroll
                // requests 3.
                if (page != 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(PublicEntity publicEntity, int id) {
                cancelLoading();
                // A page-1 response replaces everything, covering both the first load and a
                // reload.
                if (page == 1) {
                    dataList.clear();
                    adapter.replaceData(dataList);
                }
                if (!TextUtils.isEmpty(publicEntity.toString())) {
                    showStateContent();
                    String message = publicEntity.getMessage();
                    EntityPublic entityPublic = publicEntity.getEntity();
                    if (publicEntity.isSuccess()) {
                        List<EntityCourse> publicList = entityPublic.getCourseList();
                        // An empty list on a later page changes nothing, leaving load-more as it
                        // was.
                        if (publicList.size() != 0) {
                            dataList.addAll(publicList);
                            adapter.addData(publicList);
                            PageEntity entityPage = entityPublic.getPage();
                            if (entityPage != null) {
                                // Load-more turns off only when the running count equals the
                                // server's total: with a total of 25 and pages of 10, 10 and 5,
                                // the third response brings dataList to 25 and disables it.
                                if (entityPage.getTotalResultSize() == dataList.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            if (page == 1) {
                                showStateEmpty();
                            }
                        }
                    } else {
                        // A failed first page shows the empty state; a failed later page undoes
                        // its increment and shows the server's message.
                        if (page == 1) {
                            showStateEmpty();
                        } else {
                            page--;
                            ToastUtil.showWarning(VideoListActivity.this, message);
                        }
                    }
                }
                // Stops the footer's loading animation whatever the outcome.
                if (null != refreshLayout) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }
}
