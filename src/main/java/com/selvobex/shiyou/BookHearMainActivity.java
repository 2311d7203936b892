/*
 * Shows the detail page of one audio-book course and lets the user play, buy, favourite, shelve
 * and recommend it. On every resume it sends four independent requests: course details, bookshelf
 * status, last playback mark and wallet data. Their callbacks fill shared fields such as
 * entityPublic, payed, currPrice, coinStr, noPassword, playIndex, playPos and islookBook, and
 * update the views. Click handlers read those fields, so a tap made before a response arrives sees
 * the default values. Buying runs goSub, then PayPswDialog, then checkPayPassword, which verifies
 * the password before sending the buy request. Sharing uses the group ids found by
 * getHomeAndCompany to post a recommendation message to a company or home group.
 */
package com.selvobex.shiyou;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.adapter.BookHearMainAdapter;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.AppManager;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PayData;
import com.selvobex.entity.PublicBooleanEntity;
import com.selvobex.entity.PublicBooleanEntityCallback;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.WalletData;
import com.selvobex.login.LoginActivity;
import com.selvobex.mine.acconut.AccountActivity;
import com.selvobex.mine.acconut.ChangePswActivity;
import com.selvobex.play.audio.PlayAudioActivity;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.utils.EditUtil;
import com.selvobex.version2.view.PayPswDialog;
import com.selvobex.view.MySpannableTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * addListener attaches handlers to views that initData binds, so initData must run first or those
 * handlers would be set on null references.
 */
public class BookHearMainActivity extends BaseActivity {
    private MySpannableTextView expand_text_view;

    private ImageView bookImg, collection_img;
    private TextView title, num, price, nodata, collection_tv;
    private RecyclerView recList;
    private BookHearMainAdapter adapter;
    /**
     * This list instance is handed to the adapter once. getDate refills it in place so the adapter
     * always renders the same object.
     */
    private List<EntityPublic> listHear = new ArrayList<>();
    private LinearLayout collection, public_rigthTv, back;
    /**
     * Holds the favourite state before the next click. getDate sets it from the server, and
     * changeCollectionStates flips it only after a successful response.
     */
    private boolean isFav;
    private TextView hearTitle, public_rigth_Tv, book_pay, book_shujia, book_play, tv_subscribe;
    private int userId;
    /**
     * Holds the course detail entity from getDate and stays null until the first success. It is
     * passed whole to the player as "playList", and an isPay value of "1" marks content that must
     * be bought.
     */
    private EntityPublic entityPublic;
    /**
     * playIndex is the chapter index and playPos the position within it, both taken from the
     * server mark in getEbookMark; book_play sends them to the player.
     */
    private int playIndex, playPos;
    /**
     * Starts from course.payed in getDate and is set to true after a successful purchase. Every
     * "must subscribe" check tests it together with isPay.
     */
    private boolean payed;
    /**
     * Holds the course source price. It is shown as the coin cost and compared directly against
     * the balance, and it is multiplied by 100 for the buy request.
     */
    private float currPrice;
    /**
     * The balance string from the wallet response; goSub parses it with Float.valueOf before
     * comparing it with the price.
     */
    private String coinStr;//我的充值余额
    private String bookName;
    private String ebookImage;
    /**
     * This field is static, so its value is shared by every instance of this activity rather than
     * kept per page. The bookshelf add, remove and query callbacks set it, and the bookshelf
     * button reads it to choose between add and remove.
     */
    private static boolean islookBook;//当前书籍是否已经加入书架
    /**
     * Group ids kept as strings. While one is null or empty, showShare hides the matching share
     * option.
     */
    private String homeId, classId;
    /**
     * Set from the wallet response. goSub treats 0 as "no payment password set" and sends the user
     * to set one instead of paying.
     */
    private int noPassword;
    /**
     * window and wl are captured in showShare so that the dismiss listeners of both popups can
     * write the alpha back to 1f.
     */
    private Window window;
    private WindowManager.LayoutParams wl;
    private PopupWindow mPopupWindow;
    /**
     * Read from the intent extra "courseId", falling back to -1. The same value is sent as
     * courseId, ebookId, produceId and waresId in the requests.
     */
    private int courseId;

    @Override
    protected int initContentView() {
        return R.layout.act_book_hear_main;
    }


    @Override
    protected void onDataReload() {

    }

