/*
 * Builds a video discovery screen from four HTTP requests: a banner carousel, a tag grid of two
 * fixed entries plus up to three server tags, a grid of selected courses requested ten at a time,
 * and a paged list of all courses with pull-to-refresh and load-more. initData wires the views and
 * adapters and then calls lazyLoad, which sends all four requests once per refresh cycle, gated by
 * the isPre flag. The page field is shared by the refresh and load-more listeners and getData,
 * which steps it back when a later page fails. Every tap first checks isShowPri, which sticky
 * string events set, and then a stored user ID before it opens another screen.
 */
package com.selvobex.aversion3.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.aversion3.adapter.HomeTagVideoAdapter;
import com.selvobex.aversion3.adapter.HotVideoAdapter;
import com.selvobex.aversion3.video.VideoActivity;
import com.selvobex.aversion3.video.VideoListActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.entity.TagBean;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.live.adapter.VideoAdapter;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.JumpUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.LazyFragment;
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.selvobex.view.convenientbanner.holder.CBViewHolderCreator;
import com.selvobex.view.convenientbanner.holder.NetImageLoadHolder;
import com.selvobex.view.convenientbanner.listener.OnItemClickListener;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends LazyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //刷新控件
    @BindView(R.id.ll_banner)
    ConvenientBanner ll_banner;
    //轮播图
    @BindView(R.id.tv_all)
    TextView tv_all;
    //全部视频
    @BindView(R.id.lv_tag)
    RecyclerView lv_tag;
    //分类标签
    @BindView(R.id.ll_selected)
    LinearLayout ll_selected;
    //精选视频布局
    @BindView(R.id.lv_selected)
    RecyclerView lv_selected;
    //精选视频列表
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    //全部视频布局
    @BindView(R.id.lv_all)
    RecyclerView lv_all;
    //全部视频列表
    private VideoAdapter adapter;
    //视频适配器
    private int page = 1;
    //当前页
    private Context context;
    //上下文
    private int userId;
    //用户ID
    private HomeTagVideoAdapter tagAdapter;
    //分类适配器
    private List<EntityCourse> videoList = new ArrayList<>();
    //精选视频列表
    private List<EntityCourse> dataList = new ArrayList<>();
    //全部视频列表
    private List<TagBean> tagList = new ArrayList<>();
    //分类数据
    private HotVideoAdapter hotVideoAdapter;
    //精选视频列表适配器
    private List<EntityPublic> bannerList;
    //轮播图数据源
    private TagBean beanAll;
    /**
     * beanAll and this entry are created once in initData and re-added at positions 0 and 1 on
     * every tag reload, which is why the tag click handler picks them by position.
     */
    private TagBean beanPayment;
    /**
     * Set true by a sticky "pri" event and false by "priHide"; while it is true, every click
     * handler posts "priShow" and does nothing else.
     */
    private boolean isShowPri;

    @Override
    protected int initContentView() {
        return R.layout.fragment_new_video;
    }

    @Override
    protected void initData() {
        super.initData();
        context = getActivity();
        // Registered here and unregistered in onDestroyView; because the subscriber is sticky, a
        // "pri" or "priHide" string posted earlier is still delivered when registration happens.
        EventBus.getDefault().register(this);
        // -1 is the default when no user ID is stored, and the click handlers treat -1 as not
        // logged in.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // Arms lazyLoad so the call at the end of initData can send the requests.
        isPre = true;

        // Load-more stays off until getData learns from a page entity that more results remain.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page to 1 makes getData clear the all-courses list before it adds the
                // first page, and setting isPre lets lazyLoad pass its guard again.
                page = 1;
                isPre = true;
                lazyLoad();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 2 has loaded, a load-more asks for page 3; if that request
                // fails, getData steps page back to 2.
                page++;
                getData();
            }
        });
        ll_banner.setPointViewVisible(false);
        ll_banner.setManualPageable(true);
        // Pages turn on their own every 10000 milliseconds, and manual swiping stays enabled.
        ll_banner.startTurning(10000);

        // Five columns fit the at most five entries that getTagList keeps into one row.
        lv_tag.setLayoutManager(new GridLayoutManager(context, 5));
        tagAdapter = new HomeTagVideoAdapter(context, 1);
        lv_tag.setAdapter(tagAdapter);

        // Negative subject IDs keep these two entries apart from server tags, although the click
        // handler picks them by position and not by ID.
        beanAll = new TagBean(-2, "全部分类");
        beanPayment = new TagBean(-1, "付费专区");
        tagList.add(beanAll);
        tagList.add(beanPayment);

        GridLayoutManager manager = new GridLayoutManager(context, 2);
        lv_selected.setLayoutManager(manager);
        hotVideoAdapter = new HotVideoAdapter(context);
        lv_selected.setAdapter(hotVideoAdapter);

        lv_all.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new VideoAdapter(getActivity());
        lv_all.setAdapter(adapter);
        // Neither grid takes part in nested scrolling itself, so scroll gestures are left to the
        // scrolling parent.
        lv_all.setNestedScrollingEnabled(false);
        lv_selected.setNestedScrollingEnabled(false);

        // Sends the first load; nothing happens unless the fragment is already visible, since
        // lazyLoad also checks isVisible.
        lazyLoad();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ll_banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The size check stops a click from reading past bannerList, which stays null
                // until the first non-empty successful banner response.
                if (bannerList != null && bannerList.size() > position) {
                    EntityPublic banner = bannerList.get(position);
                    JumpUtils.bannerJump(getActivity(), banner);
                }
            }
        });
        // A position in the selected grid indexes videoList directly; getVideoList fills videoList
        // and the adapter from the same data.
        hotVideoAdapter.setOnItemClickListener((adapter1, view, position) -> {
            if (isShowPri) {
                EventBus.getDefault().post("priShow");
                return;
            }
            // The user ID is read again on each click, so a login made elsewhere takes effect
            // without reloading the fragment.
            int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
            } else {
                EntityCourse course = videoList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", course.getId() + "");
                openActivity(VideoDetailsActivity.class, bundle);
            }
        });
        // Same gate as the selected grid, but here positions index dataList, which holds every
        // page of all courses loaded so far.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (isShowPri) {
                EventBus.getDefault().post("priShow");
                return;
            }
            int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
            } else {
                EntityCourse course = dataList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", course.getId() + "");
                openActivity(VideoDetailsActivity.class, bundle);
            }
        });
        tagAdapter.setOnItemClickListener((adapter1, view, position) -> {
            if (isShowPri) {
                EventBus.getDefault().post("priShow");
                return;
            }
            int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
            } else {
                // Positions 0 and 1 hold the two fixed entries added in initData and getTagList;
                // later positions are server tags.
                if (position == 0) {//全部视频
                    openActivity(VideoActivity.class);
                } else if (position == 1) {//付费专区
                    Bundle bundle = new Bundle();
                    bundle.putInt("subjectId", -1);
                    bundle.putString("title", "付费专区");
                    // isPay 1 with subjectId -1 marks the paid-area list; OnBtnClick builds the
                    // same bundle for the payment button.
                    bundle.putInt("isPay", 1);
                    openActivity(VideoListActivity.class, bundle);
                } else {
                    TagBean bean = tagList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("subjectId", bean.subjectId);
                    bundle.putString("title", bean.subjectName);
                    openActivity(VideoListActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // isPre is cleared before the requests start, so further calls while the fragment is
        // visible send nothing until a refresh sets it again.
        if (isPre && isVisible) {
            isPre = false;
            // Only getData's callbacks call cancelLoading, so the loading indicator lasts until
            // the all-courses request ends, whatever the other three requests do.
            showLoading();
            getBannerList();
            getTagList();
            getVideoList();
            getData();
        }
    }

    //获取Banner
    public void getBannerList() {
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", "AppIndexBanner");
        // The banner pages are replaced only on a non-empty successful response; an empty result
        // leaves the previous pages in place, and a failure shows the server message as a warning.
        OkHttpUtils.get().params(params).url(Address.BANNER_LIST).build().execute(new PublicListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicListEntity response, int id) {
                if (!TextUtils.isEmpty(response.toString())) {
                    String msg = response.getMessage();
                    if (response.isSuccess()) {
                        if (response.getEntity().size() != 0) {
                            bannerList = response.getEntity();
                            ll_banner.setPages(new CBViewHolderCreator<NetImageLoadHolder>() {
                                @Override
                                public NetImageLoadHolder createHolder() {
                                    return new NetImageLoadHolder();
                                }
                            }, bannerList);
                        }
                    } else {
                        ToastUtil.showWarning(getActivity(), msg);
                    }
                }
            }
        });
    }

    //获取推荐标签
    public void getTagList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "COURSE");
        params.put("recommendFlag", "1");
        // The reply is taken as a raw string and parsed with Gson, using a TypeToken so the
        // generic wrapper keeps its List of TagBean element type.
        OkHttpUtils.get().params(params).tag("视频标签").url(Address.AUDIOCOURSELIST).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String responseString, int id) {
                PublicEntity2<List<TagBean>> response = new Gson().fromJson(responseString, new TypeToken<PublicEntity2<List<TagBean>>>() {
                }.getType());
                String msg = response.message;
                if (response.success) {
                    // The list is rebuilt with the two fixed entries first, so repeated refreshes
                    // do not stack duplicates.
                    tagList.clear();
                    tagList.add(beanAll);
                    tagList.add(beanPayment);
                    if (response.entity != null) {
                        // Example: six server tags keep only the first three, giving five entries
                        // in all; two server tags give four.
                        if (response.entity.size() > 3) {
                            tagList.addAll(response.entity.subList(0, 3));
                        } else {
                            tagList.addAll(response.entity);
                        }
                        tagAdapter.setNewData(tagList);
                    }
                } else {
                    ToastUtil.showWarning(getActivity(), msg);
                }
            }
        });
    }

    //获取精选课程列表
    public void getVideoList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "COURSE");
        // This section always asks for the first page of ten and never pages further.
        params.put("page.currentPage", String.valueOf(1));
        params.put("pageSize", String.valueOf(10));
        OkHttpUtils.get().tag("精选视频").params(params).url(Address.RECOMMEND_LIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (!TextUtils.isEmpty(response.toString())) {
                    String msg = response.getMessage();
                    if (response.isSuccess()) {
                        // Cleared on each successful response, so an empty result leaves videoList
                        // empty while both views are hidden.
                        videoList.clear();
                        EntityPublic data = response.getEntity();
                        // The header layout and the grid are both hidden when there is no entity,
                        // no course list or an empty list, and also when the request reports
                        // failure.
                        if (data != null && data.getCourseList() != null && response.getEntity().getCourseList().size() != 0) {
                            ll_selected.setVisibility(View.VISIBLE);
                            lv_selected.setVisibility(View.VISIBLE);
                            List<EntityCourse> list = response.getEntity().getCourseList();
                            videoList.addAll(list);
                            hotVideoAdapter.setNewData(videoList);
                        } else {
                            lv_selected.setVisibility(View.GONE);
                            ll_selected.setVisibility(View.GONE);
                        }
                    } else {
                        lv_selected.setVisibility(View.GONE);
                        ll_selected.setVisibility(View.GONE);
                        ToastUtil.showWarning(getActivity(), msg);
                    }
                }
            }
        });
    }

    //获取全部视频列表
    public void getData() {
        Map<String, String> params = new HashMap<>();
        // Only the page number changes between calls; the other parameters are fixed values.
        params.put("page.currentPage", String.valueOf(page));
        params.put("sellType", "COURSE");
        params.put("subjectId", "0");
        params.put("orderType", "0");
        OkHttpUtils.get().params(params).url(Address.COURSE_LIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the loading indicator and both refresh states are closed, and
                // a page above 1 is stepped back so the next load-more asks for the same page
                // again.
                cancelLoading();
                // The null check covers a callback that arrives after unbind has cleared the bound
                // views.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                if (page != 1) page--;
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                // On the first page the old items are dropped before new ones are added, so a
                // refresh replaces the list instead of appending to it.
                if (1 == page) {
                    dataList.clear();
                    adapter.replaceData(dataList);
                }
                if (!TextUtils.isEmpty(response.toString())) {
                    String msg = response.getMessage();
                    EntityPublic pu = response.getEntity();
                    if (response.isSuccess()) {
                        List<EntityCourse> list = pu.getCourseList();
                        if (list.size() != 0) {
                            dataList.addAll(list);
                            // dataList and the adapter receive the same items, which keeps click
                            // positions in line with dataList.
                            adapter.addData(list);
                            PageEntity pageEntity = pu.getPage();
                            if (null != pageEntity) {
                                // Example: with a total of 25 and ten items per page, dataList
                                // holds 20 after page 2, so load-more stays on; after page 3 it
                                // holds 25 and load-more is switched off.
                                if (pageEntity.getTotalResultSize() == dataList.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        }
                    } else if (page != 1) {
                        // A failed later page is stepped back just as after a network error.
                        page--;
                        ToastUtil.showWarning(context, msg);
                    }
                }
                // Ends whichever of refresh or load-more started this request.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * The all-videos label and both section headers open the same screen, and the payment button
     * opens the paid list with the same extras as tag position 1.
     */
    @OnClick({R.id.tv_all, R.id.tv_video_payment, R.id.ll_selected, R.id.ll_all})
    void  OnBtnClick(View v) {
        if (isShowPri) {
            EventBus.getDefault().post("priShow");
        } else {
            // Unlike the list handlers, this stores the freshly read ID in the userId field.
            userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
            } else {
                switch (v.getId()) {
                    case R.id.tv_all:
                    case R.id.ll_selected:
                    case R.id.ll_all:
                        openActivity(VideoActivity.class);
                        break;
                    case R.id.tv_video_payment:
                        Bundle bundle = new Bundle();
                        bundle.putInt("subjectId", -1);
                        bundle.putString("title", "付费专区");
                        bundle.putInt("isPay", 1);
                        openActivity(VideoListActivity.class, bundle);
                        break;
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Any other string, including the "priShow" this fragment posts itself, leaves isShowPri
        // unchanged.
        if (event.equals("pri")) {
            isShowPri = true;
        } else if ("priHide".equals(event)) {
            isShowPri = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initData; the isRegistered check skips unregister when
        // no registration is active.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
