/*
 * Shows one tab of paged VivaBean items in a grid and opens a detail, login or purchase screen
 * when an item is tapped. The tab kind comes from the "type" argument: 2 uses a two-column
 * VivaVideoAdapter, and any other value uses a three-column VivaAdapter. getPostList is the single
 * loader, and it runs on first visibility through lazyLoad, on pull-to-refresh, on load-more, on
 * onDataReload and on an "updateViVa" CommEvent. Each response updates state shared with the click
 * handlers: page, list, isPayed, waresId and waresName. EventBus registration starts in initData
 * and ends in onDestroy.
 */
package com.selvobex.find.viva;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.entity.CommEvent;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.VivaBean;
import com.selvobex.entity.VivaData;
import com.selvobex.find.viva.adapter.VivaAdapter;
import com.selvobex.find.viva.adapter.VivaVideoAdapter;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.mine.acconut.RechargeCoinActivity;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.fragment.LazyFragment;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The constructor keeps the tab type in the arguments, so a fragment recreated by the system gets
 * it back.
 */
@SuppressLint("ValidFragment")
public class VivaListFragment extends LazyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Only the adapter that matches type is created and the other stays null, so every use checks
     * type first.
     */
    private VivaAdapter adapter;
    private VivaVideoAdapter videoAdapter;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    /**
     * One-based page sent as currentPage. It is reset to 1 for a fresh load, raised before
     * load-more, and lowered again when a later page fails.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Mirrors the adapter's data in the same order, because click handlers index it by adapter
     * position.
     */
    private List<VivaBean> list;
    private int type;
    /**
     * True from initData until lazyLoad has fetched once, so lazyLoad loads at most once per
     * initData.
     */
    private boolean isPrepared;
    /**
     * Comes from the latest successful response and applies to every item. Its default of 0 means
     * taps before any response show the purchase prompt.
     */
    private int isPayed;
    String waresId;
    String waresName;

    public VivaListFragment() {
    }

    @SuppressLint("ValidFragment")
    public VivaListFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_expert_list;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        // Arguments must exist here, so the fragment has to be built through VivaListFragment(int)
        // or restored by the system.
        type = getArguments().getInt("type");
        list = new ArrayList<>();
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        if (2 == type) {//视频
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            SmartRefreshLayout.LayoutParams params1 = new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, SmartRefreshLayout.LayoutParams.MATCH_PARENT);
            recycle_view.setLayoutParams(params1);
            recycle_view.setLayoutManager(manager);
            videoAdapter = new VivaVideoAdapter(R.layout.item_video, getActivity());
            recycle_view.setAdapter(videoAdapter);
        } else {
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
            SmartRefreshLayout.LayoutParams params1 = new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, SmartRefreshLayout.LayoutParams.MATCH_PARENT);
            // Only the non-video grid gets a 10dp top margin, converted to pixels.
            params1.topMargin = ScreenUtil.getInstance(getActivity()).dip2px(10);
            recycle_view.setLayoutParams(params1);
            recycle_view.setLayoutManager(manager);
            adapter = new VivaAdapter(R.layout.item_book_shiyoy2, getActivity(), type);
            recycle_view.setAdapter(adapter);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        // Lets the lazyLoad call at the end of this method, or a later one once the fragment is
        // visible, start the first fetch.
        isPrepared = true;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes onResponse empty the list and adapter before adding, so refreshed
                // items replace the old ones.
                page = 1;
                getPostList();
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request, and onError or an unsuccessful response
            // lowers it again.
            page++;
            getPostList();
        });
        if (2 == type) {//视频
            videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The stored userId is read as an int. With no stored login the default of -1
                    // leads to the login screen.
                    int userID = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                    if (userID == -1) {
                        openActivity(LoginActivity.class);
                        return;
                    }
                    if (isPayed == 0) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("是否去购买？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Bundle bundle = new Bundle();
                                        // The ids come from the last successful response and are
                                        // still null if none has arrived.
                                        bundle.putInt("targetType", 7);
                                        bundle.putString("waresId", waresId);
                                        bundle.putString("waresName", waresName);
                                        bundle.putString("waresImg", "");
                                        openActivity(RechargeCoinActivity.class, bundle);
                                    }
                                })
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        if (2 == type) {
                            Bundle bundle1 = new Bundle();
                            // position indexes list, which holds the same items as videoAdapter.
                            int ebookFrom = list.get(position).ebookFrom;
                            long memberId = list.get(position).memberId;
                            // For an ebookFrom of 3 the item opens through ZYReaderSdkHelper.
                            // Integer.valueOf throws NumberFormatException if ebookCode is not
                            // numeric. Any other value opens VideoDetailsActivity with memberId as
                            // the string "id".
                            if (3 == ebookFrom) {
                                ZYReaderSdkHelper.enterVoiceDetail(getActivity(), Integer.valueOf(list.get(position).ebookCode));
                            } else {
                                bundle1.putString("id", String.valueOf(memberId));
                                openActivity(VideoDetailsActivity.class, bundle1);
                            }
                        }
                    }
                }
            });
        } else {
            adapter.setOnItemClickListener((adapter, view, i) -> {
                int userID = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userID == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                if (isPayed == 0) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("是否去购买？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("targetType", 7);
                                    bundle.putString("waresId", waresId);
                                    bundle.putString("waresName", waresName);
                                    bundle.putString("waresImg", "");
                                    openActivity(RechargeCoinActivity.class, bundle);
                                }
                            })
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    Bundle bundle = new Bundle();
                    int ebookFrom = list.get(i).ebookFrom;
                    long memberId = list.get(i).memberId;
                    // For type 1, a non-empty courseCode goes to ZYReaderSdkHelper and an empty
                    // one to BookHearMainActivity. For type 0, ebookFrom picks the screen, and
                    // values outside 1 to 4 do nothing. Other types also do nothing. The cast of
                    // memberId to int drops any high bits.
                    if (type == 1) {
                        if (!TextUtils.isEmpty(list.get(i).courseCode)) {
                            ZYReaderSdkHelper.enterVoiceDetail(getActivity(), Integer.valueOf(list.get(i).courseCode));
                        } else {
                            bundle.putInt("courseId", (int) memberId);
                            openActivity(BookHearMainActivity.class, bundle);
                        }
                    } else if (type == 0) {
                        bundle.putInt("ebookId", (int) memberId);
                        switch (ebookFrom) {
                            case 1:
                                openActivity(BookMainActivity.class, bundle);
                                break;
                            case 2://腾讯
                                openActivity(BookTencentDetailsActivity.class, bundle);
                                break;
                            case 3:
                                LogUtils.e(Integer.valueOf(list.get(i).ebookCode) + "---");
                                ZYReaderSdkHelper.enterBookDetail(getActivity(), Integer.valueOf(list.get(i).ebookCode), (int) memberId);
                                break;
                            case 4:
                                openActivity(BookMainActivity.class, bundle);
                                break;
                        }
                    }
                }
            });
        }
        // Covers the case where the fragment is already visible when initData runs.
        lazyLoad();
    }

    public void getPostList() {
        // Example: on page 2 with no login, the request sends currentPage=2, pageSize=10,
        // memberType=type and userId=-1.
        int userID = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        Map<String, String> parms = new HashMap<>();
        parms.put("currentPage", "" + page);
        parms.put("pageSize", "" + pageSize);
        parms.put("memberType", "" + type);
        parms.put("userId", "" + userID);
        OkHttpUtils
                .get()
                .params(parms)
                .url(Address.MEMBERPAGE)
                .build()
                .execute(new PublicEntityCallback2() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Both indicators are stopped because a refresh or a load-more may have
                        // started this call. The page is lowered so a retry asks for the same one:
                        // if page 3 fails, page goes back to 2 and the next pull-up requests 3
                        // again. Page 1 is never lowered.
                        super.onError(call, e, i);
                        cancelLoading();
                        showStateError();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (page != 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        cancelLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // The list and adapter are emptied before the body is parsed, so a first
                        // page replaces the shown data instead of appending to it.
                        if (page == 1) {
                            list.clear();
                            if (2 == type) {
                                videoAdapter.replaceData(list);
                            } else {
                                adapter.replaceData(list);
                            }
                        }
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic type so Gson can fill entity as a
                        // VivaData.
                        PublicEntity2<VivaData> entity2 = gson.fromJson(response, new TypeToken<
                                PublicEntity2<VivaData>>() {
                        }.getType());
                        String message = entity2.message;
                        VivaData entity1 = entity2.entity;
                        boolean success = entity2.success;
                        if (success) {
                            isPayed = entity1.isPayed;
                            waresId = String.valueOf(entity1.vivaId);
                            waresName = entity1.vivaName;
                            // Broadcasts the payment state to other subscribers. This fragment's
                            // onEvent only reacts to "updateViVa", so it ignores this post.
                            EventBus.getDefault().post(new CommEvent("vivaPayed", String.valueOf(entity1.isPayed), waresId, waresName));
                            List<VivaBean> list1 = entity1.list;
                            if (list1 != null && list1.size() > 0) {
                                showStateContent();
                                // New items go into both list and the adapter so positions keep
                                // matching for the click handlers.
                                list.addAll(list1);
                                if (2 == type) {
                                    videoAdapter.addData(list1);
                                } else {
                                    adapter.addData(list1);
                                }
                            } else {
                                showStateEmpty();
                            }
                            PageData pageInfo = entity2.entity.page;
                            if (pageInfo != null) {
                                // Load-more stops once the items held equal the server total.
                                // Example: with a total of 25 and pageSize 10, pages 1 to 3 give
                                // 25 items, so it is disabled. If the page info is null, the
                                // load-more setting is left unchanged.
                                if (pageInfo.totalResultSize == list.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            showStateError();
                            // An unsuccessful flag gets the same page rollback as onError and
                            // shows the server message.
                            if (page != 1) {
                                page--;
                            }
                            ToastUtil.showWarning(getActivity(), message);
                        }
                    }

                });
    }


    @Override
    protected void lazyLoad() {
        // The fetch runs only after initData has set isPrepared and while the fragment is visible.
        // Clearing isPrepared afterwards stops later visibility changes from fetching again, and
        // only the refresh listeners reload.
        if (!isPrepared || !isVisible) {
            return;
        }
        // The loading state is shown over refreshLayout and removed by cancelLoading in either
        // callback.
        showStateLoading(refreshLayout);
        getPostList();
        isPrepared = false;
    }

    @Override
    protected void onDataReload() {
        super.onDataReload();
        // A reload always starts again from the first page.
        page = 1;
        getPostList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CommEvent event) {
        if ("updateViVa".equals(event.type)) {
            // Reloads from the first page, which replaces the shown data.
            page = 1;
            getPostList();
        }
    }

}
