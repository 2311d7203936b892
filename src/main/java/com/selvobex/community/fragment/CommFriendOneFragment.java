/*
 * Shows a friend's topic posts in a paged, pull-to-refresh list and opens a photo preview when one
 * of a post's images is tapped. initData reads the friend id and friend flag from the arguments
 * and the logged-in user id from preferences, binds the adapter to listData and requests page 1.
 * onRefresh empties the list and starts again from page 1, while onLoadMore asks for the next
 * page. Each getList response appends into the shared listData that the adapter renders, and it
 * turns load-more off once the last page arrives. A tapped image grid is kept in mCurrentClickNpl
 * so that photoPreviewWrapper can run again after the storage permission is granted.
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
 * 小组端朋友评论块
 */

public class CommFriendOneFragment extends BaseFragment implements BGANinePhotoLayout.Delegate {

    private RecyclerView recList;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * One-based page number sent as page.currentPage. onRefresh resets it to 1 and onLoadMore
     * increments it.
     */
    private int page = 1;
    private static final int PRC_PHOTO_PREVIEW = 1;
    /**
     * Grid whose image was tapped last. photoPreviewWrapper reads it, so it must be set before
     * that method runs, including when the method reruns after the permission result.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    private CommGroupMainAdapter dynamicAdapter;
    /**
     * Backing list that the adapter holds by reference. Responses append to it and refresh clears
     * it, so the adapter only needs notifyDataSetChanged and is never rebuilt.
     */
    private List<EntityPublic> listData = new ArrayList<>();

    /**
     * Stays -1 when the "Id" argument is missing. Item taps then show a warning instead of opening
     * a topic.
     */
    private int frindId = -1;
    /**
     * Boxed Boolean, unboxed in the item-click check. initData always sets it, defaulting to
     * false.
     */
    private Boolean isFriend;

    private int userId;

    @Override
    protected void initListener() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        frindId = bundle.getInt("Id", -1);
        isFriend = bundle.getBoolean("isFriend", false);

        // Logged-in user id, sent as loginUserId. It is -1 when the preference is absent.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);

