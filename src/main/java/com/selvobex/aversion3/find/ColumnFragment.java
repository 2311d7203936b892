/*
 * Builds a scrolling discovery page with a banner, recommended categories, recommended experts, a
 * video grid, live sessions and an expert column list, each filled by its own GET request.
 * initData binds the six adapters and registers with EventBus, lazyLoad fires all six requests
 * once, and pull-to-refresh fires them again. Each response clears a list field that mirrors its
 * adapter, so a clicked position indexes the same item in that field. Before navigating, item
 * clicks check a stored userId and send the user to LoginActivity when it is -1. A sticky EventBus
 * string toggles isShowPri, which turns banner, tag and header clicks into a "priShow" post.
 */
package com.selvobex.aversion3.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.adapter.BookLiveNowAdapter;
import com.selvobex.aversion3.adapter.HomeTagAdapter;
import com.selvobex.aversion3.adapter.HotExpertAdapter;
import com.selvobex.aversion3.column.ColumnActivity;
import com.selvobex.aversion3.column.ExpertListActivity;
import com.selvobex.aversion3.column.ExpertLiveActivity;
import com.selvobex.aversion3.column.ExpertVideoActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.ExpertData;
import com.selvobex.entity.ExpertListBean;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.entity.TagBean;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.live.adapter.VideoAdapter;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.JumpUtils;
import com.selvobex.utils.MyDecoration;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.adapter.ColumnListAdapter;
import com.selvobex.version2.fragment.LazyFragment;
import com.selvobex.version2.model.ExpertListEntity;
import com.selvobex.version2.model.ExpertListEntityCallback;
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.selvobex.view.convenientbanner.holder.CBViewHolderCreator;
import com.selvobex.view.convenientbanner.holder.NetImageLoadHolder;
import com.selvobex.view.convenientbanner.listener.OnItemClickListener;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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

