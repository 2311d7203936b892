/*
 * Lists recorded replays of live sessions, page by page, and opens one in the replay player when
 * tapped. getPlayBackData requests a page of 10 and appends it to playbackList, the list the
 * adapter reads. Refresh and reload clear that list and start again at page 1, while load-more
 * asks for the next page. A tap fetches the session's details in getLiveInfo and logs in to
 * DWLiveReplay with them while a loading popup shows. The login callbacks record the outcome in
 * isReplaySuccessed and dismiss the popup, and the popup's dismiss listener starts
 * CourseLiveBackActivity only if the login succeeded.
 */
package com.selvobex.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.selvobex.adapter.BookPlaybackNewAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityLive;
import com.selvobex.popup.TxtLoadingPopup;
import com.selvobex.shiyou.CourseLiveBackActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommLiveReviewFragment extends BaseFragment {

    @BindView(R.id.visitor_list_view)
    RecyclerView visitorListView;
    @BindView(R.id.visitor_refresh)
    SwipeToLoadLayout visitorRefresh;
    private BookPlaybackNewAdapter adapter;
    private TxtLoadingPopup mLoadingPopup;
    /**
     * Set to false before each login attempt and to true only in onLogin. The dismiss listener
     * reads it, so closing the popup by back or an outside tap before the login finishes opens
     * nothing.
     */
    private boolean isReplaySuccessed;
    private int currentPage = 1;
    private int userId = -1;
    /**
     * Column id taken from the arguments, -1 when absent.
     */
    private int columId = -1;
    /**
     * Rows from every page since the last refresh. The adapter is built over this same list, so
     * clearing or appending here changes what it shows once it is notified.
     */
    private List<EntityPublic> playbackList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.fragment_comm_live_review;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        showStateLoading(visitorRefresh);
        visitorListView.setNestedScrollingEnabled(false);
        visitorListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initListener() {
        visitorRefresh.setOnLoadMoreListener(this);
        visitorRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        columId = getArguments().getInt("columnId", -1);
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // Besides the login callbacks below, the user can also close the popup with back or by
        // tapping outside it.
        mLoadingPopup = new TxtLoadingPopup(getActivity());
        mLoadingPopup.setKeyBackCancel(true);
        mLoadingPopup.setOutsideCancel(true);
        mLoadingPopup.setTipValue("正在登录...");
        // Runs on every dismissal, whatever its cause; only a successful replay login opens the
        // replay screen.
        mLoadingPopup.setOnPopupDismissListener(() -> {
            if (isReplaySuccessed) {
                startActivity(new Intent(getActivity(), CourseLiveBackActivity.class));
            }
        });
        getPlayBackData(userId, currentPage, columId);
    }

    /**
     * Resets to page 1 and clears playbackList, so page 1 replaces the rows already shown.
     */
    @Override
    protected void onDataReload() {
        playbackList.clear();
        currentPage = 1;
        getPlayBackData(userId, currentPage, columId);
    }

    public void getPlayBackData(int userId, final int page, int columId) {
        final Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("page.currentPage", String.valueOf(page));
        map.put("page.pageSize", String.valueOf(10));
        // Only 0 leaves columnId out of the query; the default -1 is still sent.
        if (columId != 0) {
            map.put("columnId", String.valueOf(columId));//或者有columId传递公开课的id,或者为0
        }
        OkHttpUtils.get()
                .params(map)
                .url(Address.LIVESHOW_PLAYBACK_LIST)
                .build()
                .execute(new PublicCallBack<PublicEntity>(getActivity()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("ceshi", e.getMessage() + "--------message");
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        showStateContent();
                        visitorRefresh.setRefreshing(false);
                        visitorRefresh.setLoadingMore(false);
                        if (!TextUtils.isEmpty(response.toString())) {//验证数据
                            if (response.isSuccess()) {
                                int totalPageSize = response.getEntity().getPage().getTotalPageSize();
                                // With totalPageSize 4, page 3 keeps load-more on and page 4 turns
                                // it off.
                                if (page >= totalPageSize) {
                                    visitorRefresh.setLoadMoreEnabled(false);
                                } else {
                                    visitorRefresh.setLoadMoreEnabled(true);
                                }
                                if (response.getEntity().getPlayBackList() != null) {
                                    // A null or empty playback list shows the empty state instead
                                    // of the list.
                                    if (response.getEntity().getPlayBackList().size() != 0) {
                                        List<EntityPublic> playBackList = response.getEntity().getPlayBackList();
                                        playbackList.addAll(playBackList);
                                        // Also rebuilt, along with a new layout manager, whenever
                                        // the RecyclerView shows some other adapter or none.
                                        if (adapter == null || visitorListView.getAdapter() != adapter) {
                                            visitorListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            visitorListView.setNestedScrollingEnabled(false);
                                            // The adapter is built once over playbackList; later
                                            // pages only notify it, keeping the scroll position.
                                            adapter = new BookPlaybackNewAdapter(R.layout.item_book_playback, getActivity(), playbackList);
                                            visitorListView.setAdapter(adapter);
                                            adapter.setOnItemClickListener((adapter1, view, position) -> {
                                                // The position indexes playbackList, the list the
                                                // adapter draws, so it gives the tapped row's live
                                                // id.
                                                getLiveInfo(playbackList.get(position).getLiveId());// 获取回播信息
                                            });
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        showStateEmpty();
                                    }
                                } else {
                                    showStateEmpty();
                                }
                            } else {
                                // An unsuccessful response shows the error state here, while a
                                // missing or empty list shows the empty state.
                                showStateError();
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Cleared and redrawn before the request, so the old rows vanish and page 1 is not
        // appended after them.
        playbackList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        currentPage = 1;
        getPlayBackData(userId, currentPage, columId);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        currentPage++;
        getPlayBackData(userId, currentPage, columId);
    }

    /**
     * Fetches the tapped session from LIVESHOW_INFO. On success it fills a ReplayLoginInfo from
     * the response and starts the SDK login; on failure it shows the server's message as a
     * warning.
     */
    public void getLiveInfo(int liveId) {
        // Read once per tap; an unset nickname gives an empty viewer name.
        String nickname = (String) SharedPreferencesUtils.getParam(getActivity(), "nickname", "");
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(liveId));
        OkHttpUtils.get()
                .params(map)
                .url(Address.LIVESHOW_INFO)
                .build()
                .execute(new PublicCallBack<PublicEntityLive>(getActivity()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Error handling is left to PublicCallBack's own onError.
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntityLive response, int id) {
                        String msgtip = response.getMessage();
                        if (response.isSuccess()) {
                            // The session's liveUrl is used as the room id, and its backUrl as the
                            // record id further down.
                            String roomId = response.getEntity().getLiveUrl();
                            // This local userId comes from the response and hides the fragment's
                            // userId field inside this callback.
                            String userId = response.getEntity().getUserId();
                            // The popup is shown before the login starts, because its dismissal is
                            // what later opens the replay screen.
                            mLoadingPopup.show(visitorRefresh);
                            // Reset before each login, so a result left over from an earlier tap
                            // cannot open the replay screen.
                            isReplaySuccessed = false;
                            ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
                            replayLoginInfo.setUserId(userId); //（必填）云视互动账号ID
                            replayLoginInfo.setRoomId(roomId);
                            replayLoginInfo.setLiveId(response.getEntity().ccLiveId);
                            replayLoginInfo.setRecordId(response.getEntity().getBackUrl());
                            replayLoginInfo.setViewerName(nickname);
                            replayLoginInfo.setViewerToken("");
                            // setLoginParams must come before startLogin, which runs the login
                            // with these parameters and reports back to this listener.
                            DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
                                @Override
                                public void onException(final DWLiveException e) {
                                    isReplaySuccessed = false;
                                    Activity activity = getActivity();
                                    // If the fragment has left its activity, getActivity() is null
                                    // and the popup is left alone. Otherwise the dismiss is posted
                                    // to the UI thread with runOnUiThread.
                                    if (activity != null) {
                                        activity.runOnUiThread(() -> mLoadingPopup.dismiss());
                                    }
                                }

                                //成功返回视频回放的模板id，主播等信息
                                @Override
                                public void onLogin(TemplateInfo templateInfo) {

                                    // The flag is set before the dismiss is posted, so the dismiss
                                    // listener already sees the success.
                                    isReplaySuccessed = true;
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(() -> mLoadingPopup.dismiss());
                                    }
                                }
                            }, replayLoginInfo);
                            // 开始登录并自动进入回放观看
                            DWLiveReplay.getInstance().startLogin();

                        } else {
                            ToastUtil.showWarning(getActivity(), msgtip);
                        }

                    }
                });
    }
}
