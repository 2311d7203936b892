/*
 * Shows a feed of posts that are handed in through doCommMainCallback rather than fetched here.
 * Each callback appends to listData, the list CommGroupMainAdapter was built over. getList then
 * redraws the list and sets the row click that opens a post's details for a logged-in user. Rows
 * show the post text, counts, avatar and a grid of comma-separated images. Tapping an image opens
 * a preview, first asking for storage permission when it is missing.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.base.BaseFragment;
import com.selvobex.community.activity.CommTopicDetailsActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.CommMainInterface;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CommRecommendFragment extends BaseFragment implements BGANinePhotoLayout.Delegate, CommMainInterface {

    private RecyclerView recList;
    private CommGroupMainAdapter dynamicAdapter;
    private int page = 1;
    private int userId;
    /**
     * Shared with the adapter, which was built over this very list, so appending here and
     * notifying is enough to show new posts.
     */
    private List<EntityPublic> listData = new ArrayList<>();
    /**
     * Grid last tapped, kept so that photoPreviewWrapper can run again after the permission is
     * granted.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    private static final int PRC_PHOTO_PREVIEW = 1;

    @Override
    protected int initContentView() {
        return R.layout.fra_comm_recommend;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // The list view is looked up here rather than bound, so recList can only be used after
        // initData.
        recList = (RecyclerView) findViewById(R.id.recList);
        dynamicAdapter = new CommGroupMainAdapter(R.layout.act_comm_group_main, getActivity(), listData);
        dynamicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recList.setNestedScrollingEnabled(false);
        recList.setAdapter(dynamicAdapter);
        listData.clear();
        // getList below switches straight to the content state, so the loading state shows only
        // briefly. The list stays empty until doCommMainCallback supplies rows.
        showStateLoading(recList);
        getList();

    }

    @Override
    protected void onDataReload() {
        // Clears the rows and redraws; new rows arrive only through a later doCommMainCallback.
        listData.clear();
        getList();
    }

    // 刷新列表并设置条目点击事件
    public void getList() {
        dynamicAdapter.notifyDataSetChanged();
        showStateContent();
        // The listener is set again on every call, replacing the earlier one. A user id of -1, the
        // preference default, counts as not logged in.
        dynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (userId != -1) {
                Bundle bundle = new Bundle();
                // The position indexes listData, the adapter's own list, so it gives the tapped
                // post's id.
                bundle.putInt("id", listData.get(position).getId());
                openActivity(CommTopicDetailsActivity.class, bundle);
            } else {
                ToastUtil.showWarning(getActivity(), "请先登录");
            }

        });
    }

    /**
     * An inner (non-static) class, so each row can set the enclosing fragment as its photo grid's
     * delegate.
     */
    public class CommGroupMainAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
        private Context context;

        public CommGroupMainAdapter(int layoutResId, Context context, @Nullable List<EntityPublic> listData) {
            super(layoutResId, listData);
            this.context = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, EntityPublic item) {
            //帖子主帖
            if (!TextUtils.isEmpty(item.getUserName())) {
                helper.setText(R.id.name, item.getUserName());
            } else {
                helper.setText(R.id.name, R.string.nodata);
            }
            helper.setText(R.id.time, item.getAddTime());
            helper.setText(R.id.send_content, item.getContent());
            helper.setText(R.id.zanNum, "" + item.getPraiseCount());
            helper.setText(R.id.commentNum, "" + item.getCommentCount());
            helper.setText(R.id.lookNum, "浏览不知道多少次");
            TextView dingTv = helper.getView(R.id.dingTv);
            ImageView dingBtn = helper.getView(R.id.dingBtn);
            // Both views are hidden, yet the click forwarder is still attached and passes the row
            // to any item-child click listener.
            dingTv.setVisibility(View.GONE);
            dingBtn.setVisibility(View.GONE);
            dingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getOnItemChildClickListener() != null) {
                        // getAdapterPosition is read at click time, so the position stays right
                        // even if rows have moved since binding.
                        getOnItemChildClickListener().onItemChildClick(CommGroupMainAdapter.this, view, helper.getAdapterPosition());
                    }
                }
            });

            ImageView userLog = helper.getView(R.id.userLog);
            // With no avatar the image is cleared, so a recycled row does not show another
            // user's avatar.
            if (!TextUtils.isEmpty(item.getUserAvatar()))
                GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET + item.getUserAvatar(), userLog);
            else
                userLog.setImageDrawable(null);
            String imgUrl = item.getImgUrl();
            // With no image URL the photo grid is emptied so it does not keep a recycled row's
            // pictures.
            if (!TextUtils.isEmpty(imgUrl)) {
                List<String> photoView = new ArrayList<>();
                List<String> imgList = new ArrayList<>();
                // For example, "a.jpg,b.jpg" gives two URLs, each prefixed with IMAGE_NET.
                String[] imgs = imgUrl.split(",");  //多张图片以逗号分隔
                imgList.addAll(Arrays.asList(imgs));
                for (int j = 0; j < imgList.size(); j++) {
                    photoView.add(Address.IMAGE_NET + imgList.get(j));
                }
                BGANinePhotoLayout mPhotosSnpl = helper.getView(R.id.topic_pic);
                // Taps in the grid come back to this fragment's onClickNinePhotoItem.
                mPhotosSnpl.setDelegate(CommRecommendFragment.this);
                mPhotosSnpl.setData(photoView);
            } else {
                ((BGANinePhotoLayout) helper.getView(R.id.topic_pic)).setData(new ArrayList<String>());
            }
        }
    }

    //图片
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout mCurrentClickNpl, View view, int position, String model, List<String> models) {
        this.mCurrentClickNpl = mCurrentClickNpl;
        photoPreviewWrapper();
    }

    @AfterPermissionGranted(PRC_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Null when no grid has been tapped yet, which also covers a permission-grant rerun with
        // nothing recorded.
        if (mCurrentClickNpl == null) {
            return;
        }

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without the permission this asks for it and returns. The annotation lets EasyPermissions
        // call the method again once request PRC_PHOTO_PREVIEW is granted.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(getActivity())
                    .saveImgDir(downloadDir); // 保存图片的目录

            // One photo previews just the tapped image; several photos preview the whole grid,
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
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", PRC_PHOTO_PREVIEW, perms);
        }
    }


    @Override
    public void doCommMainCallback(List<EntityPublic> listData) {
        // Appends instead of replacing, so repeated callbacks add to what is shown until
        // onDataReload clears it.
        this.listData.addAll(listData);
        LogUtils.i("推荐的Fragment");
        getList();
    }
}