        recList = (RecyclerView) findViewById(R.id.recList);
        dynamicAdapter = new CommGroupMainAdapter(R.layout.act_comm_group_main, getActivity(), listData);
        dynamicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list scrolls together with any enclosing scrolling
        // parent.
        recList.setNestedScrollingEnabled(false);
        recList.setAdapter(dynamicAdapter);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // Shows the loading state over the refresh layout until the first response switches it to
        // content, error or empty.
        showStateLoading(swipeToLoadLayout);
        listData.clear();
        getList(userId, page, frindId);
    }

    @Override
    protected void onDataReload() {
        // Clears the list so that the reloaded page replaces the old items instead of being
        // appended after them. The current page number is kept.
        listData.clear();
        getList(userId, page, frindId);
    }

    /**
     * Requests one page of topics posted by targetId as seen by uid. On success it appends the
     * page to listData, decides whether more pages remain and installs the item-click handler. On
     * failure it shows the error state.
     */
    private void getList(int uid, int needPage, int targetId) {
        Map<String, String> params = new HashMap<>();
        params.put("loginUserId", String.valueOf(uid));
        params.put("userId", String.valueOf(targetId));

        params.put("page.currentPage", String.valueOf(needPage));
        OkHttpUtils.get().tag("小组动态列表1").params(params).url(Address.TOPIC_TOPICLIST).build().execute(new PublicCallBack<PublicEntity>(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity s, int i) {
                showStateContent();
                // Both spinners are stopped on every response, whether it came from a refresh or a
                // load-more.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (!TextUtils.isEmpty(s.toString())) {
                    String message = s.getMessage();
                    if (s.isSuccess()) {
                        int totalPageSize = s.getEntity().getPage().getTotalPageSize();
                        // Load-more stays on only while pages remain. For example, with a
                        // totalPageSize of 3, pages 1 and 2 keep it on and page 3 turns it off.
                        if (needPage >= totalPageSize) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        } else {
                            swipeToLoadLayout.setLoadMoreEnabled(true);
                        }
                        if (s.getEntity().getDataList() != null) {
                            List<EntityPublic> dataList = s.getEntity().getDataList();
                            if (dataList.size() != 0) {
                                listData.addAll(dataList);
                                dynamicAdapter.notifyDataSetChanged();

                                // The listener is installed again on every non-empty page. It
                                // reads listData by position, so it sees items from all pages
                                // loaded so far.
                                dynamicAdapter.setOnItemClickListener((adapter1, view, position) -> {
                                    // Taps open a topic only when a friend id was given and the
                                    // viewer is a friend. Otherwise they show a warning toast.
                                    if (targetId != -1) {
                                        if (isFriend) {
                                            Bundle bundle1 = new Bundle();
                                            // Passes the id of the tapped topic as "id" to the
                                            // detail screen.
                                            bundle1.putInt("id", listData.get(position).getId());
                                            openActivity(CommTopicDetailsActivity.class, bundle1);
                                        } else {
                                            ToastUtil.showWarning(getActivity(), "好友可以操作");
                                        }
                                    } else {
                                        ToastUtil.showWarning(getActivity(), "请先登录");
                                    }
                                });
                            } else {
                                // A successful page with no items switches the fragment to its
                                // empty state.
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                    } else {
                        // When the server reports failure, its message is shown as a warning and
                        // listData is left unchanged.
                        ToastUtil.showWarning(getActivity(), message);
                    }
                }
            }
        });
    }

    /**
     * Renders one topic per row. Author, time, text, like count and comment count come from the
     * item, and its images go into a nine-photo grid whose taps are routed to this fragment.
     */
    public class CommGroupMainAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
        private Context context;

        public CommGroupMainAdapter(int layoutResId, Context context, @Nullable List<EntityPublic> data) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final EntityPublic item) {
            if (!TextUtils.isEmpty(item.getUserName()))
                helper.setText(R.id.name, item.getUserName());
            else helper.setText(R.id.name, R.string.nodata);
            helper.setText(R.id.time, item.getAddTime());
            helper.setText(R.id.send_content, item.getContent());
            helper.setText(R.id.zanNum, "" + item.getPraiseCount());
            helper.setText(R.id.commentNum, "" + item.getCommentCount());
            // The view count is shown as fixed text and is not taken from the item.
            helper.setText(R.id.lookNum, "浏览不知道多少次");
            TextView dingTv = helper.getView(R.id.dingTv);
            ImageView dingBtn = helper.getView(R.id.dingBtn);
            // Both views are hidden on every bind. Their click handler still forwards to the
            // item-child listener.
            dingTv.setVisibility(View.GONE);
            dingBtn.setVisibility(View.GONE);
            dingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemChildClickListener() != null)
                        getOnItemChildClickListener().onItemChildClick(CommGroupMainAdapter.this, v, helper.getAdapterPosition());
                }
            });

            ImageView userLog = helper.getView(R.id.userLog);
            // The avatar loads only when there is a path. If there is none, the image a recycled
            // view showed before is cleared.
            if (!TextUtils.isEmpty(item.getUserAvatar())) {
                GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET + item.getUserAvatar(), userLog);
            } else {
                userLog.setImageDrawable(null);
            }
            String imgUrl = item.getImgUrl();
            // imgUrl holds comma-separated relative paths, and each one gets the image host
            // prefix. For example, "a.jpg,b.jpg" becomes two full URLs. When imgUrl is empty the
            // grid is cleared.
            if (!TextUtils.isEmpty(imgUrl)) {
                List<String> pathList = new ArrayList<>();
                List<String> realPath = new ArrayList<>();
                pathList.addAll(Arrays.asList(imgUrl.split(",")));
                for (int i = 0; i < pathList.size(); i++) {
                    realPath.add(Address.IMAGE_NET + pathList.get(i));
                }
                BGANinePhotoLayout bgaNinePhotoLayout = helper.getView(R.id.topic_pic);
                // The fragment becomes the grid's delegate, so image taps arrive at
                // onClickNinePhotoItem.
                bgaNinePhotoLayout.setDelegate(CommFriendOneFragment.this);
                bgaNinePhotoLayout.setData(realPath);
            } else {
                BGANinePhotoLayout bgaNinePhotoLayout = helper.getView(R.id.topic_pic);
                bgaNinePhotoLayout.setData(new ArrayList<>());
            }
        }
    }



    /**
     * 图片点击
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * EasyPermissions calls this method again when request code PRC_PHOTO_PREVIEW is granted. For
     * this reason the clicked grid is kept in a field and is not passed as a parameter.
     */
    @AfterPermissionGranted(PRC_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }
        // Storage write access is required because the preview screen can save images to a folder
        // on external storage.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Images saved from the preview are written to BGAPhotoPickerDownload under the
            // external storage root.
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
            // Asks for the permission with an explanatory message. A grant reruns this method
            // through the annotation above.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", PRC_PHOTO_PREVIEW, perms);
        }
    }


    @Override
    protected void initComponent(Bundle bundle) {

    }

    @Override
    protected int initContentView() {
        return R.layout.fra_comm_group;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        listData.clear();
        dynamicAdapter.notifyDataSetChanged();
        page = 1;
        getList(userId, page, frindId);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page number is increased before the request. The response appends this page after
        // the ones already in listData.
        page = page + 1;
        getList(userId, page, frindId);
    }
}
