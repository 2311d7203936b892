/*
 * Shows the detail page of one live column and routes taps on its sessions to a player. initData
 * reads the column id from the intent extras and the cached user id and nickname, sets up the
 * history grid and the login popup, and calls getDataList. getDataList fetches the column detail,
 * and setViewData fills the header, the current-session card and the history grid. Taps on the
 * card (onBtnClick) and on grid items branch on the session's liveStatus string: "1" and "3" open
 * LivePlayActivity with its viewUrl, while "0" and "2" only show a toast. getLiveInfo fetches room
 * data and starts a live or replay SDK login behind the popup. The login callbacks set isSuccessed
 * or isReplaySuccessed, and the popup's dismiss listener opens the matching player screen.
 */
package com.selvobex.shiyou.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.selvobex.base.BaseActivity;
import com.selvobex.cclive.PcLivePlayActivity;
import com.selvobex.entity.LiveBean;
import com.selvobex.entity.LiveSourceBean;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.PublicEntityLive;
import com.selvobex.login.LoginActivity;
import com.selvobex.main.LivePlayActivity;
import com.selvobex.popup.TxtLoadingPopup;
import com.selvobex.shiyou.CourseLiveBackActivity;
import com.selvobex.shiyou.R;
import com.selvobex.shiyou.live.adapter.LiveDetailsAdapter;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.OvalImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LiveDetailsActivity extends BaseActivity{
    @BindView(R.id.root_view)
    NestedScrollView root_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_brief)
    TextView tv_brief;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.tv_curr_topic)
    TextView tv_curr_topic;
    //现在选课
    @BindView(R.id.iv_img)
    OvalImageView iv_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    //之前选课
    @BindView(R.id.lv_history)
    RecyclerView lv_history;
    @BindView(R.id.tv_history_topic)
    TextView tv_history_topic;
    /**
     * Two-column grid of earlier sessions. It gets its data from list in setViewData, so adapter
     * positions match indexes into list.
     */
    private LiveDetailsAdapter adapter;
    private String id;
    /**
     * Copied from the current source in setViewData and read by onBtnClick. Both stay null until
     * the detail has loaded, so a tap on the card before then matches no branch and does nothing.
     */
    private String liveStatus,viewUrl;
    /**
     * Read once in initData, with -1 when no user is stored; getDataList sends it as text, for
     * example "-1".
     */
    private int userId;
    private String nickname;
    /**
     * Shown while an SDK login runs. Its dismissal is the point where the matching player screen
     * is opened.
     */
    private TxtLoadingPopup mLoadingPopup;
    private String liveId;

    @Override
    protected void addListener() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_live_details;
    }

    @Override
    protected void initData() {
        // getExtras() must return a Bundle, so callers have to start this screen with extras
        // carrying "id", as LiveTopicFragment does.
        id=getIntent().getExtras().getString("id");
        userId = (int) SharedPreferencesUtils.getParam(this,"userId",-1);
        nickname = (String) SharedPreferencesUtils.getParam(this,"nickname","");
        mLoadingPopup = new TxtLoadingPopup(this);
        mLoadingPopup.setKeyBackCancel(true);
        mLoadingPopup.setOutsideCancel(true);
        mLoadingPopup.setTipValue("正在登录...");
        // Back and outside taps can also dismiss the popup. A user cancel with both flags still
        // false therefore opens nothing.
        mLoadingPopup.setOnPopupDismissListener(() -> {
            // getLiveInfo clears both flags before each login and each path sets only its own
            // flag, so at most one player screen opens per attempt.
            if (isSuccessed){
                startActivity(new Intent(this,PcLivePlayActivity.class));
            }
            if(isReplaySuccessed){
                startActivity(new Intent(this, CourseLiveBackActivity.class));
            }
        });
        tv_content.setTextColor(getResources().getColor(R.color.color_320));
        GridLayoutManager manager=new GridLayoutManager(this,2);
        lv_history.setLayoutManager(manager);
        adapter=new LiveDetailsAdapter(this);
        lv_history.setAdapter(adapter);
        // The grid sits inside the NestedScrollView, so its own nested scrolling is turned off and
        // the outer view scrolls the whole page.
        lv_history.setNestedScrollingEnabled(false);
        lv_history.setFocusable(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The stored id is read again at click time rather than taken from the field, so a
                // login made after this screen opened is seen here.
                int userId = (int) SharedPreferencesUtils.getParam(LiveDetailsActivity.this, "userId", -1);
                if (userId == -1) {
                    LiveDetailsActivity.this.openActivity(LoginActivity.class);
                    return;
                }
                // i indexes list, the same list handed to replaceData, so the bean matches the
                // tapped cell.
                LiveSourceBean sourceBean=list.get(i);
                // Status mapping: "1" and "3" play viewUrl, "0" and "2" show a toast. Any other
                // value, or null, does nothing.
                if ("0".equals(sourceBean.liveStatus)){
                    ToastUtil.showNormal(LiveDetailsActivity.this,"暂未开始，敬请期待！");
                }else if ("1".equals(sourceBean.liveStatus)){
                    Bundle bundle=new Bundle();
                    bundle.putString("url",sourceBean.viewUrl);
                    openActivity(LivePlayActivity.class,bundle);
                }else if ("2".equals(sourceBean.liveStatus)){
                    ToastUtil.showNormal(LiveDetailsActivity.this,"视频处理中。。。");
                }else if ("3".equals(sourceBean.liveStatus)){
                    Bundle bundle=new Bundle();
                    bundle.putString("url",sourceBean.viewUrl);
                    openActivity(LivePlayActivity.class,bundle);
                }
            }
        });
        getDataList();
    }

    /**
     * Wired by LiveDetailsActivity_ViewBinding to iv_back and ll_root; ll_root is the
     * current-session card.
     */
    @OnClick({R.id.iv_back, R.id.ll_root})
    void onBtnClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finishBase();
                break;
            case R.id.ll_root:
                // Same mapping as the grid click, but it uses the liveStatus and viewUrl fields
                // that setViewData saved.
                if ("0".equals(liveStatus)){
                    ToastUtil.showNormal(LiveDetailsActivity.this,"暂未开始，敬请期待！");
                }else if ("1".equals(liveStatus)){
                    Bundle bundle=new Bundle();
                    bundle.putString("url",viewUrl);
                    openActivity(LivePlayActivity.class,bundle);
                }else if ("3".equals(liveStatus)){
                    Bundle bundle=new Bundle();
                    bundle.putString("url",viewUrl);
                    openActivity(LivePlayActivity.class,bundle);
                }else if ("2".equals(liveStatus)){
                    ToastUtil.showNormal(LiveDetailsActivity.this,"视频处理中。。。");
                }
                break;
        }
    }

    @Override
    protected void onDataReload() {
        getDataList();
    }
    /**
     * Swapped for the server's sourceList only when that list is non-empty. An empty reply keeps
     * the old list but hides the grid.
     */
    private List<LiveSourceBean> list =new ArrayList<>();
    /**
     * Fills the page from one detail bean. The current source and the history list are shown or
     * hidden independently.
     */
    private void setViewData(LiveBean bean){
        if (bean.columnImg!=null){
            // Values starting with "http" (including "https") are used as given. Anything else is
            // treated as a relative path, for example "a.png" becomes Address.IMAGE_NET + "a.png".
            if (bean.columnImg.startsWith("http")){
                GlideUtil.loadImage(this,bean.columnImg,iv_head);
            }else{
                GlideUtil.loadImage(this,Address.IMAGE_NET+bean.columnImg,iv_head);
            }
        }
        tv_brief.setText(bean.columnInfo);

        // With a current source, the card is shown and the tv_curr_topic placeholder hidden;
        // without one, the reverse.
        if (bean.source!=null){
            LiveSourceBean sourceBean=bean.source;
            liveStatus=sourceBean.liveStatus;//0 未开始  1直播中  2已结束
            viewUrl=sourceBean.viewUrl;
            liveId=String.valueOf(sourceBean.id);
            // Only "0", "1" and "2" set a label, so status "3" leaves tv_content showing whatever
            // text it already had.
            if ("0".equals(liveStatus)){
                tv_content.setText("敬请期待");
            }else if ("1".equals(liveStatus)){
                tv_content.setText("正在直播");
            }else if ("2".equals(liveStatus)){
                tv_content.setText("已结束");
            }
            tv_curr_topic.setVisibility(View.GONE);
            ll_root.setVisibility(View.VISIBLE);
            tv_title.setText(sourceBean.sourceName);
            tv_time.setText("直播时间："+sourceBean.startTime);
            // As with columnImg, a current source without an image leaves the image unchanged.
            if (sourceBean.sourceImg!=null){
                if (sourceBean.sourceImg.startsWith("http")){
                    GlideUtil.loadImage(this,sourceBean.sourceImg,iv_img);
                }else{
                    GlideUtil.loadImage(this,Address.IMAGE_NET+sourceBean.sourceImg,iv_img);
                }
            }
        }else{
            tv_curr_topic.setVisibility(View.VISIBLE);
            ll_root.setVisibility(View.GONE);
        }
        // A null or empty history list shows the tv_history_topic placeholder instead of the grid.
        if (bean.sourceList!=null&&bean.sourceList.size()>0){
            tv_history_topic.setVisibility(View.GONE);
            lv_history.setVisibility(View.VISIBLE);
            list=bean.sourceList;
            adapter.replaceData(list);
        }else{
            tv_history_topic.setVisibility(View.VISIBLE);
            lv_history.setVisibility(View.GONE);
        }
    }

    /**
     * GET request with the column id and the user id. The loading state is cleared on both error
     * and response.
     */
    public void getDataList(){
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", String.valueOf(userId));
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.GETLIVECOLUMNDETAIL)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        cancelLoading();
                        Gson gson=new Gson();
                        // The TypeToken keeps the generic LiveBean type so that Gson builds entity
                        // as a LiveBean.
                        TypeToken<PublicEntity2<LiveBean>> typeToken=new TypeToken<PublicEntity2<LiveBean>>(){};
                        PublicEntity2<LiveBean> publicEntity2=gson.fromJson(response,typeToken.getType());
                        String errorMsg = publicEntity2.message;
                        // Only a successful reply switches to the content state; on failure the
                        // server message is shown as a warning.
                        if (publicEntity2.success) {
                            showStateContent();
                            LiveBean liveBean = publicEntity2.entity;
                            setViewData(liveBean);
                        }else {
                            ToastUtil.showWarning(LiveDetailsActivity.this, errorMsg);
                        }
                    }
                });
    }


    /**
     * type 2 starts a live login and type 3 a replay login. For any other type the popup is still
     * shown but no login starts, so it stays until the user dismisses it.
     */
    public void getLiveInfo(String id, int type){
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.LIVESHOW_INFO)
                .build()
                .execute(new PublicCallBack<PublicEntityLive>(this){
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }
                    @Override
                    public void onResponse(PublicEntityLive response, int id) {
                        String meg = response.getMessage();
                        if (response.isSuccess()) {
                            String liveUrl = response.getEntity().getLiveUrl();
                            // This local userId comes from the response entity and shadows the
                            // viewer's id field; it is the value given to the SDK.
                            String userId = response.getEntity().getUserId();

                            // The popup must be showing before the login starts, because its
                            // dismissal is what leads to the player screen.
                            mLoadingPopup.show(root_view);
                            if (2 == type) {
                                // Resetting both flags stops a success left over from an earlier
                                // attempt from opening a player when this attempt fails.
                                isSuccessed = false;
                                isReplaySuccessed = false;
                                LoginInfo loginInfo = new LoginInfo();
                                loginInfo.setUserId(userId);
                                loginInfo.setRoomId(liveUrl);
                                loginInfo.setViewerName(nickname);
                                loginInfo.setViewerToken("");
                                DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
                                    @Override
                                    public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                                        isSuccessed = true;
                                        info = publishInfo;
                                        // The dismissal is posted with runOnUiThread so the popup
                                        // is touched on the main thread whichever thread the SDK
                                        // calls back on.
                                        runOnUiThread(() -> mLoadingPopup.dismiss());
                                    }
                                    @Override
                                    public void onException(DWLiveException e) {
                                        isSuccessed = false;
                                        runOnUiThread(() -> mLoadingPopup.dismiss());
                                    }
                                }, loginInfo);
                                // 启动登陆,会返回登陆结果
                                DWLive.getInstance().startLogin();
                            }else if (3 == type){
                                isSuccessed = false;
                                isReplaySuccessed = false;
                                ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
                                replayLoginInfo.setUserId(userId);
                                replayLoginInfo.setRoomId(liveUrl);
                                // A replay login also needs the live id (ccLiveId) and the record
                                // id, which the response carries in backUrl.
                                replayLoginInfo.setLiveId(response.getEntity().ccLiveId);
                                replayLoginInfo.setRecordId(response.getEntity().getBackUrl());
                                replayLoginInfo.setViewerName(nickname);
                                replayLoginInfo.setViewerToken("");
                                DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
                                    @Override
                                    public void onException(DWLiveException e) {
                                        isReplaySuccessed = false;
                                        runOnUiThread(() -> mLoadingPopup.dismiss());
                                    }

                                    @Override
                                    public void onLogin(TemplateInfo templateInfo) {
                                        isReplaySuccessed = true;
                                        runOnUiThread(() -> mLoadingPopup.dismiss());
                                    }
                                }, replayLoginInfo);
                                // 启动登陆,会返回登陆结果
                                DWLiveReplay.getInstance().startLogin();
                            }
                        } else {
                            ToastUtil.showWarning(LiveDetailsActivity.this,meg);
                        }
                    }
                });
    }

    /**
     * Login results read by the popup's dismiss listener: isSuccessed opens PcLivePlayActivity and
     * isReplaySuccessed opens CourseLiveBackActivity.
     */
    boolean isSuccessed = false;
    boolean isReplaySuccessed = false;
    /**
     * PublishInfo saved from a successful live login.
     */
    private PublishInfo info;
}
