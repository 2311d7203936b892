/*
 * Shows the signed-in user's watched-video history as a two-column grid, loading ten items per
 * page and appending each page to both the adapter and a local mirror, listAll. Item clicks and
 * long presses use their position to look up a row in listAll. A tap fetches the course details
 * and opens the playback screen with them. A long press asks for confirmation, deletes that
 * history entry, then reloads from page one. The shared page counter drives loading: load-more
 * increments it, while reload and deletion reset it to 1 so that the next response replaces the
 * old rows.
 */
package com.selvobex.version2.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.BookCoursePlayActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.LookVideoAdapter;
import com.selvobex.version2.model.ViewList;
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

public class LookVideoActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    Button back;
    @BindView(R.id.public_head_title)
    TextView title;
    @BindView(R.id.look_video_list)
    RecyclerView look_video_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds only the most recently received page; listAll is the accumulated list.
     */
    private List<ViewList> list;
    private LookVideoAdapter adapter;

    /**
     * Set in initData; it is -1 when no user id has been stored.
     */
    private int userId;
    private int pageSize=10;
    /**
     * One-based page number sent as currentPage; a response for page 1 replaces the existing rows
     * instead of appending.
     */
    private int page =1;

    /**
     * Must stay in step with the adapter's rows in the same order, because click positions are
     * used as indexes into this list.
     */
    private List<ViewList> listAll = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_look_video;
    }

    @Override
    protected void initData() {
        // The stored value falls back to -1 when absent, and that -1 is then sent as-is in every
        // request.
        userId = (int) SharedPreferencesUtils.getParam(this,"userId",-1);
        title.setText("看过的视频");
        // Only pull-up loading is active here; a full reload goes through onDataReload instead.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is incremented before the request, so the next page number is the
                // one sent.
                page++;
                getVideoList();
            }
        });

        GridLayoutManager manager = new GridLayoutManager(this,2);
        adapter = new LookVideoAdapter(R.layout.item_look_video,this);
        look_video_list.setLayoutManager(manager);
        look_video_list.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The loading indicator is cleared in getDate's callbacks, on both the error path
                // and the response path.
                showLoading();
                // kpoint and kpointName are only forwarded into the player bundle; only userId and
                // courseId are sent in the request.
                getDate(userId,listAll.get(position).getCourseId(),listAll.get(position).getKpoint(),listAll.get(position).getKpointName());
            }
        });


        // This first request uses the initial page value of 1.
        getVideoList();
        showStateLoading(refreshLayout);
    }

    public void getVideoList(){
        Map<String, String> params = new HashMap<>();
        params.put("userId",""+userId);//用户ID
        params.put("currentPage",""+page);//页码
        params.put("pageSize",""+ pageSize);//条数
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.USER_MY_VIDEO_LIST)
                .tag("获取看过的视频列表")
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ending the footer animation here lets the user try load-more again after
                        // a failure.
                        super.onError(call, e, id);
                        showStateError();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.getEntity() != null) {
                            list = response.getEntity().getList();
                            if (list != null && list.size() > 0) {
                                // Clearing both lists on page 1 keeps a reload or post-deletion
                                // refetch from showing duplicate rows.
                                if (page == 1) {
                                    listAll.clear();
                                    adapter.replaceData(listAll);
                                }
                                listAll.addAll(list);
                                adapter.addData(list);
                                PageEntity pageEntity = response.getEntity().getPage();
                                if (pageEntity != null) {
                                    // Load-more is switched off once the current page equals the
                                    // total page count. For example, 25 records at 10 per page
                                    // make 3 pages, so the footer is disabled after page 3
                                    // arrives. When no page info is returned, the setting is left
                                    // unchanged.
                                    if (pageEntity.getTotalPageSize() == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                showStateContent();
                            } else {
                                // The empty state is shown whenever a page comes back with no
                                // rows, including later pages.
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                        // Reached on every response path, so the footer never stays in its loading
                        // state after a reply.
                        refreshLayout.finishLoadMore();
                    }
                });
    }


    public void getDate(int userId, int courseId,int kpoint,String name) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("courseId", String.valueOf(courseId));
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.COURSE_INFO)
                .tag("获取视频详情")
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.isSuccess()) {
                            String msg = response.getMessage();
                            if (response.isSuccess()) {
                                EntityCourse courseBean = response.getEntity().getCourse();
                                Bundle bundle = new Bundle();
                                bundle.putInt("corseId", courseId);
                                bundle.putInt("kpointId", kpoint);
                                bundle.putBoolean("isFav", true);
                                // The whole response entity goes along with the chosen course id,
                                // kpoint and name, so the player can use it without another
                                // request.
                                bundle.putSerializable("entity", response.getEntity());
                                bundle.putString("courseImg", courseBean.getMobileLogo());
                                bundle.putString("name", name);
                                openActivity(BookCoursePlayActivity.class, bundle);
                            } else {
                                ToastUtil.showWarning(LookVideoActivity.this,  msg);
                            }
                        }
                        cancelLoading();
                    }
                });
    }


    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The course id, turned into a string, serves as the id of the entry to delete.
                showDelDialog(String.valueOf(listAll.get(position).getCourseId()));
                // Returning true consumes the long press so the regular click does not fire.
                return true;
            }
        });
    }

    @Override
    protected void onDataReload() {
        // Resetting to page 1 makes the next response clear the current rows before adding new
        // ones.
        page = 1;
        getVideoList();
    }

    public void showDelDialog(final String bookId) {
        View messageView = LayoutInflater.from(this).inflate(R.layout.dialog_show_book, null);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels.
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Integer division happens first: a 1080 px screen gives 360 * 2 = 720, which is two
        // thirds of the width.
        params.width = (width / 3) * 2;
        messageView.setLayoutParams(params);
        // 创建自定义样式dialog
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(messageView);
        // Touches outside the dialog do not dismiss it, so the user must pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout llSure = (LinearLayout) messageView.findViewById(R.id.dialog_linear_sure);
        TextView titleMsg = (TextView) messageView.findViewById(R.id.texttitles);
        titleMsg.setText("确认要删除此书吗?");
        llSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is asynchronous; the dialog closes right away without waiting
                // for its result.
                getDelectTBook(String.valueOf(userId), bookId);
                dialog.cancel();
            }
        });
        LinearLayout llCancle = (LinearLayout) messageView.findViewById(R.id.dialog_linear_cancle);
        llCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }


    /**
     * 删除观看记录
     *
     * @param userId
     * @param bookId
     */
    public void getDelectTBook(String userId, String bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);//用户ID
        params.put("courseId", bookId);//课程ID
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.DELETEVIDEOLISTHISTORY)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // Only a successful deletion triggers a reload from page 1; the server's
                        // message is shown whether or not the deletion succeeded.
                        if (response.isSuccess()) {
                            page = 1;
                            getVideoList();
                        }
                        ToastUtil.showWarning(LookVideoActivity.this, response.getMessage());
                    }
                });
    }

}
