/*
 * Plays a list of short videos for one entry named in the launching Intent, and lets the viewer
 * recommend the current video to a work group or a family group. initData reads id, expertId,
 * status and isFav from the extras and the stored userId. getDetails then fetches the video list
 * and binds it through PlayAdapter, which calls back into onComment and onDetails. When status is
 * 2, getHomeAndCompany fills classId and homeId, which decide whether the more button and each
 * share entry show. showShare leads to showTuijian, which builds a "-m-" separated message and
 * posts it through sendMessage. If the details come back empty with status 2, a dialog offers
 * uncolloct.
 */
package com.selvobex.expert;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.ExpertBean;
import com.selvobex.entity.ExpertListBean;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.expert.adapter.PlayAdapter;
import com.selvobex.mine.fragment.VideoCommentFragment;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.utils.EditUtil;
import com.selvobex.view.videoplay.VideoPlayRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayActivity extends BaseActivity implements PlayAdapter.onClickListener {

    @BindView(R.id.lv_play)
    VideoPlayRecyclerView lv_play;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    /**
     * Read from shared preferences with -1 when nothing is stored, and sent as userId, loginUserId
     * or fromId; -1 still goes to the server as "-1".
     */
    private int userId;
    private PlayAdapter adapter;
    /**
     * One comment sheet instance is reused for every onComment call, with its arguments replaced
     * each time.
     */
    private VideoCommentFragment fragment = new VideoCommentFragment();
    private String id;
    /**
     * When 1, getDetails sends isFav=1 and expertId=-1 in place of the real expertId.
     */
    private int isFav;
    private int expertId;
    /**
     * Only 2 turns on the more button and, on an empty result, the unfavourite dialog; it is sent
     * to the server only when expertId is not 0.
     */
    private int status;


    @Override
    protected int initContentView() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Takes music-stream focus so other players pause; with a null listener the activity is
        // not told of later focus changes.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        // The activity must be started with extras, because getExtras returns null otherwise and
        // the next line would throw.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        // Bundle.getInt gives 0 for a missing key, and an expertId of 0 makes getDetails leave out
        // status.
        expertId = bundle.getInt("expertId");
        status = bundle.getInt("status");
        isFav = bundle.getInt("isFav");
        getDetails();


        // The button shown here can still be hidden later, once getHomeAndCompany finds neither
        // group id.
        if (2 == status) {
            iv_more.setVisibility(View.VISIBLE);
            getHomeAndCompany();
        } else {
            iv_more.setVisibility(View.GONE);
        }

    }

    /**
     * Both header buttons share this handler, which is wired by the binding class.
     */
    @OnClick({R.id.iv_back, R.id.iv_more})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showShare();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoading();
        // The adapter exists only if a successful details response arrived, so it is null when
        // loading failed or returned nothing.
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Example: isFav=1, expertId=5, status=2 gives id, isFav=1, expertId=-1, userId and status=2,
     * because the field expertId is still 5. With isFav=0 and expertId=0 the request carries id,
     * expertId=0 and userId, and no status.
     */
    public void getDetails() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        // String.valueOf on a null id sends the text "null".
        map.put("id", String.valueOf(id));
        if (1 == isFav) {
            map.put("isFav", "1");
            map.put("expertId", "-1");
        } else {
            map.put("expertId", String.valueOf(expertId));
        }
        map.put("userId", String.valueOf(userId));
        if (expertId != 0) {
            map.put("status", String.valueOf(status));
        }
        OkHttpUtils
                .get()
                .params(map)
                .tag("短视频详情")
                .url(Address.SMALLVIDEODETAIL)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtil.showError(VideoPlayActivity.this, e.getMessage());
                        cancelLoading();
                        // Any network failure closes the player after the error toast.
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cancelLoading();

                        // The TypeToken keeps the generic argument so Gson can fill ExpertBean
                        // inside PublicEntity2.
                        Type type = new TypeToken<PublicEntity2<ExpertBean>>() {
                        }.getType();
                        PublicEntity2<ExpertBean> entity = new Gson().fromJson(response, type);
                        String message = entity.message;
                        if (entity.success) {

                            // A null entity, null list or empty list counts as "video gone"; only
                            // status 2 offers to remove the favourite, and all other cases just
                            // close.
                            if (entity.entity == null || entity.entity.video == null || entity.entity.video.size() == 0) {
                                if (2 == status) {
                                    showDialog();
                                } else {
                                    finish();
                                }
                                return;
                            }
                            List<ExpertListBean> video = entity.entity.video;
                            adapter = new PlayAdapter(VideoPlayActivity.this, video);
                            lv_play.setAdapter(adapter);
                            // From here, taps inside the list reach onComment and onDetails.
                            adapter.setListener(VideoPlayActivity.this);
                        } else {
                            // On a failed result the screen stays open with no adapter, so
                            // onDestroy skips release.
                            ToastUtil.showWarning(VideoPlayActivity.this, message);
                        }
                    }
                });
    }

    @Override
    public void onComment(int smallVideoId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", smallVideoId);
        fragment.setArguments(bundle);
        fragment.show(getFragmentManager(), "comment");

    }

    /**
     * Both outcomes close the screen, and the response body is not checked. Only a response, and
     * not an error, posts the event.
     */
    public void uncolloct(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("userId", String.valueOf(userId));
        OkHttpUtils
                .get()
                .params(map)
                .tag("取消收藏")
                .url(Address.SMALLVIDEOUNCOLLOCT)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtil.showError(VideoPlayActivity.this, e.getMessage());
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        finish();
                        // Posted sticky so a subscriber that registers after this activity
                        // finishes still receives "CollectShortVideo".
                        EventBus.getDefault().postSticky("CollectShortVideo");
                    }
                });
    }

    @Override
    public void onDetails(int tutorId) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", tutorId);
        bundle.putInt("pos", 0);
        openActivity(ExpertDetailsActivity.class, bundle);
        finish();
    }

    /**
     * Not cancelable by back or outside touch, so only a button closes it. Positive removes the
     * favourite for id, and negative closes the player.
     */
    private void showDialog() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("该视频不存在，是否取消收藏？")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText("确定")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            uncolloct(String.valueOf(id));
                        } else if (which == DialogAction.NEGATIVE) {
                            finish();
                        }

                    }
                }).show();
    }
    /**
     * The bottom share sheet, which is created anew on each showShare call.
     */
    private PopupWindow mPopupWindow;
    /**
     * Both ids are null until getHomeAndCompany finds the matching group, and they are never
     * cleared afterwards; an empty value hides that share entry.
     */
    private String classId;
    private String homeId;

    /**
     * Example: a company group with id 7 and no home group gives classId "7" and homeId null, so
     * the button stays visible and only the class entry shows. An error is ignored, which leaves
     * the visibility set in initData.
     */
    public void getHomeAndCompany() {

        Map<String, String> map = new HashMap<>();
        map.put("loginUserId", "" + userId);

        OkHttpUtils
                .get()
                .params(map)
                .tag("查询班组家庭组状态")
                .url(Address.HOME_GROUP_HOME_AND_COMPANY)
                .build()
                .execute(new PublicEntityCallback() {

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        if (entity.getEntity() != null) {
                            entity.getEntity().getCompanyGroupList();
                            if (entity.getEntity().getCompanyGroupList() != null) {
                                iv_more.setVisibility(View.VISIBLE);
                                classId = entity.getEntity().getCompanyGroupList().getId() + "";
                            }

                            if (entity.getEntity().getHomeGroupList() != null) {
                                iv_more.setVisibility(View.VISIBLE);
                                homeId = entity.getEntity().getHomeGroupList().getId() + "";
                            }
                            // This final check overrides the earlier visibility calls, so the
                            // button depends only on whether either id is known.
                            if (TextUtils.isEmpty(homeId) && TextUtils.isEmpty(classId)) {
                                iv_more.setVisibility(View.GONE);
                            }else {
                                iv_more.setVisibility(View.VISIBLE);

                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }
                });
    }
    /**
     * Set in showShare and used by both popups' dismiss listeners to reset the window alpha to 1;
     * showTuijian is reached only through showShare, so these are set by then.
     */
    private Window window;
    private WindowManager.LayoutParams wl;

    private void showShare() {
        window = getWindow();
        wl = window.getAttributes();

        View view = LayoutInflater.from(this).inflate(R.layout.popup_sharest, null);
        // The animation is attached before the popup is shown, so the sheet slides up and fades in
        // when it first appears.
        showAnimation(view);
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //允许聚集
        mPopupWindow.setFocusable(true);
        //设置可以点击
        mPopupWindow.setTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable();
        //设置点击空白区域是否关闭PopupWindow
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        //设置点击外部可取消
        mPopupWindow.setOutsideTouchable(true);
        //参照父控件
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Dismissing the sheet resets the window alpha to fully opaque.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wl.alpha = 1f;
                window.setAttributes(wl);
            }
        });
        TextView class1 = (TextView) view.findViewById(R.id.clas);
        // Each entry is hidden when its group id is unknown, but its click listener is still
        // attached.
        if (TextUtils.isEmpty(classId)) {
            class1.setVisibility(View.GONE);
        }
        class1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // The sheet closes first; 1 targets the class group and 2 the home group in
                // showTuijian.
                showTuijian(1);
            }
        });
        TextView home = view.findViewById(R.id.home);
        if (TextUtils.isEmpty(homeId)) {
            home.setVisibility(View.GONE);
        }
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                showTuijian(2);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Full-screen popup centred on the decor view; type picks which group receives the
     * recommendation.
     */
    private void showTuijian(int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.pupop_tuijian, null);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //允许聚集
        popupWindow.setFocusable(true);
        //设置可以点击
        popupWindow.setTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable();
        //设置点击空白区域是否关闭PopupWindow
        popupWindow.setBackgroundDrawable(colorDrawable);
        //设置点击外部可取消
        popupWindow.setOutsideTouchable(true);
        //参照父控件
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        EditText input = view.findViewById(R.id.input);
        EditUtil.setEditTextInhibitInputSpeChat(input);
        TextView tijiao = view.findViewById(R.id.tijiao);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wl.alpha = 1f;
                window.setAttributes(wl);
            }
        });
        // The root covers the whole screen, so a tap that no child view handles dismisses the
        // popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These stay empty when there is no adapter, so the message is still built, with
                // blank title, image and id.
                String title = "";
                String img = "";
                String id = "";
                if (adapter != null) {
                    ExpertListBean bean = adapter.getCurrBean();
                    title = bean.title;
                    img = bean.image;
                    id = String.valueOf(bean.id);
                }

                // Checks run in order: empty after trimming, more than 20 characters, then emoji.
                // Example: "  nice  " trims to "nice" (4 characters) and passes.
                String trim = input.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.showWarning(VideoPlayActivity.this, "请输入推荐理由");
                    return;
                }

                if (trim.length() > 20) {
                    ToastUtil.showWarning(VideoPlayActivity.this, "推荐理由20字以内");
                    return;
                }
                if (EditUtil.containsEmoji(trim)) {
                    ToastUtil.showWarning(VideoPlayActivity.this, "理由不能包含Emoji表情");
                    return;
                }
                // The popup closes only after every check passes, so invalid input stays editable.
                popupWindow.dismiss();

                if (type == 1) {
                    // Example: title "A", image "b.jpg", reason "good" and id 12 give
                    // "推荐-m-A-m-b.jpg-m-good-m-SHORTVIDEO-m-12". The reason is taken untrimmed,
                    // and trim on the whole message removes only the outer whitespace.
                    String message = "推荐-m-" + title + "-m-" + img + "-m-" + input.getText().toString() + "-m-"
                            + "SHORTVIDEO" + "-m-" + id;
                    LogUtils.e("aaaaaaaa", message);
                    // Sent to the company group id; the home branch below uses homeId and the home
                    // endpoint.
                    sendMessage(Address.HOME_GROUP_SEND_SIXIN_LIST_COMPANY, userId, classId + "", message.trim());
                } else if (type == 2) {
                    String message = "推荐-m-" + title + "-m-" + img + "-m-" + input.getText().toString() + "-m-"
                            + "SHORTVIDEO" + "-m-" + id;
                    sendMessage(Address.HOME_GROUP_SEND_SIXIN_LIST_HOME, userId, homeId + "", message.trim());
                }

            }
        });
    }
    /**
     * Sends fromId, toId and content as GET parameters. An error only clears the loading state,
     * with no message shown.
     */
    private void sendMessage(String url, int userId, String toId, String content) {
        showLoading();

        OkHttpUtils.get()
                .url(url)
                .tag("发送信息")
                .addParams("fromId", String.valueOf(userId))
                .addParams("toId", toId)
                .addParams("content", content)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        LogUtils.e("--main--", entity.isSuccess() + "           " + entity.getMessage());
                        // The success toast is conditional, but the keyboard hide and loading
                        // cancel below run for any response.
                        if (entity.isSuccess()) {
                            ToastUtils.showShort("推荐成功");
                        }
                        // Hides the keyboard that the reason field may have left open, using the
                        // list's window token.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(lv_play.getWindowToken(), 0);
                        cancelLoading();
                    }
                });
    }
    private void showAnimation(View v) {
        // With false, each child animation keeps its own interpolator instead of sharing one.
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);//透明度
        alphaAnimation.setDuration(300);//时间
        // Moves on the Y axis from one full height of the view (1f, relative to itself) back to 0,
        // over the same 300 ms as the fade.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);//时间
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(animation);
        v.startAnimation(animationSet);
    }
}
