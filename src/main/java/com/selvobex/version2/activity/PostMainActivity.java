/*
 * Shows one forum post, identified by the "topicId" extra, with a paged comment list below it. The
 * post body is loaded as HTML into a WebView inside a header view, and the comments fill a
 * RecyclerView under that header. initData starts three independent requests: the post body, page
 * 1 of the comments, and the user's group membership. Their callbacks fill shared fields such as
 * postMsg, toUserId, userType, bookName, useFavorFlag, classId and homeId, which later click
 * handlers read. Posting a comment runs from the send button to isInBlack, then huifuComment, then
 * a reload of page 1 in the current list mode. The page counter is shared by both list loaders and
 * load-more, and isOnly picks which loader runs.
 */
package com.selvobex.version2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.popup.ReportPopup;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.JumpUtils;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.PostMainCommentAdapter;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.share.QQShare;
import com.selvobex.version2.share.QQZoneShare;
import com.selvobex.version2.share.ResourcesManager;
import com.selvobex.version2.share.WechatMomentsShare;
import com.selvobex.version2.share.WechatShare;
import com.selvobex.version2.utils.EditUtil;
import com.selvobex.version2.utils.PublicViewEntityCallback;
import com.selvobex.version2.utils.SoftKeyBoardListener;
import com.selvobex.version2.view.StringUtils;
import com.selvobex.view.SelectableRoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sendtion.xrichtext.RichTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 帖子正文页面.
 */
public class PostMainActivity extends BaseActivity {

    /**
     * Holds the header view (postMainTopView) followed by the comment rows. Its data is replaced
     * whenever a loader handles page 1 and is appended to for later pages.
     */
    private PostMainCommentAdapter adapter;
    private TextView title_tv, fabu_tv, num_chakan, num_huifu, onlysee, name_tv, time_tv;
    private TextView wxhy_tv, wxpyq_tv, qqkj_tv, qqhy_tv;
    private LinearLayout postMainTopView;
    /**
     * Static match-parent parameters shared by every instance. They are used both to add the
     * fullscreen video view into its holder and to add the holder to the window's decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * page starts at 1 and pageSize is sent as 15 to both comment endpoints. postUserId stays -1
     * until the post loads, which keeps the avatar click inert. toUserId is the receiver of the
     * next comment. isGroup comes from the intent, and the value 1 hides the poster-only toggle
     * and the user info row.
     */
    private int userId, pageSize = 15, page = 1, postUserId = -1, toUserId, isGroup = 0;
    private RelativeLayout rl_rich, user_info;
    private RecyclerView recycle_view;
    private RichTextView tv_note_content;
    private TextView title, post_tv, tv_jump;
    private ImageView user_logo, status;
    /**
     * bookName holds the post title, reused as the share title and inside recommendation messages.
     * huifuId is the id of the comment being replied to; null means the comment goes to the post
     * itself. userType is the poster's type as a string. useFavorFlag is "0" or "1" once the post
     * loads.
     */
    private String topicId, bookName, huifuId, userType, useFavorFlag;
    private FrameLayout fl_root;
    private EditText pinglun_et;
    private PopupWindow mPopupWindow;
    private Window window;
    private ProgressDialog loadingDialog;
    private LinearLayout public_head_back, alpha;
    private WebView webView;
    private ImageView shoucang_iv, fenxiang_iv;
    private SelectableRoundedImageView iv_jump;
    private LinearLayout ll_jump;
    /**
     * Taken from the loaded post and handed unchanged, together with mActivityType, to
     * JumpUtils.bannerJump when the attached link is tapped.
     */
    private String linkType, linkId;
    /**
     * Null until getPostMsg succeeds with a post. The keyboard-hide listener reads its user id to
     * restore the default reply target.
     */
    private ViewList postMsg;
    /**
     * Mirrors what the adapter shows. Its size is compared with the server's total result count to
     * decide whether load-more stays enabled.
     */
    private List<ViewList> listComment = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private int mActivityType;
    /**
     * Captured from the window in showShare1. The dismiss listeners of both the share popup and
     * the recommendation popup set its alpha back to 1 and reapply it.
     */
    private WindowManager.LayoutParams wl;
    /**
     * isCommend is true while comments target the post itself and false after a comment's reply
     * action is chosen. isOnly is true in the full-list mode and false in the poster-only mode.
     */
    private boolean isCommend = true, isOnly = true;
    /**
     * customView, customViewCallback and fullscreenContainer are non-null only while a WebView
     * video is in fullscreen. customView being non-null is the test used by showCustomView,
     * hideCustomView and the back key.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    /**
     * Group ids filled in by getHomeAndCompany. They stay null if that request fails or the user
     * has no such group, and the share and recommend options are hidden or refused accordingly.
     */
    private String classId, homeId;
    private Bitmap bitmap;

    /**
     * initData appends topicId to this base, so it becomes the link passed to every share method.
     */
    private String url = Address.HOST_PAY + "app/getTiezi?topicId=";

