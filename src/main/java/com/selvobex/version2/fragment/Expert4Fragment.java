/*
 * Shows a paged list of lives in one of two modes chosen by the "fromType" argument. Any value
 * other than 2 lists a column's lives under ExpertMainActivity, and a subscription flag gates item
 * clicks; that flag is updated by "columnSubType" EventBus events. A value of 2 lists an expert's
 * lives under ExpertDetailsActivity, and a click opens the live's details. In both modes, `page`
 * is the next page to request: it is reset to 1 on reload and advanced after each non-empty
 * response, and the host activity's refresh layout drives further pages through onLoadMore.
 * getLiveInfo logs in to the live or replay SDK, and the loading popup's dismiss listener starts
 * the matching player once that login finishes.
 */
package com.selvobex.version2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.cclive.PcLivePlayActivity;
import com.selvobex.entity.CommEvent;
import com.selvobex.entity.LiveBean;
import com.selvobex.entity.LiveData;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.PublicEntityLive;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.expert.adapter.ExpertLiveAdapter2;
import com.selvobex.login.LoginActivity;
import com.selvobex.main.LivePlayActivity;
import com.selvobex.popup.TxtLoadingPopup;
import com.selvobex.shiyou.CourseLiveBackActivity;
import com.selvobex.shiyou.R;
import com.selvobex.shiyou.live.LiveDetailsActivity;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.adapter.ExpertLiveAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Setup runs in initData, and the first fetch waits in lazyLoad until the view is prepared and
 * visible.
 */
