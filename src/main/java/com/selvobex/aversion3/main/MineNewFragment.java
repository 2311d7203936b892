/*
 * Runs the user's personal page. It reads the stored userId and userType from shared preferences,
 * shows or hides the entries that need a login, and sends each tap to a screen, or to
 * LoginActivity when userId is -1. onResume refreshes visibility on every resume and, when a user
 * is logged in, fetches the profile. The profile callback then fetches family and organization
 * group data, and the family and team taps read that data from fields. String events on the
 * default EventBus reload the profile; registration happens in initData and ends in onDestroyView.
 * Logout calls the server, clears the stored user keys, resets the views and posts "exit" and
 * "songStop".
 */
package com.selvobex.aversion3.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.aversion3.mine.MyCouponActivity;
import com.selvobex.aversion3.mine.MyCouponListActivity;
import com.selvobex.aversion3.mine.MyMoveActivity;
import com.selvobex.aversion3.mine.PostBarActivity;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.UserInfoEntity;
import com.selvobex.entity.UserInfoEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.main.GameActivity;
import com.selvobex.mine.CollectVideoActivity;
import com.selvobex.mine.CustomerServiceActivity;
import com.selvobex.mine.ExpertMangerActivity;
import com.selvobex.mine.acconut.AccountActivity;
import com.selvobex.mine.integral.MyIntegralActivity;
import com.selvobex.mine.integral.SignInActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ClearData;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.ChangeInformationActivity;
import com.selvobex.version2.activity.CollectColumnActivity;
import com.selvobex.version2.activity.GroupChatActivity;
import com.selvobex.version2.activity.HyqListActivity;
import com.selvobex.version2.activity.ListenBookActivity;
import com.selvobex.version2.activity.LookVideoActivity;
import com.selvobex.version2.activity.MyBookReviewActivity;
import com.selvobex.version2.activity.MyFansActivity;
import com.selvobex.version2.activity.MyPhotoActivity;
import com.selvobex.version2.activity.MyPostActivity;
import com.selvobex.version2.activity.MySettingIntroduceActivity;
import com.selvobex.version2.activity.MySettingPwdActivity;
import com.selvobex.version2.activity.ParticipateLiveActivity;
import com.selvobex.version2.activity.RankListsActivity;
import com.selvobex.version2.activity.RedBookActivity;
import com.selvobex.version2.activity.ThemeActivity;
import com.selvobex.version2.model.ViewList;
import com.selvobex.view.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineNewFragment extends BaseFragment {
    /**
     * Holds the single instance that getInstance hands out; the first call creates it and later
     * calls reuse it.
     */
    private static MineNewFragment myFragment = null;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.my_exit_login)
    TextView my_exit_login;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_post_num)
    TextView tv_post_num;
    @BindView(R.id.tv_nickName)
    TextView tv_nickName;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;
    @BindView(R.id.ll_follow)
    LinearLayout ll_follow;
    @BindView(R.id.ll_fans)
    LinearLayout ll_fans;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.ll_post)
    LinearLayout ll_post;
    @BindView(R.id.tv_save_video)
    TextView tv_save_video;
    @BindView(R.id.tv_look_video)
    TextView tv_look_video;
    @BindView(R.id.tv_listen_radio)
    TextView tv_listen_radio;
    @BindView(R.id.tv_join_live)
    TextView tv_join_live;
    @BindView(R.id.tv_read_book)
    TextView tv_read_book;
    @BindView(R.id.tv_post_bar)
    TextView tv_post_bar;
    @BindView(R.id.tv_save_post)
    TextView tv_save_post;
    @BindView(R.id.tv_save_column)
    TextView tv_save_column;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_cash_coupon)
    TextView tv_cash_coupon;
    @BindView(R.id.tv_gift)
    TextView tv_gift;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_system)
    TextView tv_system;
    @BindView(R.id.tv_experience)
    TextView tv_experience;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_family)
    TextView tv_family;
    @BindView(R.id.tv_team)
    TextView tv_team;
    @BindView(R.id.tv_expert)
    TextView tv_expert;
    @BindView(R.id.tv_friends)
    TextView tv_friends;
    @BindView(R.id.tv_load)
    TextView tv_load;
    @BindView(R.id.tv_game)
    TextView tv_game;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.tv_activity)
    TextView tv_activity;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.ll_my)
    LinearLayout ll_my;
    /**
     * -1 means no user is logged in, matching the default passed to getParam. Most entry points
     * read it again from preferences instead of trusting an earlier value.
     */
    private int userId;
    private Context mActivity;
    /**
     * Set only by getZydj when the server returns a non-null, non-empty URL; read by the tv_load
     * tap.
     */
    private String loadUrl;
    /**
     * True only when the latest getHomeAndCompany response had a home group. The *Home fields
     * beside it keep their previous values when it turns false, but the family tap reads them only
     * while it is true.
     */
    private boolean isHomeClick;
    private int isSpeakHome, typeHome, toldHome, numberHome, isHeadmanHome;
    private String nameHome;
    /**
     * Organization counterpart of isHomeClick; it gates the tv_team tap and the *Class fields in
     * the same way.
     */
    private boolean isClassClick;
    private int isSpeakClass, typeClass, toldClass, numberClass, isHeadmanClass;
    private String nameClass;
    /**
     * Set in onResume; the value 4 hides ll_my and the sign-in entry and makes tv_friends
     * invisible.
     */
    private int userType;

    /**
     * Lazy accessor: the first call builds the fragment and every later call returns that same
     * object.
     */
    public static MineNewFragment getInstance() {
        if (myFragment == null) {
            myFragment = new MineNewFragment();
        }
        return myFragment;
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_mine_new;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Cached so that toasts and image loads in network callbacks have a Context.
        mActivity = getActivity();
        // getParam falls back to -1 when the key is missing, so a first launch counts as logged
        // out.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // Hides the logout, sign-in and account entries for a logged-out user; onResume applies
        // the same rule again on each resume.
        if (userId == -1) {
            my_exit_login.setVisibility(View.GONE);
            tv_sign.setVisibility(View.GONE);
            tv_account.setVisibility(View.GONE);
        }
        // EventBus throws if the same subscriber registers twice, so registration is checked first
        // in case initData runs more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDataReload() {

    }

    /**
     * One handler serves every bound view. Most cases open LoginActivity and return when userId is
     * -1. The cases that skip that check are tv_cash_coupon, tv_clear, tv_service, tv_team,
     * tv_load and my_exit_login.
     */
    @OnClick({R.id.ll_follow, R.id.ll_fans, R.id.ll_comment, R.id.ll_post, R.id.tv_setting, R.id.tv_coupon,
            R.id.tv_cash_coupon, R.id.tv_gift, R.id.tv_clear, R.id.tv_service, R.id.tv_system, R.id.tv_save_video,
            R.id.tv_look_video, R.id.tv_listen_radio, R.id.tv_save_column, R.id.tv_join_live, R.id.tv_read_book,
            R.id.tv_post_bar, R.id.rl_info, R.id.tv_save_post, R.id.my_exit_login, R.id.tv_experience, R.id.tv_sign,
            R.id.tv_account, R.id.tv_family, R.id.tv_team, R.id.tv_expert, R.id.tv_friends, R.id.tv_load, R.id.tv_game,
            R.id.tv_integral, R.id.tv_activity, R.id.tv_rank})
    void onBtnClick(View view) {
        // Read again on each tap, so a login or logout made on another screen affects the very
        // next click.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        switch (view.getId()) {
            case R.id.rl_info:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(ChangeInformationActivity.class);
                break;
            case R.id.ll_fans:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyFansActivity.class);
                break;
            case R.id.ll_comment:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyBookReviewActivity.class);
                break;
            case R.id.ll_post:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyPostActivity.class);
                break;
            case R.id.my_exit_login:
                // Logout is confirmed first. The positive button passes the dialog to getLogout,
                // which dismisses it itself after a successful server logout.
                new AlertDialog.Builder(getActivity()).setTitle("系统提示").setMessage("确定要退出登录吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getLogout(dialog);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_look_video:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(LookVideoActivity.class);
                break;
            case R.id.tv_listen_radio:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(ListenBookActivity.class);
                break;
            case R.id.tv_save_video:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(CollectVideoActivity.class);
                break;
            case R.id.tv_save_column:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(CollectColumnActivity.class);
                break;
            case R.id.tv_save_post:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // ThemeActivity is opened with type 3 for this entry.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                openActivity(ThemeActivity.class, bundle);
                break;
            case R.id.tv_join_live:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(ParticipateLiveActivity.class);
                break;
            case R.id.tv_read_book:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // RedBookActivity receives the id as a string extra; for example, userId 42 is
                // sent as "42".
                Bundle bundle4 = new Bundle();
                bundle4.putString("userId", userId + "");
                openActivity(RedBookActivity.class, bundle4);
                break;
            case R.id.tv_post_bar:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(PostBarActivity.class);
                break;
            case R.id.tv_coupon:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // MyCouponActivity is shared between two entries: type 1 here and type 2 for
                // tv_gift.
                Bundle bundle6 = new Bundle();
                bundle6.putInt("type", 1);
                openActivity(MyCouponActivity.class, bundle6);
                break;
            case R.id.tv_cash_coupon:
                openActivity(MyCouponListActivity.class);
                break;
            case R.id.tv_gift:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle7 = new Bundle();
                bundle7.putInt("type", 2);
                openActivity(MyCouponActivity.class, bundle7);
                break;
            case R.id.tv_clear:
                new AlertDialog.Builder(getActivity()).setTitle("系统提示").setMessage("确定要清除缓存吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes two folders. The first is under the external storage root. The
                        // second is built from Environment.getDataDirectory(), which is "/data",
                        // so it becomes /data/data/<package>/shiyouRead/.
                        String sdcardPath = Environment.getExternalStorageDirectory()
                                + File.separator + "ZhongyouShortVideo";
                        String dataPath = Environment.getDataDirectory().getPath()
                                + "/data/" + getActivity().getPackageName() + "/shiyouRead/";
                        ClearData.deleteFolderFile(sdcardPath, true);
                        ClearData.deleteFolderFile(dataPath, true);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_service:
                openActivity(CustomerServiceActivity.class);
                break;
            case R.id.tv_system:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MySettingIntroduceActivity.class);
                break;
            case R.id.tv_setting:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // MySettingPwdActivity is opened with type 0 from this entry.
                Bundle bundle10 = new Bundle();
                bundle10.putInt("type", 0);
                openActivity(MySettingPwdActivity.class, bundle10);
                break;
            case R.id.tv_experience:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyPhotoActivity.class);
                break;
            case R.id.tv_sign:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(SignInActivity.class);
                break;
            case R.id.tv_account:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(AccountActivity.class);
                break;
            case R.id.tv_family:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // Opens the group chat only after a getHomeAndCompany response reported a home
                // group; until that response arrives the flag is false and a toast is shown. The
                // six extras come from the cached family snapshot.
                if (isHomeClick) {
                    Bundle bundle11 = new Bundle();
                    bundle11.putInt("isHeadman", isHeadmanHome);
                    bundle11.putInt("told", toldHome);
                    bundle11.putInt("type", typeHome);
                    bundle11.putInt("isSpeak", isSpeakHome);
                    bundle11.putInt("number", numberHome);
                    bundle11.putString("name", nameHome);
                    openActivity(GroupChatActivity.class, bundle11);
                } else {
                    ToastUtil.showNormal(mActivity, "暂无家庭");
                }
                break;
            case R.id.tv_team:
                // Same flow as the family entry, but it uses the organization snapshot and has no
                // login check of its own.
                if (isClassClick) {
                    Bundle bundle11 = new Bundle();
                    bundle11.putInt("isHeadman", isHeadmanClass);
                    bundle11.putInt("told", toldClass);
                    bundle11.putInt("type", typeClass);
                    bundle11.putInt("isSpeak", isSpeakClass);
                    bundle11.putInt("number", numberClass);
                    bundle11.putString("name", nameClass);
                    openActivity(GroupChatActivity.class, bundle11);
                } else {
                    ToastUtil.showNormal(mActivity, "暂无组织");
                }
                break;
            case R.id.tv_expert:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(ExpertMangerActivity.class);
                break;
            // The friends entry and the follow counter open the same list screen.
            case R.id.tv_friends:
            case R.id.ll_follow:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(HyqListActivity.class);
                break;
            case R.id.tv_load:
                // loadUrl is filled by getZydj, which makes tv_load visible only after it has
                // stored a non-empty URL. The intent hands that URL to whichever app handles
                // ACTION_VIEW.
                Uri uri = Uri.parse(loadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_game:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // No screen opens here; getGame first requests a token and opens GameActivity from
                // its callback.
                getGame();
                break;
            case R.id.tv_integral:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyIntegralActivity.class);
                break;
            case R.id.tv_activity:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyMoveActivity.class);
                break;
            case R.id.tv_rank:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(RankListsActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a GET with userId and appType "Android". Its callback parses the body by hand with
     * Gson into PublicEntity2<ViewList>. On success the token becomes the "url" extra for
     * GameActivity; otherwise the server message, or the exception message on a network error, is
     * shown as a warning toast.
     */
    public void getGame() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("appType", "Android");
        OkHttpUtils
                .get()
                .url(Address.GETGAMETOKEN)
                .params(params)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showWarning(getContext(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // fills entity as a ViewList and not as a plain map.
                        PublicEntity2<ViewList> bean = new Gson().fromJson(response, new TypeToken<PublicEntity2<ViewList>>() {
                        }.getType());
                        if (bean.success) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", bean.entity.getToken());
                            openActivity(GameActivity.class, bundle);
                        } else {
                            ToastUtil.showWarning(getContext(), bean.message);
                        }
                    }
                });
    }

    /**
     * Receives every String posted on the default bus, including "exit" and "songStop" from this
     * fragment's own getLogout. Each event first hides tv_expert; only "login", "userUpdate" and
     * "isAttention" reload the profile, and getMyUserSelf shows the expert entry again for user
     * type 5.
     */
    @Subscribe
    public void onEvent(String event) {
        tv_expert.setVisibility(View.GONE);
        if (event.equals("login")) {
            my_exit_login.setVisibility(View.VISIBLE);
            // A login stores a new id, so the field is refreshed before getMyUserSelf uses it in
            // its request.
            userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            getMyUserSelf();
        } else if (event.equals("userUpdate")) {
            getMyUserSelf();
        } else if (event.equals("isAttention")) {//关注
            getMyUserSelf();
        }
    }

    /**
     * Sets expert visibility from the stored type, then requests the profile for the current
     * userId. A response with no entity shows its message as an error. Otherwise it starts
     * getHomeAndCompany and, when the detail list exists, fills the counters, nickname, balance
     * line and avatar and stores some values for other screens.
     */
    private void getMyUserSelf() {
        // This local shadows the userType field. The expert check below and the oil-coin check in
        // the callback both use this fresh preference value, not the field set in onResume.
        int userType = (int) SharedPreferencesUtils.getParam(getActivity(), "userType", -1);
        // Only user type 5 sees the expert management entry.
        if (5 == userType) {
            tv_expert.setVisibility(View.VISIBLE);
        } else {
            tv_expert.setVisibility(View.GONE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId + "");
        OkHttpUtils.get()
                .params(params)
                .url(Address.USER_MY_USER_SELF)
                .tag("获取我的个人信息")
                .build()
                .execute(new UserInfoEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(UserInfoEntity response, int id) {
                        UserInfoEntity.EntityBean entity = response.getEntity();
                        if (entity == null) {
                            ToastUtil.showError(mActivity, response.getMessage());
                        } else {
                            // The group request starts only after a profile response that has an
                            // entity, so the family and team flags stay as they were until then.
                            getHomeAndCompany();
                            // With an entity but no detail list, all views keep what they showed
                            // before.
                            if (entity.getList() != null) {
                                my_exit_login.setVisibility(View.VISIBLE);
                                tv_account.setVisibility(View.VISIBLE);
                                tv_comment_num.setText(entity.getList().getBookReview() + "");
                                tv_follow_num.setText(entity.getList().getFocusNum() + "");
                                tv_fans_num.setText(entity.getList().getFansNum() + "");
                                tv_nickName.setText(entity.getList().getNickname() + "");
                                tv_post_num.setText(entity.getList().topicNum + "");
                                // Type 4 shows only the account balance and hides sign-in. Other
                                // types also show the integral; for example, account 10 and
                                // integral 5 give "油币 10 | 积分 5".
                                if (4 == userType) {
                                    tv_score.setText("油币 " + entity.getList().getAccount());
                                    tv_sign.setVisibility(View.GONE);
                                } else {
                                    tv_sign.setVisibility(View.VISIBLE);
                                    tv_score.setText("油币 " + entity.getList().getAccount() + " | 积分 " + entity.getList().getIntegral());
                                }
                                // An avatar containing "http" is used as it is; any other value
                                // gets Address.IMAGE_NET prepended. For example, "a/b.jpg" becomes
                                // IMAGE_NET + "a/b.jpg". The resolved URL is also saved as
                                // userHead.
                                if (entity.getList().getAvatar() != null && entity.getList().getAvatar().contains("http")) {
                                    GlideUtil.loadImageUser(mActivity, entity.getList().getAvatar(), iv_head);
                                    SharedPreferencesUtils.setParam(mActivity, "userHead", entity.getList().getAvatar());
                                } else {
                                    GlideUtil.loadImageUser(mActivity, Address.IMAGE_NET + entity.getList().getAvatar(), iv_head);
                                    SharedPreferencesUtils.setParam(mActivity, "userHead", Address.IMAGE_NET + entity.getList().getAvatar());
                                }
                                // The mobile number goes to SharedPreferencesUtils, while groupId
                                // is written as a string through the separate
                                // SharedPreferencesUtil singleton.
                                SharedPreferencesUtils.setParam(mActivity, "mobile", entity.getList().getMobile());
                                SharedPreferencesUtil.getInstance().putString("groupId", entity.getList().groupId + "");
                            }
                        }
                    }
                });
    }

    /**
     * Requests the logged-in user's group state. A network error or a null entity leaves all flags
     * and cached values unchanged. For each group list, a present list copies its id, type,
     * headman, speak and member fields and sets the flag; an absent list only clears the flag.
     */
    public void getHomeAndCompany() {
        Map<String, String> params = new HashMap<>();
        params.put("loginUserId", userId + "");
        OkHttpUtils.get()
                .params(params)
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
                            if (response.getEntity().getCompanyGroupList() != null) {//判断组织
                                isHeadmanClass = response.getEntity().getCompanyGroupList().getIsHeadman();
                                toldClass = response.getEntity().getCompanyGroupList().getId();
                                typeClass = response.getEntity().getCompanyGroupList().getType();
                                isSpeakClass = response.getEntity().getCompanyGroupList().getIsSpeak();
                                numberClass = response.getEntity().getCompanyGroupList().getMemberNum();
                                nameClass = response.getEntity().getCompanyGroupList().getName();
                                isClassClick = true;
                            } else {
                                isClassClick = false;
                            }
                            if (response.getEntity().getHomeGroupList() != null) {//判断家庭
                                isHomeClick = true;
                                isHeadmanHome = response.getEntity().getHomeGroupList().getIsHeadman();
                                toldHome = response.getEntity().getHomeGroupList().getId();
                                typeHome = response.getEntity().getHomeGroupList().getType();
                                isSpeakHome = response.getEntity().getHomeGroupList().getIsSpeak();
                                numberHome = response.getEntity().getHomeGroupList().getMemberNum();
                                nameHome = response.getEntity().getHomeGroupList().getName();
                            } else {
                                isHomeClick = false;
                            }
                        }
                    }
                });
    }

    /**
     * Requests the URL behind tv_load with no parameters. The entry becomes visible only when the
     * entity has a non-null, non-empty URL. Every other outcome (error, null entity, null or ""
     * URL) makes it INVISIBLE and keeps the old loadUrl.
     */
    public void getZydj() {
        OkHttpUtils.get()
                .tag("获取先锋url")
                .url(Address.ZYDJ)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tv_load.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.getEntity() != null) {
                            // The early return skips the INVISIBLE fallback below, which covers
                            // every case where no usable URL arrived.
                            if (response.getEntity().getUrl() != null && !"".equals(response.getEntity().getUrl())) {
                                loadUrl = response.getEntity().getUrl();
                                tv_load.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        tv_load.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Runs on each resume, so changes to stored preferences made elsewhere are applied when the
     * user returns. The user-type block runs first and the login block second.
     */
    @Override
    public void onResume() {
        super.onResume();
        userType = (int) SharedPreferencesUtils.getParam(getActivity(), "userType", -1);
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        if (4 == userType) {
            ll_my.setVisibility(View.GONE);
            // INVISIBLE keeps the friends entry's space in the layout, while GONE removes ll_my
            // and the sign-in entry from it.
            tv_friends.setVisibility(View.INVISIBLE);
            tv_sign.setVisibility(View.GONE);

        } else {
            tv_sign.setVisibility(View.VISIBLE);
            ll_my.setVisibility(View.VISIBLE);
            tv_friends.setVisibility(View.VISIBLE);
        }
        // Because this runs after the type block, a logged-out user has sign-in hidden even when
        // the type branch had just made it visible. A logged-in user's sign-in visibility can
        // change again when the profile response arrives.
        if (userId != -1) {
            getMyUserSelf();
        } else {
            my_exit_login.setVisibility(View.GONE);
            tv_sign.setVisibility(View.GONE);
            tv_account.setVisibility(View.GONE);
        }
        // Runs whether or not a user is logged in, so tv_load follows the server response on every
        // resume.
        getZydj();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the guarded register in initData. Leaving the view unregistered stops events
        // from touching views that no longer exist.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Reads userId again, shows a loading indicator and calls the logout endpoint; both callbacks
     * cancel the indicator. On success it clears six stored keys, posts the events, dismisses the
     * dialog, resets the page to its logged-out look and opens LoginActivity. Otherwise it shows
     * the server message.
     */
    public void getLogout(DialogInterface dialog) {
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId + "");
        showLoading();
        OkHttpUtils.get()
                .params(params)
                .url(Address.LOGOUT)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                        ToastUtil.showWarning(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        if (!TextUtils.isEmpty(response.toString())) {
                            try {
                                String message = response.getMessage();
                                if (response.isSuccess()) {
                                    // userId and userType return to -1 and the string keys to "",
                                    // the same defaults the getParam calls fall back to, so later
                                    // reads see the same state as a first launch.
                                    SharedPreferencesUtils.setParam(getActivity(), "userId", -1);
                                    SharedPreferencesUtils.setParam(getActivity(), "memTime", "");
                                    SharedPreferencesUtils.setParam(getActivity(), "nickname", "");
                                    SharedPreferencesUtils.setParam(getActivity(), "userType", -1);
                                    SharedPreferencesUtils.setParam(getActivity(), "userHead", "");
                                    SharedPreferencesUtils.setParam(getActivity(), "mobile", "");
                                    // "exit" is posted sticky, so subscribers that register later
                                    // still receive it; "songStop" reaches only current
                                    // subscribers. This fragment receives both through onEvent,
                                    // which only hides tv_expert for them.
                                    EventBus.getDefault().postSticky("exit");
                                    EventBus.getDefault().post("songStop");
                                    dialog.dismiss();
                                    // The field is cleared too, so code in this instance that
                                    // reads userId without reloading it sees the logout.
                                    userId = -1;
                                    my_exit_login.setVisibility(View.GONE);
                                    GlideUtil.loadImage(mActivity, "", iv_head);
                                    tv_nickName.setText("请登录");
                                    tv_follow_num.setText("--");
                                    tv_fans_num.setText("--");
                                    tv_comment_num.setText("--");
                                    tv_post_num.setText("--");
                                    tv_score.setText("");
                                    tv_sign.setVisibility(View.GONE);
                                    tv_expert.setVisibility(View.GONE);
                                    tv_account.setVisibility(View.GONE);
                                    openActivity(LoginActivity.class);
                                } else {
                                    ToastUtil.showWarning(getActivity(), message);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }
}
