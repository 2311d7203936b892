/*
 * Shows a paged feed of topic posts in a RecyclerView inside a SwipeToLoadLayout, with
 * pull-to-refresh and load-more. initData reads userId from preferences, binds the adapter to the
 * shared listData and requests page 1. onRefresh restarts at page 1 and onLoadMore advances the
 * page, both through getList. The getList callback appends results, enables load-more only while
 * pages remain and steps the page back on failure. Taps on a post's image grid come back through
 * onClickNinePhotoItem, which opens a photo preview once the storage permission is held.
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

/**
 * @Description 圈子主页
 */
public class CommFriendFragment extends BaseFragment implements BGANinePhotoLayout.Delegate  {

    private RecyclerView recList;
    /**
     * Last requested page, 1-based; advanced by onLoadMore, reset by onRefresh and stepped back by
     * getList's error path.
     */
    private int page = 1;
    /**
     * Logged-in user id read from SharedPreferences, with -1 passed as the default for a missing
     * key.
     */
    private int userId;
    private CommGroupMainAdapter dynamicAdapter;
    /**
     * Same list instance the adapter holds, so adding to it and then calling notifyDataSetChanged
     * updates the rows.
     */
    private List<EntityPublic> listData = new ArrayList<>();
    private SwipeToLoadLayout swipeToLoadLayout;
    @Override
    protected int initContentView() {
        return R.layout.fra_comm_friend;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The stored value is cast to int, so it must have been saved as an Integer.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);

