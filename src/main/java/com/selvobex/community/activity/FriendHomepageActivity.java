/*
 * Shows another user's profile page, with their avatar, signature and gender icon, a
 * friend/add-friend button, a chat button and four swipeable tabs. initData reads the target user
 * id and friend flag from the intent extras and the current user id from shared preferences. It
 * then requests the profile and builds the pager and its tab strip while that request is in
 * flight. The response rewrites isFriend, toUserId and nickname, and these shared fields decide
 * what both buttons do, so a tap made before the response arrives uses the intent values. Every
 * network error is ignored without feedback.
 */
package com.selvobex.community.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.fragment.CommFriendFourFragment;
import com.selvobex.community.fragment.CommFriendOneFragment;
import com.selvobex.community.fragment.CommFriendThreeFragment;
import com.selvobex.community.fragment.CommFriendTwoFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.FriendHomeCallBack;
import com.selvobex.entity.FrientEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.CircleImageView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

public class FriendHomepageActivity extends BaseActivity {
    @BindView(R.id.homepage_back)
    ImageView homepageBack;
    @BindView(R.id.homepage_title)
    TextView homepageTitle;
    @BindView(R.id.homepage_more)
    ImageView homepageMore;
    @BindView(R.id.homepage_icon)
    CircleImageView homepageIcon;
    @BindView(R.id.homepage_user_sex)
    ImageView homepageUserSex;
    @BindView(R.id.homepage_user_flag)
    TextView homepageUserFlag;
    @BindView(R.id.homepage_send_msg)
    TextView homepageSendMsg;
    @BindView(R.id.homepage_del_user)
    TextView homepageDelUser;
    @BindView(R.id.homepage_indicator)
    MagicIndicator homepageIndicator;
    @BindView(R.id.homepage_view_pager)
    ViewPager homepageViewPager;

    /**
     * Id of the logged-in user, read from preferences in initData; -1 is both the field default
     * and the preference fallback.
     */
    private int userId = -1;
    /**
     * Tab labels by position; index i here must match index i of fragments, so changing either
     * list means changing the other.
     */
    private String[] tabTitle = {"动态", "小组", "订阅", "书单"};
    private List<Fragment> fragments = new ArrayList<>();
    private List<EntityPublic> bannerList = new ArrayList<>();
    private CommFriendOneFragment commFriendOneFragment;
    private CommFriendTwoFragment commFriendTwoFragment;
    private CommFriendFourFragment commFriendFourFragment;
    private CommFriendThreeFragment commFriendThreeFragment;
    /**
     * Starts from the intent extra and is replaced by the server's value once getFriendHomeInfo
     * responds; onClick branches on it.
     */
    boolean isFriend;
    /**
     * Starts from the "Id" extra (-1 if absent) and is replaced by the profile response's user id.
     */
    int toUserId;
    /**
     * Null until the profile response sets it, so a chat opened before then gets a null nickname.
     */
    private String nickname;
    /**
     * Looked up by the same id as homepageIndicator, so both fields reach the same view.
     */
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    @Override
    protected int initContentView() {
        return R.layout.activity_friend_homepage;
    }

    @Override
    protected void onDataReload() {
    }

    /**
     * Reads inputs, starts the async profile request, then builds the pager. The request is sent
     * before the views are filled, so its callback may run at any time after this returns.
     */
    @Override
    protected void initData() {
        // getExtras() gives null when the intent carries no extras, and the next line would then
        // throw.
        Bundle bundle = getIntent().getExtras();
        toUserId = bundle.getInt("Id", -1);
        isFriend = bundle.getBoolean("isFriend", false);
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        magicIndicator = (MagicIndicator) findViewById(R.id.homepage_indicator);
        viewPager = (ViewPager) findViewById(R.id.homepage_view_pager);

        // Sent with userId and the intent's target id; the response later replaces toUserId with
        // the server's id.
        getFriendHomeInfo(userId, toUserId);

        // Each fragment gets the same intent bundle as its arguments, so all four see the same
        // "Id" and "isFriend" keys.
        commFriendOneFragment = new CommFriendOneFragment();
        commFriendOneFragment.setArguments(bundle);
        commFriendTwoFragment = new CommFriendTwoFragment();
        commFriendTwoFragment.setArguments(bundle);
        commFriendThreeFragment = new CommFriendThreeFragment();
        commFriendThreeFragment.setArguments(bundle);
        commFriendFourFragment = new CommFriendFourFragment();
        commFriendFourFragment.setArguments(bundle);

        // Added in the order one, two, three, four; the pager and indicator use list position, so
        // this order fixes which fragment each tab title shows.
        fragments.add(commFriendOneFragment);
        fragments.add(commFriendTwoFragment);
        fragments.add(commFriendThreeFragment);
        fragments.add(commFriendFourFragment);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);

