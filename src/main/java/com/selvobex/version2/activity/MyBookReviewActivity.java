/*
 * Shows the signed-in user's book reviews as a list that grows ten rows at a time through a
 * load-more footer, and tapping a row opens that review's comment screen. getBookReviewList sends
 * the current page. When the reply is not empty, it appends the rows to both listAll and the
 * adapter and then moves page forward. Item clicks index into listAll, so listAll has to hold the
 * same rows in the same order as the adapter. Pull-to-refresh is off, so the first load in
 * initData and onDataReload are the only ways back to page 1. A tap in a nine-photo grid stores
 * that grid and opens a preview after a storage permission check.
 */
package com.selvobex.version2.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.adapter.MyBookReviewAdapter;
import com.selvobex.version2.model.BookReviewEntity;
import com.selvobex.version2.model.BookReviewEntity.EntityBean.BookReviewDetailListBean;
import com.selvobex.version2.model.BookReviewEntity.EntityBean.PageBean;
import com.selvobex.version2.model.BookReviewEntityCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MyBookReviewActivity extends BaseActivity implements BGANinePhotoLayout.Delegate {
    @BindView(R.id.public_head_back)
    Button back;
    @BindView(R.id.public_head_title)
    TextView title;
    @BindView(R.id.my_book_review_list)
    RecyclerView my_book_review_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int userId;
    /**
     * Rows asked for per request, sent as pageSize.
     */
    private int pageSize = 10;
    /**
     * Next page to request. It starts at 1, rises only after a non-empty reply, and onDataReload
     * sets it back to 1.
     */
    private int page = 1;
    /**
     * Every row loaded so far, kept in the adapter's order so that a click position can look up
     * its review id.
     */
    private List<BookReviewDetailListBean> listAll = new ArrayList<>();
    /**
     * Holds only the rows of the latest reply.
     */
    private List<BookReviewDetailListBean> list;
    private MyBookReviewAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_book_review;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        title.setText("书评");

        // Only the footer is used here: pulling down does nothing, and each load-more asks for
        // whatever page currently holds.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getBookReviewList();
            }
        });
        my_book_review_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyBookReviewAdapter(R.layout.item_my_comment, this);
        my_book_review_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The review id is passed as a string under bookReviewId. The position indexes
                // listAll, so this depends on listAll and the adapter holding the same rows.
                bundle.putString("bookReviewId", listAll.get(position).getBookReviewId() + "");
                openActivity(BookCommentActivity.class, bundle);
            }
        });
        getBookReviewList();
        showStateLoading(refreshLayout);
    }

    /**
     * Fetches one page of the user's reviews. The page number is not passed in but read from the
     * field when the request is built.
     */
    private void getBookReviewList() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");
        OkHttpUtils.get().params(map).url(Address.USER_MY_BOOK_REVIEW).tag("我的书评列表")
                .build().execute(new BookReviewEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the error state is shown and the footer's indicator is stopped. page
                // does not change, so a retry asks for the same page.
                super.onError(call, e, id);
                showStateError();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(BookReviewEntity response, int id) {
                if (response.getEntity() != null && response.getEntity().getBookReviewDetailList() != null) {
                    list = response.getEntity().getBookReviewDetailList();
                    if (list != null && list.size() > 0) {
                        // On page 1 the old rows are dropped from listAll and the adapter is reset
                        // before the new rows go in, so reloading through onDataReload does not
                        // repeat rows.
                        if (page == 1) {
                            listAll.clear();
                            adapter.replaceData(listAll);
                        }
                        listAll.addAll(list);
                        adapter.addData(list);
                        PageBean page1 = response.getEntity().getPage();
                        if (page1 != null) {
                            // Load more is switched off when the page just received equals the
                            // total page count. With 4 pages, the reply to page 4 turns it off and
                            // earlier pages keep it on. A reply without page info leaves the
                            // setting as it was.
                            if (page1.getTotalPageSize() == page) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                        showStateContent();
                        // page is advanced only here, after rows were added, so an empty or failed
                        // reply leaves it on the same page.
                        page++;
                    } else {
                        showStateEmpty();
                    }
                } else {
                    showStateEmpty();
                }
                // The footer indicator is stopped after every reply that reaches onResponse,
                // including empty ones.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDataReload() {
        // Restarting at page 1 makes the next reply go through the page-1 branch, which clears the
        // old rows first.
        page = 1;
        getBookReviewList();
    }

    /**
     * Grid whose photo was tapped last. It is kept in a field so that photoPreviewWrapper can
     * still find it when it runs again after the permission is granted.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    /**
     * Request code that ties the permission request below to the AfterPermissionGranted
     * annotation.
     */
    private static final int PRC_PHOTO_PREVIEW = 1;

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * EasyPermissions runs this method again once the permission asked for with PRC_PHOTO_PREVIEW
     * is granted. It returns early if no grid has been tapped yet.
     */
    @AfterPermissionGranted(PRC_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {

        if (mCurrentClickNpl == null) {
            return;
        }

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Images saved from the preview screen go into a folder with this name in external
            // storage.
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");

            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                    .saveImgDir(downloadDir); // 保存图片的目录

            // One photo previews just the tapped item, and several photos preview the whole grid
            // starting at the tapped index.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                photoPreviewIntentBuilder.previewPhoto(mCurrentClickNpl.getCurrentClickItem());
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                photoPreviewIntentBuilder.previewPhotos(mCurrentClickNpl.getData())
                        .currentPosition(mCurrentClickNpl.getCurrentClickItemPosition()); // 当前预览图片的索引
            }
            startActivity(photoPreviewIntentBuilder.build());
        } else {
            // Without the permission nothing opens yet. A rationale is shown and the permission is
            // asked for under PRC_PHOTO_PREVIEW.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片",
                    PRC_PHOTO_PREVIEW, perms);
        }
    }
}