    //查询当前用户班组状态
    public void getHomeAndCompany() {
        Map<String, String> params = new HashMap<String, String>();
        // A missing login gives the value -1, which is sent as "-1".
        params.put("loginUserId", userId + "");
        OkHttpUtils.get()
                .params(params)
                .tag("查询班组家庭组状态")
                .url(Address.HOME_GROUP_HOME_AND_COMPANY)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        //发起查询家庭组状态的网络请求报错的时候
                    }

                    @Override
                    public void onResponse(PublicEntity response, int i) {
                        // A response with no entity leaves the share button and the group ids
                        // unchanged.
                        if (response.getEntity() != null) {
                            response.getEntity().getCompanyGroupList();

                            // The share button is shown if either group exists. Each group id is
                            // turned into a string by concatenation for later use as toId.
                            if (response.getEntity().getCompanyGroupList() != null) {
                                public_rigthTv.setVisibility(View.VISIBLE);
                                classId = response.getEntity().getCompanyGroupList().getId() + "";
                            }

                            if (response.getEntity().getHomeGroupList() != null) {
                                public_rigthTv.setVisibility(View.VISIBLE);
                                homeId = response.getEntity().getHomeGroupList().getId() + "";
                            }

                        }
                    }
                });
    }


    @Override
    protected void initData() {
        // Reads courseId from the intent here, before any request that uses it is sent.
        getMessage();
        // The default of -1 marks a user who is not logged in; the chapter click checks it. The
        // cast assumes the stored value is an Integer.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        public_rigthTv = (LinearLayout) findViewById(R.id.public_rigthTv);
        public_rigth_Tv = (TextView) findViewById(R.id.public_rigth_Tv);
        public_rigth_Tv.setText("分享");
        expand_text_view = (MySpannableTextView) findViewById(R.id.expand_text_view);
        bookImg = (ImageView) findViewById(R.id.bookImg);
        title = (TextView) findViewById(R.id.title);
        num = (TextView) findViewById(R.id.num);
        price = (TextView) findViewById(R.id.price);
        collection = (LinearLayout) findViewById(R.id.collection);
        collection_tv = findViewById(R.id.collection_tv);
        recList = (RecyclerView) findViewById(R.id.recList);
        nodata = (TextView) findViewById(R.id.no_data_tv);
        collection_img = (ImageView) findViewById(R.id.collection_img);
        hearTitle = (TextView) findViewById(R.id.public_head_title);
        hearTitle.setText(R.string.hear_book);
        book_pay = findViewById(R.id.book_pay);
        back = findViewById(R.id.public_head_back);
        book_shujia = findViewById(R.id.book_shujia);
        book_play = findViewById(R.id.book_play);
        tv_subscribe = findViewById(R.id.tv_subscribe);
        recList.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling turned off, the list does not take part in nested scrolling and
        // leaves it to the enclosing layout.
        recList.setNestedScrollingEnabled(false);
        adapter = new BookHearMainAdapter(R.layout.item_hear_main, this, listHear);
        recList.setAdapter(adapter);
        // Checks run in this order: not logged in opens login; paid content not yet bought opens
        // the purchase flow; userType 1 or 5 opens the player; any other user type gets a warning.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // userType is read fresh on every tap, unlike userId, which was cached in initData.
            int userType = (int) SharedPreferencesUtils.getParam(this, "userType", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
            } else {
                if (entityPublic != null && "1".equals(entityPublic.getIsPay())
                        && !payed) {//需要订阅但是没有订阅
                    goSub();
                } else if (1 == userType || 5 == userType) {
                    // Asks AppManager to finish any open PlayAudioActivity before starting a new
                    // one with the tapped chapter.
                    AppManager.getAppManager().finishActivity(PlayAudioActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("playList", entityPublic);
                    // Only the tapped chapter index is sent. Unlike book_play, no currentPosition
                    // is passed, so playback is not resumed from the saved mark.
                    bundle.putInt("position", position);
                    bundle.putString("ebookImage", ebookImage);
                    openActivity(PlayAudioActivity.class, bundle);
                } else {
                    ToastUtil.showWarning(this, "非中石油员工无权限听书");
                }
            }
        });
        // This runs only once in initData and not in onResume, so the group ids are not refreshed
        // when the user returns to the page.
        getHomeAndCompany();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The four requests run at the same time and may complete in any order. Repeating them on
        // every resume shows fresh state after the user comes back from buying, recharging or
        // setting a password.
        getLookBook(userId, courseId + "");
        getDate(userId, courseId);
        getEbookMark(userId, courseId);
        getCoinData();
    }

    /***获取数据***/
    private void getMessage() {
        Intent intent = getIntent();
        courseId = intent.getIntExtra("courseId", -1);
    }

    /***分享***/
    private void showShare() {
        // The window attributes are stored in fields so that the dismiss listeners here and in
        // showTuijian can set the alpha back to 1f.
        window = getWindow();
        wl = window.getAttributes();
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sharest, null);
        // The slide-and-fade animation starts on the content view before the popup holding it is
        // shown.
        showAnimation(view);
        // The popup fills the screen width, is as tall as its content, and is anchored to the
        // bottom of the decor view.
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // An empty ColorDrawable background, together with focusable and outside-touchable, lets a
        // tap outside the popup close it.
        ColorDrawable drawable = new ColorDrawable();
        mPopupWindow.setBackgroundDrawable(drawable);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复透明度
                wl.alpha = 1f;
                window.setAttributes(wl);
            }
        });
        TextView classs = (TextView) view.findViewById(R.id.clas);
        // The option is hidden when no company group id has arrived yet or the user has none. Its
        // listener is still attached, but a hidden view receives no clicks.
        if (TextUtils.isEmpty(classId)) {
            classs.setVisibility(View.GONE);
        }
        classs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Type 1 selects the company group endpoint and classId in showTuijian; type 2
                // selects the home group endpoint and homeId.
                showTuijian(1);

            }
        });
        TextView home = (TextView) view.findViewById(R.id.home);
        if (TextUtils.isEmpty(homeId)) {
            home.setVisibility(View.GONE);
        }
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                showTuijian(2);
            }
        });
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    /***显示推荐理由小窗口***/
    private void showTuijian(int type) {
        // The popup fills the whole screen, and a tap on its root view closes it (see the click
        // listener on view below).
        View view = LayoutInflater.from(this).inflate(R.layout.pupop_tuijian, null);
        PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        EditText liyou = (EditText) view.findViewById(R.id.input);
        // Applies EditUtil's input restriction to the reason field as the user types.
        EditUtil.setEditTextInhibitInputSpeChat(liyou);
        TextView tijiao = (TextView) view.findViewById(R.id.tijiao);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复透明度
                wl.alpha = 1f;
                // The local PopupWindow named window hides the field of the same name, so the
                // activity field is reached through BookHearMainActivity.this.
                BookHearMainActivity.this.window.setAttributes(wl);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input is checked in order: empty, longer than 20 characters, then
                // containing emoji. The first failure shows a warning and returns, leaving the
                // popup open. For example, a 21-character reason is rejected by the length check.
                String string = liyou.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    ToastUtil.showWarning(BookHearMainActivity.this, "请输入推荐理由");
                    return;
                }
                if (string.length() > 20) {
                    ToastUtil.showWarning(BookHearMainActivity.this, "推荐理由20字以内");
                    return;
                }
                if (EditUtil.containsEmoji(string)) {
                    ToastUtil.showWarning(BookHearMainActivity.this, "理由不能包含Emoji表情");
                    return;
                }
                // The popup is closed only after all checks pass.
                window.dismiss();
                if (type == 1) {
                    // The fields are joined with "-m-" in this order: the "推荐" marker, book name,
                    // cover URL, reason, "AUDIO", and courseId. The reason is taken again from the
                    // field without trimming; only the ends of the whole message are trimmed.
                    String message = "推荐-m-" + bookName + "-m-" + ebookImage + "-m-" +
                            liyou.getText().toString() + "-m-AUDIO-m-" + courseId;
                    LogUtils.e("aaaaaaaa", message);
                    // The group id from getHomeAndCompany is sent as toId, and the current user is
                    // sent as fromId.
                    sendMessage(Address.HOME_GROUP_SEND_SIXIN_LIST_COMPANY, userId, "" + classId, message.trim());
                } else if (type == 2) {
                    String message = "推荐-m-" + bookName + "-m-" + ebookImage + "-m-" +
                            liyou.getText().toString() + "-m-AUDIO-m-" + courseId;
                    sendMessage(Address.HOME_GROUP_SEND_SIXIN_LIST_HOME, userId, "" + homeId, message.trim());
                }

            }
        });
    }

    /***发布公共消息***/
    private void sendMessage(String url, int fromUserId, String toUserId, String message) {
        // Each showLoading here is matched by a cancelLoading in both the error and response
        // callbacks, so the indicator always clears.
        showLoading();
        OkHttpUtils.get()
                .url(url)
                .tag("发送信息")
                .addParams("fromId", String.valueOf(fromUserId))
                .addParams("toId", toUserId)
                .addParams("content", message)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int i) {
                        LogUtils.e("--main--", response.isSuccess() + "           " + response.getMessage());
                        // On failure the server message is only logged and no toast is shown.
                        if (response.isSuccess())
                            ToastUtils.showShort("推荐成功");
                        cancelLoading();
                    }
                });
    }

    /***分享动画***/
    private void showAnimation(View view) {
        // Passing false means each child animation keeps its own interpolator. Both children last
        // 300 ms, so the view fades in while sliding up from one own height below its final place.
        AnimationSet set = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1f);
        alphaAnimation.setDuration(300);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(300);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);
        view.startAnimation(set);
    }

    @Override
    protected void addListener() {
        public_rigthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        book_pay.setOnClickListener(v -> {
            //购买
            Bundle bundle = new Bundle();
            // The order screen receives the product kind "AUDIO" and the course id as produceId;
            // this page does not check the result of that screen.
            bundle.putString("typeStude", "AUDIO");
            bundle.putInt("produceId", courseId);
            openActivity(PayCreateOrderActivity.class, bundle);
        });
        back.setOnClickListener(v -> finish());
        collection.setOnClickListener(v -> {
            // Sends the favourite state from before the tap. The field is flipped only when the
            // server reports success.
            changeCollectionStates(userId, courseId, isFav);
        });
        book_shujia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static islookBook flag chooses the request: remove when the book is already
                // shelved, add otherwise.
                if (islookBook) {
                    getDelectTBook(userId, courseId);
                } else {
                    getAddBook(userId, courseId);
                }
            }
        });
        book_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same "paid but not bought" check as the chapter tap. Unlike the
                // chapter tap, it checks neither login nor userType.
                if (entityPublic != null && "1".equals(entityPublic.getIsPay())
                        && !payed) {//需要订阅但是没有订阅
                    goSub();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("playList", entityPublic);
                    // Resumes from the saved mark: playIndex selects the chapter and playPos is
                    // sent as currentPosition.
                    bundle.putInt("position", playIndex);
                    bundle.putInt("currentPosition", playPos);
                    bundle.putString("ebookImage", ebookImage);
                    openActivity(PlayAudioActivity.class, bundle);
                }
            }
        });
        tv_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subscribe label does nothing when the course is free or already bought.
                if (entityPublic != null && "1".equals(entityPublic.getIsPay())
                        && !payed) {//需要订阅但是没有订阅
                    goSub();
                }
            }
        });
    }


    /*************************************
     * 付费相关方法
     *************************************/

    /***获取我充值的油币***/
    private void getCoinData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // The wallet endpoint is queried with the user id and "Android" as the app type.
        params.put("appType", "Android");
        GetBuilder builder = (GetBuilder) OkHttpUtils.get().url(Address.MYWALLET);
        builder.params(params).build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Gson gson = new Gson();
                        // The callback delivers the raw body as a string, so it is parsed here
                        // into PublicEntity2<WalletData> with a TypeToken so that the generic type
                        // survives.
                        PublicEntity2<WalletData> response = gson.fromJson(s, new TypeToken<PublicEntity2<WalletData>>() {
                        }.getType());
                        String message = response.message;
                        if (response.success) {
                            // Both values are read only on success. On failure they keep their
                            // previous values, which start as null and 0.
                            coinStr = response.entity.coinStr;
                            noPassword = response.entity.noPassword;
                        } else {
                            ToastUtil.showWarning(BookHearMainActivity.this, message);
                        }

                    }
                });
    }

    /***校验支付密码***/
    private void checkPayPassword(PayPswDialog dialog, String paw, String price) {
        // Runs in two steps: first the password is checked, and only if the server accepts it is
        // the buy request sent.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("password", paw);
        GetBuilder builder = (GetBuilder) OkHttpUtils.get().url(Address.CHECKPAYPASSWORD);
        builder.params(params).build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.e(e.getMessage());
                        // After an error the dialog is reset so the user can enter the password
                        // again.
                        dialog.reSetView();
                        ToastUtil.showWarning(BookHearMainActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Gson gson = new Gson();
                        PublicEntity2<Object> response = gson.fromJson(s, new TypeToken<PublicEntity2<Object>>() {
                        }.getType());
                        String message = response.message;
                        if (response.success) {
                            // The password dialog is closed only after the password is accepted,
                            // and the loading indicator then covers the buy request.
                            dialog.dismiss();
                            showLoading();
                            //发送支付请求
                            Map<String, String> params = new HashMap<>();
                            params.put("userId", String.valueOf(userId));
                            // price is the value goSub already multiplied by 100. For example, a
                            // currPrice of 1.5 is sent as "150".
                            params.put("coin", price);//总花费的钱
                            params.put("waresId", String.valueOf(courseId));
                            params.put("waresName", bookName);
                            // entityPublic cannot be null here, because goSub returns before
                            // showing the dialog when it is null.
                            params.put("waresImg", entityPublic.getCourse().getMobileLogo());
                            params.put("appType", "Android");
                            params.put("type", "1");

                            GetBuilder builder = (GetBuilder) OkHttpUtils.get().url(Address.PAY_BUY);
                            builder.params(params).build().execute(new PublicEntityCallback2() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    LogUtils.e(e.getMessage());
                                    cancelLoading();
                                    ToastUtil.showWarning(BookHearMainActivity.this, e.getMessage());
                                }

                                @Override
                                public void onResponse(String s, int i) {
                                    Gson gson = new Gson();
                                    PublicEntity2<PayData> response = gson.fromJson(s, new TypeToken<PublicEntity2<PayData>>() {
                                    }.getType());
                                    String message = response.message;
                                    if (response.success) {
                                        // Setting payed to true makes every later "must subscribe"
                                        // check pass, so chapter taps and the play button go
                                        // straight to the player.
                                        payed = true;
                                        tv_subscribe.setVisibility(View.GONE);
                                        tv_subscribe.setText("已购买");
                                        ToastUtil.showSuccess(BookHearMainActivity.this, "购买成功！");
                                    } else {
                                        ToastUtil.showWarning(BookHearMainActivity.this, message);
                                    }
                                    cancelLoading();
                                }
                            });
                        } else {
                            // A rejected password resets the dialog and shows the server message,
                            // leaving the dialog open for another try.
                            dialog.reSetView();
                            ToastUtil.showWarning(BookHearMainActivity.this, message);
                        }
                    }
                });
    }

    //去订阅
    private void goSub() {
        // noPassword starts at 0, so if the wallet request has not returned yet, the user is asked
        // to set a password rather than pay.
        if (noPassword == 0) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("您还未设置支付密码，是否去设置？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            // The type value 3 is passed to ChangePswActivity as it stands.
                            bundle.putInt("type", 3);
                            openActivity(ChangePswActivity.class, bundle);
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            // entityPublic is still null until getDate succeeds, so the purchase flow does nothing
            // before then.
            if (entityPublic == null) return;
            float allCoin = Float.valueOf(coinStr);
            // For example, a currPrice of 1.5 gives a payCoin of 150.0, and intValue() later turns
            // it into the string "150" for the request.
            Float payCoin = (Float) (currPrice * 100);
            new AlertDialog.Builder(this)
                    .setTitle("是否花费" + currPrice + "油币购买？")
                    .setMessage("剩余油币：" + coinStr)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The balance is compared with the unscaled price. For example, a
                            // currPrice of 1.5 against a coinStr of "1.0" opens the recharge
                            // prompt instead of the password dialog.
                            if (currPrice > allCoin) {
                                new AlertDialog.Builder(BookHearMainActivity.this)
                                        .setTitle("提示")
                                        .setMessage("油币不足，是否去充值？")
                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                openActivity(AccountActivity.class);
                                            }
                                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            } else {
                                PayPswDialog payPswDialog = new PayPswDialog(BookHearMainActivity.this);
                                payPswDialog.setCancelable(true);
                                // The entered password is handed to checkPayPassword together with
                                // the scaled price. The dialog reference is passed along so the
                                // callbacks can reset it or close it.
                                payPswDialog.setOnClickBottomListener(new PayPswDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPayClick(String paw) {
                                        //获取支付密码后支付
                                        checkPayPassword(payPswDialog, paw, String.valueOf(payCoin.intValue()));
                                    }
                                });
                                payPswDialog.show();
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    //有声书课程详情
    public void getDate(int userId, int id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("courseId", String.valueOf(id));
        // The request carries userId and courseId, so the response can include per-user flags such
        // as payed, isFav and isok.
        GetBuilder builder = OkHttpUtils.get().tag("有声书详情");
        builder.params(params).url(Address.COURSE_INFO).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                Log.i("xiangyao", "onError: " + e.getMessage());
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int i) {
                // The content state is shown even when the server then reports failure; in that
                // case only a warning toast appears.
                showStateContent();
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        entityPublic = response.getEntity();
                        EntityCourse course = response.getEntity().getCourse();
                        bookName = course.getName();
                        title.setText(course.getName());//名称
                        expand_text_view.setText(course.getTitle());//简介
                        currPrice = course.getSourceprice();
                        // payed is refreshed from the server on every resume, which replaces any
                        // value set locally after a purchase.
                        payed = course.payed;
                        // The subscribe label is shown with the price only when isPay is "1" and
                        // the course is not yet bought; otherwise it is hidden.
                        if ("1".equals(entityPublic.getIsPay())
                                && !course.payed) {//需要订阅但是没有订阅
                            tv_subscribe.setVisibility(View.VISIBLE);
                            tv_subscribe.setText("购买" + currPrice + "油币");
                        }else {
                            tv_subscribe.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(course.getOwnerName()))
                            num.setText("主讲人：" + course.getOwnerName());//人名
                        else num.setText("主讲人：暂无");

                        // Both branches show the same price text; isok only decides whether the
                        // buy button is visible.
                        if (entityPublic.isok()) {//查看是否已经领取  已经领取的状态
                            price.setText("价格：￥" + currPrice);
                            book_pay.setVisibility(View.GONE);
                        } else {
                            price.setText("价格：￥" + currPrice);
                            book_pay.setVisibility(View.VISIBLE);
                        }
                        //封面图
                        if (!TextUtils.isEmpty(course.getMobileLogo()) && course.getMobileLogo().contains("http")) {
                            GlideUtil.loadCircleeImage(BookHearMainActivity.this, course.getMobileLogo(), bookImg);
                            ebookImage = course.getMobileLogo();
                        } else {
                            GlideUtil.loadCircleeImage(BookHearMainActivity.this, Address.IMAGE_NET + course.getMobileLogo(), bookImg);
                            ebookImage = Address.IMAGE_NET + course.getMobileLogo();
                        }
                        // The field and the collection views are set from the same value, so the
                        // next tap on collection sends the matching add or cancel request.
                        isFav = response.getEntity().isFav();
                        if (response.getEntity().isFav()) {
                            collection_tv.setText("已收藏");
                            collection_tv.setTextColor(getResources().getColor(R.color.color_320));
                            collection_img.setBackgroundResource(R.drawable.comm_ad_collect_selected);
                        } else {
                            collection_tv.setText("收藏");
                            collection_tv.setTextColor(getResources().getColor(R.color.color_99));
                            collection_img.setBackgroundResource(R.drawable.comm_ad_collec_nornal);
                        }
                        //章节列表
                        if (response.getEntity().getCourseKpoints() == null || response.getEntity().getCourseKpoints().size() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                            recList.setVisibility(View.GONE);
                        } else {
                            nodata.setVisibility(View.GONE);
                            recList.setVisibility(View.VISIBLE);
                            // The list is cleared and then filled by copying, rather than
                            // replaced, so the adapter keeps pointing at the same instance.
                            listHear.clear();
                            List<EntityPublic> list = response.getEntity().getCourseKpoints();
                            for (int index = 0; index < list.size(); index++) {
                                listHear.add(list.get(index));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else
                        ToastUtil.showWarning(BookHearMainActivity.this, message);
                }
            }
        });

    }


    //收藏
    public void changeCollectionStates(int userId, int id, boolean isFavBeforeClick) {
        // The URL depends on the state before the tap: cancel when the course is already a
        // favourite, add otherwise.
        String url = isFavBeforeClick ? Address.CANCELCOLLECTION : Address.ADDTOCOLLECTION;
        OkHttpUtils.get()
                .url(url)
                .addParams("userId", String.valueOf(userId))
                .addParams("courseId", String.valueOf(id))
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.isSuccess()) {
                            // The state and views change only on success; a failed response leaves
                            // both as they were.
                            isFav = !isFavBeforeClick;
                            if (isFavBeforeClick) {
                                collection_tv.setText("收藏");
                                collection_tv.setTextColor(getResources().getColor(R.color.color_99));
                                collection_img.setBackgroundResource(R.drawable.comm_ad_collec_nornal);
                            } else {
                                collection_tv.setText("已收藏");
                                collection_tv.setTextColor(getResources().getColor(R.color.color_320));
                                collection_img.setBackgroundResource(R.drawable.comm_ad_collect_selected);
                            }
                            // The server message is shown after a successful change, using the
                            // warning style.
                            ToastUtil.showWarning(BookHearMainActivity.this, response.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //获取断点
    public void getEbookMark(int userId, int ebookId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("ebookId", ebookId + "");
        // The type value "2" is sent as it stands; the bookshelf requests send the same value.
        params.put("type", "2");
        OkHttpUtils.get()
                .params(params)
                .tag("获取图书阅读位置")//加上tag
                .url(Address.GETEBOOKMARK)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int i) {
                        if (response != null && response.getEntity() != null) {
                            // The chapter index is always taken from the entity.
                            playIndex = response.getEntity().getMarksIndex();
                            if (!TextUtils.isEmpty(response.getEntity().getMarks())) {
                                // The mark string is parsed as an int. When it is empty, playPos
                                // keeps its previous value.
                                playPos = Integer.valueOf(response.getEntity().getMarks());
                            }
                            // The resume button appears only when both the index and the position
                            // are nonzero. For example, index 0 with position 5000 hides it.
                            if (playIndex != 0 && playPos != 0) {
                                book_play.setVisibility(View.VISIBLE);
                            } else {
                                book_play.setVisibility(View.GONE);
                            }
                        }
                    }

                });
    }

    //查询是否被加入书架
    public boolean getLookBook(int userId, String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("ebookId", id);
        params.put("type", "2");
        GetBuilder builder = OkHttpUtils.get().tag("是否已经加入书架");
        builder.params(params).url(Address.HASADDTOEBOOKSHELF).build().execute(new PublicBooleanEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                // On error the flag drops to false but the button text is left unchanged.
                islookBook = false;

            }

            @Override
            public void onResponse(PublicBooleanEntity response, int i) {
                if (!TextUtils.isEmpty(response.toString())) {

                    // Any exception thrown while reading the entity is caught and ignored, so the
                    // flag and the text keep their previous values.
                    try {
                        if (response.getEntity()) {
                            islookBook = true;
                            book_shujia.setText("移除书架");
                        } else {
                            islookBook = false;
                            book_shujia.setText("加入书架");
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
        return islookBook;
    }

    //加入书架
    public void getAddBook(int userId, int ebookId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("ebookId", String.valueOf(ebookId));
        params.put("type", "2");
        OkHttpUtils.get().params(params).url(Address.ADDBOOKLIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int i) {
                cancelLoading();
                if (!TextUtils.isEmpty(response.toString())) {
                    try {
                        String message = response.getMessage();
                        if (response.isSuccess()) {
                            // Posts the string event "updateRectListen" on the default EventBus so
                            // that subscribers elsewhere can refresh their lists.
                            EventBus.getDefault().post("updateRectListen");
                            book_shujia.setText("移除书架");
                            ToastUtils.showShort("加入成功");
                            // The flag is set only after the server confirms, so the next tap on
                            // the bookshelf button sends a remove request.
                            islookBook = true;
                        } else {
                            ToastUtil.showWarning(BookHearMainActivity.this, message);
                        }
                    } catch (Exception e) {

                    }

                }
            }

        });

    }

    //删除书架
    public void getDelectTBook(int userId, int id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userId));
        params.put("ebookId", String.valueOf(id));
        params.put("type", "2");
        OkHttpUtils.get()
                .params(params)
                .url(Address.DELFROMEBOOKSHELF)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int i) {
                        if (response.isSuccess()) {
                            // On a successful removal, the book is also removed through
                            // ZYReaderSdkHelper.deleteBooks, using the course id and the value 22,
                            // before the same update event is posted.
                            ZYReaderSdkHelper.deleteBooks(BookHearMainActivity.this, String.valueOf(id), 22);
                            EventBus.getDefault().post("updateRectListen");
                            book_shujia.setText("加入书架");
                            ToastUtils.showShort("移除成功");
                            // A failed removal gives no message and leaves both the flag and the
                            // button text unchanged.
                            islookBook = false;
                        }
                    }
                });
    }

}
