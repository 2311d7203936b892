/*
 * A LazyFragment that shows two vertical lists of live shows: the ones the user has booked and
 * recommended hot ones, each fetched from the server with the stored userId. initData reads userId
 * and nickname from SharedPreferences, finds the views, prepares a loading popup, marks isPrepared
 * and calls lazyLoad, which fetches both lists once while the fragment is visible and added;
 * onDataReload fetches them again. Each response replaces its backing list and builds a new
 * BookLiveNowAdapter, whose item-child clicks open LivePlayActivity with the item's viewUrl for
 * status 2 or 3. getLiveInfo logs into a live room or a replay through the DWLive SDK, and the
 * popup's dismiss listener then opens PcLivePlayActivity or CourseLiveBackActivity, depending on
 * which login flag the SDK callback set.
 */
package com.selvobex.shiyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.selvobex.adapter.BookLiveNowAdapter;
import com.selvobex.cclive.PcLivePlayActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntityLive;
import com.selvobex.main.LivePlayActivity;
import com.selvobex.popup.TxtLoadingPopup;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.LazyFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//查看所有发现-直播发现-已预约的
public class FindLiveOrderActivity extends LazyFragment {
    /**
     * Shared by both lists and reassigned by whichever response arrives last; each RecyclerView
     * still keeps the adapter it was given.
     */
    private BookLiveNowAdapter liveAdapter;
    /**
     * all_list shows booked lives and all_elevant shows hot lives.
     */
    private RecyclerView all_list,all_elevant;
    /**
     * Set true once the views exist; lazyLoad clears it after the first load so that path fetches
     * only once.
     */
    private boolean isPrepared;
    /**
     * -1 when no userId is stored; the booked-list click handler treats -1 as not logged in.
     */
    private int userId;
    private String nickname;
    /**
     * allliveList backs all_list and liveList backs all_elevant; the click handlers index these
     * lists by adapter position, so each list must stay in step with its adapter data.
     */
    private List<EntityPublic> allliveList = new ArrayList<>();
    private List<EntityPublic> liveList = new ArrayList<>();
    /**
     * nodata_alllive is paired with all_list and nodata_live with all_elevant; exactly one of each
     * pair is made visible per response.
     */
    public TextView nodata_live,nodata_alllive;

    /**
     * Anchor view for showing the loading popup in getLiveInfo.
     */
    @BindView(R.id.root_view)
    LinearLayout mRoot;
    private TxtLoadingPopup mLoadingPopup;//加载动画

    @Override
    protected int initContentView() {
        return R.layout.act_find_live_order;
    }

    @Override
    protected void initData() {
        // Stored value cast to int, with -1 as the default.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        nickname = (String) SharedPreferencesUtils.getParam(getActivity(), "nickname", "");
        all_list = findViewById(R.id.all_list);
        all_elevant = findViewById(R.id.all_elevant);
        nodata_live = findViewById(R.id.nodata_live );
        nodata_alllive = findViewById(R.id.nodata_alllive);
        //加载动画指示
        mLoadingPopup = new TxtLoadingPopup(getActivity());
        // Back key and outside taps can close the popup, and closing it by any means runs the
        // dismiss listener below.
        mLoadingPopup.setKeyBackCancel(true);
        mLoadingPopup.setOutsideCancel(true);
        mLoadingPopup.setTipValue("正在登录...");
        // Navigation waits for dismissal, which the SDK callbacks trigger through dismissLoading;
        // if the user closes the popup before login finishes, both flags are still false
        // (getLiveInfo resets them) and nothing opens.
        mLoadingPopup.setOnPopupDismissListener(() -> {
            if (isSuccessed) {
                startActivity(new Intent(getActivity(), PcLivePlayActivity.class));
            }
            if (isReplaySuccessed) {
                startActivity(new Intent(getActivity(), CourseLiveBackActivity.class));
            }
        });
        // Must be set before lazyLoad, or the first call skips the load.
        isPrepared=true;
        lazyLoad();
    }

    @Override
    protected void onDataReload() {
        //重载页面数据
        if (all_list != null && isVisible && isAdded()) {
            // Unlike lazyLoad, this checks all_list instead of isPrepared, so it can fetch again
            // after the first load.
            getMyLive(userId);
            getHotLive(userId);
        }
    }

    @Override
    protected void lazyLoad() {
        ////第一次进来的时候执行加载并且标志位为false,以后就不执行了
        if (isPrepared && isVisible && isAdded()) {
            getMyLive(userId);
            getHotLive(userId);
            isPrepared = false;

        }
    }