        // Must run after the pager has its adapter, because ViewPagerHelper.bind ties the
        // indicator to this pager.
        initMagicIndicator();
    }

    @Override
    protected void addListener() {
        homepageBack.setOnClickListener(v -> finish());
        // The activity itself is the click listener; its onClick below sorts clicks by view id.
        homepageDelUser.setOnClickListener(this);
        homepageSendMsg.setOnClickListener(this);
    }

    /**
     * Calls super first so the base class handling still runs. For a non-friend, both buttons open
     * the add-friend dialog. For a friend, one button deletes the friendship and the other opens
     * the chat.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.homepage_del_user:
                if (!isFriend) {
                    sendMessageforAddFriend();
                } else {
                    deleteFriend(userId, toUserId);
                }
                break;
            case R.id.homepage_send_msg:
                if (!isFriend) {
                    sendMessageforAddFriend();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("toUserId", toUserId);
                    bundle.putString("nickname", nickname);
                    // The chat receives toUserId and nickname as they stand now, which may still
                    // be the intent id and null before the profile response lands.
                    openActivity(ChatMessageActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Only a success response shows the server message and closes this page; a failed response or
     * network error leaves the page open with no message.
     */
    private void deleteFriend(int fromUserId, int toUserId) {
        OkHttpUtils.get().url(Address.DELEFRIEND)
                .addParams("fromId", String.valueOf(fromUserId))
                .addParams("toId", String.valueOf(toUserId))
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity response, int id) {
                if (response.isSuccess()) {
                    ToastUtil.showSuccess(FriendHomepageActivity.this, response.getMessage());
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Opens a dialog with a text box; touching outside cancels it, and the background dims to 0.3.
     */
    private void sendMessageforAddFriend() {
        NiceDialog.init().setLayoutId(R.layout.add_friend_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        TextView sendMsg = holder.getView(R.id.send_message);
                        EditText content = holder.getView(R.id.add_friend_content);
                        sendMsg.setOnClickListener(v -> {
                            String message = content.getText().toString();
                            // Empty input shows a warning and keeps the dialog open; only
                            // non-empty text is sent, and the dialog is then dismissed.
                            if (!TextUtils.isEmpty(message)) {
                                // Reads userId and toUserId when the button is tapped, not when
                                // the dialog was built, so a profile response that arrives
                                // meanwhile changes the target.
                                sendMessageforAddFriendMethod(userId, toUserId, message);
                                dialog.dismiss();
                            } else {
                                ToastUtil.showWarning(FriendHomepageActivity.this, "请输入申请内容");
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }

    /**
     * Sends the request text as a GET parameter. The server's message is shown as a success or
     * error toast, depending on its success flag.
     */
    private void sendMessageforAddFriendMethod(int fromUserId, int toUserId, String content) {
        OkHttpUtils.get().url(Address.SENDMESSAGEFORADDFRIEND)
                .addParams("fromId", String.valueOf(fromUserId))
                .addParams("toId", String.valueOf(toUserId))
                .addParams("content", content)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity response, int id) {
                if (response.isSuccess()) {
                    ToastUtil.showSuccess(FriendHomepageActivity.this, response.getMessage());
                } else {
                    ToastUtil.showError(FriendHomepageActivity.this, response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Fills the header views from the response. Only the button label and isFriend are set from
     * the entity itself; the other fields need a non-null toUser.
     */
    public void getFriendHomeInfo(int fromUserId, int toUserId) {
        OkHttpUtils.get().url(Address.GETFRIENDHOMEPAGE)
                .addParams("fromId", String.valueOf(fromUserId))
                .addParams("toId", String.valueOf(toUserId))
                .build().execute(new FriendHomeCallBack() {
            @Override
            public void onResponse(FrientEntity response, int id) {
                // No null check on the entity; a response without one throws here.
                FrientEntity.Entity entity = response.getEntity();
                // The button label follows the friendship state in this response.
                isFriend = entity.isIsFriend();
                if (isFriend) {
                    homepageDelUser.setText("删除");
                } else {
                    homepageDelUser.setText("加好友");
                }
                FrientEntity.Entity.ToUser toUser = entity.getToUser();
                if (toUser != null) {
                    String signature = toUser.getSignature();
                    nickname = toUser.getNickname();
                    FriendHomepageActivity.this.toUserId = toUser.getId();
                    isFriend = entity.isIsFriend();
                    if (toUser.getAvatar() != null) {
                        String avatar = toUser.getAvatar();
                        // The image URL is the IMAGE_NET prefix joined to the avatar path returned
                        // by the server.
                        GlideUtil.loadImageWithView(FriendHomepageActivity.this, Address.IMAGE_NET + avatar, homepageIcon);
                    }
                    // Set even when the signature is null, so the view then shows empty text.
                    homepageUserFlag.setText(signature);
                    // Any non-null gender other than "F" (case ignored) takes the male drawable;
                    // null leaves the view untouched.
                    if (toUser.getGender() != null) {
                        String gender = toUser.getGender();
                        if ("F".equalsIgnoreCase(gender)) {
                            homepageUserSex.setBackgroundResource(R.drawable.my_ladys);
                        } else {
                            homepageUserSex.setBackgroundResource(R.drawable.my_man);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Builds the tab strip from tabTitle and binds it to the pager, so tapping a tab or swiping a
     * page moves both together.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // 0.25 keeps the selected tab about a quarter of the way across when the strip scrolls.
        commonNavigator.setScrollPivotX(0.25f);
        // With four titles this is always true, so the tabs share the width equally instead of
        // scrolling.
        if (tabTitle.length <= 6) {
            //item宽度一样且填充屏幕
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitle.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitle[index]);
                //未选中颜色
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_33));
                //选中颜色
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_320));
                //设置字体大小
                simplePagerTitleView.setTextSize(13);
                // index is final and captured per title, so each title opens its own page.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //线性指示器
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                //指示器模式
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                //在title下面
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 2));
                //指示器高度
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                //指示器颜色
                linePagerIndicator.setColors(context.getResources().getColor(R.color.color_320));
                //设置动画
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                //设置动画
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));

                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // After this, page changes drive the indicator's selection and line position.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
