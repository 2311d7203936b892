/*
 * Drives a profile screen that shows the logged-in user's name, phone, avatar, counts, points and
 * balance, and routes taps on its entries to other screens. initComponent reads the stored userId,
 * binds the views, sets the logged-out layout when the id is -1 and registers the fragment on the
 * default EventBus. onResume and the "login", "userUpdate" and "isAttention" string events call
 * getMyUserSelf, which fetches the user record and fills the views. The userId field is shared
 * state: -1 means logged out, and onClick sends such a user to LoginActivity for nearly every
 * entry. logout runs after a confirmation dialog, clears the stored session, posts "exit" and
 * "songStop" and resets the views.
 */
package com.selvobex.version2.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvobex.base.BaseFragment;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.UserInfoEntity;
import com.selvobex.entity.UserInfoEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.mine.CollectVideoActivity;
import com.selvobex.mine.CustomerServiceActivity;
import com.selvobex.mine.ExpertMangerActivity;
import com.selvobex.mine.acconut.AccountActivity;
import com.selvobex.mine.integral.MyIntegralActivity;
import com.selvobex.mine.integral.SignInActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.AttentionPlateActivity;
import com.selvobex.version2.activity.ChangeInformationActivity;
import com.selvobex.version2.activity.CollectColumnActivity;
import com.selvobex.version2.activity.HyqListActivity;
import com.selvobex.version2.activity.ListenBookActivity;
import com.selvobex.version2.activity.LookVideoActivity;
import com.selvobex.version2.activity.MyAccountDetailActivity;
import com.selvobex.version2.activity.MyBookReviewActivity;
import com.selvobex.version2.activity.MyFansActivity;
import com.selvobex.version2.activity.MyPhotoActivity;
import com.selvobex.version2.activity.MyPlateActivity;
import com.selvobex.version2.activity.MyPostActivity;
import com.selvobex.version2.activity.MySettingIntroduceActivity;
import com.selvobex.version2.activity.MySettingPwdActivity;
import com.selvobex.version2.activity.ParticipateLiveActivity;
import com.selvobex.version2.activity.RedBookActivity;
import com.selvobex.version2.activity.ThemeActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment registers itself with setOnClickListener(this) and overrides onClick, so it acts as
 * the click listener for all of its entries; views are looked up through the base class's
 * findViewById after the layout from initContentView.
 */
public class MyFragment2 extends BaseFragment {

    /**
     * Cached by getInstance and never reset here, so once created the same fragment object is
     * handed out for the rest of the process.
     */
    private static MyFragment2 myFragment;
    /**
     * Captured in initComponent so the network callbacks can show toasts, load images and write
     * preferences without calling getActivity() again.
     */
    private Activity mActivity;

    private ImageView my_fragment_icon;//头像
    private LinearLayout my_fragment_info;
    private TextView my_fragment_type;//昵称
    private TextView my_fragment_integral;//积分
    private TextView my_fragment_cost;//油币
    private TextView my_fragment_desc;//电话号码

    /**
     * Clicks on this view only show a warning toast; it does not depend on the login state.
     */
    private ImageView my_qiandao;

    /**
     * Rows for the three counts; their numbers are the TextViews below, which only getMyUserSelf
     * fills and only logout clears.
     */
    private LinearLayout my_fragment_book;//书评
    private LinearLayout my_fragment_attention;//关注
    private LinearLayout my_fragment_fans;//粉丝

    private TextView my_book_number;//书评
    private TextView my_attention_number;//关注
    private TextView my_fans_number;//粉丝

    /**
     * The visibility of these three views tracks the login state: they are hidden when logged out,
     * shown by the "login" event or a loaded profile, and tv_expert is shown only for user type 5.
     */
    private TextView tv_sign;
    private TextView tv_expert;
    private TextView my_exit_login;