    //我预约的直播
    public void getMyLive(int userId) {
        // The userId goes as a query parameter; when not logged in it is sent as "-1".
        OkHttpUtils.get().url(Address.LIVESHOW_SUBSCRIBE).addParams("userId", String.valueOf(userId))
                .tag("查看我预约的直播列表").build().execute(new PublicCallBack<EntityPublic>(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("ceshi",e.getMessage()+"----------onError");
            }
            @Override
            public void onResponse(EntityPublic response, int id) {
                // Nothing is changed on screen when the success flag is false; the list keeps its
                // previous state.
                if(!TextUtils.isEmpty(response.toString())){

                    if (response.isSuccess()) {
                        // A null entity and an empty list both end in the same state: list hidden,
                        // empty-data text shown.
                        if(response.getEntity()!=null){
                            // Cleared before refilling so a reload replaces the items instead of
                            // appending to them.
                            allliveList.clear();
                            List<EntityPublic> list = response.getEntity();
                            if(list.size() != 0){
                                all_list.setVisibility(View.VISIBLE);
                                nodata_alllive.setVisibility(View.GONE);
                                allliveList.addAll(list);
                                // Layout manager and adapter are created anew on every successful
                                // non-empty response.
                                all_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                                liveAdapter = new BookLiveNowAdapter(R.layout.item_book_live_now, getActivity(),1);
                                // Nested scrolling is off so this list scrolls with its parent
                                // instead of on its own.
                                all_list.setNestedScrollingEnabled(false);
                                all_list.setAdapter(liveAdapter);
                                // bindToRecyclerView lets the click handler look up item views
                                // with getViewByPosition.
                                liveAdapter.bindToRecyclerView(all_list);
                                liveAdapter.setNewData(allliveList);
                                // Action follows the item's status: 1 shows a not-started warning,
                                // while 2 and 3 both open LivePlayActivity with viewUrl under
                                // "url"; for example, a status-3 item at position 0 passes
                                // allliveList.get(0).getViewUrl(). Any other status does nothing.
                                liveAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                    // Items react only when a userId was stored; with -1, every
                                    // click gives a login prompt.
                                    if (userId != -1) {
                                        TextView live_tv=(TextView) adapter.getViewByPosition(position, R.id.live_tv);
                                        if(allliveList.get(position).getStatus() == 1){
                                            ToastUtil.showWarning(getActivity(),"直播未开始");
                                        }else if(allliveList.get(position).getStatus() == 2){
                                            Bundle bundle=new Bundle();
                                            bundle.putString("url",allliveList.get(position).getViewUrl());
                                            openActivity(LivePlayActivity.class,bundle);
                                        }else if(allliveList.get(position).getStatus() == 3){
                                            Bundle bundle=new Bundle();
                                            bundle.putString("url",allliveList.get(position).getViewUrl());
                                            openActivity(LivePlayActivity.class,bundle);
                                        }
                                    } else {
                                        ToastUtil.showWarning(getActivity(),"请先登录");
                                    }

                                });
                            }else{
                                all_list.setVisibility(View.GONE);
                                nodata_alllive.setVisibility(View.VISIBLE);
                            }
                        }else{
                            all_list.setVisibility(View.GONE);
                            nodata_alllive.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        });
    }

    //热门直播
    public void getHotLive(int userId) {
        // Same flow as getMyLive against the recommend endpoint, filling liveList and all_elevant.
        OkHttpUtils.get().url(Address.LIVESHOW_RECOMMEND).addParams("userId", String.valueOf(userId))
                .tag("热门直播").build().execute(new PublicCallBack<EntityPublic>(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
            @Override
            public void onResponse(EntityPublic response, int id) {
                if(!TextUtils.isEmpty(response.toString())){
                    if (response.isSuccess()) {
                        if(response.getEntity()!=null){
                            liveList.clear();
                            List<EntityPublic> list = response.getEntity();
                            if(list.size() != 0){
                                all_elevant.setVisibility(View.VISIBLE);
                                nodata_live.setVisibility(View.GONE);
                                liveList.addAll(list);
                                all_elevant.setLayoutManager(new LinearLayoutManager(getActivity()));
                                // Overwrites the shared liveAdapter field; all_list keeps the
                                // adapter getMyLive gave it.
                                liveAdapter = new BookLiveNowAdapter(R.layout.item_book_live_now, getActivity(),1);
                                all_elevant.setNestedScrollingEnabled(false);
                                all_elevant.setAdapter(liveAdapter);
                                liveAdapter.bindToRecyclerView(all_elevant);
                                liveAdapter.setNewData(liveList);
                                // Unlike the booked list, there is no userId check, so these
                                // clicks work without login.
                                liveAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                    TextView live_tv=(TextView) adapter.getViewByPosition(position, R.id.live_tv);
                                    if(liveList.get(position).getStatus() == 1){
                                    ToastUtil.showWarning(getActivity(), "该状态不对");
                                    }else if(liveList.get(position).getStatus() == 2){
                                        Bundle bundle=new Bundle();
                                        bundle.putString("url",liveList.get(position).getViewUrl());
                                        openActivity(LivePlayActivity.class,bundle);
                                    }else if(liveList.get(position).getStatus() == 3){
                                    Bundle bundle=new Bundle();
                                    bundle.putString("url",liveList.get(position).getViewUrl());
                                    openActivity(LivePlayActivity.class,bundle);
                                    }


                                });
                            }else{
                                all_elevant.setVisibility(View.GONE);
                                nodata_live.setVisibility(View.VISIBLE);
                            }
                        }else{
                            all_elevant.setVisibility(View.GONE);
                            nodata_live.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Written by the SDK login callbacks and read by the popup's dismiss listener to choose the
     * screen to open.
     */
    boolean isSuccessed = false;
    boolean isReplaySuccessed = false;
    /**
     * id is the live show id sent to the info endpoint; type 2 logs into a live room and type 3
     * into a replay, while other values start no login.
     */
    public void getLiveInfo(int id, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        OkHttpUtils.get().params(map).url(Address.LIVESHOW_INFO).build().execute(new PublicCallBack<PublicEntityLive>(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("ceshilive", e.getMessage()+"------onError");
            }
            @Override
            public void onResponse(PublicEntityLive response, int id) {
                String msg = response.getMessage();
                if(response.isSuccess()){
                    // The entity's liveUrl is used as the SDK room id, and its userId as the SDK
                    // account user id.
                    String roomId = response.getEntity().getLiveUrl();
                    String ccUserId = response.getEntity().getUserId();
                    // Shown before login starts; its dismissal by a callback is what later
                    // triggers navigation.
                    mLoadingPopup.show(mRoot);
                    if (2 == type) {//直播
                        // Both flags are reset so a result from an earlier call cannot open a
                        // screen for this one.
                        isSuccessed = false;
                        isReplaySuccessed = false;
                        LoginInfo loginInfo = new LoginInfo();
                        loginInfo.setUserId(ccUserId);
                        loginInfo.setRoomId(roomId);
                        loginInfo.setViewerName(nickname);
                        loginInfo.setViewerToken("");
                        // Login parameters and listener must be registered before startLogin is
                        // called.
                        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
                            @Override
                            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                                isSuccessed = true;
                                // Keeps the publish info from a successful live login in the info
                                // field.
                                info = publishInfo;
                                dismissLoading();
                            }
                            @Override
                            public void onException(DWLiveException exception) {
                                isSuccessed = false;
                                dismissLoading();
                            }
                        }, loginInfo);
                        DWLive.getInstance().startLogin();
                    } else if (3 == type) {//回放
                        isSuccessed = false;
                        isReplaySuccessed = false;
                        // Replay login also needs the live id (from ccLiveId) and the record id
                        // (from backUrl), besides room and user.
                        ReplayLoginInfo info = new ReplayLoginInfo();
                        info.setUserId(ccUserId);
                        info.setRoomId(roomId);
                        info.setLiveId(response.getEntity().ccLiveId);
                        info.setRecordId(response.getEntity().getBackUrl());
                        info.setViewerName(nickname);
                        info.setViewerToken("");
                        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
                            @Override
                            public void onException(DWLiveException e) {
                                isReplaySuccessed = false;
                                dismissLoading();
                            }
                            @Override
                            public void onLogin(TemplateInfo templateInfo) {
                                isReplaySuccessed = true;
                                dismissLoading();
                            }
                        }, info);
                        DWLiveReplay.getInstance().startLogin();
                    }
                }else{
                    ToastUtil.showWarning(getActivity(), msg);
                }
            }
        });
    }
    /**
     * Dismisses the popup on the UI thread, whatever thread the SDK callback runs on. When the
     * fragment is detached, getActivity is null, the popup stays up and no navigation happens.
     */
    private void dismissLoading() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> mLoadingPopup.dismiss());
        }
    }
    /**
     * Holds the PublishInfo from the latest successful live login; it stays null until one
     * succeeds.
     */
    PublishInfo info;
}
