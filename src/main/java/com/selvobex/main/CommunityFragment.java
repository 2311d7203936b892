/*
 * Android fragment for the community tab, which shows a banner slider, a three-column grid of
 * recommended groups and a paged feed of topic posts with five filter tabs. Three GET requests
 * start from initData: banner, groups and the first feed page. Feed paging state (page, listData,
 * topicTab, isMyTopic, feedRequestNo) is shared by getList, the pull-to-refresh and load-more
 * callbacks, the tab clicks and the inner adapter. The stored user id, with -1 meaning no login,
 * gates every navigation. Deleting a post goes from an item child click through a confirm dialog
 * to a delete request, then reloads the feed from page 1.
 */
package com.selvobex.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.sliderlibrary.SliderLayout;
import com.example.sliderlibrary.SliderTypes.BaseSliderView;
import com.example.sliderlibrary.SliderTypes.TextSliderView;
import com.selvobex.adapter.GroupOfMeAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.community.activity.CommFriendActivity;
import com.selvobex.community.activity.CommGroupMain;
import com.selvobex.community.activity.CommGroupsActivity;
import com.selvobex.community.activity.CommInstitutionActivity;
import com.selvobex.community.activity.CommTeacherListActivity;
import com.selvobex.community.activity.CommTopicDetailsActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.GroupEntity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.entity.RecomendEntity;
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

public class CommunityFragment extends BaseFragment implements BGANinePhotoLayout.Delegate {
    /**
     * Single shared instance handed out by getInstance; it is created on the first call and kept
     * for the life of the process.
     */
    private static CommunityFragment communityFragment;
    private SliderLayout homeBannerLayout;
    /**
     * Banner entries from the last successful banner response; cleared before each refill so
     * slides are built only from the newest list.
     */
    private List<EntityPublic> bannerList = new ArrayList<>();
    private LinearLayout teacher;
    private LinearLayout group;
    private LinearLayout jigou;
    private LinearLayout friend;

    private RecyclerView recList;

    private GroupOfMeAdapter groupOfMeAdapter;

    private RecyclerView gruopList;
    private List<GroupEntity> groupEntities;

    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Current feed page, starting at 1; incremented by onLoadMore and reset to 1 whenever the list
     * is rebuilt or refreshed.
     */
    private int page = 1;
    private CommGroupMainAdapter dynamicAdapter;

    private LinearLayout no_data;
    /**
     * Backing list of the feed adapter; pages are appended in order, so an item's position in the
     * RecyclerView is its index here.
     */
    private List<EntityPublic> listData = new ArrayList<>();

    private TextView no_group_list;

    private LinearLayout recommend_lin;
    private TextView recommend_tv;
    private View recommend_view;

    private LinearLayout my_lin;
    private TextView my_tv;
    private View my_view;

    private LinearLayout hot_lin;
    private TextView hot_tv;
    private View hot_view;

    private LinearLayout group_lin;
    private TextView group_tv;
    private View group_veiw;

    private LinearLayout friend_lin;
    private TextView friend_tv;
    private View friend_view;

    /**
     * Selected feed filter: 1 recommended, 2 hot, 3 the user's groups, 4 friends, 5 the user's own
     * posts; getList maps it to request parameters.
     */
    private int topicTab = 1;

    /**
     * Logged-in user id from SharedPreferences, or -1 when no user is stored; every navigation
     * click checks it before opening a screen.
     */
    private int userIdLog;
    /**
     * True only while the last feed request was for tab 5; the adapter reads it at bind time to
     * show or hide the delete button on each post.
     */
    private boolean isMyTopic;
    /**
     * Number of the latest feed request. Callbacks of earlier requests are ignored.
     */
    private int feedRequestNo;

    /**
     * Nine-photo layout that was tapped last, kept so photoPreviewWrapper can run again after the
     * storage permission is granted.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    private static final int PRC_PHOTO_PREVIEW = 1;

    /**
     * Lazy accessor: the first call builds the fragment, and later calls return that same object
     * with its views and feed state.
     */
    public static CommunityFragment getInstance() {
        if (communityFragment == null) {
            communityFragment = new CommunityFragment();
        }
        return communityFragment;
    }

