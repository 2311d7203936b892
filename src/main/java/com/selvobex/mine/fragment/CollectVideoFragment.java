/*
 * Shows the course list returned by the COURSE_MYFAVLIST request in a two-column grid with
 * load-more paging and pull-to-refresh turned off. initData caches the context and stored userId,
 * builds the grid and calls lazyLoad, which requests the first page once the fragment is visible;
 * load-more increments page before getData, and onDataReload restarts at page 1. Responses are
 * appended to courseList and the adapter together, so click positions index courseList directly.
 * Tapping an item opens VideoDetailsActivity with the course id, or LoginActivity when no userId
 * is stored.
 */
package com.selvobex.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.mine.adapter.CollectVideoAdapter;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.LazyFragment;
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

public class CollectVideoFragment extends LazyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_short_video)
    RecyclerView lv_short_video;
    private CollectVideoAdapter adapter;
    private List<EntityCourse> courseList= new ArrayList<>();
    /**
     * Read once in initData and reused by every request, while the click handler reads the stored
     * value afresh.
     */
    private int userId;
    private int page = 1;
    private Context context;
    @Override
    protected int initContentView() {
        return R.layout.fragment_short_video_list;
    }
    @Override
    protected void initData() {
        context = getActivity();
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
        // Arms the one-time first fetch for lazyLoad.
        isPre = true;
        adapter = new CollectVideoAdapter(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        lv_short_video.setLayoutManager(gridLayoutManager);
        lv_short_video.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Read at click time; -1 means no user is stored, so the login screen opens in place
            // of the details.
            int id = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (id == -1){
                openActivity(LoginActivity.class);
                return;
            }
            EntityCourse course = courseList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id",""+course.getId());
            openActivity(VideoDetailsActivity.class, bundle);
        });
        lazyLoad();
    }
    @Override
    protected void onDataReload() {
        page = 1;
        getData();
    }
    @Override
    protected void lazyLoad() {
        // Needs both visibility and the pending flag, and clears the flag before fetching so later
        // visibility changes don't refetch.
        if(isVisible && isPre){
            isPre = false;
            showStateLoading(refreshLayout);
            getData();
        }
    }
    public void getData(){
        Map<String,String> param = new HashMap<>();
        param.put("userId",String.valueOf(userId));
        // Only the page number and userId are sent; no page size is given in this request.
        param.put("page.currentPage",String.valueOf(page));
        OkHttpUtils.get().params(param).url(Address.COURSE_MYFAVLIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
                if (refreshLayout != null)
                    refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    EntityPublic t = response.getEntity();
                    // With no entity, page 1 shows the empty state while later pages show the
                    // server message as a toast.
                    if (t!=null) {
                        if (response.isSuccess()) {
                            showStateContent();
                            // Load-more turns off once page reaches the total page count; for
                            // example with totalPageSize 3, pages 1 and 2 keep it on and page 3
                            // turns it off, and a total of 0 turns it off on page 1.
                            int totalPageSize = response.getEntity().getPage().getTotalPageSize();
                            //判断是否到了最后一页
                            if (page>=totalPageSize){
                                refreshLayout.setEnableLoadMore(false);
                            }else{
                                refreshLayout.setEnableLoadMore(true);
                            }
                            if (t.getCourseList() != null) {
                                // The first page replaces the earlier items in courseList and in
                                // the adapter.
                                if (courseList != null && page == 1) {
                                    courseList.clear();
                                    adapter.replaceData(courseList);
                                }
                                // An empty list shows the empty state; on a later page the items
                                // from earlier pages stay in the adapter.
                                List<EntityCourse> list = t.getCourseList();
                                if (list.size() != 0) {
                                    courseList.addAll(list);
                                    adapter.addData(list);
                                } else {
                                    showStateEmpty();
                                }
                            }else {
                                // A null course list is handled like an empty one.
                                showStateEmpty();
                            }
                        }else {
                            // An unsuccessful reply only shows a toast and leaves the view state
                            // as it was.
                            ToastUtil.showWarning(context,message);
                        }
                    }else {
                        if (page!=1){
                            ToastUtil.showWarning(context,message);
                        }else {
                            showStateEmpty();
                        }
                    }
                }
                // Ends the footer animation after every parsed response, success or not.
                if (refreshLayout != null)
                    refreshLayout.finishLoadMore();
            }
        });
    }
}
