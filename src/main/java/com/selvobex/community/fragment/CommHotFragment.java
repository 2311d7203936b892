/*
 * Shows a paged, pull-to-refresh list of hot topic posts, each with a photo grid that opens a
 * full-screen preview. initData reads the stored user id, binds listData to the adapter and
 * requests page 1. onRefresh and onLoadMore move the page field and call getHotList. Its callback
 * appends the returned rows and enables load-more only while pages remain. A failed request steps
 * the page field back so the same page is asked for again. Photo taps go through
 * photoPreviewWrapper, which checks storage permission before starting the preview activity.
 */
package com.selvobex.community.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.base.BaseFragment;
import com.selvobex.community.activity.CommTopicDetailsActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CommHotFragment extends BaseFragment implements BGANinePhotoLayout.Delegate {
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recList;
    private CommHotFragment.CommGroupMainAdapter dynamicAdapter;
    /**
     * 1-based page of the last request; onRefresh resets it and onLoadMore raises it, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    /**
     * Stays -1 when no id is stored, in which case item taps show a login warning.
     */
    private int userId;
    /**
     * The adapter holds this same list, so changes followed by a notify are what the list
     * displays.
     */
    private List<EntityPublic> listData = new ArrayList<>();
    private static final int PRC_PHOTO_PREVIEW = 1;
    /**
     * Kept so the permission-rerun of photoPreviewWrapper still knows which grid was tapped.
     */
    private BGANinePhotoLayout mCurrentClickNpl;

    @Override
    protected void initComponent(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int initContentView() {
        return R.layout.fra_comm_hot;
    }

    @Override
    protected void initListener() {
        // Relies on swipeToLoadLayout, which is set only in initData.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Defaults to -1 when no id is stored.
        userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        recList = (RecyclerView) findViewById(R.id.recList);
        dynamicAdapter = new CommHotFragment.CommGroupMainAdapter(R.layout.act_comm_group_main, getActivity(), listData);
        dynamicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recList.setNestedScrollingEnabled(false);
        recList.setAdapter(dynamicAdapter);
        // Must be found before showStateLoading and before any response arrives, since both use
        // it.
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        showStateLoading(swipeToLoadLayout);
        listData.clear();
        getHotList(userId, page);
    }

    @Override
    protected void onDataReload() {
        // Requests the page the field currently holds.
        listData.clear();
        getHotList(userId, page);
    }


    /**
     * The page parameter hides the field; the callbacks compare the two to tell whether a newer
     * request has moved the field on.
     */
    private void getHotList(int userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("loginUserId", String.valueOf(userId));
        // isHot is always sent as "true" here, alongside the current user and page number.
        map.put("isHot", "true");
        map.put("page.currentPage", String.valueOf(page));
        OkHttpUtils.get().tag("小组动态列表").params(map).url(Address.TOPIC_TOPICLIST).build().execute(new PublicCallBack<PublicEntity>(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stops both indicators so a failed pull or load-more does not keep spinning.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // Rolls back only a failed page above 1 that is still current. For example, field
                // 3 and request 3 failing sets the field to 2, so the next load-more asks for 3
                // again; a refresh that already set the field to 1 is left alone.
                if (page > 1 && CommHotFragment.this.page == page) {
                    CommHotFragment.this.page = page - 1;
                }
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    // Rows are appended with no clearing here; the first page starts from an empty
                    // list because initData, onDataReload and onRefresh clear it first.
                    if (response.isSuccess()) {
                        int totalPageSize = response.getEntity().getPage().getTotalPageSize();
                        // For example, page 3 of totalPageSize 3 turns load-more off, while page 2
                        // of 3 leaves it on.
                        if (page >= totalPageSize) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        } else {
                            swipeToLoadLayout.setLoadMoreEnabled(true);
                        }
                        if (response.getEntity().getDataList() != null) {
                            List<EntityPublic> dataList = response.getEntity().getDataList();
                            if (dataList.size() != 0) {
                                listData.addAll(dataList);
                                dynamicAdapter.notifyDataSetChanged();
                                // Replaced on each non-empty response; it looks up listData when
                                // tapped, so any position in the accumulated list maps to its
                                // topic id.
                                dynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
                                    if (userId != -1) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", listData.get(position).getId());
                                        openActivity(CommTopicDetailsActivity.class, bundle);
                                    } else {
                                        ToastUtil.showWarning(getActivity(), "请先登录");
                                    }
                                });
                            } else {
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                    } else {
                        ToastUtil.showWarning(getActivity(), message);
                    }
                }
                showStateContent();
            }
        });
    }

    /**
     * Renders each EntityPublic into act_comm_group_main; since views are recycled, each field is
     * written on every bind.
     */
    public class CommGroupMainAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
        private Context context;

        public CommGroupMainAdapter(int layoutResId, Context context, @Nullable List<EntityPublic> data) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, EntityPublic item) {
            if (!TextUtils.isEmpty(item.getUserName())) {
                helper.setText(R.id.name, item.getUserName());
            } else {
                helper.setText(R.id.name, R.string.nodata);
            }
            helper.setText(R.id.time, item.getAddTime());
            helper.setText(R.id.send_content, item.getContent());
            // The empty-string prefix makes these calls take text, not the int overload that
            // treats its argument as a string resource id.
            helper.setText(R.id.zanNum, "" + item.getPraiseCount());
            helper.setText(R.id.commentNum, "" + item.getCommentCount());
            helper.setText(R.id.lookNum, "浏览不知道多少次");
            TextView dingTv = helper.getView(R.id.dingTv);
            ImageView dingBtn = helper.getView(R.id.dingBtn);
            // Ding views are hidden for every row.
            dingTv.setVisibility(View.GONE);
            dingBtn.setVisibility(View.GONE);
            // Passes the tap on to the item-child listener with the row's current adapter
            // position, only when one is set.
            dingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemChildClickListener() != null) {
                        getOnItemChildClickListener().onItemChildClick(CommGroupMainAdapter.this, v, helper.getAdapterPosition());
                    }
                }
            });
            ImageView userLog = helper.getView(R.id.userLog);
            // No avatar clears the image, so a recycled row does not keep the previous row's one.
            if (!TextUtils.isEmpty(item.getUserAvatar())) {
                GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET + item.getUserAvatar(), userLog);
            } else {
                userLog.setImageDrawable(null);
            }
            String imgUrl = item.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                List<String> imgUrlList = new ArrayList<>();
                List<String> imgUrlListAll = new ArrayList<>();
                // For example, "x.png,y.png" gives two names, and each becomes Address.IMAGE_NET
                // followed by the name.
                imgUrlList.addAll(Arrays.asList(imgUrl.split(",")));
                for (int i = 0; i < imgUrlList.size(); i++) {
                    imgUrlListAll.add(Address.IMAGE_NET + imgUrlList.get(i));
                }
                BGANinePhotoLayout topicPic = helper.getView(R.id.topic_pic);
                // Routes taps on the grid to onClickNinePhotoItem below.
                topicPic.setDelegate(CommHotFragment.this);
                topicPic.setData(imgUrlListAll);
            } else {
                BGANinePhotoLayout topicPic = helper.getView(R.id.topic_pic);
                // Clearing the data stops a recycled row from showing another post's photos.
                topicPic.setData(new ArrayList<>());
            }
        }
    }

    /**
     * Stores the tapped grid before checking permission, as the preview reads from it.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * EasyPermissions calls this again after the PRC_PHOTO_PREVIEW request is granted, which is
     * why it takes no arguments.
     */
    @AfterPermissionGranted(PRC_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without the permission, this asks for it and returns, leaving the preview to the rerun.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
            BGAPhotoPreviewActivity.IntentBuilder photoPickerPreviewBuilder = new BGAPhotoPreviewActivity.IntentBuilder(getActivity())
                    .saveImgDir(downloadDir); // 保存图片的目录
            // A single photo previews only the tapped one; several pass the full list plus the
            // tapped index; with zero, only the save folder is set.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                photoPickerPreviewBuilder.previewPhoto(mCurrentClickNpl.getCurrentClickItem());
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                photoPickerPreviewBuilder.previewPhotos(mCurrentClickNpl.getData())
                        .currentPosition(mCurrentClickNpl.getCurrentClickItemPosition()); // 当前预览图片的索引
            }
            startActivity(photoPickerPreviewBuilder.build());
        } else {
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", PRC_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        listData.clear();
        dynamicAdapter.notifyDataSetChanged();
        page = 1;
        getHotList(userId, page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        page++;
        getHotList(userId, page);
    }
}