public class Expert4Fragment extends LazyFragment {

    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.root_view)
    LinearLayout mRoot;

    /**
     * `page` is the page the next request asks for; a response with items advances it by one, so
     * an empty or failed response leaves it to be asked for again.
     */
    private int page = 1, pageSize = 10;
    /**
     * Used only when fromType is not 2. `listAll` holds the same items in the same order as the
     * adapter, so the click position indexes both.
     */
    private ExpertLiveAdapter adapter3;
    private List<ViewList> listAll = new ArrayList<>();

    /**
     * Used only when fromType is 2. `list` mirrors adapter2's data the same way that `listAll`
     * mirrors adapter3's.
     */
    private ExpertLiveAdapter2 adapter2;
    private List<LiveBean> list = new ArrayList<>();

    /**
     * A single footer view, shared by both adapters, added once the last page arrives; bottom_tv
     * is its text.
     */
    private View footer;
    private TextView bottom_tv;
    /**
     * Read from SharedPreferences, where -1 (the default) means no saved login.
     */
    private int userId;
    /**
     * Holds the column id when fromType is not 2; in mode 2, getList2 sends it as the "userId"
     * parameter.
     */
    private String id;
    private int fromType;
    private String nickname;

    /**
     * Set at the end of initData and cleared by lazyLoad, so the first fetch happens once per
     * created view.
     */
    private boolean isPrepared;
    /**
     * Exactly one of these two host references is set, depending on fromType; the other stays
     * null, which the callbacks check.
     */
    private ExpertMainActivity expertMainActivity;
    private ExpertDetailsActivity detailsActivity;

    /**
     * The slot under which this fragment registers its root with ExpertMainActivity and reports
     * setNoMsg; the details host always uses slot 4 instead.
     */
    private int pos;

    public Expert4Fragment() {
    }

    /**
     * Android recreates fragments through the no-arg constructor, so pos is kept in the saved
     * state and restored in onCreate.
     */
    @SuppressLint("ValidFragment")
    public Expert4Fragment(int pos) {
        this.pos = pos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the constructor value if the saved bundle has no "pos".
            pos = savedInstanceState.getInt("pos", pos);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos", pos);
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_experts;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initComponent(Bundle bundle) {
    }

    /**
     * Requires arguments holding "id" and "fromType", and a host activity whose type matches the
     * mode.
     */
    @Override
    protected void initData() {

        // Registered here and unregistered in onDestroyView, so each new view registers again.
        EventBus.getDefault().register(this);
        // A new view starts again from the first page.
        page = 1;

        // The cast needs the stored value to be an Integer; the default -1 keeps that true when
        // nothing is saved.
        userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        id = getArguments().getString("id");
        fromType = getArguments().getInt("fromType");

        nickname = (String) SharedPreferencesUtils.getParam(getActivity(), "nickname", "");

        // Any fromType other than 2 takes the column branch.
        if (2 != fromType) {

            // Copies the host's subscription flag once; later changes come only through onEvent.
            expertMainActivity = (ExpertMainActivity) getActivity();
            hasPay = expertMainActivity.hasPay;
            //存入集合
            expertMainActivity.setChildObjectForPosition(mRoot, pos);

            adapter3 = new ExpertLiveAdapter(R.layout.item_expert_live, getActivity());
            recycle_view.setAdapter(adapter3);

            adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

                    // hasPay is the column page's state when created, then each "columnSubType"
                    // event's. Only an explicit 0 blocks playback; the unknown state -1 lets the click through.
                    if (hasPay == 0) {

                        // Offers to subscribe: the positive button posts an EventBus event for a
                        // subscriber elsewhere to act on, and the click does nothing further.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("是否去订阅？")
                                .setPositiveButton("去订阅", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                        if (2 != fromType) {
                                            EventBus.getDefault().post(new CommEvent("goSubColumn"));
                                        } else {
                                            EventBus.getDefault().post(new CommEvent("goSubExpert"));
                                        }
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        return;
                    }

                    // Items with no status are ignored, so a click on them has no effect.
                    if (listAll == null) {
                        return;
                    }
                    if (listAll.get(i) == null) {
                        return;
                    }
                    if (null == listAll.get(i).getStatus()) {
                        return;
                    }

                    // Status "1" means not started and "3" means a replay is being generated; any
                    // other status opens the item's view URL in LivePlayActivity.
                    if (listAll.get(i).getStatus().equals("1")) {
                        ToastUtil.showWarning(getActivity(), "直播未开始");
                    } else if (listAll.get(i).getStatus().equals("3")) {
                        ToastUtil.showNormal(getActivity(), "回放生成中...");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", listAll.get(i).getViewUrl());
                        openActivity(LivePlayActivity.class, bundle);
                    }

                }
            });

        } else {

            // The details host always registers this page in slot 4, whatever `pos` holds.
            detailsActivity = (ExpertDetailsActivity) getActivity();
            detailsActivity.setChildObjectForPosition(mRoot, 4);

            adapter2 = new ExpertLiveAdapter2(R.layout.item_expert_live, getActivity());
            recycle_view.setAdapter(adapter2);

            adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

                    // Reads the login state at click time, so a login made after this view was
                    // built still counts.
                    if ((Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1) == -1) {
                        openActivity(LoginActivity.class);
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + list.get(i).id);
                    openActivity(LiveDetailsActivity.class, bundle);
                }
            });

        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(manager);
        recycle_view.setFocusable(false);
        // Turning off nested scrolling leaves scroll gestures to the enclosing container, whose
        // refresh layout calls onLoadMore.
        recycle_view.setNestedScrollingEnabled(false);

        // Inflated with no parent; it only gets its layout when the adapter adds it as a footer.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.v2_footer, null);

        bottom_tv = footer.findViewById(R.id.bottom_tv);

        isPrepared = true;

        // If the fragment is not visible yet, this returns early, and the later visibility call in
        // LazyFragment runs the first fetch.
        lazyLoad();

        // Back and outside taps can dismiss the popup too. The listener launches a player only for
        // a login that set its flag, and both flags are cleared before each new login.
        mLoadingPopup = new TxtLoadingPopup(getActivity());
        mLoadingPopup.setKeyBackCancel(true);
        mLoadingPopup.setOutsideCancel(true);
        mLoadingPopup.setTipValue("正在登录...");
        mLoadingPopup.setOnPopupDismissListener(() -> {

            if (isSuccessed) {
                startActivity(new Intent(getActivity(), PcLivePlayActivity.class));
            }

            if (isReplaySuccessed) {
                startActivity(new Intent(getActivity(), CourseLiveBackActivity.class));
            }

        });

    }

    /**
     * Fetches one page of a column's lives into listAll and adapter3, then reports to the host
     * whether more pages remain. For example, with totalPageSize 3, the responses for pages 1 and
     * 2 report false. The page 3 response reports true, adds the footer, and leaves page at 4.
     */
    private void getList(RefreshLayout refreshLayout) {

        Map<String, String> map = new HashMap<>();
        // 此处id为专栏id
        map.put("columnId", id);
        map.put("userId", userId + "");
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");
        OkHttpUtils.get().params(map).tag("直播")
                .url(Address.USER_GET_LIVE_LIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the host is told there is no more data, and the error state
                        // is shown. `page` is unchanged, so a retry asks for the same page.
                        super.onError(call, e, id);
                        if (null != refreshLayout) {
                            refreshLayout.finishLoadMore();
                        }

                        if (expertMainActivity != null) {
                            expertMainActivity.setNoMsg(pos, true);
                        }

                        if (detailsActivity != null) {
                            detailsActivity.setNoMsg(4, true);
                        }

                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        if (entity.getEntity() != null) {
                            List<ViewList> list = entity.getEntity().getList();
                            if (list != null && list.size() > 0) {
                                // On the first page the old rows are dropped: replaceData gets the
                                // just-cleared list, then the new page is appended below.
                                if (page == 1) {
                                    listAll.clear();
                                    adapter3.replaceData(listAll);
                                }

                                // Appending to both listAll and the adapter keeps click positions
                                // aligned with listAll.
                                listAll.addAll(list);
                                adapter3.addData(list);
                                PageEntity pageEntity = entity.getEntity().getPage();
                                if (pageEntity != null) {
                                    // Paging ends only when the server's total page count equals
                                    // the page just loaded.
                                    if (pageEntity.getTotalPageSize() == page) {
                                        if (expertMainActivity != null) {
                                            expertMainActivity.setNoMsg(pos, true);
                                        }

                                        if (detailsActivity != null) {
                                            detailsActivity.setNoMsg(4, true);
                                        }

                                        // Checking the footer count keeps repeated last-page
                                        // responses from adding the footer twice.
                                        if (adapter3.getFooterLayoutCount() == 0) {
                                            adapter3.addFooterView(footer);
                                            if (list.size() > 0) {
                                                bottom_tv.setText("已加载到底部");
                                            } else {
                                                bottom_tv.setText("暂无数据");
                                            }
                                        }
                                    } else {
                                        if (expertMainActivity != null) {
                                            expertMainActivity.setNoMsg(pos, false);
                                        }

                                        if (detailsActivity != null) {
                                            detailsActivity.setNoMsg(4, false);
                                        }
                                    }
                                }
                                showStateContent();
                                page++;
                            } else {
                                if (expertMainActivity != null) {
                                    expertMainActivity.setNoMsg(pos, true);
                                }

                                if (detailsActivity != null) {
                                    detailsActivity.setNoMsg(4, true);
                                }

                                // An empty page shows the empty state even after earlier pages,
                                // and the host is told to stop loading more.
                                showStateEmpty();
                            }
                        } else {
                            if (expertMainActivity != null) {
                                expertMainActivity.setNoMsg(pos, true);
                            }

                            if (detailsActivity != null) {
                                detailsActivity.setNoMsg(4, true);
                            }

                            showStateEmpty();
                        }

                        // Stops the host's load-more spinner on every response path; initial and
                        // reload calls that pass null have no spinner to stop.
                        if (null != refreshLayout) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Same paging flow as getList, but for an expert's lives: it sends `id` as "userId" with
     * "isExpert" set to "1" and fills `list` and adapter2.
     */
    private void getList2(RefreshLayout refreshLayout) {

        Map<String, String> map = new HashMap<>();
        map.put("userId", id);
        map.put("isExpert", "1");
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");

        OkHttpUtils.get().params(map).tag("专家直播")
                .url(Address.GETLIVECOLUMNLIST)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (null != refreshLayout) {
                            refreshLayout.finishLoadMore();
                        }

                        if (expertMainActivity != null) {
                            expertMainActivity.setNoMsg(pos, true);
                        }

                        if (detailsActivity != null) {
                            detailsActivity.setNoMsg(4, true);
                        }

                        showStateError();
                    }

                    @Override
                    public void onResponse(String responses, int id) {
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic type, so Gson builds a PublicEntity2
                        // holding a LiveData.
                        PublicEntity2<LiveData> entity = gson.fromJson(responses, new TypeToken<PublicEntity2<LiveData>>() {
                        }.getType());
                        String msg = entity.message;

                        if (entity.entity != null) {
                            List<LiveBean> mList = entity.entity.list;
                            if (mList != null && mList.size() > 0) {
                                // As in getList, the first page replaces old rows before the new
                                // ones are appended.
                                if (page == 1) {
                                    list.clear();
                                    adapter2.replaceData(list);
                                }

                                list.addAll(mList);
                                adapter2.addData(mList);
                                PageData pageData = entity.entity.page;
                                if (pageData != null) {
                                    // Compares the page just loaded with totalPageSize to decide
                                    // whether this was the last page.
                                    if (pageData.totalPageSize == page) {
                                        if (expertMainActivity != null) {
                                            expertMainActivity.setNoMsg(pos, true);
                                        }

                                        if (detailsActivity != null) {
                                            detailsActivity.setNoMsg(4, true);
                                        }

                                        if (adapter2.getFooterLayoutCount() == 0) {
                                            adapter2.addFooterView(footer);
                                            if (mList.size() > 0) {
                                                bottom_tv.setText("已加载到底部");
                                            } else {
                                                bottom_tv.setText("暂无数据");
                                            }
                                        }
                                    } else {
                                        if (expertMainActivity != null) {
                                            expertMainActivity.setNoMsg(pos, false);
                                        }

                                        if (detailsActivity != null) {
                                            detailsActivity.setNoMsg(4, false);
                                        }
                                    }
                                }
                                showStateContent();
                                page++;
                            } else {
                                if (expertMainActivity != null) {
                                    expertMainActivity.setNoMsg(pos, true);
                                }

                                if (detailsActivity != null) {
                                    detailsActivity.setNoMsg(4, true);
                                }

                                showStateEmpty();
                            }
                        } else {
                            if (expertMainActivity != null) {
                                expertMainActivity.setNoMsg(pos, true);
                            }

                            if (detailsActivity != null) {
                                detailsActivity.setNoMsg(4, true);
                            }

                            showStateEmpty();
                        }

                        if (null != refreshLayout) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Restarts from page 1 and picks the fetch by host type. Each host's refresh layout is passed
     * so its load-more spinner gets finished.
     */
    @Override
    protected void onDataReload() {
        page = 1;
        if (expertMainActivity != null) {
            getList(expertMainActivity.mRefreshLayout);
        } else if (detailsActivity != null) {
            getList2(detailsActivity.refreshLayout);
        } else {
            getList(null);
        }
    }

    /**
     * Runs the first fetch only once initData has prepared the view, the fragment is visible and
     * it is attached; clearing isPrepared keeps later visibility changes from fetching again.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || !isAdded()) {
            return;
        }
        showStateLoading(recycle_view);
        if (2 != fromType) {
            getList(null);
        } else {
            getList2(null);
        }
        isPrepared = false;
    }

    /**
     * Called by the host for the next page; `page` keeps its value here, so the request continues
     * where the last successful one stopped.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (2 != fromType) {
            getList(refreshLayout);
        } else {
            getList2(refreshLayout);
        }
    }


    /**
     * Set from the live SDK's login callback.
     */
    private PublishInfo info;

    /**
     * The `fromType` parameter hides the field of the same name: 2 starts a live login and 3
     * starts a replay login. For other values the popup is shown, but no login runs to close it.
     */
    public void getLiveInfo(int id, int fromType) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.LIVESHOW_INFO)
                .build()
                .execute(new PublicCallBack<PublicEntityLive>(getActivity()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);


                    }

                    @Override
                    public void onResponse(PublicEntityLive publicEntityLive, int id) {

                        String message = publicEntityLive.getMessage();
                        boolean success = publicEntityLive.isSuccess();
                        if (success) {

                            String url = publicEntityLive.getEntity().getLiveUrl();
                            String userId = publicEntityLive.getEntity().getUserId();
                            // Shown before the SDK login starts; the login callbacks close it, and
                            // its dismiss listener then launches the player.
                            mLoadingPopup.show(mRoot);


                            if (2 == fromType) {
                                // Both flags are cleared so that only this attempt's result can
                                // launch a player.
                                isSuccessed = false;
                                isReplaySuccessed = false;
                                LoginInfo loginInfo = new LoginInfo();
                                loginInfo.setUserId(userId);
                                loginInfo.setRoomId(url);
                                loginInfo.setViewerName(nickname);
                                loginInfo.setViewerToken("");

                                // Both callbacks close the popup through dismissLoadingOnUiThread,
                                // so the popup is touched on the UI thread whichever thread the
                                // SDK calls back on.
                                DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
                                    @Override
                                    public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {

                                        isSuccessed = true;

                                        info = publishInfo;

                                        dismissLoadingOnUiThread();
                                    }

                                    @Override
                                    public void onException(DWLiveException e) {

                                        isSuccessed = false;

                                        dismissLoadingOnUiThread();

                                    }
                                }, loginInfo);
                                // Started only after the login parameters are set above.
                                DWLive.getInstance().startLogin();
                            } else if (3 == fromType) {
                                isReplaySuccessed = false;
                                isSuccessed = false;
                                ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
                                replayLoginInfo.setUserId(userId);
                                replayLoginInfo.setRoomId(url);
                                // The replay login takes the live's ccLiveId as the live id and
                                // its backUrl as the record id.
                                replayLoginInfo.setLiveId(publicEntityLive.getEntity().ccLiveId);
                                replayLoginInfo.setRecordId(publicEntityLive.getEntity().getBackUrl());
                                replayLoginInfo.setViewerName(nickname);
                                replayLoginInfo.setViewerToken("");

                                //回放结果回调
                                DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
                                    @Override
                                    public void onException(DWLiveException dwLiveException) {

                                        isReplaySuccessed = false;

                                        dismissLoadingOnUiThread();
                                    }

                                    @Override
                                    public void onLogin(TemplateInfo templateInfo) {

                                        isReplaySuccessed = true;

                                        dismissLoadingOnUiThread();
                                    }

                                }, replayLoginInfo);

                                //开始登录
                                DWLiveReplay.getInstance().startLogin();
                            }


                        } else {
                            // The server's message is shown when it reports failure; no popup was
                            // opened in that case.
                            ToastUtil.showWarning(getActivity(), message);
                        }

                    }


                });
    }

    private TxtLoadingPopup mLoadingPopup;
    /**
     * These flags are set by the SDK login callbacks and read when the popup closes.
     */
    private boolean isSuccessed = false;
    private boolean isReplaySuccessed = false;
    //是否订阅的标志
    private int hasPay = -1;

    /**
     * If the fragment is detached, getActivity() is null and the popup stays open, so no player is
     * launched.
     */
    private void dismissLoadingOnUiThread() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> mLoadingPopup.dismiss());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in initData; each new view registers once more.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onEvent(CommEvent commEvent) {

        // Only "columnSubType" events change the flag; their status becomes the value the column
        // click handler checks.
        if ("columnSubType".equals(commEvent.type)) {
            hasPay = commEvent.status;
        }

    }

}
