/*
 * Shows one e-book's details, lets the user open it in ReaderEngine, buy it with coins, and
 * recommend it to a class or home group. When the activity resumes, getDate loads the book details
 * and getCoinData loads the wallet; these calls fill the fields that onClick, goSub and the
 * sharing popups read later. Reading goes through getUser, then ReaderEngine, then addHistory and
 * getAddTime, and onRestart sends the elapsed reading time when the user comes back. Buying goes
 * through goSub, then checkPayPassword, then the purchase request. Sharing goes through showShare,
 * then showTuijian, then sendMessage.
 */
package com.selvobex.readtencent;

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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.adapter.BookDetailsFriendAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PayData;
import com.selvobex.entity.PublicBooleanEntity;
import com.selvobex.entity.PublicBooleanEntityCallback;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.WalletData;
import com.selvobex.login.LoginActivity;
import com.selvobex.mine.acconut.AccountActivity;
import com.selvobex.mine.acconut.ChangePswActivity;
import com.selvobex.shiyou.BookRecommendActivity;
import com.selvobex.shiyou.PayCreateOrderActivity;
import com.selvobex.shiyou.R;
import com.selvobex.treeview.Node;
import com.selvobex.treeview.NodeBean;
import com.selvobex.treeview.SimpleTreeAdapter;
import com.selvobex.treeview.TreeListViewAdapter;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.ReadDownAddress;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.model.StringEntity;
import com.selvobex.version2.model.StringEntityCallback;
import com.selvobex.version2.utils.EditUtil;
import com.selvobex.version2.view.PayPswDialog;
import com.selvobex.widget.NoScrollListView;
import com.ixlefen.readersdk.ReaderEngine;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BookTencentDetailsActivity extends BaseActivity implements ReadDownAddress{

    private LinearLayout back;
    NoScrollListView mTree;
    ArrayList<NodeBean> nodeBeans;
    TreeListViewAdapter mAdapter;
    TextView title;
    /**
     * When true the catalogue tree is hidden; the lookList click listener flips it, so the tree
     * starts out visible while this is false.
     */
    boolean isOpen = false;//目录是否展开,默认没有展开
    RelativeLayout down_book_list;//阅读按钮
    LinearLayout public_rigthTv;
    private TextView public_rigth_Tv;
    RecyclerView recommend_rec;
    private TextView recommend;
    TextView downBookTv, bookTitle,num,price,member;//阅读按钮文字,书的名称
    ProgressBar down_book_bar;
    LayoutInflater inflater;
    LinearLayout recommend_lin, lookList;
    private ImageView mulu_img;
    private TextView bookInfo, bookAuthor, book_pay, tv_subscribe;
    ImageView bookImg;
    /**
     * bid is filled from the series name in getDate and is the id handed to ReaderEngine.readBook
     * and the shelf check, so it stays null until the details response arrives.
     */
    String ebookUrl, bookName, eAuthor, ebookImage, bid, bookPrice;
    private NestedScrollView nestedScr;
    /**
     * Toggled by every successful getAddTime response: the zero-second call made when reading
     * starts moves it to 1, and the elapsed-time call made from onRestart moves it back to 0.
     */
    private int isRed = 0;//默认为0；0表示没有 ；1 表示开始
    private PopupWindow mPopupWindow;
    private WindowManager.LayoutParams wl;
    private Window window;
    /**
     * Filled by getHomeAndCompany; showShare hides the class or home entry while the matching id
     * is still empty.
     */
    private String homeId, classId;
    private boolean ebookisList, isRecommend;
    /**
     * startTime is stamped when ReaderEngine opens the book; endTime is stamped in onRestart to
     * measure the reading session.
     */
    private long startTime, endTime;
    private BookDetailsFriendAdapter friendAdapter;
    private List<EntityPublic> listFriend = new ArrayList<>();
    /**
     * Read from the launching intent; it stays 0 when the extra is missing, which initData reports
     * as an error.
     */
    private int ebookId;
    /**
     * Taken from SharedPreferences with -1 as the "not logged in" value that onClick checks before
     * anything else.
     */
    private int userId;
    private String tencentUser;
    /**
     * Wallet balance as text from getCoinData; goSub parses it with Float.valueOf, so it must have
     * arrived before a purchase starts.
     */
    private String coinStr;
    /**
     * From the wallet response; 0 makes goSub offer to set a payment password instead of buying.
     */
    private int noPassword;
    /**
     * Stays -1 until getDate stores the server value, so the purchase branch (which needs 0)
     * cannot fire before the details load.
     */
    private int hasPay = -1;
    private int ispaid;//是否已经购买
    /**
     * Compared with 2 together with hasPay == 0 to decide that the book must be bought before
     * reading.
     */
    private int isFree;//是否是免费书


    @Override
    protected int initContentView() {
        return R.layout.act_book_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDate(userId, ebookId);
        getCoinData();
    }

    //判断是不是班组长和家长
    public void getHomeAndCompany() {
        Map<String, String> map = new HashMap<>();
        map.put("loginUserId", userId + "");
        OkHttpUtils.get().params(map).tag("查询班组家庭组状态").
                url(Address.HOME_GROUP_HOME_AND_COMPANY).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // A missing entity leaves both ids empty and the share button in whatever
                // visibility the layout gives it.
                if (response.getEntity() != null){
                    response.getEntity().getCompanyGroupList();
                    if (response.getEntity().getCompanyGroupList() != null){
                        public_rigthTv.setVisibility(View.VISIBLE);
                        classId = response.getEntity().getCompanyGroupList().getId() + "";
                    }
                    if (response.getEntity().getHomeGroupList() != null){
                        public_rigthTv.setVisibility(View.VISIBLE);
                        homeId = response.getEntity().getHomeGroupList().getId() + "";
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // getMessage must run first so that ebookId is known before it is validated.
        getMessage();
        // A missing id only shows the error state and a warning; the views are still bound so the
        // listeners added later do not hit null fields.
        if (ebookId == 0){
            ToastUtil.showWarning(this,"图书id数据错误");
            showStateError();
        }
        public_rigthTv = findViewById(R.id.public_rigthTv);
        public_rigth_Tv = findViewById(R.id.public_rigth_Tv);
        public_rigth_Tv.setText("分享");
        // The stored userId and device value are read here once; onActivityResult refreshes userId
        // after a login.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        tencentUser = (String) SharedPreferencesUtils.getParam(this, "TencentUser", "");
        title = (TextView) findViewById(R.id.public_head_title);
        title.setText(R.string.read);
        nestedScr = findViewById(R.id.nestedScr);
        back = (LinearLayout) findViewById(R.id.public_head_back);
        recommend = findViewById(R.id.book_det_reccommend);
        bookTitle = findViewById(R.id.title);
        num = findViewById(R.id.num);
        recommend_lin = findViewById(R.id.recommend_lin);
        recommend_rec = findViewById(R.id.recommend_rec);
        price = (TextView) findViewById(R.id.price);
        member = (TextView) findViewById(R.id.member);
        member.setVisibility(View.GONE);
        bookImg = (ImageView) findViewById(R.id.bookImg);
        bookInfo = (TextView) findViewById(R.id.bookInfo);
        bookAuthor = (TextView) findViewById(R.id.bookAuthor);
        down_book_list = (RelativeLayout) findViewById(R.id.down_book_list);
        lookList = (LinearLayout) findViewById(R.id.book_look_list);
        downBookTv = (TextView) findViewById(R.id.down_book_tv);
        mTree = (NoScrollListView) findViewById(R.id.id_tree);
        mulu_img = (ImageView) findViewById(R.id.mulu_img);
        book_pay = (TextView) findViewById(R.id.book_pay);
        book_pay.setVisibility(View.GONE);
        tv_subscribe = findViewById(R.id.tv_subscribe);
        recommend_lin.setVisibility(View.GONE);
        lookList.setVisibility(View.GONE);
        mTree.setVisibility(View.VISIBLE);
        down_book_bar = (ProgressBar) findViewById(R.id.down_book_bar);
        down_book_bar.setMax(100);
        down_book_bar.setProgress(0);
        // The ebookisList extra only changes the button caption.
        if (ebookisList) {
            downBookTv.setText("立即观看");
        }
        // The loading state is shown over the scroll view until getDate's response switches it to
        // content or error.
        showStateLoading(nestedScr);
        getHomeAndCompany();
    }

    /**
     * Appends the friends who recommended this book to listFriend and refreshes friendAdapter;
     * results are only added when the list is non-empty, and a server failure shows its message.
     */
    public void getFriendsEbook(int userId, int ebookId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("ebookId", String.valueOf(ebookId));
        OkHttpUtils.get().tag("给我推荐某本书的所有好友").params(map).
                url(Address.FRIENDS_EBOOK).build().execute(new PublicEntityCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // response.toString() is checked for emptiness before any field is read, the same
                // guard the other callbacks use.
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        if (response.getEntity().getDataList() != null) {
                            List<EntityPublic> dataList = response.getEntity().getDataList();
                            if (dataList.size() != 0) {
                                listFriend.addAll(dataList);
                                friendAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        ToastUtil.showWarning(BookTencentDetailsActivity.this, message);
                    }
                }
            }

        });
    }

    /**
     * getExtras() is used without a null check, so the activity must be started with a bundle;
     * missing keys fall back to 0 and false.
     */
    public void getMessage() {
        Bundle extras = getIntent().getExtras();
        ebookId = extras.getInt("ebookId");
        ebookisList = extras.getBoolean("ebookisList");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (userId == -1) {
            Intent intent1 = new Intent(BookTencentDetailsActivity.this, LoginActivity.class);
            startActivityForResult(intent1, 0);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        int id = v.getId();
        if (id == R.id.down_book_list) {
//要点击阅读
            if (hasPay==0 && 2==isFree){
                goSub();
                return;
            }
            int userType = (int) SharedPreferencesUtils.getParam(this, "userType", -1);
            // Only userType 1, 4 and 5 may read; any other value, including the -1 default, stops
            // here with a warning.
            if (userType != 1 && 5 != userType && 4 != userType) {
                ToastUtil.showWarning(BookTencentDetailsActivity.this, "非示例企业员工无权限阅读");
                return;
            }
            // getUser opens the reader when its response arrives, while getLookBook separately
            // records the shelf flag; the two requests run in parallel and may finish in either
            // order.
            getUser(userId, tencentUser);

            getLookBook(userId, bid);

        } else if (id == R.id.book_pay) {
            // ispaid 1 blocks a second order; otherwise PayCreateOrderActivity gets the product
            // type "BOOK" and this ebookId.
            if (ispaid == 1){
                ToastUtil.showWarning(BookTencentDetailsActivity.this,"已购买");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("typeStude", "BOOK");
            bundle.putInt("produceId", ebookId);
            openActivity(PayCreateOrderActivity.class, bundle);
            //订阅
        }
    }

    /**
     * Records a reading-history entry with total 0 and type 1; both callbacks only dismiss the
     * loading indicator, so the result does not affect the UI.
     */
    public void addHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        map.put("ebookId", "" + ebookId);
        map.put("total", "" + 0);
        map.put("type", "" + 1);
        OkHttpUtils.get().url(Address.USER_EBOOK_HISTORY).params(map).tag("添加到电子书阅读记录").build().execute(new StringEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();

            }

            @Override
            public void onResponse(StringEntity response, int id) {
                response.isSuccess();
                cancelLoading();

            }
        });
    }

    /**
     * Only the isLogok extra is checked, not the request code: any returning screen that sets it
     * reloads userId and goes straight into the reading flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (data.getBooleanExtra("isLogok", false)) {
                userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
                getUser(userId, tencentUser);
                getLookBook(userId, bid);
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e(isRed + "----");
        // isRed 1 means a reading session was opened by getUser, so the time since startTime is
        // sent. Example: 125,400 ms away gives (125400) / 1000 = 125 seconds, because the integer
        // division drops the remainder.
        if (isRed == 1) {
            endTime = System.currentTimeMillis();
            long startToSecond = (endTime - startTime) / 1000;
            getAddTime(userId, ebookId, startToSecond);
        }
    }

    /**
     * Asks whether the book is already on the shelf and stores the returned entity under the
     * "isbooklist" preference; errors are only logged, and a failing preference write is ignored.
     */
    public void getLookBook(int userId, String bid) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("bid", bid);
        map.put("type", "1");
        OkHttpUtils.get().tag("是否已经加入书架").params(map).
                url(Address.HASADDTOEBOOKSHELF).build().execute(new PublicBooleanEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.i("ceshiapi", e.getMessage() + "=========message");
            }

            @Override
            public void onResponse(PublicBooleanEntity response, int id) {
                if (!TextUtils.isEmpty(response.toString())) {
                    try {
                        SharedPreferencesUtils.setParam(BookTencentDetailsActivity.this, "isbooklist", response.getEntity());
                    } catch (Exception e) {
                    }

                }
            }
        });
    }

    /**
     * Fetches the reader credentials for this user and device; on success it registers the guid
     * and token with ReaderEngine before opening the book by bid, because readBook comes after
     * setUser.
     */
    public void getUser(int userId, String device) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("device", String.valueOf(device));
        // The loading indicator shown here is cancelled in both callbacks; addHistory cancels it
        // again after reading starts.
        showLoading();
        OkHttpUtils.get().params(map).tag("获取腾讯用户信息").
                url(Address.USER_GETTENCETGUID).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();

                LogUtils.e(response.getMessage() + "       ");
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        String token = response.getEntity().getToken();
                        ReaderEngine.setUser(response.getEntity().getGuid(), token);
                        ReaderEngine.readBook(BookTencentDetailsActivity.this, bid);
                        // The session clock starts at the moment the reader is launched; onRestart
                        // measures from this value.
                        startTime = System.currentTimeMillis();
                        addHistory();
                        // Sending 0 seconds marks the start of a session; its successful response
                        // flips isRed to 1 so that onRestart will report the real duration.
                        getAddTime(userId, ebookId, 0);
                    } else {
                        ToastUtil.showWarning(BookTencentDetailsActivity.this, message);
                    }
                }
            }
        });
    }

    /**
     * Sends totalSeconds for resource type 1 and this ebookId. A success toast shows any message
     * the entity carries, and each success toggles isRed between 0 and 1, so start and end calls
     * must alternate.
     */
    public void getAddTime(int userId, int ebookId, long totalSeconds) {
        //记录阅读时长（userId,resourceType，totalsec，sourceId）
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("resourceType", "1");
        map.put("totalsec", String.valueOf(totalSeconds));
        map.put("sourceId", ebookId + "");
        OkHttpUtils.get().params(map).tag("记录阅读时长").
                url(Address.READSUM_ADDCOUNT).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure only switches the page to the error state; isRed is left unchanged, so
                // the next success toggles from the old value.
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        if (response.getEntity() != null) {
                            if (!TextUtils.isEmpty(response.getEntity().getMessage())) {
                                ToastUtils.showLong(response.getEntity().getMessage());
                            }
                        }
                        // The toggle depends only on the previous value, not on totalSeconds: a
                        // start call and an end call must both succeed to return to 0.
                        if (isRed == 0) {
                            isRed = 1;
                        } else if (isRed == 1) {
                            isRed = 0;
                        }
                        LogUtils.e(isRed + "----");
                        LogUtils.e("aaaaaa", message);
                    }
                }
            }
        });

    }

    /**
     * Builds the bottom share popup; window and wl are captured here and reused by showTuijian's
     * dismiss listener, so showTuijian is reachable only after this method has run.
     */
    private void showShare() {
        window = getWindow();
        wl = window.getAttributes();
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sharest, null);
        showAnimation(view);
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup together with
        // setOutsideTouchable.
        ColorDrawable dw = new ColorDrawable();
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing restores full window opacity through the saved attributes.
                wl.alpha = 1.0f;
                window.setAttributes(wl);
            }
        });
        TextView clas = view.findViewById(R.id.clas);//班级
        if (TextUtils.isEmpty(classId)) {
            clas.setVisibility(View.GONE);
        }
        clas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // The argument picks the target: 1 sends to the class group id, 2 to the home
                // group id.
                showTuijian(1);
            }
        });
        TextView home = view.findViewById(R.id.home);//家庭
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
        TextView cancel = view.findViewById(R.id.cancel);//取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * Opens a full-screen recommendation form. Tapping anywhere on the root view dismisses it, and
     * submit validates the reason before sending it as a private message to the chosen group.
     */
    private void showTuijian(int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.pupop_tuijian, null);
        PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        EditText editText = view.findViewById(R.id.input);
        // EditUtil restricts the characters the field accepts while the user types; the emoji
        // check at submit is a second filter.
        EditUtil.setEditTextInhibitInputSpeChat(editText);
        TextView submit = view.findViewById(R.id.tijiao);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wl.alpha = 1.0f;
                window.setAttributes(wl);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation uses the trimmed text: an empty reason, more than 20 characters (for
                // example a 21-character reason is rejected), or any emoji stops the submission
                // with a warning.
                String trim = editText.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.showWarning(BookTencentDetailsActivity.this, "请输入推荐理由");
                    return;
                }
                if (trim.length() > 20) {
                    ToastUtil.showWarning(BookTencentDetailsActivity.this, "推荐理由20字以内");
                    return;
                }
                boolean b = EditUtil.containsEmoji(trim);
                if (b) {
                    ToastUtil.showWarning(BookTencentDetailsActivity.this, "理由不能包含Emoji表情");
                    return;
                }
                //请求接口，进行推荐
                popupWindow.dismiss();
                if (i == 1) {
                    // The message packs the fields in a fixed order with "-m-" between them:
                    // prefix, book name, cover, reason as typed, the "QQBOOK" literal and ebookId;
                    // trim() only strips the ends of the whole string.
                    String s = "推荐-m-" + bookName + "-m-" + ebookImage + "-m-" + editText.getText().toString() + "-m-" + "QQBOOK" + "-m-" + ebookId;
                    LogUtils.e("aaaaaaaa", s);
                    sendMessage(Address.HOME_GROUP_SEND_SIXIN_LIST_COMPANY, userId, classId + "", s.trim());
                } else if (i == 2) {
                    String s = "推荐-m-" + bookName + "-m-" + ebookImage + "-m-" + editText.getText().toString() + "-m-" + "QQBOOK" + "-m-" + ebookId;
                    sendMessage(Address.HOME_GROUP_SEND_SIXIN_LIST_HOME, userId, homeId + "", s.trim());
                }

            }
        });
    }

    //发送私信
    private void sendMessage(String url, int userId, String toIds, String content) {
        showLoading();
        OkHttpUtils.get().url(url).tag("发送信息")
                .addParams("fromId", String.valueOf(userId))
                .addParams("toId", toIds)
                .addParams("content", content)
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
     * Plays a 300 ms fade from transparent to opaque together with a slide upward from one
     * view-height below its place; AnimationSet(false) lets each animation keep its own
     * interpolator.
     */
    private void showAnimation(View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);

        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0
        );
        animation.setDuration(300);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(animation);

        view.startAnimation(animationSet);
    }

    @Override
    protected void addListener() {
        // The share button is hidden until getHomeAndCompany finds a group, so this listener only
        // fires for group members.
        public_rigthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        // Reading clicks go through onClick, so they share its login check.
        down_book_list.setOnClickListener(this);//点击阅读
        // Toggles the catalogue tree and swaps the arrow icon; mTree is hidden while isOpen is
        // true.
        lookList.setOnClickListener((view) -> {
            if (isOpen) {
                isOpen = false;
                mTree.setVisibility(View.VISIBLE);
                mulu_img.setBackgroundResource(R.drawable.open_yes);
            } else {
                isOpen = true;
                mTree.setVisibility(View.GONE);
                mulu_img.setBackgroundResource(R.drawable.open_no);
            }
        });
        // Passes the cover, title, author and id to the recommendation screen; "iamge" is the key
        // used for the cover.
        recommend.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("iamge", ebookImage);
            bundle.putString("title", bookName);
            bundle.putString("name", eAuthor);
            bundle.putInt("ebookId", ebookId);
            openActivity(BookRecommendActivity.class, bundle);
        });
        back.setOnClickListener((view) -> {
            finish();
        });
        tv_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same condition as in onClick, so tapping the buy label does nothing once
                // hasPay is no longer 0.
                if (hasPay==0 && 2==isFree){
                    goSub();
                }
            }
        });
    }

    /**
     * Runs the coin purchase: without a payment password the user is sent to set one; otherwise
     * the user confirms the price, is checked for enough coins, and enters the payment password
     * that checkPayPassword verifies.
     */
    private void goSub() {
        if (noPassword==0){
            new AlertDialog.Builder(this).setTitle("提示").setMessage("您还未设置支付密码，是否去设置？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            // The ChangePswActivity screen gets type 3 in its bundle.
                            bundle.putInt("type",3);
                            openActivity(ChangePswActivity.class,bundle);
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }
        // A null price counts as "0", so Float.valueOf below has a number to parse.
        if (bookPrice == null){
            bookPrice = "0";
        }
        final float allCoin = Float.valueOf(coinStr);
        // The amount sent to the server is the price times 100 cut to an int. Example: "12.5"
        // gives 1250.0f, and intValue() sends "1250".
        final Float payCoin = (Float.valueOf(bookPrice) * 100);
        new AlertDialog.Builder(this).setTitle("是否花费" + bookPrice + "油币购买？").setMessage("剩余油币：" + coinStr)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The unscaled price is compared with the parsed balance. Example: price
                        // 12.5 with coinStr "10" opens the recharge prompt instead of the password
                        // dialog.
                        if (Float.valueOf(bookPrice) > allCoin) {
                            new AlertDialog.Builder(BookTencentDetailsActivity.this).setTitle("提示").setMessage("油币不足，是否去充值？")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            openActivity(AccountActivity.class);
                                        }
                                    })
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                            return;
                        }
                        PayPswDialog payPswDialog = new PayPswDialog(BookTencentDetailsActivity.this);
                        payPswDialog.setCancelable(true);
                        payPswDialog.setOnClickBottomListener(new PayPswDialog.OnClickBottomListener() {
                            @Override
                            public void onPayClick(String password) {
                                // The password and the scaled coin amount go to checkPayPassword,
                                // which controls the dialog's state from then on.
                                checkPayPassword(payPswDialog, password, String.valueOf(payCoin.intValue()));
                            }
                        });
                        payPswDialog.show();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onDataReload() {
        getDate(userId, ebookId);
    }

    /**
     * Loads the wallet balance and the payment-password flag that goSub needs. The raw response is
     * parsed with Gson into PublicEntity2<WalletData>; a failed response shows its message, and a
     * network error is only logged.
     */
    private void getCoinData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("appType", "Android");
        OkHttpUtils.get().url(Address.MYWALLET).params(map).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                PublicEntity2<WalletData> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<WalletData>>() {
                }.getType());
                String message = entity.message;
                if (entity.success) {
                    coinStr = entity.entity.coinStr;
                    noPassword = entity.entity.noPassword;
                } else {
                    ToastUtil.showWarning(BookTencentDetailsActivity.this, message);
                }
            }
        });
    }

    /**
     * Verifies the payment password and only then sends the purchase; a wrong password or network
     * error resets the dialog through reSetView so the user can retry.
     */
    private void checkPayPassword(final PayPswDialog dialog, String password, final String price) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("password", password);
        OkHttpUtils.get().url(Address.CHECKPAYPASSWORD).params(map).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.getMessage());
                dialog.reSetView();
                ToastUtil.showWarning(BookTencentDetailsActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                PublicEntity2<Object> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                }.getType());
                String message = entity.message;
                if (entity.success) {
                    // The password dialog is closed before the purchase request and replaced by
                    // the loading indicator, which both purchase callbacks cancel.
                    dialog.dismiss();
                    showLoading();
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    // coin is the scaled amount from goSub; waresName and waresImg come from the
                    // details loaded by getDate.
                    map.put("coin", price);
                    map.put("waresId", String.valueOf(ebookId));
                    map.put("waresName", bookName);
                    map.put("waresImg", ebookImage);
                    map.put("appType", "Android");
                    map.put("type", "0");
                    OkHttpUtils.get().url(Address.PAY_BUY).params(map).build().execute(new PublicEntityCallback2() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e.getMessage());
                            cancelLoading();
                            ToastUtil.showWarning(BookTencentDetailsActivity.this, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            PublicEntity2<PayData> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<PayData>>() {
                            }.getType());
                            String message = entity.message;
                            if (entity.success) {
                                // hasPay 1 disables the buy paths in onClick and tv_subscribe at
                                // once, without waiting for the onResume refresh.
                                hasPay = 1;
                                tv_subscribe.setText("已购买");
                                ToastUtil.showSuccess(BookTencentDetailsActivity.this, "购买成功！");
                            } else {
                                ToastUtil.showWarning(BookTencentDetailsActivity.this, message);
                            }
                            cancelLoading();
                        }
                    });
                } else {
                    dialog.reSetView();
                    ToastUtil.showWarning(BookTencentDetailsActivity.this, message);
                }
            }
        });
    }

    /**
     * Loads the book details and copies them into the fields that the reading, purchase and
     * sharing flows read; it also sets the header texts, cover, buy label and catalogue.
     */
    public void getDate(int userId, int ebookId) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("ebookId", String.valueOf(ebookId));
        OkHttpUtils.get().params(map).url(Address.EBOOKDESC).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        showStateContent();
                        EntityPublic dataOne = response.getEntity().getDataOne();
                        List<EntityPublic> oneList = response.getEntity().getOneList();
                        // hasPay, bid, bookPrice, ispaid and isFree are overwritten on every load,
                        // so a refresh after a purchase replaces the local hasPay value.
                        hasPay = dataOne.hasPay;
                        bookName = dataOne.getEbookName();
                        bookPrice = dataOne.getPrice();
                        ebookUrl = dataOne.getEbookUrl();
                        eAuthor = dataOne.getAuthor();
                        ebookImage = dataOne.getEbookImg();
                        bid = dataOne.getSeriesName();
                        bookTitle.setText(bookName);
                        ispaid = dataOne.getIsPaid();
                        isFree = dataOne.getIsfree();
                        price.setText("原价：￥" + bookPrice);
                        num.setText("人气：" + dataOne.getReadCount());
                        // A cover value that does not start with "http" is treated as a relative
                        // path and prefixed with Address.IMAGE_NET.
                        if (ebookImage != null && ebookImage.startsWith("http")){
                            GlideUtil.loadCircleeImage(BookTencentDetailsActivity.this,ebookImage,bookImg);
                        }else {
                            GlideUtil.loadCircleeImage(BookTencentDetailsActivity.this,Address.IMAGE_NET + ebookImage,bookImg);
                        }
                        // The buy label appears only for an unpaid book with isfree 2. An empty
                        // price becomes "0" first, so the label reads "购买0油币" rather than showing
                        // a blank amount.
                        if (hasPay==0 && dataOne.getIsfree()==2){
                            tv_subscribe.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(bookPrice)){
                                bookPrice = "0";
                            }
                            tv_subscribe.setText("购买"+bookPrice+"油币");
                        }else {
                            tv_subscribe.setVisibility(View.GONE);
                        }
                        bookInfo.setText(dataOne.getEbookInfo());
                        bookAuthor.setText(eAuthor);
                        // The catalogue is rebuilt only when the response includes a list;
                        // otherwise the previous tree stays.
                        if (response.getEntity().getOneList() != null) {
                            initMenue(oneList);
                        }
                    } else {
                        showStateError();
                    }

                }
            }
        });

    }

    /**
     * Flattens the three-level catalogue into NodeBean entries of (id, parent id, name), with
     * top-level parent 0. Example: chapter 7 with sections 8 and 9 gives (7,0), (8,7), (9,7).
     * SimpleTreeAdapter turns these into the tree.
     */
    public void initMenue(List<EntityPublic> oneList) {

        nodeBeans = new ArrayList<>();
        // 将三级目录展开为树节点列表
        for (int i = 0; i < oneList.size(); i++) {
            List<EntityPublic> twoList = oneList.get(i).getTwoList();
            NodeBean nodeBean = new NodeBean(oneList.get(i).getId(), 0, oneList.get(i).getName());
            nodeBeans.add(nodeBean);
            // twoList and threeList may be null, and a null level simply adds no children.
            if (twoList != null) {
                for (int j = 0; j < twoList.size(); j++) {
                    List<EntityPublic> threeList = twoList.get(j).getThreeList();
                    NodeBean nodeBean1 = new NodeBean(twoList.get(j).getId(), oneList.get(i).getId(), twoList.get(j).getName());
                    nodeBeans.add(nodeBean1);
                    if (threeList != null) {
                        for (int k = 0; k < threeList.size(); k++) {
                            NodeBean nodeBean2 = new NodeBean(threeList.get(k).getId(), twoList.get(j).getId(), threeList.get(k).getName());
                            nodeBeans.add(nodeBean2);
                        }
                    }
                }
            }

        }
        try {
            // The constructor can throw IllegalAccessException, which is only printed, leaving
            // mAdapter with its previous value.
            mAdapter = new SimpleTreeAdapter<NodeBean>(mTree, BookTencentDetailsActivity.this, nodeBeans, 10);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // Leaf clicks are only logged; clicks on inner nodes are left to the adapter.
                if (node.isLeaf()) {
                    //最下级
                    Log.i("booktree", "initMenue: " + node.getName() + "-" + node.getId());
                }
            }
        });

        mTree.setAdapter(mAdapter);
    }

}
