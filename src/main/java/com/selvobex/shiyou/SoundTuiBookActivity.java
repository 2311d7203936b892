/*
 * Shows a paged list of recommended audio courses, 9 per request, and loads more through the
 * SmartRefreshLayout footer. getDateTui requests the page held in page. A non-empty response
 * appends to listAll (cleared first on page 1), pushes it to the adapter, turns load-more off when
 * page equals totalPageSize, and then advances page. Pull-to-refresh is disabled, so after the
 * first load, requests come only from the load-more footer. A tapped course with a non-empty
 * courseCode opens ZYReaderSdkHelper's voice detail; otherwise BookHearMainActivity opens with the
 * course id.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.aversion3.adapter.HotListenAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.utils.Address;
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
 * 有声推荐
 */
public class SoundTuiBookActivity extends BaseActivity {
    private RecyclerView recList;
    private SmartRefreshLayout refreshLayout;
    private TextView title;
    private LinearLayout back;
    private HotListenAdapter tuiAdapter;
    /**
     * Courses from the latest response only; each response replaces this reference.
     */
    private List<EntityCourse> list=new ArrayList<>();
    /**
     * Courses accumulated across all loaded pages. Click positions index into this list.
     */
    private List<EntityCourse>listAll=new ArrayList<>();
    /**
     * Next page to request. It advances only after a non-empty response, so a failed or empty load
     * leaves it on the same page for the next attempt.
     */
    private int page=1;

    @Override
    protected int initContentView() {
        return R.layout.act_sound_tui_book;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {
        recList = (RecyclerView) findViewById(R.id.recList);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        title = (TextView) findViewById(R.id.public_head_title);
        title.setText("有声精选");
        back = (LinearLayout) findViewById(R.id.public_head_back);

        // Refresh is turned off, so only the load-more footer can trigger getDateTui after
        // initData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDateTui();
            }
        });
        // One span makes the grid behave as a single-column list.
        recList.setLayoutManager(new GridLayoutManager(SoundTuiBookActivity.this,1));
        recList.setNestedScrollingEnabled(false);
        tuiAdapter = new HotListenAdapter(SoundTuiBookActivity.this);
        recList.setAdapter(tuiAdapter);

        showStateLoading(refreshLayout);
        getDateTui();
    }

    @Override
    protected void addListener() {
        back.setOnClickListener((view)->finish());
        tuiAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The courseCode string is parsed with Integer.valueOf; for example, "1024" becomes
            // 1024. A non-numeric code throws NumberFormatException.
            if (!TextUtils.isEmpty(listAll.get(position).courseCode)){
                ZYReaderSdkHelper.enterVoiceDetail(this,Integer.valueOf(listAll.get(position).courseCode));
            }else {
                Bundle bundle = new Bundle();
                bundle.putInt ("courseId", listAll.get (position).getId ());
                openActivity (BookHearMainActivity.class, bundle);
            }
        });
    }

    public void getDateTui() {
        Map<String,String> params = new HashMap<>();
        params.put("type", "AUDIO");
        params.put("page.currentPage", String.valueOf(page));
        // Each request asks for 9 courses of type AUDIO on the current page.
        params.put("pageSize", String.valueOf(9));
        OkHttpUtils.get().params(params).tag("有声书推荐").url(Address.RECOMMEND_LIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("appdev","onError: "+e.getMessage());
                showStateError();
                // The footer's loading animation is ended on error, and page is left unchanged.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity publicEntity, int i) {
                if (publicEntity.getEntity() != null) {
                    list = publicEntity.getEntity().getCourseList();
                    if (list != null && list.size() > 0) {
                        // Page 1 starts from an empty listAll, so earlier courses are dropped.
                        if (page == 1) {
                            listAll.clear();
                        }
                        listAll.addAll(list);
                        // The whole accumulated list is handed to the adapter, not just the new
                        // page.
                        tuiAdapter.replaceData(listAll);
                        // This local variable shadows the page field, so the field is reached
                        // through SoundTuiBookActivity.this.page.
                        PageEntity page = publicEntity.getEntity().getPage();
                        if (page != null) {
                            // For example, with totalPageSize 3, a response while page is 3 turns
                            // load-more off, and page then becomes 4.
                            if (page.getTotalPageSize() == SoundTuiBookActivity.this.page) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                        showStateContent();
                        SoundTuiBookActivity.this.page++;
                    }else {
                        // An empty course list shows the empty state and leaves page unchanged.
                        showStateEmpty();
                    }
                }else {
                    showStateEmpty();
                }
                // Reached for every response path, so the footer's loading animation always ends.
                refreshLayout.finishLoadMore();
            }
        });
    }
}