    @Override
    protected int initContentView() {
        return R.layout.fra_main_community;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    /**
     * Wires the four entry buttons, the five feed tabs and the swipe layout; every view used here
     * is assigned in initData, so it has to run after that method.
     */
    @Override
    protected void initListener() {
        teacher.setOnClickListener(v->{
            if (userIdLog != -1) {
                openActivity(CommTeacherListActivity.class);
            } else {
                ToastUtil.showWarning(getActivity(), "请先登录");
            }
        });

        group.setOnClickListener(v->{
            if (userIdLog != -1) {
                openActivity(CommGroupsActivity.class);
            } else {
                ToastUtil.showWarning(getActivity(), "请先登录");
            }
        });

        friend.setOnClickListener(v -> {
            if (userIdLog != -1) {
                openActivity(CommFriendActivity.class);
            } else {
                ToastUtil.showWarning(getActivity(), "请先登录");
            }
        });

        jigou.setOnClickListener(v -> {
            if (userIdLog != -1) {
                openActivity(CommInstitutionActivity.class);
            } else {
                ToastUtil.showWarning(getActivity(), "请先登录");
            }
        });

        // The tabs pass this fragment as their click listener, so taps reach the onClick override
        // below, which switches the feed filter.
        recommend_lin.setOnClickListener(this);
        hot_lin.setOnClickListener(this);
        group_lin.setOnClickListener(this);
        friend_lin.setOnClickListener(this);
        my_lin.setOnClickListener(this);

        // Pull-down calls onRefresh and pull-up calls onLoadMore, both of which reuse getList with
        // the page counter.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Read first, because the feed request sends this id as loginUserId and the group item
        // clicks check it.
        userIdLog = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);

        recommend_lin = findViewById(R.id.recommend_lin);
        recommend_tv = findViewById(R.id.recommend_tv);
        recommend_view = findViewById(R.id.recommend_view);
        my_lin = findViewById(R.id.my_lin);
        my_tv = findViewById(R.id.my_tv);
        my_view = findViewById(R.id.my_view);
        hot_lin = findViewById(R.id.hot_lin);
        hot_tv = findViewById(R.id.hot_tv);
        hot_view = findViewById(R.id.hot_view);
        group_lin = findViewById(R.id.group_lin);
        group_tv = findViewById(R.id.group_tv);
        group_veiw = findViewById(R.id.group_view);
        friend_lin = findViewById(R.id.friend_lin);
        friend_tv = findViewById(R.id.friend_tv);
        friend_view = findViewById(R.id.friend_view);

        homeBannerLayout = findViewById(R.id.home_banner_layout);
        teacher =  findViewById(R.id.comm_teacher);
        group =  findViewById(R.id.comm_group);
        friend = findViewById(R.id.comm_fried);
        jigou = findViewById(R.id.comm_jigou);
        gruopList = findViewById(R.id.gruop_list);
        no_group_list = findViewById(R.id.no_group_list);
        recList = findViewById(R.id.recList);
        no_data = findViewById(R.id.no_data);

        // The banner request goes out here, while the group and feed requests wait until their
        // lists and adapters exist, since their callbacks write into them.
        getBannerList();

        groupEntities = new ArrayList<>();
        // Nested scrolling is turned off for both lists so they scroll with the surrounding swipe
        // layout rather than on their own.
        gruopList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        gruopList.setNestedScrollingEnabled(false);

        groupOfMeAdapter = new GroupOfMeAdapter(R.layout.item_comm_group_main, groupEntities);
        gruopList.setAdapter(groupOfMeAdapter);

        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);

        findRecomenedGroup();

        // The adapter is built on listData, which getTopicData, onRefresh and onLoadMore fill and
        // clear in place before calling notifyDataSetChanged.
        dynamicAdapter = new CommGroupMainAdapter(R.layout.act_comm_group_main, getActivity(), listData);
        dynamicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recList.setNestedScrollingEnabled(false);
        recList.setAdapter(dynamicAdapter);

