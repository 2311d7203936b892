/*
 * Shows a paged list of reviews for one book. initData reads the book and user, builds the header
 * with a write-review link, sets up the RecyclerView and adapter, and sends the first request.
 * getComment fetches whatever page the page field holds: load-more raises it first, and a failed
 * request lowers it again so the next attempt retries the same page. Rows build up in listComment
 * and the adapter together, and load-more turns off once their count matches the server total.
 * Returning to the screen reloads from page 1, and tapping a photo grid opens a preview once
 * storage permission is granted.
 */
package com.selvobex.version2.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.BookCommentAdapter;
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

/**
 * 书评列表
 */

public class BookComentListActivity extends BaseActivity implements BGANinePhotoLayout.Delegate {

    private LinearLayout public_head_back;
    private TextView title;
    private EntityPublic bookMsg;

    /**
     * Is -1 when the intent has no "bookId"; it is sent to the server unchanged.
     */
    private int bookId;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycle_view;
    private BookCommentAdapter adapter;

    /**
     * Mirrors the rows added to the adapter and is used only to compare against the server's total
     * count.
     */
    private List<EntityPublic> listComment = new ArrayList<>();
    /**
     * 1-based index of the most recently requested page; page 1 means a fresh load that clears
     * earlier rows.
     */
    private int page = 1;

    private int userId;
    @Override
    protected void initData() {
        bookMsg = (EntityPublic) getIntent().getSerializableExtra("BOOKMSG");
        String bookname = getIntent().getStringExtra("bookname");
        bookId = getIntent().getIntExtra("bookId", -1);
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        public_head_back = findViewById(R.id.public_head_back);
        title = findViewById(R.id.public_head_title);
        if (bookname != null) {
            // Long names are cut to their first 8 characters, so a 10-character name shows 8
            // characters followed by "...".
            if (bookname.length() > 8) {
                title.setText(bookname.substring(0, 8) + "...");
            } else {
                title.setText(bookname);
            }
        } else {
            title.setText("评论列表");
        }
        // The header holds the write-review link that addListener wires up.
        headView = (LinearLayout) getLayoutInflater().inflate(R.layout.v2_footer_book_comment, null);
        writecomment_tv = headView.findViewById(R.id.writecomment_tv);

        recycle_view = findViewById(R.id.recycle_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-up load-more is active, so new pages come solely from the listener below.
        refreshLayout.setEnableRefresh(false);//禁用刷新
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so getComment asks for the next page; both failure
                // paths lower it again.
                page++;
                getComment();
            }
        });

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recycle_view.setLayoutManager(linearLayoutManager);
        adapter = new BookCommentAdapter(R.layout.v2_item_book_main_comment2,this);
        recycle_view.setAdapter(adapter);
        adapter.addHeaderView(headView);

        //初始化后第一次请求
        getComment();
        // The loading state stays until the first response calls showStateContent or
        // showStateError.
        showStateLoading(refreshLayout);
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_act_book_comment_list;
    }

    @Override
    protected void onDataReload() {

    }

    /**
     * addListener dereferences writecomment_tv, so it relies on initData having already inflated
     * the header.
     */
    private LinearLayout headView;
    private TextView writecomment_tv;
    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        writecomment_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arg=new Bundle();
                // Forwards the whole book object received in the intent, not just bookId.
                arg.putSerializable("BOOKMSG",bookMsg);
                openActivity(BookWriteComentActivity.class,arg);
            }
        });
    }

    /**
     * Sends userId, bookId and the current page as query parameters and appends the returned
     * reviews to the list.
     */
    public void getComment() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("bookId", String.valueOf(bookId));
        params.put("currentPage", String.valueOf(page));
        OkHttpUtils
                .get()
                .params(params)
                .tag("书评列表")
                .url(Address.EBOOK_COMMENT_ALL)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        //请求数据失败
                        if (page == 1) {
                            showStateError();
                        } else {
                            page--;
                        }
                        // Stops the footer animation even on failure so the user can pull again.
                        refreshLayout.finishLoadMore();//refresh the loading action
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {

                        // A page-1 response drops the old rows first, which keeps a reload from
                        // onRestart from duplicating the list.
                        if (page == 1) {
                            listComment.clear();
                            adapter.replaceData(listComment);
                        }
                        String message=response.getMessage();
                        if (response.isSuccess() && response.getEntity() != null) {
                            showStateContent();
                            EntityPublic commentList = response.getEntity();
                            //获取评论
                            List<EntityPublic> comments = commentList.getBookReviewDetailList();

                            // A null or empty batch adds no rows, but the page info below is still
                            // checked.
                            if (comments != null && comments.size() != 0) {
                                listComment.addAll(comments);
                                adapter.addData(comments);

                            }
                            PageEntity pageEntity = commentList.getPage();
                            if (pageEntity != null) {
                                // Despite the variable name, this is the total number of reviews.
                                // If the server reports 25 and 25 rows are loaded, load-more is
                                // disabled; with 20 loaded it stays on.
                                int totalPage = pageEntity.getTotalResultSize();//获取总条数
                                if (totalPage == listComment.size()) {//如果查的出来的数目和全部条数相等，则说明到底了，禁止加载
                                    refreshLayout.setEnableLoadMore(false);
                                } else {//说明没到底，还能继续加载
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            //请求数据失败
                            if (page == 1) {
                                showStateError();
                            } else {
                                page--;
                                ToastUtil.showWarning(BookComentListActivity.this, message);
                            }
                        }

                        // Runs on every response path, whether the batch was empty or the request
                        // failed.
                        refreshLayout.finishLoadMore();//刷新层加载动作结束
                    }
                });
    }

    /**
     * This request code links the permission result to photoPreviewWrapper through the annotation
     * below.
     */
    private static final int PRC_PHOTO_PREVIEW = 1;
    private BGANinePhotoLayout mCurrentClickNpl;

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout bgaNinePhotoLayout, View view, int i, String s, List<String> list) {
        // The tapped grid is kept in a field so photoPreviewWrapper can run again without
        // arguments after permission is granted.
        mCurrentClickNpl = bgaNinePhotoLayout;
        photoPreviewWrapper();
    }

    @AfterPermissionGranted(PRC_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Guards against the annotated method being called again before any grid has been tapped.
        if (mCurrentClickNpl == null) {
            return;
        }
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                    .saveImgDir(downloadDir); // 保存图片的目录

            // One image opens a single preview. Several images open the full set at the tapped
            // position. With zero images the intent is built with no photos.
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
            // When the user grants the permission, EasyPermissions calls the annotated method
            // again, which then opens the preview.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", PRC_PHOTO_PREVIEW, perms);
        }
    }

    //返回页面时从第一页重新加载
    @Override
    protected void onRestart() {
        super.onRestart();
        // Resetting to 1 makes onResponse clear the list before adding the fresh page. Load-more
        // is re-enabled or disabled only if the response carries page info.
        page = 1;
        getComment();
    }
}