    /**
     * Tapping the points row opens MyIntegralActivity; tv_integral holds the bare points number,
     * while my_fragment_integral shows it with a label.
     */
    private LinearLayout ll_integral;
    private TextView tv_integral;
    private TextView tv_account_num;
    private TextView tv_account;
    private LinearLayout my_user_photo;//我的相册
    private LinearLayout my_red_book;//小红书
    private LinearLayout my_listen_book;//声音书房
    private LinearLayout my_look_video;//视频观摩
    private LinearLayout my_participate_live;//参加直播
    private LinearLayout my_integral_record;//积分记录
    private LinearLayout my_cost_account;//油币账户
    private LinearLayout my_all_post;//我的帖子
    private LinearLayout my_one_like;//我的喜欢
    private LinearLayout my_collect_column;//收藏专栏
    private LinearLayout my_collect_video;//收藏视频
    private LinearLayout my_customer_service;//客服
    private LinearLayout my_security_settings;//设置
    private LinearLayout my_system_introduce;//系统介绍
    private LinearLayout my_attention_plate;//关注板块
    /**
     * Starts in whatever state the layout gives it; getMyUserSelf makes it visible when the server
     * reports isBoard 0, and nothing here hides it again.
     */
    private LinearLayout my_frg_plate;//群板块

    /**
     * The value -1 means logged out. It is read from preferences in initComponent and on the
     * "login" event, re-read at the start of logout and set to -1 after a successful logout. Every
     * login gate in onClick and the refresh in onResume compare against -1.
     */
    private int userId;

    /**
     * Creates the fragment on the first call; each later call returns that same object instead of
     * a new one.
     */
    public static MyFragment2 getInstance() {
        if (myFragment == null) {
            myFragment = new MyFragment2();
        }
        return myFragment;
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_my2;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDataReload() {
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Must run before any request is sent, because the response callbacks use mActivity.
        mActivity = getActivity();

        // Read once here. Later changes to the stored id reach this field only through the "login"
        // event or logout(), not through onResume().
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);

        my_fragment_icon = findViewById(R.id.my_fragment_icon);
        my_fragment_info = findViewById(R.id.my_fragment_info);
        my_fragment_type = findViewById(R.id.my_fragment_type);
        my_fragment_integral = findViewById(R.id.my_fragment_integral);
        my_fragment_desc = findViewById(R.id.my_fragment_desc);
        my_fragment_cost = findViewById(R.id.my_fragment_cost);

        my_qiandao = findViewById(R.id.my_qiandao);
        tv_expert = findViewById(R.id.tv_expert);
        my_fragment_book = findViewById(R.id.my_fragment_book);
        my_fragment_attention = findViewById(R.id.my_fragment_attention);
        my_fragment_fans = findViewById(R.id.my_fragment_fans);
        my_book_number = findViewById(R.id.my_book_number);
        my_attention_number = findViewById(R.id.my_attention_number);
        my_fans_number = findViewById(R.id.my_fans_number);
        tv_sign = findViewById(R.id.tv_sign);
        ll_integral = findViewById(R.id.ll_integral);
        tv_integral = findViewById(R.id.tv_integral);
        tv_account_num = findViewById(R.id.tv_account_num);
        tv_account = findViewById(R.id.tv_account);
        my_user_photo = findViewById(R.id.my_user_photo);
        my_red_book = findViewById(R.id.my_red_book);
        my_listen_book = findViewById(R.id.my_listen_book);
        my_look_video = findViewById(R.id.my_look_video);
        my_participate_live = findViewById(R.id.my_participate_live);
        my_integral_record = findViewById(R.id.my_integral_record);
        my_cost_account = findViewById(R.id.my_cost_account);
        my_attention_plate = findViewById(R.id.my_attention_plate);
        my_frg_plate = findViewById(R.id.my_frg_plate);
        my_all_post = findViewById(R.id.my_all_post);
        my_one_like = findViewById(R.id.my_one_like);
        my_collect_column = findViewById(R.id.my_collect_column);
        my_security_settings = findViewById(R.id.my_security_settings);
        my_customer_service = findViewById(R.id.my_customer_service);
        my_system_introduce = findViewById(R.id.my_system_introduce);
        my_exit_login = findViewById(R.id.my_exit_login);
        my_collect_video = findViewById(R.id.my_collect_video);

        // The expert entry starts hidden for every user; getMyUserSelf shows it only when the
        // stored userType is 5.
        tv_expert.setVisibility(View.GONE);
        // Logged-out layout: the logout button, balance and sign-in views are hidden and the name
        // slot shows "请登录". logout() restores this same state after a successful logout.
        if (userId == -1) {
            my_exit_login.setVisibility(View.GONE);
            my_fragment_type.setText("请登录");
            tv_account_num.setVisibility(View.GONE);
            tv_account.setVisibility(View.GONE);
            tv_sign.setVisibility(View.GONE);
        }

        // The check is needed because initComponent can run again when the view is recreated, and
        // EventBus throws if an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(MyFragment2.this)) {
            EventBus.getDefault().register(MyFragment2.this);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // This refreshes the profile every time the fragment resumes while logged in, so changes
        // made on other screens appear without an event. With userId -1, no request is made.
        if (userId != -1) {
            getMyUserSelf();
        }
    }