        recList = (RecyclerView) findViewById(R.id.recList);
        dynamicAdapter = new CommGroupMainAdapter(R.layout.act_comm_group_main,getActivity(), listData);
        dynamicAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recList.setNestedScrollingEnabled(false);
        recList.setAdapter(dynamicAdapter);

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        showStateLoading(swipeToLoadLayout);
        // Starts from an empty list so page 1 is not appended after rows already present.
        listData.clear();
        getList(userId, page);
    }

    @Override
    protected void onDataReload() {
        // Reloads the current page value, which is 1 unless load-more has advanced it.
        listData.clear();
        getList(userId, page);
    }

    /**
     * 获取动态列表数据源
     */
    private void getList(int userId, int page) {
        Map<String, String> params = new HashMap<>();

        params.put("loginUserId", String.valueOf(userId));
        // The same id is sent as both the viewer and the friend parameter.
        params.put("userId4Friend", String.valueOf(userId));
        params.put("page.currentPage", String.valueOf(page));

        OkHttpUtils.get().tag("小组动态列表").params(params)
                .url(Address.TOPIC_TOPICLIST)
                .build().execute(new PublicCallBack<PublicEntity>(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // The page field was already advanced by onLoadMore, so stepping it back makes the
                // next load-more retry the failed page. For example, a failed page 3 leaves the
                // field at 2, and the next swipe asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    CommFriendFragment.this.page = page - 1;
                }
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity publicEntity, int id) {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (!TextUtils.isEmpty(publicEntity.toString())) {
                    String message = publicEntity.getMessage();
                    if (publicEntity.isSuccess()) {
                        int totalPageSize = publicEntity.getEntity().getPage().getTotalPageSize();
                        // Load-more stays enabled only while pages remain: page 2 of a
                        // totalPageSize of 2 disables it, page 1 of 3 enables it.
                        if (page >= totalPageSize) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        } else {
                            swipeToLoadLayout.setLoadMoreEnabled(true);
                        }

                        if (publicEntity.getEntity().getDataList() != null) {
                            List<EntityPublic> dataList = publicEntity.getEntity().getDataList();
                            if (dataList.size() != 0) {
                                // Results are appended; only onRefresh clears the list before page
                                // 1.
                                listData.addAll(dataList);
                                dynamicAdapter.notifyDataSetChanged();

                                // The listener is reinstalled on every non-empty page and reads
                                // listData at tap time, so positions cover all pages loaded so
                                // far. userId here is the argument passed to getList.
                                dynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
                                    if (userId != -1) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", listData.get(position).getId());
                                        openActivity(CommTopicDetailsActivity.class,bundle);
                                    } else {
                                        ToastUtil.showWarning(getActivity(),"请先登录");
                                    }
                                });
                            }else {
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
     * Binds one post per row; it is an inner class so it can hand the enclosing fragment to each
     * image grid as its delegate.
     */
    public class CommGroupMainAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {

        private Context context;

        public CommGroupMainAdapter(int layoutResId,Context context, @Nullable List<EntityPublic> data) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, EntityPublic item) {

            // Uses a placeholder string when the author name is null or empty.
            if (!TextUtils.isEmpty(item.getUserName())) {
                helper.setText(R.id.name, item.getUserName());
            } else {
                helper.setText(R.id.name, R.string.nodata);
            }
            helper.setText(R.id.time, item.getAddTime());
            helper.setText(R.id.send_content, item.getContent());
            // The counts are concatenated with an empty string so setText gets text; a bare int
            // would be taken as a string resource id, as on the nodata line above.
            helper.setText(R.id.zanNum, "" + item.getPraiseCount());
            helper.setText(R.id.commentNum, "" + item.getCommentCount());
            helper.setText(R.id.lookNum, "浏览不知道多少次");
            TextView dingTv = helper.getView(R.id.dingTv);
            ImageView dingBtn = helper.getView(R.id.dingBtn);
            // Both views are hidden for every row.
            dingTv.setVisibility(View.GONE);
            dingBtn.setVisibility(View.GONE);

            // A tap on dingBtn is passed to any item-child listener, with the row's current
            // adapter position.
            dingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getOnItemChildClickListener() != null){
                        getOnItemChildClickListener().onItemChildClick(CommGroupMainAdapter.this,view,helper.getAdapterPosition());
                    }
                }
            });

            ImageView userLog = helper.getView(R.id.userLog);
            if (!TextUtils.isEmpty(item.getUserAvatar())) {
                // Avatar paths are relative and get Address.IMAGE_NET prepended.
                GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET + item.getUserAvatar(), userLog);
            } else {
                // Clears the drawable so a recycled row does not keep the previous author's
                // avatar.
                userLog.setImageDrawable(null);
            }

            String item_pic = item.getImgUrl();
            // A recycled row is given an empty image list when the new item has none, so old
            // images are cleared.
            if (!TextUtils.isEmpty(item_pic)){
                List<String> imgs = new ArrayList<>();
                List<String> imgUrls = new ArrayList<>();
                // imgUrl holds comma-separated relative paths; for example "a.jpg,b.jpg" becomes
                // two URLs, each prefixed with Address.IMAGE_NET.
                String[] splitImgs = item_pic.split(",");
                /**将图片地址数组转换成list集合**/
                imgs.addAll(Arrays.asList(splitImgs));
                for (int i = 0; i < imgs.size(); i++) {
                    imgUrls.add(Address.IMAGE_NET + imgs.get(i));
                }
                BGANinePhotoLayout topic_pic = helper.getView(R.id.topic_pic);
                // Registers the fragment so that a tap on any image in this grid reaches
                // onClickNinePhotoItem.
                topic_pic.setDelegate(CommFriendFragment.this);
                topic_pic.setData(imgUrls);
            } else {
                BGANinePhotoLayout topic_pic = helper.getView(R.id.topic_pic);
                topic_pic.setData(new ArrayList<>());
            }
        }
    }

    private static final int PRC_PHOTO_PREVIEW = 1;
    /**
     * Grid of the last tapped post, kept so the preview can run again after the permission dialog.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    /**
     * 图片点击事件
     *
     * @param view
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Only the layout is stored; photoPreviewWrapper reads the tapped item and its position
        // back from it.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * EasyPermissions calls this method again once PRC_PHOTO_PREVIEW is granted, so it must stay
     * parameterless and take its input from mCurrentClickNpl.
     */
    @AfterPermissionGranted(PRC_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Nothing to preview if no image has been tapped yet.
        if (mCurrentClickNpl == null) {
            return;
        }

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Write access is checked because the preview is given downloadDir as its folder for
        // saving images.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(getActivity())
                    .saveImgDir(downloadDir); // 保存图片的目录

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
    public void onRefresh() {
        super.onRefresh();
        // Rows are cleared and the adapter notified before the request, so the list is empty while
        // page 1 loads.
        listData.clear();
        dynamicAdapter.notifyDataSetChanged();
        // Restarting at page 1 lets the next response re-enable load-more if more pages exist.
        page = 1;
        getList(userId, page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        //加载更多
        page++;
        // The page was advanced just before this request; getList's error path steps it back if
        // the load fails.
        getList(userId, page);
    }
}
