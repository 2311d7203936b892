/*
 * Shows recommended courses in a two-column grid, with pull-up loading only and no pull-down
 * refresh. Each getVideoList call shows the loading state and requests RECOMMONDCOURSEPAGE with
 * pageCurrent. The callback clears dataList and the adapter on page 1, then appends new courses to
 * both. Load-more is switched on or off by comparing the loaded count with the server's total.
 * addListener registers item clicks on the adapter, so it needs initData to have created that
 * adapter first. A failed load-more rolls page back, and tapping a course opens its owner's expert
 * details, or login when no user is stored.
 */
package com.selvobex.aversion3.column;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.live.adapter.VideoAdapter;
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

/**
 * 名家精品课
 */
public class ExpertVideoActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initData and used by addListener, which is why that order matters.
     */
    private VideoAdapter adapter;
    private int userId;
    /**
     * 1-based page number sent as pageCurrent. It is raised by pull-up and lowered when a later
     * page fails.
     */
    private int page=1;
    /**
     * Mirrors the adapter's items in order, so a tapped grid position maps to the right course
     * owner.
     */
    private List<EntityCourse> dataList=new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        public_head_title.setText("名家精品课");
        userId = (Integer) SharedPreferencesUtils.getParam(this,"userId",-1);
        lv_content.setLayoutManager(new GridLayoutManager(this,2));
        // The grid layout manager above gives two items per row.
        adapter = new VideoAdapter(this,4);
        lv_content.setAdapter(adapter);
        // setPadding takes pixels, and only the left and top edges get 30.
        lv_content.setPadding(30, 30, 0, 0);
        // Pull-down is off, so only the footer is set. Reloading from page 1 happens only through
        // onDataReload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getVideoList();
            }
        });
        getVideoList();
    }

    @Override
    protected void addListener() {
        adapter.setOnItemClickListener((adapter, view, i) -> {
            //是否登录
            if ((int) SharedPreferencesUtils.getParam(this, "userId", -1) == -1) {
                openActivity(LoginActivity.class);
            } else {
                Bundle b = new Bundle();
                b.putInt("userId", dataList.get(i).userId);
                // pos 2 is sent to ExpertDetailsActivity along with the course owner's user id.
                b.putInt("pos", 2);
                openActivity(ExpertDetailsActivity.class, b);
            }
        });

    }

    @Override
    protected void onDataReload() {
        page=1;
        getVideoList();
    }

    @OnClick({R.id.public_head_back})
    void onBtnClick() {
        finish();
    }

    public void getVideoList() {
        // The loading state is shown on every call, including each load-more.
        showStateLoading(refreshLayout);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageCurrent", String.valueOf(page));
        OkHttpUtils.get().params(params).url(Address.RECOMMONDCOURSEPAGE)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                cancelLoading();
                showStateError();//网络错误
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                // The failed page is undone. For example, if page 4 fails, page returns to 3 and
                // the next pull-up asks for 4 again.
                if (page != 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(PublicEntity bean, int i) {
                cancelLoading();
                // Both lists are emptied before parsing, so a page-1 reply clears the grid even if
                // it then fails.
                if (page == 1) {
                    dataList.clear();
                    adapter.replaceData(dataList);
                }
                if (!TextUtils.isEmpty(bean.toString())) {
                    showStateContent();//成功
                    String message = bean.getMessage();//消息
                    EntityPublic entity = bean.getEntity();//数据
                    if (bean.isSuccess()) {
                        List<EntityCourse> list = entity.getCourseList();
                        // getCourseList is read without a null check when success is true.
                        if (list.size() != 0) {
                            dataList.addAll(list);
                            adapter.addData(list);
                            PageEntity page1 = entity.getPage();
                            if (page1!=null){
                                int totalResultSize = page1.getTotalResultSize();
                                // For example, with a total of 12, pages of 10 and 2 make dataList
                                // hold 12, which equals the total and disables load-more.
                                if (totalResultSize == dataList.size()){
                                    refreshLayout.setEnableLoadMore(false);
                                }else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            // An empty later page keeps what is already shown. An empty first page
                            // shows the empty state.
                            if (page == 1) {
                                showStateEmpty();
                            }
                        }
                    } else {
                        // A failure on page 1 shows the empty state rather than the error state.
                        // On later pages, the page is rolled back and the message is shown.
                        if (page == 1) {
                            showStateEmpty();
                        } else {
                            page--;
                            ToastUtil.showWarning(ExpertVideoActivity.this, message);
                        }
                    }
                }
                // The null check covers a reply that arrives after unbinding has cleared
                // refreshLayout.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }
}