public class ColumnFragment extends LazyFragment {
    private Context context;
    @BindView(R.id.ll_column)
    LinearLayout ll_column;
    @BindView(R.id.ll_expert)
    LinearLayout ll_expert;
    @BindView(R.id.ll_famous_person)
    LinearLayout ll_famous_person;
    @BindView(R.id.ll_open_class)
    LinearLayout ll_open_class;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_banner)
    ConvenientBanner ll_banner;
    @BindView(R.id.tv_column)
    TextView tv_column;
    @BindView(R.id.lv_tag)
    RecyclerView lv_tag;
    @BindView(R.id.lv_expert)
    RecyclerView lv_expert;
    @BindView(R.id.lv_famous_person)
    RecyclerView lv_famous_person;
    @BindView(R.id.lv_open_class)
    RecyclerView lv_open_class;
    @BindView(R.id.lv_column)
    RecyclerView lv_column;
    /**
     * Login id cached from SharedPreferences, with -1 meaning no user; it is reloaded in initData
     * and onBtnClick, while the item listeners read a fresh local copy instead.
     */
    private int userId;
    private HomeTagAdapter tagAdapter;
    private HotExpertAdapter expertAdapter;
    private VideoAdapter adapter;
    private BookLiveNowAdapter liveAdapter;
    private ColumnListAdapter columnListAdapter;
    /**
     * Reset to 1 on refresh and sent as currentPage only by getHyqList; load-more is disabled in
     * initData, so only the first page is ever requested here.
     */
    private int page = 1;
    /**
     * Stays null until a successful banner response with at least one entry; the banner click
     * listener guards both null and out-of-range positions.
     */
    private List<EntityPublic> bannerList;
    /**
     * Each of these lists is cleared and refilled together with its adapter, so a click position
     * from the adapter picks the matching element here.
     */
    private List<TagBean> tagList = new ArrayList<>();
    private List<ExpertListBean> hotExpertList = new ArrayList<>();
    private List<EntityCourse> dataList = new ArrayList<>();
    private List<EntityPublic> openClassList = new ArrayList<>();
    /**
     * Rows of the column section; a row's id is later passed to ExpertMainActivity as a String,
     * unlike the int ids used elsewhere.
     */
    private List<ExpertListEntity.EntityBean.ListBean> listComment = new ArrayList<>();


    @Override
    protected void initData() {
        super.initData();
        context = getActivity();
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so a repeated initData without that unregister would fail.
        EventBus.getDefault().register(this);
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // lazyLoad fetches only while isPre is true and then clears it, so the first fetch happens
        // once per initialisation.
        isPre = true;
        // Load-more is off, so only pull-to-refresh reaches this listener; every section is
        // reloaded from page 1.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh spinner is stopped by getData on success and by getHyqList on both
                // success and error.
                page = 1;
                getBannerList();
                getTagList();
                getData();
                getVideoList();
                getLiveData();
                getHyqList();
            }
        });
        ll_banner.setPointViewVisible(false);
        ll_banner.setManualPageable(true);
        // Pages auto-advance at the interval given here; with the indicator dots hidden, the user
        // can still swipe manually.
        ll_banner.startTurning(10000);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_tag.setLayoutManager(manager);
        tagAdapter = new HomeTagAdapter(context, 2);
        lv_tag.setAdapter(tagAdapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_expert.setLayoutManager(manager1);
        expertAdapter = new HotExpertAdapter(context);
        lv_expert.setAdapter(expertAdapter);

        // Two-column grid for the video section.
        lv_famous_person.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new VideoAdapter(context, 4);
        lv_famous_person.setAdapter(adapter);

        liveAdapter = new BookLiveNowAdapter(R.layout.item_book_live_now, context, 2);
        lv_open_class.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv_open_class.addItemDecoration(new MyDecoration(context, 1, 20, 20));
        lv_open_class.setAdapter(liveAdapter);

        lv_column.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv_column.setPadding(0, 0, 0, 20);
        columnListAdapter = new ColumnListAdapter(R.layout.item_column, getActivity());
        lv_column.setAdapter(columnListAdapter);

        // Nested scrolling is turned off for the three vertical lists so the enclosing scroll
        // container moves them as one page rather than each list handling its own flings.
        lv_open_class.setNestedScrollingEnabled(false);
        lv_famous_person.setNestedScrollingEnabled(false);
        lv_column.setNestedScrollingEnabled(false);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes away stops sticky string events from reaching a
        // fragment whose bound views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold: the views have been prepared (isPre) and the fragment is currently
        // shown (isVisible).
        if (isPre && isVisible) {
            isPre = false;
            // The loading indicator is dismissed by whichever callback calls cancelLoading first;
            // getBannerList never calls it, so the other five requests decide when it disappears.
            showLoading();
            getBannerList();
            getTagList();
            getData();
            getVideoList();
            getLiveData();
            getHyqList();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The video grid opens the expert detail for the course's userId; the "pos" extra differs
        // by section (2 here, 4 for live, 0 for hot experts).
        adapter.setOnItemClickListener((adapter, view, i) -> {
            int userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("userId", dataList.get(i).userId);
            bundle.putInt("pos", 2);
            openActivity(ExpertDetailsActivity.class, bundle);
        });
        liveAdapter.setOnItemClickListener((adapter, view, i) -> {
            int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("userId", openClassList.get(i).getUserId());
            bundle.putInt("pos", 4);
            openActivity(ExpertDetailsActivity.class, bundle);
        });
        // A tap on a child view inside a live item does the same as a tap on the whole item, so
        // both paths read openClassList at the same index.
        liveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("userId", openClassList.get(i).getUserId());
                bundle.putInt("pos", 4);
                openActivity(ExpertDetailsActivity.class, bundle);
            }
        });

        ll_banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // While isShowPri is set, the tap is turned into a "priShow" post and no
                // navigation happens; banner and tag taps skip the login check entirely.
                if (isShowPri) {
                    EventBus.getDefault().post("priShow");
                    return;
                }
                if (bannerList != null && bannerList.size() > position) {
                    EntityPublic ep = bannerList.get(position);
                    JumpUtils.bannerJump(getActivity(), ep);
                }
            }
        });
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isShowPri) {
                    EventBus.getDefault().post("priShow");
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole TagBean is passed as a Parcelable under "data", the same key
                // onBtnClick fills with null for the expert header.
                bundle.putParcelable("data", tagList.get(position));
                openActivity(ExpertListActivity.class, bundle);
            }
        });
        expertAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("userId", hotExpertList.get(position).id);
                bundle.putInt("pos", 0);
                openActivity(ExpertDetailsActivity.class, bundle);
            }
        });
        columnListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                // Sent as a String built from the row id, so ExpertMainActivity must read "userId"
                // as a String here.
                bundle.putString("userId", "" + listComment.get(position).getId());
                openActivity(ExpertMainActivity.class, bundle);
            }
        });
    }

    /**
     * Shared handler for the section headers; the order matters: isShowPri is checked first, then
     * login, and only then does the view id choose the destination.
     */
    @OnClick({R.id.tv_column, R.id.ll_expert, R.id.ll_famous_person, R.id.ll_open_class, R.id.ll_column})
    void onBtnClick(View v) {
        if (isShowPri) {
            EventBus.getDefault().post("priShow");
            return;
        }
        // Also updates the userId field, so a login that happened after initData is seen here.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        if (userId == -1) {
            openActivity(LoginActivity.class);
            return;
        }
        Bundle bundle;
        switch (v.getId()) {
            case R.id.tv_column:
            // Both the column title text and its header layout open the same ColumnActivity.
            case R.id.ll_column:
                openActivity(ColumnActivity.class);
                break;
            case R.id.ll_expert:
                bundle = new Bundle();
                // A null Parcelable is stored explicitly so the key exists in the bundle while
                // carrying no category.
                bundle.putParcelable("data", null);
                openActivity(ExpertListActivity.class, bundle);
                break;
            case R.id.ll_famous_person:
                openActivity(ExpertVideoActivity.class);
                break;
            case R.id.ll_open_class:
                openActivity(ExpertLiveActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the banner pages keyed by "AppIndexBanner"; an empty entity list leaves whatever pages
     * were already shown in place.
     */
    public void getBannerList() {
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", "AppIndexBanner");
        OkHttpUtils.get().params(map).url(Address.BANNER_LIST).build().execute(new PublicListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicListEntity response, int id) {
                // Guards against a response whose string form is empty before any field is read.
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    boolean success = response.isSuccess();
                    if (success) {
                        if (response.getEntity().size() != 0) {
                            bannerList = response.getEntity();
                            ll_banner.setPages(new CBViewHolderCreator<NetImageLoadHolder>() {
                                public NetImageLoadHolder createHolder() {
                                    return new NetImageLoadHolder();
                                }
                            }, bannerList);
                        }
                    } else {
                        // A failed banner response only shows a warning; bannerList keeps its
                        // previous value.
                        ToastUtil.showWarning(getActivity(), message);
                    }
                }
            }
        });
    }

    /**
     * 获取分类
     */
    public void getTagList() {
        Map<String, String> map = new HashMap<>();
        map.put("recommendFlag", "1");
        // Only categories flagged as recommended ("1") are requested; the response arrives as a
        // raw String and is parsed below.
        OkHttpUtils.get().params(map).tag("专家推荐分类").url(Address.GETCATEGORYPAGE).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                // A TypeToken is needed because the generic List<TagBean> inside PublicEntity2
                // would be erased if a plain class were passed to Gson.
                Gson gson = new Gson();
                PublicEntity2<List<TagBean>> bean = gson.fromJson(response, new TypeToken<PublicEntity2<List<TagBean>>>() {
                }.getType());
                String message = bean.message;
                if (bean.success) {
                    // The list is cleared on every success and the adapter is always handed it,
                    // so an empty response also empties the tags on screen.
                    tagList.clear();
                    // Both branches hand the same tagList to the adapter; the only difference is
                    // whether it was refilled first.
                    if (bean.entity != null && bean.entity.size() > 0) {
                        tagList.addAll(bean.entity);
                        tagAdapter.setNewData(tagList);
                    } else {
                        tagAdapter.setNewData(tagList);
                    }
                } else {
                    ToastUtil.showWarning(getActivity(), message);
                }
            }
        });
    }

    /**
     * Always requests the first 10 recommended experts, regardless of the page field.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", "1"); //当前页面位置
        map.put("pageSize", "10"); //每页显示记录数
        map.put("recommendFlag", "1");

        OkHttpUtils.get().params(map).tag("推荐专家列表").url(Address.EXPERTLIST).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                // Finishing refresh here means a pull-to-refresh can end as soon as this request
                // returns, before the other sections finish loading.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Gson gson = new Gson();
                PublicEntity2<ExpertData> bean = gson.fromJson(response, new TypeToken<PublicEntity2<ExpertData>>() {
                }.getType());
                String message = bean.message;
                if (bean.success) {
                    // hotExpertList mirrors the adapter so click positions index the same expert.
                    // As with tags, an empty list clears both the copy and what is displayed.
                    hotExpertList.clear();
                    List<ExpertListBean> list = bean.entity.list;
                    if (list != null && list.size() > 0) {
                        hotExpertList.addAll(list);
                        // The adapter gets the response list itself while hotExpertList holds a
                        // copy of the same elements, so positions agree.
                        expertAdapter.setNewData(list);
                    } else {
                        expertAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    ToastUtil.showWarning(getActivity(), message);
                }
            }
        });
    }


    /**
     * 获取视频
     */
    public void getVideoList() {
        // Uses the key "pageCurrent", unlike the "currentPage" key sent by getData and getHyqList.
        Map<String, String> map = new HashMap<>();
        map.put("pageCurrent", "1");
        OkHttpUtils.get().params(map).url(Address.RECOMMONDCOURSEPAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                // The grid is emptied before success is checked, so a failed or empty response
                // leaves the video section blank instead of showing stale items.
                dataList.clear();
                adapter.replaceData(dataList);
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    EntityPublic entity = response.getEntity();
                    boolean success = response.isSuccess();
                    if (success) {
                        List<EntityCourse> courseList = entity.getCourseList();
                        if (courseList.size() != 0) {
                            // The same courses go into both dataList and the adapter, keeping
                            // click positions aligned with dataList.
                            dataList.addAll(courseList);
                            adapter.addData(courseList);
                        }
                    } else {
                        ToastUtil.showWarning(context, message);
                    }
                }
            }
        });
    }

    /**
     * 获取直播
     */
    public void getLiveData() {
        // Fetches the first page of recommended live sessions and shows or hides the whole live
        // section depending on the result.
        Map<String, String> map = new HashMap<>();
        map.put("pageCurrent", "1");
        OkHttpUtils.get().params(map).url(Address.RECOMMONDLIVEPAGE).build().execute(new PublicCallBack<PublicEntity>(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                // Cleared up front like the video list, so any non-success path ends with an empty
                // live list.
                openClassList.clear();
                liveAdapter.replaceData(openClassList);
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    boolean success = response.isSuccess();
                    // A success without an entity falls into the else branch, which hides the
                    // section and also shows the server message.
                    if (success && response.getEntity() != null) {
                        List<EntityPublic> liveList = response.getEntity().getLiveList();
                        if (liveList == null || liveList.size() == 0) {
                            // Both the header and the list are hidden together, so an empty
                            // section leaves no orphan title on screen.
                            ll_open_class.setVisibility(View.GONE);
                            lv_open_class.setVisibility(View.GONE);
                        } else {
                            ll_open_class.setVisibility(View.VISIBLE);
                            lv_open_class.setVisibility(View.VISIBLE);
                            openClassList.addAll(liveList);
                            liveAdapter.setNewData(openClassList);
                        }
                    } else {
                        ll_open_class.setVisibility(View.GONE);
                        lv_open_class.setVisibility(View.GONE);
                        ToastUtil.showWarning(context, message);
                    }
                }
            }
        });
    }

    /**
     * 获取专家列表
     */
    public void getHyqList() {
        // Requests the column list using the page field with 5 rows per page; since page stays 1,
        // this is always the first 5 rows.
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", page + ""); //当前页面位置
        map.put("pageSize", "5"); //每页显示记录数

        OkHttpUtils.get().params(map).tag("专家列表").url(Address.USER_OWNER_LISR).build().execute(new ExpertListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
                // On error only the refresh spinner is stopped; the list keeps its previous rows
                // because nothing is cleared on this path.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(ExpertListEntity response, int id) {
                cancelLoading();
                String message = response.getMessage();
                listComment.clear();
                columnListAdapter.replaceData(listComment);
                if (response.isSuccess() && response.getEntity() != null) {
                    // Switches the page's state view to content only on success; a failed response
                    // just shows a warning.
                    showStateContent();
                    List<ExpertListEntity.EntityBean.ListBean> rows = response.getEntity().getList();
                    if (rows != null && rows.size() > 0) {
                        listComment.addAll(rows);
                        columnListAdapter.addData(rows);
                    }
                } else {
                    ToastUtil.showWarning(getActivity(), message);
                }
                // Both finish calls run on success and failure alike, so the refresh header never
                // stays stuck after this request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * False until a "pri" event arrives; while true, banner, tag and header taps post "priShow"
     * instead of navigating.
     */
    private boolean isShowPri;

    /**
     * Sticky delivery means the most recent posted String reaches this method at register time, so
     * a "pri" sent before the fragment existed still sets the flag.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {
        if (s.equals("pri")) {
            isShowPri = true;
        } else if ("priHide".equals(s)) {
            isShowPri = false;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_new_column;
    }
}
