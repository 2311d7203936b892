/*
 * Shows a paged list of the lives the stored user took part in, loading ten per request and adding
 * pages as the footer pulls for more; tapping a row opens the player with that row's view URL.
 * initData wires the footer, adapter and a loading popup, then fetches page 1, and each response
 * keeps listAll in step with the adapter. getLiveInfo fetches one live's details and logs into the
 * replay SDK while the popup shows. The popup's dismiss listener opens the replay screen only when
 * the login callback has set the success flag.
 */
package com.selvobex.version2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityLive;
import com.selvobex.main.LivePlayActivity;
import com.selvobex.popup.TxtLoadingPopup;
import com.selvobex.shiyou.CourseLiveBackActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.ParticipateLiveAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 参与的直播列表
 *
 */
public class ParticipateLiveActivity extends BaseActivity {

    /**
     * Filled by the generated binding class, so these must match the layout's view types.
     */
    @BindView(R.id.public_head_back)
    Button back;
    @BindView(R.id.public_head_title)
    TextView title;
    @BindView(R.id.participate_live_list)
    RecyclerView participate_live_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read once from preferences; -1 when nothing is stored, and sent as text in each request.
     */
    private int userId;
    private ParticipateLiveAdapter adapter;


    private int pageSize = 10;
    /**
     * One-based page number, raised before each load-more request.
     */
    private int page = 1;
    /**
     * list holds only the latest response page; listAll gathers every page in adapter order and
     * backs the item-click lookup.
     */
    private List<ViewList> list;
    private List<ViewList> listAll = new ArrayList<>();
    private TxtLoadingPopup mLoadingPopup;
    /**
     * Written by the replay login callbacks and read by the popup's dismiss listener to decide
     * whether to open the replay screen.
     */
    private boolean isReplaySuccessed;

    @Override
    protected int initContentView() {
        return R.layout.activity_participate_live;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        title.setText("参与的直播");
        // Pull-to-refresh is off, so only the load-more footer starts a request.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advancing first means that after page 1 the first pull asks for currentPage=2.
                page++;
                getParticipateLiveList();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        adapter = new ParticipateLiveAdapter(R.layout.item_participate_live, this);
        participate_live_list.setLayoutManager(linearLayoutManager);//为RecyclerView设置布局组件
        participate_live_list.setAdapter(adapter);//为RecyclerView设置模型适配器
        // Position i indexes listAll, which matches the adapter only because both get the same
        // page appended together.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", listAll.get(i).getViewUrl());
            openActivity(LivePlayActivity.class, bundle);
        });

        mLoadingPopup = new TxtLoadingPopup(this);
        // Back or an outside touch can close the popup; any dismissal runs the listener, and with
        // the flag still false nothing opens.
        mLoadingPopup.setKeyBackCancel(true);
        mLoadingPopup.setOutsideCancel(true);
        mLoadingPopup.setTipValue("正在登录...");
        mLoadingPopup.setOnPopupDismissListener(() -> {
            if(isReplaySuccessed) {
                startActivity(new Intent(this, CourseLiveBackActivity.class));
            }
        });

        getParticipateLiveList();
        // The loading state is shown over the list until the response swaps in content, empty or
        // error.
        showStateLoading(refreshLayout);
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
    }

    @Override
    protected void onDataReload() {
        // Going back to page 1 makes the next response clear listAll and the adapter before adding
        // rows.
        page = 1;
        getParticipateLiveList();
    }

    /**
     * 参与的直播列表
     */
    public void getParticipateLiveList(){
        Map map = new HashMap();
        map.put("userId", "" + userId);
        map.put("currentPage", "" + page);
        map.put("pageSize", "" + pageSize);
        OkHttpUtils.get()
                .params(map)
                .url(Address.USER_MY_LIVE_LIST)
                .tag("获取参与的直播列表")
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On failure the error state shows and the footer animation stops, so a
                        // later pull can retry.
                        showStateError();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        if (publicEntity.getEntity() != null) {
                            list = publicEntity.getEntity().getList();
                            if (list != null && list.size() > 0) {
                                // On page 1 listAll is cleared and the adapter is given that empty
                                // list before new rows are added.
                                if (page == 1) {
                                    listAll.clear();
                                    adapter.replaceData(listAll);
                                }
                                listAll.addAll(list);
                                adapter.addData(list);
                                PageEntity pageEntity = publicEntity.getEntity().getPage();
                                if (pageEntity != null) {
                                    // Load-more turns off once the page just shown equals the
                                    // total page count, e.g. after page 3 of 3.
                                    if (pageEntity.getTotalPageSize() == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                showStateContent();
                            } else {
                                // An empty or missing page shows the empty state whatever page
                                // number was asked for.
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                        // Runs after every successful response, so the footer never stays in its
                        // loading state.
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 根据id获取直播信息并登录回放
     * @param liveshowId
     */
    public void getLiveInfo(int liveshowId) {
        // The viewer name for the replay login, or an empty string when none is stored.
        String nickName = (String) SharedPreferencesUtils.getParam(this, "nickname", "");
        Map map = new HashMap();
        map.put("id", String.valueOf(liveshowId));
        OkHttpUtils.get()
                .params(map)
                .url(Address.LIVESHOW_INFO)
                .build()
                .execute(new PublicCallBack<PublicEntityLive>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntityLive Response, int id) {
                        String message = Response.getMessage();
                        if (Response.isSuccess()) {
                            // The room id comes from the live URL field; this local userId comes
                            // from the response and hides the activity's field.
                            String roomId = Response.getEntity().getLiveUrl();
                            String userId = Response.getEntity().getUserId();
                            //使用回放信息登录
                            mLoadingPopup.show(refreshLayout);
                            // Reset before logging in so that an earlier success cannot open the
                            // replay screen for this attempt.
                            isReplaySuccessed = false;
                            ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
                            replayLoginInfo.setUserId(userId);             //用户id
                            replayLoginInfo.setRoomId(roomId);            //房间Id
                            replayLoginInfo.setLiveId(Response.getEntity().ccLiveId);       //直播Id
                            replayLoginInfo.setRecordId(Response.getEntity().getBackUrl());  //回放id
                            replayLoginInfo.setViewerName(nickName);   //用户名称
                            replayLoginInfo.setViewerToken("");    //用户验证token
                            // The listener is set before startLogin so no callback is missed; each
                            // callback sets the flag first and then posts the dismiss to the UI
                            // thread, so the dismiss listener sees the final value.
                            DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
                                @Override
                                public void onLogin(TemplateInfo templateInfo) {
                                    isReplaySuccessed = true;
                                    runOnUiThread(() -> {
                                        mLoadingPopup.dismiss();
                                    });
                                }

                                @Override
                                public void onException(DWLiveException exception) {
                                    // 登录过程中发生的异常
                                    isReplaySuccessed = false;
                                    runOnUiThread(() -> {
                                        mLoadingPopup.dismiss();
                                    });
                                }
                            }, replayLoginInfo);
                            DWLiveReplay.getInstance().startLogin();
                        } else {
                            // A failed lookup shows the server's message as a warning and starts
                            // no login.
                            ToastUtil.showWarning(ParticipateLiveActivity.this, message);
                        }
                    }
                });
    }
}