    @Override
    public void onDestroyView() {
        // This pairs with the registration in initComponent, so events posted after the view is
        // gone no longer reach a fragment whose views are destroyed.
        if (EventBus.getDefault().isRegistered(MyFragment2.this)) {
            EventBus.getDefault().unregister(MyFragment2.this);
        }
        super.onDestroyView();
    }

    /**
     * Receives every String posted on the default bus, including "exit" and "songStop" posted by
     * logout. Strings not matched below only hide the expert entry. With no thread mode given,
     * EventBus runs this on the thread that posted.
     */
    @Subscribe
    public void onEvent(String event) {

        // Hidden first so a stale expert entry does not stay visible; any getMyUserSelf call below
        // shows it again for user type 5.
        tv_expert.setVisibility(View.GONE);

        // After a login the field still holds the value read earlier, possibly -1, so it is
        // re-read before the fetch. Otherwise the request would go out with the old id.
        if (event.equals("login")) {
            my_exit_login.setVisibility(View.VISIBLE);
            userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
            getMyUserSelf();
        } else if (event.equals("userUpdate")) {
            getMyUserSelf();
        } else if (event.equals("isAttention")) {
            getMyUserSelf();

        }

    }

    /**
     * Sets the expert entry from the stored userType (5 shows it, for example 3 hides it), then
     * sends a GET with the current userId. On a usable response it fills the header, counts,
     * points, balance and avatar. It stores userHead and mobile through SharedPreferencesUtils and
     * groupId through the SharedPreferencesUtil singleton. The caller must have a non -1 userId
     * for the request to mean anything.
     */
    private void getMyUserSelf() {
        int userType = (int) SharedPreferencesUtils.getParam(getActivity(), "userType", -1);
        if (5 == userType) {
            tv_expert.setVisibility(View.VISIBLE);
        } else {
            tv_expert.setVisibility(View.GONE);
        }
        Map<String, String> map = new HashMap<>();
        // The id is sent as decimal text, for example 42 becomes "42".
        map.put("userId", userId + "");
        OkHttpUtils.get().params(map).url(Address.USER_MY_USER_SELF).tag("获取我的个人信息").build().execute(new UserInfoEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only reaches the callback's base handling; the views keep
                // whatever they showed before.
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(UserInfoEntity response, int id) {
                UserInfoEntity.EntityBean entity = response.getEntity();
                // There are two bail-outs: with no entity the server message is shown as an error
                // toast, and with an entity but no list the method returns silently. In both cases
                // no view or preference is changed.
                if (entity == null) {
                    ToastUtil.showError(mActivity, response.getMessage());
                    return;
                }
                if (entity.getList() == null) {
                    return;
                }
                // The sign-in and balance entries become visible only once real user data has
                // arrived, which moves the screen out of its logged-out layout.
                tv_sign.setVisibility(View.VISIBLE);
                tv_account.setVisibility(View.VISIBLE);
                // Appending "" turns each value into a String, so the CharSequence overload of
                // setText is used rather than the int overload that looks up a string resource.
                my_book_number.setText(entity.getList().getBookReview() + "");
                my_attention_number.setText(entity.getList().getFocusNum() + "");
                my_fans_number.setText(entity.getList().getFansNum() + "");
                my_fragment_type.setText(entity.getList().getNickname() + "");
                my_fragment_desc.setText(entity.getList().getMobile());
                // The label is put before the value, so 120 points show as "积分：120" here, while
                // tv_integral below shows just "120".
                my_fragment_integral.setText("积分：" + entity.getList().getIntegral());
                my_fragment_cost.setText("油币账户：" + entity.getList().getAccount());
                tv_integral.setText(entity.getList().getIntegral() + "");
                // The avatar path from the server is relative, so IMAGE_NET is put in front of it.
                // For example "a/b.png" becomes IMAGE_NET + "a/b.png", and that same full URL is
                // saved as userHead.
                GlideUtil.loadImageUser(mActivity, Address.IMAGE_NET + entity.getList().getAvatar(), my_fragment_icon);
                SharedPreferencesUtils.setParam(mActivity, "userHead", Address.IMAGE_NET + entity.getList().getAvatar());
                SharedPreferencesUtils.setParam(mActivity, "mobile", entity.getList().getMobile());
                // groupId is stored through a different preference helper than the keys above and
                // is saved as text.
                SharedPreferencesUtil.getInstance().putString("groupId", entity.getList().groupId + "");


                // Only the value 0 changes anything: it shows the group-plate entry together with
                // the view_gone view. Any other value leaves both as they were.
                int isBoard = entity.getList().getIsBoard();
                if (isBoard == 0) {
                    my_frg_plate.setVisibility(View.VISIBLE);
                    findViewById(R.id.view_gone).setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Registers the fragment as the listener for every entry, so all taps arrive in onClick and
     * are told apart by view id.
     */
    @Override
    protected void initListener() {

        my_fragment_info.setOnClickListener(this);
        my_fragment_book.setOnClickListener(this);
        my_fragment_attention.setOnClickListener(this);
        my_fragment_fans.setOnClickListener(this);

        my_qiandao.setOnClickListener(this);
        my_user_photo.setOnClickListener(this);//我的相册
        my_red_book.setOnClickListener(this);//小红书
        my_listen_book.setOnClickListener(this);//声音书房
        my_look_video.setOnClickListener(this);//视频观摩
        my_participate_live.setOnClickListener(this);//参加直播
        my_integral_record.setOnClickListener(this);//积分记录
        my_cost_account.setOnClickListener(this);//油币账户
        my_customer_service.setOnClickListener(this);//客服
        my_security_settings.setOnClickListener(this);//设置
        my_system_introduce.setOnClickListener(this);//系统介绍
        my_attention_plate.setOnClickListener(this);//关注板块
        my_all_post.setOnClickListener(this);//我的帖子
        my_one_like.setOnClickListener(this);//我的喜欢
        my_collect_column.setOnClickListener(this);//收藏专栏
        my_frg_plate.setOnClickListener(this);//群板块
        my_exit_login.setOnClickListener(this);//退出登录
        tv_expert.setOnClickListener(this);//专家
        my_collect_video.setOnClickListener(this);//收藏视频
        tv_sign.setOnClickListener(this);//签到
        ll_integral.setOnClickListener(this);//积分
        tv_account.setOnClickListener(this);//余额

    }

    /**
     * Calls the base handler first, then switches on the view id. Every case except my_qiandao,
     * my_customer_service and my_exit_login first checks the userId field; when it is -1 the case
     * opens LoginActivity and returns without opening its own screen. The check uses the field,
     * not preferences, so it reflects the last read or logout.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.my_fragment_info:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(ChangeInformationActivity.class);
                break;
            case R.id.my_fragment_book://书评
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyBookReviewActivity.class);
                break;
            case R.id.my_fragment_attention://关注
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(HyqListActivity.class);
                break;
            case R.id.my_fragment_fans://粉丝
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyFansActivity.class);
                break;
            case R.id.tv_sign://签到
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(SignInActivity.class);
                break;
            case R.id.my_qiandao:

                ToastUtil.showWarning(getActivity(), "正在开发中。。。");

                break;
            case R.id.my_user_photo://我的相册
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyPhotoActivity.class);
                break;
            case R.id.my_red_book://小红书
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // RedBookActivity gets the user id as a String under "userId", for example "42",
                // not as an int.
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId + "");
                openActivity(RedBookActivity.class, bundle);
                break;
            case R.id.my_listen_book://声音书房
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(ListenBookActivity.class);
                break;
            case R.id.my_look_video://视频观摩
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(LookVideoActivity.class);
                break;
            case R.id.my_participate_live://参加直播
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(ParticipateLiveActivity.class);
                break;
            case R.id.my_integral_record://积分记录
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // This entry only shows a toast; the points screen is reached through ll_integral
                // instead.
                ToastUtil.showNormal(mActivity, "积分记录");
                break;
            case R.id.ll_integral:
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyIntegralActivity.class);
                break;
            case R.id.my_cost_account://油币账户
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyAccountDetailActivity.class);
                break;

            case R.id.tv_account:
                //油币账户
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(AccountActivity.class);

                break;

            case R.id.my_all_post://我的帖子
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyPostActivity.class);
                break;
            case R.id.my_one_like://我的喜欢
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 3);
                openActivity(ThemeActivity.class, bundle1);

                break;
            case R.id.my_collect_column://收藏专栏
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(CollectColumnActivity.class);
                break;
            case R.id.my_collect_video://收藏视频
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(CollectVideoActivity.class);
                break;
            case R.id.my_attention_plate://关注板块
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(AttentionPlateActivity.class);
                break;
            case R.id.my_frg_plate://群板块
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyPlateActivity.class);
                break;
            // This is the one navigation entry that opens without a login check, so logged-out
            // users can reach customer service.
            case R.id.my_customer_service://客服
                openActivity(CustomerServiceActivity.class);

                break;
            case R.id.my_security_settings: //设置
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MySettingPwdActivity.class);
                break;
            case R.id.my_system_introduce: //系统介绍
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MySettingIntroduceActivity.class);
                break;
            case R.id.tv_expert://专家
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(ExpertMangerActivity.class);
                break;

            // Asks for confirmation first. Only the positive button calls logout(), which keeps
            // the dialog open until the server answers.
            case R.id.my_exit_login: {
                //退出登录
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setTitle("系统提示")
                        .setMessage("确定要退出登录吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The dialog is passed along so logout can dismiss it only after
                                // the server confirms; on failure it stays open.
                                logout(dialogInterface);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Cancelling only closes the dialog; no request is made and no
                                // state changes.
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                break;
            }
        }
    }

    /**
     * Re-reads userId from preferences rather than trusting the field, shows the loading indicator
     * and sends a GET to the logout address. A transport error hides the indicator and shows the
     * exception message. A successful reply clears the stored session, posts the events, dismisses
     * the dialog, resets the views to the logged-out layout and opens LoginActivity. A refused
     * reply shows the server message and leaves everything else as it was.
     */
    public void logout(DialogInterface dialogInterface) {

        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        showLoading();
        OkHttpUtils.get().params(map).url(Address.LOGOUT).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // cancelLoading is called on both the error and the response path, so the
                // indicator from showLoading does not stay on screen.
                cancelLoading();
                ToastUtil.showWarning(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                if (!TextUtils.isEmpty(response.toString())) {
                    try {
                        String message = response.getMessage();
                        boolean success = response.isSuccess();
                        if (success) {
                            // Each key is reset to the default its readers use: -1 for userId and
                            // userType, and empty text for the strings. Later reads with those
                            // defaults then see a logged-out user.
                            SharedPreferencesUtils.setParam(getActivity(), "userId", -1);
                            SharedPreferencesUtils.setParam(getActivity(), "memTime", "");
                            SharedPreferencesUtils.setParam(getActivity(), "nickname", "");
                            SharedPreferencesUtils.setParam(getActivity(), "userType", -1);
                            SharedPreferencesUtils.setParam(getActivity(), "userHead", "");
                            SharedPreferencesUtils.setParam(getActivity(), "mobile", "");
                            // The sticky post is kept by EventBus as the latest String sticky
                            // event, so subscribers that register later with sticky delivery still
                            // get "exit". "songStop" is a plain post that reaches only subscribers
                            // registered right now, and this fragment also receives both strings
                            // in onEvent.
                            EventBus.getDefault().postSticky("exit");
                            EventBus.getDefault().post("songStop");

                            //隐藏dialog
                            dialogInterface.dismiss();

                            // The field is set directly so the onClick gates and onResume treat
                            // the user as logged out at once, without reading preferences again.
                            userId = -1;
                            my_exit_login.setVisibility(View.GONE);
                            GlideUtil.loadImage(mActivity, "", my_fragment_icon);
                            my_fragment_type.setText("请登录");
                            my_fragment_integral.setText("");
                            my_fragment_cost.setText("");
                            my_book_number.setText("");
                            my_attention_number.setText("");
                            my_fans_number.setText("");
                            tv_integral.setText("");
                            my_fragment_desc.setText("");
                            tv_sign.setVisibility(View.GONE);
                            tv_account_num.setVisibility(View.GONE);
                            tv_account.setVisibility(View.GONE);
                            // The fragment stays in the logged-out layout until a "login" event
                            // re-reads the id and reloads the profile.
                            openActivity(LoginActivity.class);
                        } else {
                            // The server refused the logout: its message is shown and the dialog
                            // stays open, so the user can confirm again or cancel.
                            ToastUtil.showWarning(getActivity(), message);
                        }
                    } catch (Exception e) {

                    }

                }
            }
        });

    }

}