        // Loads page 1 of the default tab 1, the recommended feed.
        getTopicData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a login or logout made in another screen takes effect in the
        // click checks and the next feed request.
        userIdLog = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
    }

    private void getTopicData() {
        // the list is rebuilt from scratch, so start again at the first page
        page = 1;
        listData.clear();
        getList(userIdLog, page);
    }

    /**
     * Reload hook of the base fragment; it only rebuilds the topic feed, not the banner or the
     * groups.
     */
    @Override
    protected void onDataReload() {
        getTopicData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Refreshes the user id before switching tabs, because tabs 3 to 5 send it as the filter
        // value.
        userIdLog = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        switch (view.getId()) {
            case R.id.recommend_lin:
                topicTab = 1;
                // Every tab is first reset to the unselected colours, then the chosen one is
                // highlighted, so exactly one tab stays marked.
                setTextViewBackGround();
                recommend_tv.setTextColor(getResources().getColor(R.color.color_320));
                recommend_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.hot_lin:
                topicTab = 2;
                setTextViewBackGround();
                hot_tv.setTextColor(getResources().getColor(R.color.color_320));
                hot_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.group_lin:
                topicTab = 3;
                setTextViewBackGround();
                group_tv.setTextColor(getResources().getColor(R.color.color_320));
                group_veiw.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.friend_lin:
                topicTab = 4;
                setTextViewBackGround();
                friend_tv.setTextColor(getResources().getColor(R.color.color_320));
                friend_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.my_lin:
                topicTab = 5;
                setTextViewBackGround();
                my_tv.setTextColor(getResources().getColor(R.color.color_320));
                my_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            default:
                break;
        }

        // Runs for every click that reaches here, including the default case, so the feed restarts
        // from page 1 with the current topicTab.
        getTopicData();
    }

    /**
     * Adds one slide per banner entry, with the image URL formed by prefixing the relative path
     * with the image host, then sets the transition, the indicator and a 3000 ms interval.
     */
    private void initBannerLayout() {
        for (int i = 0; i < bannerList.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView
                    .image(Address.IMAGE_NET + bannerList.get(i).getImagesUrl())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(v -> {
                        // The click only shows a toast with the slider's current position; it does
                        // not open the banner's target.
                        ToastUtil.showNormal(getActivity(), "点击" + homeBannerLayout.getCurrentPosition());
                    });
            homeBannerLayout.addSlider(textSliderView);
        }

        homeBannerLayout.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
        homeBannerLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        homeBannerLayout.setDuration(3000);
    }

    /**
     * Requests banner entries with keyWord AppSnsBanner; a network error switches the fragment to
     * its error state, while a response switches it to content before the body is checked.
     */
    public void getBannerList() {
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", "AppSnsBanner");

        OkHttpUtils
                .get()
                .params(params)
                .url(Address.BANNER_LIST)
                .build()
                .execute(new PublicListEntityCallback(){

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Log.i("xiangyao", "onError: " + e.getMessage());
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicListEntity response, int id) {
                        showStateContent();
                        if (!TextUtils.isEmpty(response.toString())) {
                            try {
                                bannerList.clear();
                                String msg = response.getMessage();
                                if (response.isSuccess()) {

                                    // An empty but successful list falls back to one built-in
                                    // slide, so the slider is never left with no pages.
                                    if (response.getEntity().size() != 0) {
                                        bannerList.addAll(response.getEntity());
                                        initBannerLayout();
                                    } else {
                                        initBannerMoren();
                                    }
                                } else {
                                    ToastUtil.showWarning(getActivity(), msg);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }

    /**
     * Fallback banner: a single local drawable slide with an empty click handler and the same
     * transition, indicator and 3000 ms timing as the remote banner.
     */
    private void initBannerMoren() {
        TextSliderView textSliderView = new TextSliderView(getActivity());

        textSliderView
                .image(R.drawable.banner_one)
                .setScaleType(BaseSliderView.ScaleType.Fit)
                .setOnSliderClickListener(v -> {
                });

        homeBannerLayout.addSlider(textSliderView);

        homeBannerLayout.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
        homeBannerLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        homeBannerLayout.setDuration(3000);
    }

    /**
     * Loads recommended groups with type=1 into the three-column grid; a null entity or an empty
     * list hides the grid and shows the no-group text instead.
     */
    private void findRecomenedGroup() {
        OkHttpUtils
                .get()
                .url(Address.FIND_RECONMENED_GROUP)
                .tag("查询推荐小组")
                .addParams("type", String.valueOf(1))
                .build()
                .execute(new PublicCallBack<RecomendEntity>(getActivity()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(RecomendEntity response, int id) {
                        if (response.getEntity() != null) {
                            List<GroupEntity> groups = response.getEntity();
                            gruopList.setVisibility(View.VISIBLE);
                            no_group_list.setVisibility(View.GONE);
                            if (groups.size() != 0) {

                                // Results are appended to the existing list rather than replacing
                                // it, and the adapter is told that the whole data set changed.
                                groupEntities.addAll(groups);
                                groupOfMeAdapter.notifyDataSetChanged();
                                // The click looks up the group by grid position in groupEntities
                                // and passes its id as groupId; without a login it only shows a
                                // warning.
                                groupOfMeAdapter.setOnItemClickListener((adapter, view, position) -> {
                                    if (userIdLog != -1) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("groupId", groupEntities.get(position).getId());
                                        openActivity(CommGroupMain.class, bundle);
                                    } else {
                                        ToastUtil.showWarning(getActivity(), "请先登录");
                                    }
                                });
                            } else {
                                gruopList.setVisibility(View.GONE);
                                no_group_list.setVisibility(View.VISIBLE);
                            }
                        } else {
                            gruopList.setVisibility(View.GONE);
                            no_group_list.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * Resets all five tabs to the unselected text colour and a white underline; onClick then
     * colours the chosen one.
     */
    private void setTextViewBackGround() {
        recommend_tv.setTextColor(getResources().getColor(R.color.color_44));
        recommend_view.setBackgroundColor(getResources().getColor(R.color.White));
        hot_tv.setTextColor(getResources().getColor(R.color.color_44));
        hot_view.setBackgroundColor(getResources().getColor(R.color.White));
        group_tv.setTextColor(getResources().getColor(R.color.color_44));
        group_veiw.setBackgroundColor(getResources().getColor(R.color.White));
        friend_tv.setTextColor(getResources().getColor(R.color.color_44));
        friend_view.setBackgroundColor(getResources().getColor(R.color.White));
        my_tv.setTextColor(getResources().getColor(R.color.color_44));
        my_view.setBackgroundColor(getResources().getColor(R.color.White));
    }

    /**
     * Builds and sends one feed request for the given page, adding a single filter parameter
     * chosen by topicTab. The callbacks stop both swipe indicators, set whether more pages can
     * load and append the page to listData. A failed load of page 2 or later steps the page
     * counter back.
     */
    private void getList(int userId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("loginUserId", String.valueOf(userId));     //userId
        params.put("page.currentPage", String.valueOf(page));    //页数
        isMyTopic = false;
        // Tab 1 sends isRecommend=2, tab 2 isHot=true, tabs 3 to 5 send the user id as
        // userId4Group, userId4Friend or userId; only tab 5 sets isMyTopic, which enables delete
        // buttons.
        if (topicTab == 1) {
            params.put("isRecommend", String.valueOf(2));
        } else if (topicTab == 2) {
            params.put("isHot", "true");
        } else if (topicTab == 3) {
            params.put("userId4Group", String.valueOf(userId));
        } else if (topicTab == 4) {
            params.put("userId4Friend", String.valueOf(userId));
        } else if (topicTab == 5) {
            params.put("userId", String.valueOf(userId));
            isMyTopic = true;
        }
        // Each request takes the next number; for example, tapping hot and then friends quickly
        // issues requests 7 and 8, and the late reply to 7 is dropped because feedRequestNo is
        // already 8.
        final int requestNo = ++feedRequestNo;

        OkHttpUtils
                .get()
                .tag("社区获取话题动态")
                .params(params)
                .url(Address.TOPIC_TOPICLIST)
                .build()
                .execute(new PublicCallBack<PublicEntity>(getActivity()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A stale reply must not touch the swipe indicators or the page counter,
                        // which now belong to the newer request.
                        if (requestNo != feedRequestNo) {
                            return;
                        }
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        // Here page is this request's own argument, so if loading page 3 fails the
                        // field goes back to 2 and the next pull-up asks for page 3 again; page 1
                        // is left as is.
                        if (page > 1) {
                            CommunityFragment.this.page = page - 1;
                        }
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (requestNo != feedRequestNo) {
                            return;
                        }
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            if (response.isSuccess()) {
                                // Load-more stays enabled only while this page is below the
                                // server's page total; with a total of 3, page 3 disables it and
                                // page 2 keeps it on.
                                int all = response.getEntity().getPage().getTotalPageSize();
                                if (page >= all) {
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                } else {
                                    swipeToLoadLayout.setLoadMoreEnabled(true);
                                }
                                if (response.getEntity().getDataList() != null) {
                                    no_data.setVisibility(View.GONE);
                                    recList.setVisibility(View.VISIBLE);
                                    List<EntityPublic> moods = response.getEntity().getDataList();
                                    if (moods.size()!= 0){
                                        no_data.setVisibility(View.GONE);
                                        recList.setVisibility(View.VISIBLE);
                                        listData.addAll(moods);
                                        dynamicAdapter.notifyDataSetChanged();
                                        showStateContent();
                                        // Item taps open the topic details with the post id at
                                        // that position in listData; the listener is set again on
                                        // every successful non-empty page.
                                        dynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
                                            if (userIdLog != -1) {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("id", listData.get(position).getId());
                                                openActivity(CommTopicDetailsActivity.class, bundle);
                                            } else {
                                                ToastUtil.showWarning(getActivity(), "请先登录");
                                            }
                                        });
                                        // Child clicks come from the delete button or the hidden
                                        // dingTv in each row and both open the delete confirmation
                                        // for that post's id.
                                        dynamicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                            showDialog(listData.get(position).getId());
                                        });
                                    }else {
                                        // A page with no items shows the empty view; this branch
                                        // runs for any page number, not only the first.
                                        showStateEmpty();
                                        no_data.setVisibility(View.VISIBLE);
                                        recList.setVisibility(View.GONE);
                                    }

                                } else {
                                    showStateEmpty();
                                    no_data.setVisibility(View.VISIBLE);
                                    recList.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtil.showWarning(getActivity(), msg);
                            }
                        }
                        showStateContent();
                    }
                });
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * EasyPermissions calls this again once the storage permission is granted for
     * PRC_PHOTO_PREVIEW, which is why the clicked layout is kept in a field.
     */
    @AfterPermissionGranted(PRC_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Nothing has been tapped yet, so there is no image set to preview.
        if (mCurrentClickNpl == null) {
            return;
        }

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(getActivity())
                    .saveImgDir(downloadDir); // 保存图片的目录
            // One image opens a single-photo preview; several open the full list starting at the
            // tapped index, and saved images go to BGAPhotoPickerDownload on external storage.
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
            // Without the permission the user is asked for it, and after a grant the annotation
            // reruns this method.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", PRC_PHOTO_PREVIEW, perms);
        }
    }

    /**
     * Sends a delete request for the post id with a loading indicator, hides the indicator when
     * the call ends either way, and shows the server message after any non-empty response.
     */
    private void getDeleteTopic(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        showLoading();
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.TOPIC_DELETETOPIC)
                .build()
                .execute(new PublicCallBack<PublicListEntity>(getActivity()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                        Log.i("onError", e.getMessage() + "--------onError");
                    }

                    @Override
                    public void onResponse(PublicListEntity response, int ids) {
                        cancelLoading();
                        try {
                            if (!TextUtils.isEmpty(response.toString())) {
                                if (response.isSuccess()) {
                                    // A successful delete reloads the current tab from page 1, so
                                    // the removed post disappears and positions in listData line
                                    // up with the server again.
                                    getTopicData();
                                }
                                ToastUtil.showWarning(getActivity(), response.getMessage());
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private LayoutInflater inflater;

    private Dialog dialog;

    /**
     * Builds a confirm dialog from dialog_show_book, sized to two thirds of the screen width;
     * confirm closes it and deletes the topic, cancel only closes it.
     */
    public void showDialog(int topicId) {
        inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_show_book, null);
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        // Division happens first, so a 1080 px wide display gives 1080 / 3 * 2 = 720 px, and a
        // 1000 px one gives 333 * 2 = 666 px.
        int width = windowManager.getDefaultDisplay().getWidth() / 3 * 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = width;
        view.setLayoutParams(params);

        dialog = new Dialog(getActivity(), R.style.custom_dialog);

        dialog.setContentView(view);

        // Tapping outside does not close the dialog, so it ends only through confirm or cancel.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        LinearLayout dialogLinearSurt = view.findViewById(R.id.dialog_linear_sure);
        TextView texttitles = view.findViewById(R.id.texttitles);

        texttitles.setText("确定删除动态？");

        // The dialog is closed before the request starts, and the loading indicator of
        // getDeleteTopic then takes over.
        dialogLinearSurt.setOnClickListener(v -> {
            dialog.cancel();
            getDeleteTopic(topicId);
        });
        LinearLayout dialogLinearCancle = view.findViewById(R.id.dialog_linear_cancle);
        dialogLinearCancle.setOnClickListener(v -> {
            dialog.cancel();
        });
    }

    /**
     * Pull-to-refresh starts over: the counter returns to 1 and existing items are dropped before
     * page 1 of the current tab is requested.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        listData.clear();
        getList(userIdLog, page);
    }

    /**
     * Pull-up requests the next page; the page is appended on success, and on failure getList
     * steps the counter back.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        page++;
        getList(userIdLog, page);
    }

    /**
     * Inner adapter for feed rows; being non-static, it reads the fragment's isMyTopic and
     * registers the fragment as the delegate of each photo grid.
     */
    public class CommGroupMainAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {

        private Context context;

        public CommGroupMainAdapter(int layoutResId, Context context, @Nullable List<EntityPublic> data) {
            super(layoutResId, data);
            this.context = context;
        }

        /**
         * Binds one post: name with a fallback string, time, content, praise and comment counts,
         * avatar and photo grid, and routes the delete and dingTv taps to the item child click
         * listener.
         */
        @Override
        protected void convert(BaseViewHolder helper, EntityPublic item) {
            // An empty user name shows the nodata string resource instead of a blank.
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

            ImageView delete = helper.getView(R.id.delete_btn);

            TextView dingTv = helper.getView(R.id.dingTv);
            ImageView ding = helper.getView(R.id.dingBtn);

            // The pin label and icon are hidden on every row, so their click handler below is
            // wired but cannot be reached by a tap.
            dingTv.setVisibility(View.GONE);
            ding.setVisibility(View.GONE);

            // isMyTopic is set when a feed request is sent, so rows bound after switching to tab 5
            // show the delete button even before the new page arrives.
            if (isMyTopic) {
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }

            // getAdapterPosition is read at tap time rather than bind time, so the index still
            // matches listData after items above it change.
            dingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemChildClickListener() != null) {
                        getOnItemChildClickListener().onItemChildClick(CommGroupMainAdapter.this, v, helper.getAdapterPosition());
                    }
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemChildClickListener() != null) {
                        getOnItemChildClickListener().onItemChildClick(CommGroupMainAdapter.this, v, helper.getAdapterPosition());
                    }
                }
            });

            ImageView userLog = helper.getView(R.id.userLog);
            // The avatar is loaded only when a path exists; otherwise the recycled view keeps
            // whatever image it held before.
            if (!TextUtils.isEmpty(item.getUserAvatar())) {
                GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET + item.getUserAvatar(), userLog);
            }

            BGANinePhotoLayout topicPic = helper.getView(R.id.topic_pic);

            if (item.getImgUrl() != null) {
                String image = item.getImgUrl();
                if (!TextUtils.isEmpty(image)) {
                    List<String> list = new ArrayList<>();
                    List<String> list1 = new ArrayList<>();

                    // The comma-separated path list becomes full URLs; for example "a.jpg,b.jpg"
                    // gives two entries, each prefixed with the image host.
                    list.addAll(Arrays.asList(image.split(",")));

                    for (int i = 0; i < list.size(); i++) {
                        list1.add(Address.IMAGE_NET + list.get(i));
                    }

                    // Setting the fragment as delegate sends photo taps to onClickNinePhotoItem,
                    // which records the tapped layout and starts the preview.
                    topicPic.setDelegate(CommunityFragment.this);
                    topicPic.setData(list1);
                    topicPic.setVisibility(View.VISIBLE);
                } else {
                    topicPic.setVisibility(View.GONE);
                }
            } else {
                topicPic.setVisibility(View.GONE);
            }
        }
    }
}