    // 收到 257 消息时把文本显示到正文，并关闭加载框
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 257) {
                post_tv.setText((CharSequence) msg.obj);
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return false;
        }
    });

    /**
     * Asks the server which groups the logged-in user belongs to and stores their ids as strings
     * in classId and homeId. A failed request is ignored, so both stay null and the share entry
     * reports no group.
     */
    public void getHomeAndCompany() {
        Map<String, String> map = new HashMap<>();
        map.put("loginUserId", "" + userId);

        OkHttpUtils.get()
                .params(map)
                .tag("查询班组家庭组状态")
                .url(Address.HOME_GROUP_HOME_AND_COMPANY)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.getEntity() != null) {
                            response.getEntity().getCompanyGroupList();
                            if (response.getEntity().getCompanyGroupList() != null) {
                                // The numeric id is turned into a string by concatenation, so an
                                // id of 12 becomes "12". Only the presence of the list object
                                // decides whether the field is set.
                                classId = "" + response.getEntity().getCompanyGroupList().getId();
                            }
                            if (response.getEntity().getHomeGroupList() != null) {
                                homeId = "" + response.getEntity().getHomeGroupList().getId();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // The stored user id is read with -1 as the default and cast to int. That value then goes
        // out as userId or loginUserId in every request.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        topicId = getIntent().getStringExtra("topicId");
        // Runs once per activity, so the share link becomes the base followed by this topic, for
        // example "...getTiezi?topicId=42".
        url = url + topicId;
        isGroup = getIntent().getIntExtra("isGroup", 0);
        public_head_back = (LinearLayout) findViewById(R.id.public_head_back);
        title = (TextView) findViewById(R.id.public_head_title);
        title.setText("帖子正文");

        fenxiang_iv = findViewById(R.id.fenxiang_iv);
        shoucang_iv = findViewById(R.id.shoucang_iv);

        // The header is inflated with no parent and only attached later through
        // adapter.addHeaderView. For that reason its child views are looked up on postMainTopView,
        // not through the activity's findViewById.
        postMainTopView = (LinearLayout) getLayoutInflater().inflate(R.layout.v2_post_main_top, null);
        fl_root = findViewById(R.id.fl_root);
        title_tv = postMainTopView.findViewById(R.id.title_tv);
        num_chakan = postMainTopView.findViewById(R.id.num_chakan);
        num_huifu = postMainTopView.findViewById(R.id.num_huifu);
        onlysee = postMainTopView.findViewById(R.id.onlysee);
        user_logo = postMainTopView.findViewById(R.id.user_logo);
        name_tv = postMainTopView.findViewById(R.id.name_tv);
        time_tv = postMainTopView.findViewById(R.id.time_tv);

        wxhy_tv = postMainTopView.findViewById(R.id.wxhy_tv);
        wxpyq_tv = postMainTopView.findViewById(R.id.wxpyq_tv);
        qqkj_tv = postMainTopView.findViewById(R.id.qqkj_tv);
        qqhy_tv = postMainTopView.findViewById(R.id.qqhy_tv);

        status = postMainTopView.findViewById(R.id.status);
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        pinglun_et = (EditText) findViewById(R.id.pinglun_et);
        fabu_tv = (TextView) findViewById(R.id.fabu_tv);
        alpha = findViewById(R.id.alpha);
        // The same EditUtil filter is applied to the recommendation reason input in showTuijian.
        EditUtil.setEditTextInhibitInputSpeChat(pinglun_et);
        user_info = postMainTopView.findViewById(R.id.user_info);

        // This hiding happens before the post loads. getPostMsg later hides both views again and
        // shows them only when the poster's userType is "1".
        if (isGroup == 1) {
            onlysee.setVisibility(View.GONE);
            user_info.setVisibility(View.GONE);
        }

        // Shown at once and cannot be dismissed by tapping outside. getPostMsg dismisses it on
        // every path, and onStop dismisses it if the activity stops first.
        loadingDialog = new ProgressDialog(this);
        //设置弹出框的内容
        loadingDialog.setMessage("数据加载中...");
//设置点击外部不可取消
        loadingDialog.setCanceledOnTouchOutside(false);
//显示弹出框
        loadingDialog.show();

        rl_rich = postMainTopView.findViewById(R.id.rl_rich);
        tv_note_content = postMainTopView.findViewById(R.id.tv_note_content);
        post_tv = postMainTopView.findViewById(R.id.post_tv);
        webView = postMainTopView.findViewById(R.id.webview);
        tv_jump = postMainTopView.findViewById(R.id.tv_jump);
        iv_jump = postMainTopView.findViewById(R.id.iv_jump);
        ll_jump = postMainTopView.findViewById(R.id.ll_jump);
        //使文本中的链接可点击
        post_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // A plain vertical list; the header counts as the first item.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(manager);
        adapter = new PostMainCommentAdapter(this);
        recycle_view.setAdapter(adapter);
        adapter.addHeaderView(postMainTopView);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so page 1 is only reloaded through initData, the poster-only
        // toggle or a successful comment. Load-more is also suppressed while the content does not
        // fill the screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // page is raised before the request, and each loader lowers it again if a later page
        // fails. Before the post response arrives (isShow false) the full comment list is always
        // used. Afterwards isOnly chooses: for example, page 1 in poster-only mode becomes page 2
        // through getOnlyDataList.
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (isShow) {
                page++;
                if (isOnly) {
                    getCommentDataList();
                } else {
                    getOnlyDataList();
                }
            } else {
                page++;
                getCommentDataList();
            }
        });
        // The three requests run in parallel and their responses can arrive in any order. page is
        // set to 1 just before the first comment request so that its callback clears the list
        // instead of appending.
        getPostMsg();
        page = 1;
        getCommentDataList();
        getHomeAndCompany();
    }

    AudioManager audioManager;

    @Override
    protected void addListener() {
        // These views route to the activity's onClick switch, which dispatches on the view id.
        user_logo.setOnClickListener(this);
        public_head_back.setOnClickListener(this);
        fenxiang_iv.setOnClickListener(this);
        shoucang_iv.setOnClickListener(this);
        wxhy_tv.setOnClickListener(this);
        wxpyq_tv.setOnClickListener(this);
        qqkj_tv.setOnClickListener(this);
        qqhy_tv.setOnClickListener(this);
        onlysee.setOnClickListener(this);
        iv_jump.setOnClickListener(this);
        tv_jump.setOnClickListener(this);

        // The permitted user type is read from preferences on every tap; only the values 1, 5 and
        // 4 may comment. Non-empty trimmed text is not posted straight away: isInBlack runs first
        // and only calls huifuComment when the server allows it.
        fabu_tv.setOnClickListener(v -> {
            int auth = (int) SharedPreferencesUtils.getParam(this, "userType", -1);
            if (auth == 1 || 5 == auth || 4 == auth) {
                String commen = pinglun_et.getText().toString().trim();
                if (!TextUtils.isEmpty(commen)) {
                    isInBlack(commen);
                } else {
                    ToastUtil.showWarning(this, "请输入评论信息");
                }
            } else {
                ToastUtil.showWarning(this, "非中石油员工无权限评论");
            }

        });

        // Replying to a comment switches to reply mode: isCommend becomes false, and toUserId and
        // huifuId point at that comment, so the next huifuComment sends touserId and toParentId
        // for it. The input then takes focus, the soft keyboard is toggled, and the hint names the
        // target user.
        adapter.setOnRetryClickListener(new PostMainCommentAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick(ViewList item) {
                isCommend = false;
                pinglun_et.setFocusable(true);
                pinglun_et.setFocusableInTouchMode(true);
                pinglun_et.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                pinglun_et.setHint("回复 " + item.getUserName() + "：");
                toUserId = item.getUserId();
                huifuId = item.getId();
            }

            // Opens the report popup anchored to the root layout. The text the user submits there
            // is reported against this comment's id through goReport.
            @Override
            public void onReportClick(ViewList item) {
                ReportPopup popup = new ReportPopup(PostMainActivity.this);
                popup.setOutsideCancel(true);
                popup.show(fl_root);
                popup.setOnRetryClickListener(new ReportPopup.OnRetryClickListener() {
                    @Override
                    public void onReportClick(String content) {
                        popup.dismiss();
                        goReport(item.getId(), content
                        );
                    }
                });
            }
        });

        // When the keyboard closes in reply mode with an empty input, the reply is abandoned. The
        // hint resets, the target goes back to the post author, huifuId is cleared and isCommend
        // returns to true. A non-empty input keeps reply mode, so text typed for a comment is
        // still sent to that comment.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                if (!isCommend) {
                    if (TextUtils.isEmpty(pinglun_et.getText().toString())) {
                        pinglun_et.setHint("回复");
                        toUserId = postMsg.getUserId();
                        huifuId = null;
                        isCommend = true;
                    }
                }
            }
        });
    }

    AudioManager.OnAudioFocusChangeListener listener;

    /**
     * 活动分享弹窗
     */
    private void showShare1() {
        // The window and its attributes are saved into fields because both this popup's dismiss
        // listener and showTuijian's use them to restore alpha.
        window = getWindow();
        wl = window.getAttributes();
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sharest, null);
        // 给View添加動畫效果
        showAnimation(view);
        // A bottom sheet as wide as the screen and as tall as its content, focusable so its views
        // get key and touch input, and closed by a touch outside it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //使其聚焦
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // 设置背景色
        ColorDrawable drawable = new ColorDrawable();
        mPopupWindow.setBackgroundDrawable(drawable);
        mPopupWindow.setOutsideTouchable(true);

        // 显示在指定的位置
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // 给PopupWindow添加事件监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景
                wl.alpha = 1f;
                window.setAttributes(wl);
            }
        });


        // Hidden when the user has no classId. The click handler still checks the id, and if it is
        // set it opens the recommendation popup with type 1, which sends to classId.
        TextView clas = view.findViewById(R.id.clas);
        if (TextUtils.isEmpty(classId)) {
            clas.setVisibility(View.GONE);
        }
        clas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (!TextUtils.isEmpty(classId)) {
                    showTuijian(1);
                } else {
                    Toast.makeText(PostMainActivity.this, "没有加入家庭组", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Hidden when the user has no homeId. If the id is set, a tap opens the recommendation
        // popup with type 2, which sends to homeId.
        TextView home = view.findViewById(R.id.home);
        if (TextUtils.isEmpty(homeId)) {
            home.setVisibility(View.GONE);
        }
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (!TextUtils.isEmpty(homeId)) {
                    showTuijian(2);
                } else {
                    Toast.makeText(PostMainActivity.this, "没有加入班组", Toast.LENGTH_LONG).show();
                }
            }
        });


        TextView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> mPopupWindow.dismiss());

    }

    /**
     * 推荐理由popup
     */
    private void showTuijian(int type) {
        // Full-screen popup that asks for a recommendation reason. It is only reached from
        // showShare1, so the window and wl fields used by its dismiss listener are already set.
        View view = LayoutInflater.from(this).inflate(R.layout.pupop_tuijian, null);

        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //使其聚焦
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);

        // 显示在指定的位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        EditText liyou = view.findViewById(R.id.input);
        EditUtil.setEditTextInhibitInputSpeChat(liyou);
        TextView tijiao = view.findViewById(R.id.tijiao);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景
                wl.alpha = 1f;
                window.setAttributes(wl);
            }
        });

        // A tap anywhere on the popup's root view closes it without sending.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The trimmed reason must be non-empty, at most 20 characters and free of emoji, checked
        // in that order. For example, a 21-character reason stops at the length check and the
        // popup stays open.
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = liyou.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtil.showWarning(PostMainActivity.this, "请输入推荐理由");
                    return;
                }
                if (input.length() > 20) {
                    ToastUtil.showWarning(PostMainActivity.this, "推荐理由20字以内");
                    return;
                }
                if (EditUtil.containsEmoji(input)) {
                    ToastUtil.showWarning(PostMainActivity.this, "理由不能包含Emoji表情");
                    return;
                }
                popupWindow.dismiss();
                if (type == 1) {
                    // Builds the message as fields joined by "-m-" with one empty field, for
                    // example title "A", reason "ok" and topic "42" give
                    // "推荐-m-A-m--m-ok-m-TOPIC-m-42". The reason is read untrimmed here; only the
                    // whole message is trimmed when sent.
                    String message = "推荐-m-" + bookName + "-m--m-" + liyou.getText().toString() + "-m-TOPIC-m-" + topicId;
                    LogUtils.e("aaaaaaaa", message);
                    sendMessage(Address.HOME_GROUP_SEND_SIXIN_LIST_COMPANY, userId, "" + classId, message.trim());

                } else if (type == 2) {
                    // Same message layout as type 1, but sent to the home-group endpoint with
                    // homeId as the receiver.
                    String messagebanzu = "推荐-m-" + bookName + "-m--m-" + liyou.getText().toString() + "-m-TOPIC-m-" + topicId;
                    sendMessage(Address.HOME_GROUP_SEND_SIXIN_LIST_HOME, userId, "" + homeId, messagebanzu.trim());


                }

            }
        });

    }

    /**
     * 举报
     */
    public void goReport(String targetId, String content) {
        // Reports a comment: type "0" with the comment's id as targetId and the user's text as
        // content.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("type", "0");
        params.put("targetId", targetId);
        params.put("content", content);
        OkHttpUtils.get()
                .url(Address.ADDTIPS)
                .params(params)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showWarning(PostMainActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // PublicEntityCallback2 hands back the raw body, so it is parsed here with
                        // Gson into a PublicEntity2 with an Object payload. Only its success flag
                        // and message are read.
                        Gson gson = new Gson();
                        PublicEntity2<Object> publicEntity = gson.fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                        }.getType());
                        if (publicEntity.success) {
                            ToastUtil.showWarning(PostMainActivity.this, "举报成功！");
                        } else {
                            ToastUtil.showWarning(PostMainActivity.this, publicEntity.message);
                        }
                    }
                });
    }


    //发送消息
    private void sendMessage(String url, int senduserId, String toId, String message) {
        // The loading indicator is cancelled on both error and response. Only a successful
        // response gives user feedback; a failed one or a network error closes silently.
        showLoading();
        OkHttpUtils.get()
                .url(url)
                .tag("发送信息")
                .addParams("fromId", String.valueOf(senduserId))
                .addParams("toId", toId)
                .addParams("content", message)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        LogUtils.e("--main--", response.isSuccess() + "           " + response.getMessage());
                        if (response.isSuccess()) {
                            ToastUtils.showShort("推荐成功");
                        }
                        cancelLoading();
                    }
                });
    }

    /**
     * 分享popup
     */
    private void showShare() {
        alpha.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_share, null);
        // 给View添加動畫效果
        showAnimation(view);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //使其聚焦
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // 设置背景色
        ColorDrawable drawable = new ColorDrawable();
        mPopupWindow.setBackgroundDrawable(drawable);
        mPopupWindow.setOutsideTouchable(true);

        // 显示在指定的位置
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // 给PopupWindow添加事件监听
        mPopupWindow.setOnDismissListener(() -> {
            //恢复背景
            alpha.setVisibility(View.GONE);
        });

        view.findViewById(R.id.wxhy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showWarning(PostMainActivity.this, "敬请期待");
            }
        });
        view.findViewById(R.id.wxpyq_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showWarning(PostMainActivity.this, "敬请期待");
            }
        });
        view.findViewById(R.id.qqkj_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showWarning(PostMainActivity.this, "敬请期待");
            }
        });
        view.findViewById(R.id.qqhy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showWarning(PostMainActivity.this, "敬请期待");
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * 给弹窗视图添加淡入和上移动画
     */
    private void showAnimation(View vPopupWindow) {
        // Fade from transparent to opaque while sliding up from one view-height below its final
        // position to that position, both over 300 ms. The false argument lets each animation keep
        // its own interpolator.
        AnimationSet set = new AnimationSet(false);

        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(300);
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        );
        translate.setDuration(300);
        set.addAnimation(alpha);
        set.addAnimation(translate);
        vPopupWindow.startAnimation(set);
    }

    /**
     * Central click dispatch for every view registered in addListener. Cases that need post data
     * (favorite, avatar, link) do nothing useful until getPostMsg has filled the fields they read.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_head_back:
                exitView();
                break;
            case R.id.fenxiang_iv:
                // The share sheet opens if the user belongs to at least one of the two groups;
                // otherwise a toast says no group has been joined.
                if (!TextUtils.isEmpty(classId) || !TextUtils.isEmpty(homeId)) {
                    showShare1();
                } else {
                    Toast.makeText(this, "没有加入任何组", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.shoucang_iv:
                // Toggles the favorite state: "0" calls getLike, "1" calls getNoLike. Each flips
                // useFavorFlag on success, so the next tap does the opposite. An empty or unknown
                // flag, such as before the post loads, does nothing.
                if (!TextUtils.isEmpty(useFavorFlag)) {
                    switch (useFavorFlag) {
                        case "0":
                            getLike();
                            break;
                        case "1":
                            getNoLike();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.qqkj_tv:
                qqkj();
                break;
            case R.id.wxpyq_tv:
                wxpyq();
                break;
            case R.id.wxhy_tv:
                wxhy();
                break;
            case R.id.qqhy_tv:
                qqhy();
                break;
            case R.id.onlysee:
                // Switching mode always restarts from page 1, so the chosen loader clears the
                // existing rows before adding the new ones. The button text names the mode that a
                // further tap would switch to.
                page = 1;
                if (isOnly) {
                    isOnly = false;
                    getOnlyDataList();
                    onlysee.setText("查看全部");
                } else {
                    isOnly = true;
                    getCommentDataList();
                    onlysee.setText("只看楼主");
                }
                break;
            case R.id.iv_jump:
            case R.id.tv_jump:
                JumpUtils.bannerJump(this, linkType, linkId, mActivityType);
                break;
            // Opens the poster's profile only after the post loaded (postUserId no longer -1) and
            // only for userType "1", "5" or "4". Type "5" opens ExpertDetailsActivity with an int
            // userId and pos 0, the other two open UserMainActivity with the id as a string.
            case R.id.user_logo:
                if (!TextUtils.isEmpty(userType)) {
                    if (userType.equals("1") || "5".equals(userType) || "4".equals(userType)) {
                        if (postUserId != -1) {
                            Bundle bundle = new Bundle();
                            if ("5".equals(userType)) {
                                bundle.putInt("userId", postUserId);
                                bundle.putInt("pos", 0);
                                openActivity(ExpertDetailsActivity.class, bundle);
                            } else {
                                bundle.putString("id", "" + postUserId);
                                openActivity(UserMainActivity.class, bundle);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shares the post link to WeChat with the post title. The result callbacks are empty, so
     * success, failure and cancel give no feedback.
     */
    public void wxhy() {  //分享到微信
        WechatShare share = new WechatShare(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // ResourcesManager is obtained through a static accessor and its title and url are set
        // just before each share. bookName is null if the post has not loaded yet.
        ResourcesManager instace = ResourcesManager.getInstace(this);
        instace.setTitle(bookName);
        instace.setUrl(url);
        share.shareWebpager(instace);
    }


    /**
     * Same as wxhy, but the link goes to WeChat Moments.
     */
    public void wxpyq() {  //分享到朋友圈
        WechatMomentsShare share = new WechatMomentsShare(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        ResourcesManager instace = ResourcesManager.getInstace(this);
        instace.setTitle(bookName);
        instace.setUrl(url);
        share.shareWebpager(instace);
    }


    /**
     * QQ Zone sharing sets the link both as url and as titleUrl before sharing the web page.
     */
    public void qqkj() {  //分享到qq空间
        QQZoneShare share = new QQZoneShare(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        ResourcesManager instace = ResourcesManager.getInstace(this);
        instace.setTitle(bookName);
        instace.setUrl(url);
        instace.setTitleUrl(url);
        share.shareWebPager(instace);
    }

    /**
     * QQ friend sharing sets only titleUrl for the link and passes an empty text body.
     */
    public void qqhy() {  //分享到qq好友
        QQShare share = new QQShare(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        ResourcesManager instace = ResourcesManager.getInstace(this);
        instace.setTitle(bookName);
        instace.setTitleUrl(url);
        instace.setText("");

        share.shareWebPager(instace);
    }

    private void showDataSync(final String html) {
        Observable.create((Subscriber<? super String> subscriber) -> showEditData(subscriber, html)).onBackpressureBuffer().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.showShort("解析错误：图片不存在或已损坏");
                    }

                    @Override
                    public void onNext(String text) {
                        if (text.contains("<img") && text.contains("src=")) {
                            String imagePath = StringUtils.getImgSrc(text);
                            tv_note_content.addImageViewAtIndex(tv_note_content.getLastIndex(), imagePath);
                        } else {
                            tv_note_content.addTextViewAtIndex(tv_note_content.getLastIndex(), text);
                        }
                    }
                });
    }

    private void showEditData(Subscriber<? super String> subscriber, String html) {
        try {
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                subscriber.onNext(text);
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Called when WebView content asks for fullscreen, such as a video. If one is already shown,
     * the new request is refused by calling its callback's onCustomViewHidden at once. Otherwise
     * the view is wrapped in a black holder, added over the whole decor view, and the status bar
     * is hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        Window window = getWindow();
        FrameLayout decorView = (FrameLayout) window.getDecorView();
        //WebView切换全屏的逻辑
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;

    }

    /**
     * Reverses showCustomView: restores the status bar, removes the holder from the decor view and
     * forces portrait orientation. It then clears the fields, tells WebView the custom view is
     * hidden and shows the WebView again. Does nothing when no custom view is shown.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    // 显示和隐藏状态栏
    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask, so only that bit changes: value 0 clears it and shows the
        // status bar, the flag itself sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black container for fullscreen video. It consumes every touch that reaches its own
     * onTouchEvent, so those touches do not fall through to the page beneath.
     */
    static class FullscreenHolder extends FrameLayout {
        //全屏视频容器，黑色背景
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }
        //拦截所有触摸事件
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Becomes true once getPostMsg receives any response, success or not, and stays false after a
     * network error. Load-more uses it to decide whether isOnly is consulted.
     */
    private boolean isShow = false;

    /**
     * 帖子正文
     */
    public void getPostMsg() {
        // Loads the post for this topicId and user and fills the header: title, view and reply
        // counts, author, time, badge, attached link and HTML body. It also stores the reply
        // target, poster type and favorite flag used elsewhere. Every branch dismisses the loading
        // dialog.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("topicId", String.valueOf(topicId));
        OkHttpUtils.get()
                .params(params)
                .url(Address.POSTMSG)
                .build()
                .execute(new PublicViewEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.showError(PostMainActivity.this, "网络连接错误");
                    }

                    @Override
                    public void onResponse(ViewList responseMessage, int id) {
                        String message = responseMessage.getMessage();
                        if (responseMessage.isSuccess()) {
                            // A successful response whose payload holds no post is treated as a
                            // deleted post in the null branch below.
                            postMsg = responseMessage.getEntity().getDataOne();
                            if (postMsg != null) {
                                // The author becomes the default receiver of new comments, and
                                // postUserId enables the avatar click.
                                toUserId = postMsg.getUserId();
                                postUserId = toUserId;
                                userType = postMsg.getUserType();
                                // Creams status 1 and 2 each select a badge image; any other value
                                // hides the badge.
                                if (postMsg.getCreamStatus() == 1) {
                                    status.setBackgroundResource(R.drawable.shenkezhong_png);
                                } else if (postMsg.getCreamStatus() == 2) {
                                    status.setBackgroundResource(R.drawable.jinghuatir_png);
                                } else {
                                    status.setVisibility(View.GONE);
                                }
                                bookName = postMsg.getTitle();
                                title_tv.setText(postMsg.getTitle());
                                num_chakan.setText("" + postMsg.getReviewNum());
                                num_huifu.setText("" + postMsg.getCommentNum());
                                String userThumbImg = postMsg.getUserThumbImg();
                                // A present thumbnail path is appended to the IMAGE_NET prefix and
                                // loaded through GlideUtil; null falls back to the bundled logo.
                                if (userThumbImg != null) {
                                    GlideUtil.loadImage(PostMainActivity.this, Address.IMAGE_NET + userThumbImg, user_logo);
                                } else {
                                    user_logo.setImageResource(R.drawable.logo);
                                }
                                if (!TextUtils.isEmpty(postMsg.getUserName())) {
                                    name_tv.setText(postMsg.getUserName());
                                } else {
                                    // An empty author name shows a fixed fallback name instead.
                                    name_tv.setText("中油阅读");
                                }
                                time_tv.setText(postMsg.getCreateDate());
                                String content = postMsg.getContent();
                                String linkContent = postMsg.getLinkContent();
                                linkType = postMsg.getLinkType();
                                linkId = postMsg.getLinkId();
                                mActivityType = postMsg.activityType;
                                // A link content starting with "http" is treated as an image URL
                                // and shown as a tappable picture. Any other non-empty value is
                                // shown as text after a label, and an empty one hides all three
                                // link views. Both tappable forms go through JumpUtils with
                                // linkType and linkId.
                                if (!TextUtils.isEmpty(linkContent) && linkContent.startsWith("http")) {
                                    iv_jump.setVisibility(View.VISIBLE);
                                    ll_jump.setVisibility(View.VISIBLE);
                                    tv_jump.setVisibility(View.GONE);
                                    ImageUtils.setImageUrl(PostMainActivity.this, linkContent, iv_jump);
                                } else if (!TextUtils.isEmpty(linkContent)) {
                                    iv_jump.setVisibility(View.GONE);
                                    ll_jump.setVisibility(View.GONE);
                                    tv_jump.setVisibility(View.VISIBLE);
                                    tv_jump.setText("相关资源：" + linkContent);
                                } else {
                                    iv_jump.setVisibility(View.GONE);
                                    tv_jump.setVisibility(View.GONE);
                                    ll_jump.setVisibility(View.GONE);
                                }

                                // Both views are hidden for every post and shown again only in the
                                // userType "1" branch below. For that type this also overrides the
                                // hiding done for isGroup in initData.
                                onlysee.setVisibility(View.GONE);
                                user_info.setVisibility(View.GONE);

                                webView.setVisibility(View.VISIBLE);
                                WebSettings webSettings = webView.getSettings();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    //设置WebView是否混合模式。
                                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                                }
                                //设置webView支持文件存取。
                                webSettings.setAllowFileAccess(true);
                                //支持通过JS打开新窗口
                                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                webSettings.setDefaultTextEncodingName("utf-8");
                                webSettings.setLoadWithOverviewMode(true);
                                webSettings.setSupportZoom(true);
                                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
                                webSettings.setJavaScriptEnabled(false);
                                // LOAD_CACHE_ELSE_NETWORK uses cached resources even if they are
                                // stale and only goes to the network when nothing is cached.
                                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                                webSettings.setSupportMultipleWindows(true);
                                webSettings.setDisplayZoomControls(false);
                                webView.setBackgroundColor(Color.TRANSPARENT);
                                webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                                webView.setVerticalScrollBarEnabled(false);
                                webView.setHorizontalScrollBarEnabled(false);
                                String userAgentString = webSettings.getUserAgentString();
                                webSettings.setUseWideViewPort(false);
                                // Routes WebView fullscreen requests to showCustomView and
                                // hideCustomView. The loading-progress view is an empty frame, so
                                // nothing is drawn while a video loads.
                                webView.setWebChromeClient(new WebChromeClient() {

                                    @Override
                                    public View getVideoLoadingProgressView() {
                                        FrameLayout frameLayout = new FrameLayout(PostMainActivity.this);
                                        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                        return frameLayout;
                                    }

                                    @Override
                                    public void onShowCustomView(View view, CustomViewCallback callback) {
                                        super.onShowCustomView(view, callback);
                                        showCustomView(view, callback);
                                    }

                                    @Override
                                    public void onHideCustomView() {
                                        super.onHideCustomView();
                                        hideCustomView();
                                    }
                                });
                                // Both branches wrap the post content in a page whose styles
                                // stretch images and videos to full width and set 16px text with
                                // 1.5 line height. The type "1" branch also styles span elements,
                                // and the two branches set different body margins. The loading
                                // dialog is dismissed as soon as loading is queued, not when the
                                // page finishes.
                                if ("1".equals(userType)){
                                    onlysee.setVisibility(View.VISIBLE);
                                    user_info.setVisibility(View.VISIBLE);
                                    String html = "<html><header><style type=\"text/css\"> img {width:100%!important;height:auto!important;}video {width:100%!important;height:auto!important;}body {margin-right:8px;margin-left:8px;margin-top:20px;margin-bottom:0px;padding:0pxword-wrap:break-word;font-family:宋体!important;font-size:16px!important;line-height:1.5!important;}span{font-family:宋体!important;font-size:16px!important;line-height:1.5!important;}</style></header>" + content + "</html>";
                                    // A null base URL with explicit text/html and utf-8 loads the
                                    // built string directly instead of fetching a URL.
                                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                }else {
                                    String html = "<html><header><style type=\"text/css\"> img {width:100%!important;height:auto!important;}video {width:100%!important;height:auto!important;}body {margin-right:8px;margin-left:8px;margin-top:20px;word-wrap:break-word;font-family:宋体!important;font-size:16px!important;line-height:1.5!important;}</style></header>" + content + "</html>";
                                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                }


                                useFavorFlag = postMsg.getUseFavorFlag();
                                // A null flag is mapped to "" because a switch on a null String
                                // throws NullPointerException. Values other than "0" and "1" leave
                                // the default icon.
                                switch (useFavorFlag == null ? "" : useFavorFlag) {
                                    case "0":
                                        shoucang_iv.setImageResource(R.drawable.shoucang_png);
                                        break;
                                    case "1":
                                        shoucang_iv.setImageResource(R.drawable.scasa_png);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                ToastUtil.showError(PostMainActivity.this, "该贴已删除");
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.showWarning(PostMainActivity.this, message);
                        }
                        // Set on every response path, including failure messages and a deleted
                        // post, but not on a network error.
                        isShow = true;
                    }
                });
    }

    /**
     * 帖子评论列表
     */
    public void getCommentDataList() {
        // The full comment list sends its paging as "page.currentPage" and "page.pageSize", unlike
        // the poster-only endpoint. On failure the page counter is rolled back for every page
        // after the first, so the next load-more asks for the same page again.
        Map<String, String> params = new HashMap<>();
        params.put("topicId", String.valueOf(topicId));
        params.put("page.currentPage", String.valueOf(page));
        params.put("page.pageSize", String.valueOf(pageSize));
        OkHttpUtils.get()
                .tag("帖子评论列表")
                .params(params)
                .url(Address.POSTCOMMENTLIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        refreshLayout.finishLoadMore();
                        if (page != 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        String message = publicEntity.getMessage();
                        // Page 1 clears both the mirror list and the adapter before anything else,
                        // even when the response then reports failure.
                        if (page == 1) {
                            listComment.clear();
                            adapter.replaceData(listComment);
                        }
                        if (publicEntity.isSuccess()) {
                            List<ViewList> Data = publicEntity.getEntity().getTieziCommentList();
                            // An empty or missing page disables load-more, but a page object in
                            // the response can enable it again just below.
                            if (Data != null && Data.size() != 0) {
                                listComment.addAll(Data);
                                adapter.addData(Data);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            PageEntity pageEntity = publicEntity.getEntity().getPage();
                            if (pageEntity != null) {
                                // Load-more stays on until the rows held equal the server total.
                                // For example, a total of 32 with pages of 15 gives 15, then 30
                                // with load-more still on, then 32, which turns it off.
                                if (pageEntity.getTotalResultSize() == listComment.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            if (page != 1) {
                                page--;
                            }
                            ToastUtil.showWarning(PostMainActivity.this, message);
                        }
                        // Always ends the load-more animation, on success and on failure.
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 收藏
     */
    public void getLike() {
        // Marks the post as a favorite for this user. On success the icon switches and
        // useFavorFlag becomes "1", so the next tap on the button calls getNoLike.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("topicId", topicId);
        showLoading();
        OkHttpUtils.get()
                .params(params)
                .tag("收藏")
                .url(Address.LIKEPOST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        cancelLoading();
                        if (!TextUtils.isEmpty(publicEntity.toString())) {
                            String message = publicEntity.getMessage();
                            if (publicEntity.isSuccess()) {
                                shoucang_iv.setImageResource(R.drawable.scasa_png);
                                useFavorFlag = "1";
                                ToastUtils.showShort("收藏成功");
                            } else {
                                ToastUtil.showWarning(PostMainActivity.this, message);
                            }
                        }
                    }
                });
    }

    /**
     * 取消收藏
     */
    public void getNoLike() {
        // Removes the favorite. On success the icon returns to the plain one and useFavorFlag
        // becomes "0", so the next tap on the button calls getLike.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("topicId", topicId);
        showLoading();
        OkHttpUtils.get()
                .params(params)
                .tag("取消收藏")
                .url(Address.NOLIKEPOST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        cancelLoading();
                        if (!TextUtils.isEmpty(publicEntity.toString())) {
                            String message = publicEntity.getMessage();
                            if (publicEntity.isSuccess()) {
                                shoucang_iv.setImageResource(R.drawable.shoucang_png);
                                useFavorFlag = "0";
                                ToastUtils.showShort("取消收藏成功");
                            } else {
                                ToastUtil.showWarning(PostMainActivity.this, message);
                            }
                        }
                    }
                });
    }

    /**
     * 是否禁用
     */
    public void isInBlack(String content) {
        // Checks with type "1" whether this user may comment on the topic. Only a successful
        // answer goes on to huifuComment with the text that was captured at tap time; otherwise
        // the server message or error message is shown.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("type", "1");
        params.put("topicId", topicId);
        OkHttpUtils.get()
                .params(params)
                .tag("是否禁用")
                .url(Address.ISINBLACK)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            huifuComment(content);
                        } else {
                            ToastUtils.showLong(message);
                        }
                    }
                });
    }

    /**
     * 回复帖子
     */
    public void huifuComment(String content) {
        // Posts the comment to toUserId, which is the post author by default or a comment's author
        // in reply mode. toParentId is added only when huifuId is set.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("touserId", "" + toUserId);
        params.put("topicId", topicId);
        if (huifuId != null) {
            params.put("toParentId", huifuId);
        }
        params.put("content", content);
        showLoading();
        OkHttpUtils.get()
                .params(params)
                .tag("回复帖子")
                .url(Address.HUIFUPOST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                        KeyboardUtils.hideSoftInput(PostMainActivity.this);
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        cancelLoading();
                        KeyboardUtils.hideSoftInput(PostMainActivity.this);
                        if (!TextUtils.isEmpty(publicEntity.toString())) {
                            String message = publicEntity.getMessage();
                            // On success the reply count shown in the header is parsed and raised
                            // by one locally, for example "7" becomes "8". Page 1 of the current
                            // mode is then reloaded so the new comment appears, and the input is
                            // cleared.
                            if (publicEntity.isSuccess()) {
                                ToastUtils.showShort("发布成功");
                                int huifu = Integer.parseInt(num_huifu.getText().toString());
                                num_huifu.setText("" + (huifu + 1));
                                page = 1;
                                if (isOnly) {
                                    getCommentDataList();
                                } else {
                                    getOnlyDataList();
                                }
                                pinglun_et.setText("");
                            } else {
                                ToastUtil.showWarning(PostMainActivity.this, message);
                            }
                        }
                    }
                });
    }

    /**
     * 只看楼主
     */
    public void getOnlyDataList() {
        // Loads only the poster's comments; this endpoint takes plain "currentPage" and "pageSize"
        // parameters. Paging, rollback and load-more handling follow getCommentDataList.
        Map<String, String> params = new HashMap<>();
        params.put("topicId", String.valueOf(topicId));
        params.put("currentPage", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        OkHttpUtils.get()
                .params(params)
                .url(Address.ONLYLOUZHU)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        refreshLayout.finishLoadMore();
                        if (page != 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        String message = response.getMessage();
                        if (page == 1) {
                            listComment.clear();
                            adapter.replaceData(listComment);
                        }
                        if (response.isSuccess()) {
                            List<ViewList> tieziCommentList = response.getEntity().getTieziCommentList();
                            if (tieziCommentList != null && tieziCommentList.size() != 0) {
                                if (page == 1) {
                                    listComment.clear();
                                    adapter.replaceData(listComment);
                                }
                                // Each returned item is copied into a new ViewList with only the
                                // listed fields (names, dates, contents, avatar, user id, id) and
                                // marked with setY(true). Fields not listed keep ViewList's
                                // defaults.
                                List<ViewList> comment = new ArrayList<>();
                                for (int i = 0; i < tieziCommentList.size(); i++) {
                                    ViewList viewList = new ViewList();
                                    viewList.setUserName(tieziCommentList.get(i).getUserName());
                                    viewList.setCreateDate(tieziCommentList.get(i).getCreateDate());
                                    viewList.setY(true);
                                    viewList.setToUserName(tieziCommentList.get(i).getToUserName());
                                    viewList.setToCreateDate(tieziCommentList.get(i).getToCreateDate());
                                    viewList.setToContent(tieziCommentList.get(i).getToContent());
                                    viewList.setContent(tieziCommentList.get(i).getContent());
                                    viewList.setUserAvatar(tieziCommentList.get(i).getUserAvatar());
                                    viewList.setUserId(tieziCommentList.get(i).getUserId());
                                    viewList.setId(tieziCommentList.get(i).getId());
                                    comment.add(viewList);
                                }
                                listComment.addAll(comment);
                                adapter.addData(comment);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            // Same stop rule as the full list: load-more turns off once the rows
                            // held equal the server's total.
                            PageEntity pageEntity = response.getEntity().getPage();
                            if (pageEntity != null) {
                                if (pageEntity.getTotalResultSize() == listComment.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            if (page != 1) {
                                page--;
                            }
                            ToastUtil.showWarning(PostMainActivity.this, message);
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    protected Bitmap loadBitmap(String url) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
                options.inSampleSize = 1;
            } else {
                //减小分辨率,省内存
                options.inSampleSize = 2;
            }
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            URL imageURL = new URL(url);
            InputStream inputStream = imageURL.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onStop() {
        // Dismisses the loading dialog when the activity stops, so one still open from initData or
        // getPostMsg does not outlive the screen.
        super.onStop();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, one with repeat count 0, is consumed here: it leaves fullscreen
        // video if shown, otherwise it returns the result and finishes. Repeated key events fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (customView != null) {
                hideCustomView();
            } else {
                exitView();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void exitView() {
        // Reuses the launching intent as the result. It echoes the caller's "position" (-1 if
        // absent) and adds the displayed reply count and the current favorite flag before
        // finishing with result code 2002.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putInt("position", intent.getIntExtra("position", -1));
        bundle.putString("huifu", num_huifu.getText().toString());
        bundle.putString("isLike", useFavorFlag);
        intent.putExtras(bundle);
        setResult(2002, intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView along with the activity; onResume resumes it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        // If an AudioManager reference is held, focus for listener is abandoned and the reference
        // dropped before the activity resumes.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Timers are resumed before the WebView is destroyed on teardown.
            webView.resumeTimers();
            webView.destroy();
        }
    }

    @Override
    protected int initContentView() {
        // Layout used by initData's findViewById lookups for the list, input, header bar and root
        // frame.
        return R.layout.v2_act_post_main;
    }

    @Override
    protected void onDataReload() {

    }
}
